/*
 * Message 0 comes from ServerProgressHandler once a total length other than -1 is known; every
 * other message is ignored. Which step runs first depends on which of oc.xml and om.xml exist.
 * After a contacts restore, the SMS step continues in the activity's ContactsPercent receiver
 * rather than here.
 */
package cn.dordevan;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dordevan.contacts.ContactRestorer;
import cn.dordevan.sms.SmsRestorer;

/**
 * On its first arrival message 0 starts the network restore thread and chains contacts, then SMS,
 * then the finish screen.
 */
final class ServerHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 0: // '\0'
            if(activity.isFirstLaunch)
            {
                (new Thread(new ServerStartTask(this))).start();
                // The flag is cleared right after the thread starts and before any restore, so a
                // later message 0 cannot start a second restorer.
                activity.isFirstLaunch = false;
                if(activity.contactsFile.exists())
                {
                    activity.progressView.setProgress(0);
                    Log.e("aaaaaaaaaa", "--------------");
                    // The ContactRestorer is not kept; ContactsPercent reads its static progress
                    // when the contactsReceive broadcast arrives.
                    new ContactRestorer(activity, activity.serviceHandler);
                    activity.hasContacts = true;
                    activity.statusText.setText(R.string.receive_text_contacts);
                    activity.titleText.setText(activity.getResources().getString(R.string.receive_text_progress));
                    return;
                }
                if(activity.smsFile.exists())
                {
                    activity.progressView.setProgress(0);
                    new SmsRestorer(activity);
                    // hasContacts is false here because this branch runs only when oc.xml is
                    // absent.
                    activity.hasContacts = false;
                    activity.hasSms = true;
                    activity.statusText.setText(R.string.receive_text_sms);
                    activity.titleText.setText(activity.getResources().getString(R.string.receive_text_progress));
                    return;
                } else
                {
                    activity.hasSms = false;
                    // With neither file present the finish screen opens at once, with hasContacts
                    // and hasSms both false.
                    activity.openFinishActivity();
                }
            }
            return;
        }
    }

    final activity_server_progress activity;

    ServerHandler(activity_server_progress server_progress)
    {
        super();
        activity = server_progress;
    }
}
