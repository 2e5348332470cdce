/*
 * Links ReceiveActivity to its bound server service. On connection it keeps the service taken from
 * the ServerBinder and gives it the activity's serverHandler. Only then does it start the server,
 * so the server already has a handler for any message it sends.
 */
package cn.dordevan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dordevan.utils.ServerBinder;

final class ReceiveServiceConnection implements ServiceConnection {
    final ReceiveActivity activity;

    ReceiveServiceConnection(ReceiveActivity activityBack) {
        activity = activityBack;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a ServerBinder.
        activity.serverService = ((ServerBinder) service).getService();
        String TAG = "===========onServiceConnected=========" + activity.serverService;
        activity.serverService.setHandler(activity.serverHandler);
        // With the handler in place the server opens its port.
        activity.serverService.startServer();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String TAG = "============onServiceDisconnected=====" + activity.serverService;
    }

}
