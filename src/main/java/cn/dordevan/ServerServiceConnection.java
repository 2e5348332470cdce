/*
 * Links activity_server_progress to StartServerService. On connect it stores the service taken
 * from the ServerBinder and gives the service the activity's progressHandler, so
 * ServerProgressHandler starts getting transfer events. Disconnect only builds a debug string, and
 * serverService keeps its last value.
 */
package cn.dordevan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dordevan.utils.ServerBinder;

final class ServerServiceConnection
    implements ServiceConnection
{

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The cast requires a ServerBinder; any other IBinder throws ClassCastException.
        activity.serverService = ((ServerBinder)ibinder).getService();
        String s = (new StringBuilder()).append("===========onServiceConnected=========").append(String.valueOf(activity.serverService)).toString();
        activity.serverService.setHandler(activity.progressHandler);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        String s = (new StringBuilder()).append("============onServiceDisconnected=====").append(String.valueOf(activity.serverService)).toString();
    }

    ServerServiceConnection(activity_server_progress server_progress)
    {
        super();
        activity = server_progress;
    }

    final activity_server_progress activity;
}
