/*
 * Asks the receive screen's wifiHelper to restoreNetwork when run; it does the same work as
 * ReceiveInitRunnable.
 */
package cn.dordevan;

import cn.dordevan.utils.FileSelection;

final class ReceiveRefreshRunnable implements Runnable {
    final ReceiveActivity activity;

    ReceiveRefreshRunnable(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    public void run() {
            int index = FileSelection.previousNetworkId;
            activity.wifiHelper.restoreNetwork();
    }
}
