/*
 * Handler bound to the looper of the thread that builds it, which turns messages from the client
 * transfer service into changes on activity_client_progress. Message 20483 marks a transfer as
 * running, counts the file by its type code and shows the sender's nickname. Message 20482 moves
 * the progress view. Message 20484 records the total length, updates history and opens
 * Client_Finish_Activity with the counts. Message 20488 stops the service and closes the screen.
 * In this handler the counters are read only when 20484 builds the finish intent, so each 20483
 * must arrive before it.
 */
package cn.dordevan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ClientProgressHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 20483: 
            activity.transferInProgress = true;
            // The type extra must be an Integer; a missing key gives null and the unboxing throws.
            int k = ((Integer)message.getData().get("type")).intValue();
            // Type codes are compared one by one; a code matching none of them changes no counter,
            // but the nickname is still shown.
            if(k == 12291)
                activity.apkCount = 1 + activity.apkCount;
            if(k == 12292)
                activity.photoCount = 1 + activity.photoCount;
            if(k == 12294)
                activity.musicCount = 1 + activity.musicCount;
            if(k == 12293)
                activity.videoCount = 1 + activity.videoCount;
            // Codes 12289 and 12290 count nothing; they call initContacts and initSms on the
            // activity instead.
            if(k == 12289)
                activity.initContacts();
            if(k == 12290)
                activity.initSms();
            String s = (String)message.getData().get("nickname");
            activity.statusText.setVisibility(View.VISIBLE);
            // The label is the nickname resource text followed directly by the nickname with no
            // separator; a null nickname appends the text null.
            activity.statusText.setText((new StringBuilder(activity.getResources().getString(R.string.nickname))).append(s).toString());
            return;

        case 20482: 
            int j = ((Integer)message.obj).intValue();
            activity.progressView.setProgress(j);
            return;

        case 20484: 
            // When the activity is not active the case breaks out and nothing is recorded or
            // opened.
            if(activity.active)
            {
                activity.totalLength = ((Long)message.obj).longValue();
                activity.updateHistory();
                // transferInProgress is cleared after history is updated, so from here
                // ClientStopListener takes its cancel branch.
                activity.transferInProgress = false;
                Intent intent = new Intent(activity, Client_Finish_Activity.class);
                intent.putExtra("totalLens", activity.totalLength);
                intent.putExtra("apkCount", activity.apkCount);
                intent.putExtra("photoCount", activity.photoCount);
                intent.putExtra("musicCount", activity.musicCount);
                intent.putExtra("videoCount", activity.videoCount);
                intent.putExtra("hasm", activity.hasSms);
                intent.putExtra("hasc", activity.hasContacts);
                activity.startActivity(intent);
                // Finishing after startActivity removes the progress screen from the back stack,
                // so back from the finish screen does not return here.
                activity.finish();
                return;
            }
            break;

        case 20488: 
            // clientService is null until ClientServiceConnection has connected, hence the check
            // before stopSelf.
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
