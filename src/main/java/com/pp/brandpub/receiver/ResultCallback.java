package com.pp.brandpub.receiver;

/**
 * Single-method callback that receives the name of an added package.
 */
public interface ResultCallback {
  void onResult(String packageName);
}
