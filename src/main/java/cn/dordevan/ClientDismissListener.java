/*
 * Click listener that only closes the client progress screen's dialog, leaving the transfer and
 * the screen as they were.
 */
package cn.dordevan;

import android.view.View;

final class ClientDismissListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.dialog.dismiss();
    }

    final activity_client_progress activity;

    ClientDismissListener(activity_client_progress client_progress)
    {
        super();
        activity = client_progress;
    }
}
