/*
 * Click handler that makes a fixed sequence of static calls into com.umeng.b.c. It passes two
 * false flags, the activity's updateListener and two new listener objects, then ends by passing
 * the About_Us_Activity itself.
 */
package cn.dordevan;

import android.view.View;

final class AboutUsShareListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        com.umeng.common.a_2.a = true;
        com.umeng.b.c.a(false);
        com.umeng.b.c.b(false);
        com.umeng.b.c.a(activity.updateListener);
        com.umeng.b.c.a(new DownloadToastListener(this));
        com.umeng.b.c.a(new SilentDownloadListener(this));
        com.umeng.b.c.a(activity);
    }

    final About_Us_Activity activity;

    AboutUsShareListener(About_Us_Activity about_us_activity)
    {
        super();
        activity = about_us_activity;
    }
}
