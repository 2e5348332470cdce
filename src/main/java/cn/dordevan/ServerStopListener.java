/*
 * Click handler for the right button of the server exit dialog. It tells the service to stop or
 * disconnect and dismisses the dialog at once, while the screen closes later through the task
 * posted on progressHandler.
 */
package cn.dordevan;

import android.view.View;

final class ServerStopListener
    implements android.view.View.OnClickListener
{

    /**
     * stopServer if files were received, disconnectServer otherwise. The screen closes after 1000 ms
     * in both cases.
     */
    public final void onClick(View view)
    {
        if(activity.isDone)
        {
            activity.serverService.stopServer();
            activity.progressHandler.postDelayed(new StopServerFinishTask(this), 1000L);
        } else
        {
            activity.serverService.disconnectServer();
            activity.progressHandler.postDelayed(new DisconnectServerFinishTask(this), 1000L);
        }
        activity.exitDialog.dismiss();
    }

    final activity_server_progress activity;

    ServerStopListener(activity_server_progress server_progress)
    {
        super();
        activity = server_progress;
    }
}
