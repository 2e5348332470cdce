/*
 * Calls restoreNetwork on the receive screen's wifiHelper when run; its body matches
 * ReceiveRefreshRunnable's.
 */
package cn.dordevan;

import cn.dordevan.utils.FileSelection;

final class ReceiveInitRunnable implements Runnable {
    final ReceiveActivity activity;

    ReceiveInitRunnable(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    public void run() {
            int index = FileSelection.previousNetworkId;
            activity.wifiHelper.restoreNetwork();
    }
}
