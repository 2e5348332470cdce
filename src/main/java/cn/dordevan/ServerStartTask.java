/*
 * Runnable that ServerHandler starts on its own thread on the first message 0; on that separate
 * thread it calls restoreNetwork on the progress screen's transferHelper.
 */
package cn.dordevan;

import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.WifiHelper;

final class ServerStartTask
    implements Runnable
{

    ServerStartTask(ServerHandler serverhandler)
    {
        super();
        handler = serverhandler;
    }
    public final void run()
    {
        WifiHelper wifihelper = handler.activity.transferHelper;
        int i = FileSelection.previousNetworkId;
        wifihelper.restoreNetwork();
    }

    final ServerHandler handler;
}
