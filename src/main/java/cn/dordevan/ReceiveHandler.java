/*
 * Turns the receive screen's messages into UI changes and navigation. 1221 stores the space check
 * result and who from its Bundle and forwards both to activity_server_progress before closing this
 * screen. 1226 just closes the screen, and 66 shows the waiting layout. 208 shows the connected
 * status headed by the device manufacturer. The codes differ, so at most one branch runs.
 */
package cn.dordevan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

final class ReceiveHandler extends Handler {
    final ReceiveActivity activity;

    ReceiveHandler(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    @Override
    public void handleMessage(Message msg) {
        String TAG = "========================" + msg.what;

        if (msg.what == 1221) {
            // msg.obj must be a Bundle here; any other object throws a ClassCastException.
            Bundle spaceJudgeResult = (Bundle) msg.obj;
            activity.isAdequate = spaceJudgeResult.getBoolean("isAdequate");
            activity.who = spaceJudgeResult.getString("who");
            Intent intent = new Intent(activity, activity_server_progress.class);
            intent.putExtra("isAdequate", activity.isAdequate);
            intent.putExtra("who", activity.who);
            activity.startActivity(intent);
            activity.finish();
        }

        if (msg.what == 1226) {
            TAG = "===========eeeeeeeeeeffaaa=============" + msg.what;
            activity.finish();
        }

        if (msg.what == 66) {
            activity.waitingLayout.setVisibility(View.VISIBLE);
        }
        if (msg.what == 208) {
            activity.enableLayoutTransition();
            // Spaces are removed from the manufacturer name before it is shown in colour f08556,
            // followed by a non-breaking space and the tip_connect_done text.
            String pinpaiString = Build.MANUFACTURER.replace(" ", "");

            String msgString = activity.getResources().getString(R.string.tip_connect_done);
            activity.getResources().getString(2131165266);
            activity.statusText.setText(Html.fromHtml("<font color=\"#f08556\">"
                    + pinpaiString + "</font>" + "&nbsp;" + msgString));
            activity.showRefreshLayout();
        }
    }
}
