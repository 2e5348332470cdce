/*
 * Click listener for the server exit dialog's left button; it only closes the dialog, leaving the
 * service and the receive screen running.
 */
package cn.dordevan;

import android.view.View;

final class ServerDismissListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.exitDialog.dismiss();
    }

    final activity_server_progress activity;

    ServerDismissListener(activity_server_progress server_progress)
    {
        super();
        activity = server_progress;
    }
}
