/*
 * Toggles the receive setup: with Wi-Fi on it runs proFinRun and then disables Wi-Fi; otherwise it
 * runs proRestartRun and then calls wifiHelper.setApEnabled(true).
 */
package cn.dordevan;

public final class ToggleReceiveRunnable implements Runnable {
    final ReceiveActivity activity;

    public ToggleReceiveRunnable(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    public void run() {
        if (activity.wifiHelper.isWifiEnabled()) {
            activity.proFinRun();
            activity.wifiHelper.disableWifi();
        } else {
            activity.proRestartRun();
            activity.wifiHelper.setApEnabled(true);
        }
    }
}
