/*
 * Holds a feedback row's content and time TextViews so FeedbackListAdapter can fill recycled rows
 * without looking them up again.
 */
package cn.dordevan;

import android.widget.TextView;

final class FeedbackViewHolder {
    public TextView contentView;
    public TextView timeView;
    final Feedback_list list;

    FeedbackViewHolder(Feedback_list feedbackList) {
        list = feedbackList;
    }
}
