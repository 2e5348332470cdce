/*
 * Turns a status code from the update library's callback into a reaction shown on
 * About_Us_Activity.
 */
package cn.dordevan;

import android.widget.Toast;

// cn.dordevan.UpdateListener
final class UpdateListener
    implements com.umeng.b.e
{

    final About_Us_Activity activity;

    UpdateListener(About_Us_Activity about_us_activity)
    {
        activity = about_us_activity;
    }

    public final void a(int i, com.umeng.b.f updateInfo)
    {
        // Code 0 passes the activity and the received info on to c.a. Codes 1, 2 and 3 show short
        // toasts, and any other code is ignored.
        switch (i)
        {
        case 0:
            com.umeng.b.c.a(activity, updateInfo);
            break;
        case 1:
            Toast.makeText(activity, R.string.no_update, Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(activity, R.string.time_out, Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
