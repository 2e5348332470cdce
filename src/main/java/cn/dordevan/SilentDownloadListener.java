/*
 * Implements the a callback with an empty a(int), so the result value it is passed is ignored.
 */
package cn.dordevan;

import com.umeng.b.a;

final class SilentDownloadListener implements a {
    final AboutUsShareListener activity;

    SilentDownloadListener(AboutUsShareListener activityBack) {
        activity = activityBack;
    }

    @Override
    public void a(int result) {
    }
}
