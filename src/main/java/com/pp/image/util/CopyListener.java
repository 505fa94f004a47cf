package com.pp.image.util;

public abstract interface CopyListener
{
  /**
   * Receives the bytes copied so far and the expected total; returning false asks to stop.
   */
  public abstract boolean shouldContinue(int paramInt1, int paramInt2);
}
