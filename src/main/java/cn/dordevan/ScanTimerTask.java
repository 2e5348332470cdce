/*
 * TimerTask that calls startScan on ScanActivity's helper each time the timer fires; the byte-flag
 * constructor ignores its flag.
 */
package cn.dordevan;

import java.util.TimerTask;

final class ScanTimerTask extends TimerTask
{
    public final void run()
    {
        owner.helper.startScan();
    }

    final ScanActivity owner;

    ScanTimerTask(ScanActivity scanactivity)
    {
        super();
        owner = scanactivity;
    }

    ScanTimerTask(ScanActivity scanactivity, byte flag)
    {
        this(scanactivity);
    }
}
