/*
 * Implements the e callback with an empty a(), so the event it is called for triggers nothing.
 */
package cn.dordevan;

final class FeedbackNoOpListener implements com.umeng.fb.d.e {
    final FeedbackActivity activity;

    FeedbackNoOpListener(FeedbackActivity activityBack) {
        activity = activityBack;
    }

    @Override
    public void a() {
    }
}
