/*
 * Updates ShareActivity as its background counts finish. Messages 0, 1 and 5 mark the music side
 * done and show SmsBackup.getBackupCount; messages 2, 3 and 4 mark the app side done and show
 * ContactBackup.getCount. Only 0 and 2 can open the scan screen, and only while the progress
 * dialog is showing and the other side is either not toggled or already done. Message 6 re-enables
 * the send button, and 16 and 17 show counts carried in the message.
 */
package cn.dordevan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dordevan.contacts.ContactBackup;
import cn.dordevan.sms.SmsBackup;

final class ShareHandler extends Handler
{

    ShareHandler(ShareActivity shareactivity)
    {
        super();
        activity = shareactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 0: 
            activity.musicScanDone = true;
            // Example with both toggles on: music finishes first while appScanDone is false, so
            // nothing opens here, and the later message 2 sees musicScanDone true, dismisses the
            // dialog and opens the scan screen.
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                if(activity.appToggled)
                {
                    if(activity.appScanDone)
                    {
                        activity.progressDialog.dismiss();
                        activity.openScanActivity();
                    }
                } else
                {
                    // With the app side not toggled, the scan screen opens without the dialog
                    // being dismissed.
                    activity.openScanActivity();
                }
            activity.musicTotalCountText.setVisibility(View.VISIBLE);
            // The music counter shows the SmsBackup count and the app counter shows the
            // ContactBackup count.
            ShareActivity.showCount(activity.musicTotalCountText, SmsBackup.getBackupCount());
            return;

        case 3: // '\003'
            activity.appScanDone = true;
            // Message 3 dismisses the dialog but, unlike message 2, never opens the scan screen.
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            activity.appTotalCountText.setVisibility(View.VISIBLE);
            ShareActivity.showCount(activity.appTotalCountText, ContactBackup.getCount());
            return;

        // Messages 1, 4 and 5 only record completion and show counts; they leave the dialog alone.
        case 1: // '\001'
            activity.musicScanDone = true;
            activity.musicTotalCountText.setVisibility(View.VISIBLE);
            ShareActivity.showCount(activity.musicTotalCountText, SmsBackup.getBackupCount());
            return;

        case 4: // '\004'
            activity.appScanDone = true;
            activity.appTotalCountText.setVisibility(View.VISIBLE);
            ShareActivity.showCount(activity.appTotalCountText, ContactBackup.getCount());
            return;

        case 2: // '\002'
            activity.appScanDone = true;
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                if(activity.musicToggled)
                {
                    if(activity.musicScanDone)
                    {
                        activity.progressDialog.dismiss();
                        activity.openScanActivity();
                    }
                } else
                {
                    activity.openScanActivity();
                }
            activity.appTotalCountText.setVisibility(View.VISIBLE);
            ShareActivity.showCount(activity.appTotalCountText, ContactBackup.getCount());
            return;

        case 5: // '\005'
            activity.musicScanDone = true;
            activity.musicTotalCountText.setVisibility(View.VISIBLE);
            ShareActivity.showCount(activity.musicTotalCountText, SmsBackup.getBackupCount());
            return;

        case 6: // '\006'
            activity.sendButton.setBackgroundResource(R.drawable.button);
            activity.sendButton.setClickable(true);
            return;

        case 7: // '\007'
            if(8 == activity.appCountText.getVisibility() && 8 == activity.musicTotalCountText.getVisibility())
                activity.appTotalCountText.getVisibility();
            return;

        case 16: // '\020'
            // For 16 and 17 message.obj must be an Integer, and the count comes from the message
            // rather than from a backup class.
            int i = ((Integer)message.obj).intValue();
            ShareActivity.showCount(activity.appTotalCountText, i);
            return;

        case 17: // '\021'
            int j = ((Integer)message.obj).intValue();
            ShareActivity.showCount(activity.musicTotalCountText, j);
            return;
        }
    }

    final ShareActivity activity;
}
