/*
 * Calls restoreNetwork on the Client_Finish_Activity helper when run; the caller picks the thread
 * by where it posts or starts this Runnable.
 */
package cn.dordevan;

import cn.dordevan.utils.FileSelection;

final class ClientFinishRunnable implements Runnable {
    final Client_Finish_Activity activity;

    ClientFinishRunnable(Client_Finish_Activity activityBack) {
        activity = activityBack;
    }

    public void run() {
            int index = FileSelection.previousNetworkId;
            activity.helper.restoreNetwork();
    }
}
