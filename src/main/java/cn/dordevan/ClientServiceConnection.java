package cn.dordevan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dordevan.utils.ClientBinder;

/**
 * Links the bound client service to this activity's handler.
 */
final class ClientServiceConnection
    implements ServiceConnection
{

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // ibinder must be a ClientBinder, or the cast throws.
        activity.clientService = ((ClientBinder)ibinder).getService();
        String s = (new StringBuilder()).append("===========onServiceConnected=========").append(activity.clientService).toString();
        activity.clientService.setHandler(activity.handler);
        // The handler is set first so messages from the paused server reach the activity.
        // sendCurrentFile then starts sending the first file right after connecting.
        activity.clientService.sendCurrentFile();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Only builds a string. clientService is kept, not cleared.
        String s = (new StringBuilder()).append("============onServiceDisconnected=====").append(activity.clientService).toString();
    }

    final activity_client_progress activity;

    ClientServiceConnection(activity_client_progress client_progress)
    {
        super();
        activity = client_progress;
    }
}
