/*
 * Delayed runnable posted by ClientStopListener when no transfer is running; after the cancel has
 * been sent it finishes the client progress screen with the push transition.
 */
package cn.dordevan;

final class DisconnectFinishTask
    implements Runnable
{

    DisconnectFinishTask(ClientStopListener clientstoplistener)
    {
        super();
        parent = clientstoplistener;
    }

    public final void run()
    {
        parent.activity.finish();
        parent.activity.overridePendingTransition(R.anim.push_enter, R.anim.push_out);
    }

    final ClientStopListener parent;
}
