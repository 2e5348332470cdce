/*
 * Implements the b callback by showing a short toast for each call: a() shows "download start",
 * a(int) the given percentage, and a(String) the given path, all on the activity held by the
 * AboutUsShareListener.
 */
package cn.dordevan;

import android.widget.Toast;

import com.umeng.b.b;

final class DownloadToastListener implements b {
    final AboutUsShareListener activity;

    DownloadToastListener(AboutUsShareListener activityBack) {
        activity = activityBack;
    }

    @Override
    public void a() {
        Toast.makeText(activity.activity, "download start", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(int current) {
        Toast.makeText(activity.activity, "download progress : "
                + current + "%", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(String path) {
        Toast.makeText(activity.activity, "download file path : " + path, Toast.LENGTH_SHORT).show();
    }
}
