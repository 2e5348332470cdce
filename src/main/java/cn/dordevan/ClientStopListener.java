package cn.dordevan;

import android.view.View;

final class ClientStopListener
    implements android.view.View.OnClickListener
{

    /**
     * The branch depends on transferInProgress. The delayed finish lets the stop or cancel call take
     * effect before the screen closes.
     */
    public final void onClick(View view)
    {
        if(activity.transferInProgress)
        {
            activity.clientService.getClient().stopTransfer();
            activity.handler.postDelayed(new StopFinishTask(this), 1500L);
        } else
        {
            activity.clientService.sendCancel();
            activity.handler.postDelayed(new DisconnectFinishTask(this), 1000L);
        }
        activity.dialog.dismiss();
    }

    final activity_client_progress activity;

    ClientStopListener(activity_client_progress client_progress)
    {
        super();
        activity = client_progress;
    }
}
