/*
 * Hands the bound client service to ScanActivity. It keeps the service taken from the ClientBinder
 * and gives it the activity's handler, so the service can post its state messages to the scan
 * screen. The cast requires the bound service to return a ClientBinder.
 */
package cn.dordevan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dordevan.utils.ClientBinder;

final class ScanServiceConnection implements ServiceConnection {
    final ScanActivity activity;

    ScanServiceConnection(ScanActivity activityBack) {
        activity = activityBack;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.clientService = ((ClientBinder) service).getService();
        String TAG = "===========onServiceConnected=========" + activity.clientService;
        activity.clientService.setHandler(activity.handler);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String TAG = "============onServiceDisconnected=====" + activity.clientService;
    }
}
