/*
 * Closes Introduce_activity on click with the hold and client_backout animations, which must be
 * set after finish to apply to this exit.
 */
package cn.dordevan;

import android.view.View;

final class IntroCloseListener implements View.OnClickListener {
    final Introduce_activity activity;

    IntroCloseListener(Introduce_activity activityBack) {
        activity = activityBack;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.client_backout);
    }
}
