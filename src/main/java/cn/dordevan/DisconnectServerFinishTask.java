/*
 * Delayed runnable posted by ServerStopListener when no file has been received; after
 * disconnectServer it finishes the receive screen with the push transition.
 */
package cn.dordevan;

final class DisconnectServerFinishTask
    implements Runnable
{

    DisconnectServerFinishTask(ServerStopListener serverstoplistener)
    {
        super();
        parent = serverstoplistener;
    }

    public final void run()
    {
        parent.activity.finish();
        parent.activity.overridePendingTransition(R.anim.push_enter, R.anim.push_out);
    }

    final ServerStopListener parent;
}
