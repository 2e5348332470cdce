/*
 * Callback interface through which hotspot progress is reported to a listener: a start signal,
 * integer state changes, two boolean toggles, per-item records carrying a string, an int and a
 * long, elapsed time and text messages.
 */
package cn.dordevan.utils;

public abstract interface ApStateListener
{
  public abstract void onStart();

  public abstract void onStateChanged(int paramInt);

  public abstract void onEnabledChanged(boolean paramBoolean);

  public abstract void onFlagChanged(boolean paramBoolean);

  public abstract void onRecord(String paramString, int paramInt, long paramLong);

  public abstract void onElapsed(long paramLong);

  public abstract void onMessage(String paramString);
}
