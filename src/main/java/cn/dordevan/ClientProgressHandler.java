package cn.dordevan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Progress messages for the sending side. The message codes are matched to the service's
 * constants.
 */
final class ClientProgressHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 20483: 
            activity.finishedTransfer = true;
            // "type" must be present and an Integer, or this throws.
            int k = ((Integer)message.getData().get("type")).intValue();
            // The counters are named generically, but the finish intent below maps them to apk,
            // photo, music and video extras.
            if(k == 12291)
                activity.successCount = 1 + activity.successCount;
            if(k == 12292)
                activity.failCount = 1 + activity.failCount;
            if(k == 12294)
                activity.skipCount = 1 + activity.skipCount;
            if(k == 12293)
                activity.totalCount = 1 + activity.totalCount;
            if(k == 12289)
                activity.initContacts();
            if(k == 12290)
                activity.initSms();
            String s = (String)message.getData().get("nickname");
            activity.statusText.setVisibility(View.VISIBLE);
            activity.statusText.setText((new StringBuilder(activity.getResources().getString(R.string.nickname))).append(s).toString());
            return;

        case 20482: 
            int j = ((Integer)message.obj).intValue();
            activity.progressView.setProgress(j);
            return;

        // Only acts while active. Otherwise it breaks out without leaving the screen.
        case 20484: 
            if(activity.active)
            {
                activity.startTime = ((Long)message.obj).longValue();
                activity.updateHistory();
                activity.finishedTransfer = false;
                Intent intent = new Intent(activity, Client_Finish_Activity.class);
                // obj is a Long. It is stored in startTime and then sent as "totalLens".
                intent.putExtra("totalLens", activity.startTime);
                intent.putExtra("apkCount", activity.successCount);
                intent.putExtra("photoCount", activity.failCount);
                intent.putExtra("musicCount", activity.skipCount);
                intent.putExtra("videoCount", activity.totalCount);
                intent.putExtra("hasm", activity.receiveComplete);
                intent.putExtra("hasc", activity.sendComplete);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            break;

        // Stops the service, if it is bound, before closing the screen.
        case 20488: 
            if(activity.clientService != null)
                activity.clientService.stopSelf();
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.no_zoom_out);
            return;
        }
    }

    final activity_client_progress activity;

    ClientProgressHandler(activity_client_progress client_progress)
    {
        super();
        activity = client_progress;
    }
}
