package cn.dordevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the connection result broadcast on "cn.andou.conn".
 */
public class ScanActivity$ConnReceiver extends BroadcastReceiver {
    final ScanActivity activity;

    public ScanActivity$ConnReceiver(ScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = intent.getBooleanExtra("isconn", false);
        // isAdequate is stored even when the connection failed, so the continue button reflects
        // the latest broadcast.
        activity.isAdequate = intent.getBooleanExtra("isAdequate", false);
        if (isConnected)
            activity.showConnectedUi();
        else
            Toast.makeText(activity, R.string.download_fail, Toast.LENGTH_SHORT).show();
    }
}
