/*
 * Runs the activity's proRestartRun step and then calls wifiHelper.setApEnabled(false).
 */
package cn.dordevan;

final class ReceiveRestartRunnable implements Runnable {
    final ReceiveActivity activity;

    ReceiveRestartRunnable(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    public void run() {
        activity.proRestartRun();
        activity.wifiHelper.setApEnabled(false);
    }
}
