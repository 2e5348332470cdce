/*
 * Sets the flag that stops DownloadThread's copy loop, and unless the download already finished
 * (fl set by DownloadHandler), deletes the APK file and closes the activity with the hold and
 * client_backout animations.
 */
package cn.dordevan;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final Down_sc_actvity activity;

    CancelDownloadListener(Down_sc_actvity activityBack) {
        activity = activityBack;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.checkedFlag = true;
        if (!activity.fl) {
            if (activity.apkFile.exists()) {
                activity.apkFile.delete();
            }
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.client_backout);
        }
    }
}
