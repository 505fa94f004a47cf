package com.pp.brandpub.receiver;

/**
 * Single-method callback that receives a status string.
 */
public interface ResultCallback {
  void onResult(String status);
}
