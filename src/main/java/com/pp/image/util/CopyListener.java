/*
 * Receives bytes copied so far and the expected total; returning false asks the copy to stop.
 */
package com.pp.image.util;

public interface CopyListener
{
  boolean shouldContinue(int current, int total);
}
