/*
 * Reacts to the scan screen's service messages. 20485 stops the client service, shows a
 * permission-denied toast and closes the screen. stateConnecting shows the tip layout.
 * stateScanning passes a non-empty device list to startClientService. 20488 stops the bound
 * service and closes the screen. An empty scan and stateConnectFailed both hide progress, stop the
 * service and clear isRunning.
 */
package cn.dordevan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dordevan.utils.StartClientService;

final class ScanHandler extends Handler {
    final ScanActivity activity;

    ScanHandler(ScanActivity activityBack) {
        activity = activityBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 20481) {
            if (msg.what == 20485) {
                activity.isRunning = false;
                String TAG = "===========disAgree=============" + msg.what;
                activity.stopService(new Intent(activity, StartClientService.class));
                Toast.makeText(activity, R.string.tip_permission_denied, Toast.LENGTH_LONG).show();
                activity.finish();
            } else if (msg.what == ScanActivity.stateConnecting) {
                activity.tipLayout.setVisibility(View.VISIBLE);
            }
        }

        if (msg.what == ScanActivity.stateScanning) {
            String supportDevices = (String) msg.obj;
            // TextUtils.isEmpty treats null and an empty string alike, so a missing msg.obj also
            // counts as no devices.
            if (TextUtils.isEmpty(supportDevices)) {
                activity.hideProgress();
                Toast.makeText(activity, R.string.tip_no_ssid, Toast.LENGTH_SHORT).show();
                activity.stopService(new Intent(activity, StartClientService.class));
                activity.isRunning = false;
            } else {
                activity.startClientService(supportDevices);
            }
        }
        if (msg.what == 20488) {
            // clientService may still be null if ScanServiceConnection has not connected yet,
            // hence the check.
            if (activity.clientService != null)
                activity.clientService.stopSelf();
            activity.finish();
            activity.overridePendingTransition(R.anim.start, R.anim.client_backin);
        }
        if (msg.what == ScanActivity.stateConnectFailed) {
            activity.hideProgress();
            Toast.makeText(activity, R.string.tip_no_ssid, Toast.LENGTH_SHORT).show();
            activity.stopService(new Intent(activity, StartClientService.class));
            activity.isRunning = false;
        }
    }
}
