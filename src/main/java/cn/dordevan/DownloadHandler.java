package cn.dordevan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadHandler extends Handler {
    final Down_sc_actvity activity;

    DownloadHandler(Down_sc_actvity activityBack) {
        activity = activityBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.progressBar.setProgress(activity.downloadState);
                activity.progressText.setText(new StringBuilder().append(activity.downloadState)
                        .append("%").toString());
                break;
            case 0:
                activity.toggleWifi();
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setText(activity.getResources().getString(R.string.ReinstallApp));
                activity.progressLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
