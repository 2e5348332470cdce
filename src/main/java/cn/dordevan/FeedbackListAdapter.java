/*
 * Feeds Feedback_list's feedbackList into a list view, one row per entry, showing each entry's b()
 * text and its c() value in the default date-time format.
 */
package cn.dordevan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;

final class FeedbackListAdapter extends BaseAdapter {
    final Feedback_list list;
    private LayoutInflater inflater;

    FeedbackListAdapter(Feedback_list feedbackList) {
        list = feedbackList;
        inflater = LayoutInflater.from(list);
    }

    @Override
    public int getCount() {
        // Count and items are read from the activity's list on each call, so changes show after
        // notifyDataSetChanged.
        return list.feedbackList.size();
    }

    @Override
    public Object getItem(int i) {
        return list.feedbackList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions, so an id follows its position rather than its entry when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder stored as the tag
        // lets a recycled row skip both findViewById lookups.
        if (convertView == null) {
            holder = new FeedbackViewHolder(list);
            convertView = inflater.inflate(R.layout.feedback_item,
                    null);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.feedback_content);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.feedback_time);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView
                    .getTag();
        }
        holder.contentView.setText(list.feedbackList.get(i).b());
        holder.timeView.setText(SimpleDateFormat.getDateTimeInstance().format(
                list.feedbackList.get(i).c()));
        return convertView;
    }
}
