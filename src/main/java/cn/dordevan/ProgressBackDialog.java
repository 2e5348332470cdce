/*
 * A progress dialog whose back press runs the normal dialog handling and then clears the
 * activity's isRunning flag, stops StartClientService and closes the activity.
 */
package cn.dordevan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import cn.dordevan.utils.StartClientService;

final class ProgressBackDialog extends ProgressDialog {
    final BaseDoWifiApActivity activity;

    ProgressBackDialog(BaseDoWifiApActivity activityBack, Context context) {
        super(context);
        activity = activityBack;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.isRunning = false;
        activity.stopService(new Intent(activity, StartClientService.class));
        activity.finish();
    }
}
