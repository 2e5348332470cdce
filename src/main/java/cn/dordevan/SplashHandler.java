/*
 * Routes the splash screen. Message 0 opens FirstGuide and message 1 opens ChooseActivity, each
 * finishing the splash with the zoom transition. Message 2 shows the update_error toast and then
 * finishes. Any other message returns with no effect.
 */
package cn.dordevan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SplashHandler extends Handler
{

    SplashHandler(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 0: // '\0'
            Intent intent1 = new Intent(activity, FirstGuide.class);
            activity.startActivity(intent1);
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.no_zoom_out);
            return;

        case 1: // '\001'
            Intent intent = new Intent(activity, ChooseActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.no_zoom_out);
            return;

        case 2: // '\002'
            Toast.makeText(activity, R.string.update_error, Toast.LENGTH_SHORT).show();
            // break leads to the finish after the switch, so message 2 closes the splash without
            // opening another screen.
            break;
        }
        activity.finish();
    }

    final SplashActivity activity;
}
