package cn.dordevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import cn.dordevan.utils.WifiHelper;

/**
 * Follows Wi-Fi state changes and starts a ScanThread once one of the app's own hotspots is
 * connected.
 */
public class ScanActivity$NetWorkStatusReceiver extends BroadcastReceiver {
    final ScanActivity activity;

    public ScanActivity$NetWorkStatusReceiver(ScanActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        NetworkInfo.State networkState = networkInfo.getState(); // wifi网络的状态机，判断对于ap的连接状态
        String currentSsid = activity.helper.getCurrentSsid();
        // Events for no SSID, or for networks that are not the app's hotspots, are ignored, so
        // other networks never trigger the thread.
        if (TextUtils.isEmpty(currentSsid))
            return;
        if (!WifiHelper.isHjSsid(currentSsid)) {
            return;
        }
        if (networkState == NetworkInfo.State.CONNECTING) {
            // The joining progress is shown only while the activity reports it is running.
            if (activity.isRunning)
                activity.showProgress(activity.getResources().getString(R.string.joining));
        } else if (networkState == NetworkInfo.State.CONNECTED) {
            String string = "==================加入成功。。。===========" + currentSsid;
            if (TextUtils.isEmpty(currentSsid))
                return;
            if (WifiHelper.isHjSsid(currentSsid)) {
                // A new ScanThread starts on every CONNECTED event for a matching SSID, so
                // repeated events start more than one thread.
                new ScanThread(activity, activity, activity.handler).start();
            }
        }
    }
}
