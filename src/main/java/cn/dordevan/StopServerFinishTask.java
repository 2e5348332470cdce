/*
 * Delayed runnable posted by ServerStopListener once files have been received and stopServer
 * called; it finishes the receive screen with the push transition.
 */
package cn.dordevan;

final class StopServerFinishTask
    implements Runnable
{

    StopServerFinishTask(ServerStopListener serverstoplistener)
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
