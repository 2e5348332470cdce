/*
 * Applies DownloadThread's messages to the download screen on the handler's thread. Code 1 copies
 * downstate into the progress bar and the percent label. Code 0 marks the download finished and
 * turns the button into an install button. Code 3 brings the button back and shows an error toast.
 */
package cn.dordevan;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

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
                activity.pb.setProgress(activity.downstate);
                activity.app_p_tv.setText(new StringBuilder().append(activity.downstate)
                        .append("%").toString());
                break;
            case 0:
                // With fl true, CancelDownloadListener no longer deletes the finished file or
                // closes the screen.
                activity.fl = true;
                activity.down_s.setVisibility(View.VISIBLE);
                activity.down_s.setText(activity.getResources().getString(R.string.install));
                activity.apk_download_pb.setVisibility(View.GONE);
                break;
            case 3:
                activity.down_s.setVisibility(View.VISIBLE);
                activity.apk_download_pb.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.download_error, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
