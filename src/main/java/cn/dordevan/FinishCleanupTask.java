/*
 * Runnable that calls restoreNetwork on the WifiHelper held by a Server_Finish_Activity.
 * ServerStartTask does the same with the progress screen's transferHelper.
 */
package cn.dordevan;

import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.WifiHelper;

final class FinishCleanupTask
    implements Runnable
{

    FinishCleanupTask(Server_Finish_Activity server_finish_activity)
    {
        super();
        activity = server_finish_activity;
    }
    public final void run()
    {
        WifiHelper wifihelper = activity.wifiHelper;
        int i = FileSelection.previousNetworkId;
        wifihelper.restoreNetwork();
    }

    final Server_Finish_Activity activity;
}
