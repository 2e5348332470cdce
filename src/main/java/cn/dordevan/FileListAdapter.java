/*
 * Binds a list of ScanFileInfo entries to list rows, one entry per row. getView inflates the row
 * layout only when no recycled view is passed in. It caches the row's four child views in a
 * ScanItemHolder stored as the view's tag, so later binds skip the lookups. Each bind writes the
 * entry's display name to both texts. It then picks one of two layouts and one of two click
 * listeners by row parity.
 */
package cn.dordevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

// cn.dordevan.FileListAdapter
public final class FileListAdapter extends BaseAdapter
{

    final ScanActivity activity;
    /**
     * Read on every getCount and getItem call, so the list's current size sets the row count.
     * getItem throws for a position outside the list, as List.get does.
     */
    List items;
    private LayoutInflater inflater;

    public FileListAdapter(ScanActivity scanactivity, Context context, List list)
    {
        super();
        activity = scanactivity;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ScanItemHolder scanitemholder;
        if (view == null)
        {
            view = inflater.inflate(2130903057, null);
            scanitemholder = new ScanItemHolder(this);
            scanitemholder.leftLayout = (LinearLayout)view.findViewById(2131296430);
            scanitemholder.rightLayout = (LinearLayout)view.findViewById(2131296432);
            scanitemholder.leftText = (TextView)view.findViewById(2131296433);
            scanitemholder.rightText = (TextView)view.findViewById(2131296431);
            view.setTag(scanitemholder);
        } else
        {
            scanitemholder = (ScanItemHolder)view.getTag();
        }
        ScanFileInfo fileInfo = (ScanFileInfo)items.get(i);
        scanitemholder.rightText.setText(fileInfo.displayName);
        scanitemholder.leftText.setText(fileInfo.displayName);
        // rows alternate between the left and the right layout
        if (i % 2 == 0)
        {
            // For position 4, 4 % 2 is 0, so the left layout is VISIBLE and the right one
            // INVISIBLE, which still keeps its space. Position 3 takes the other branch and gets
            // ScanConfirmListener on leftText.
            scanitemholder.leftLayout.setVisibility(0);
            scanitemholder.rightLayout.setVisibility(4);
            scanitemholder.rightText.setOnClickListener(new ScanItemClickListener(this, fileInfo));
        } else
        {
            scanitemholder.leftLayout.setVisibility(4);
            scanitemholder.rightLayout.setVisibility(0);
            scanitemholder.leftText.setOnClickListener(new ScanConfirmListener(this, fileInfo));
        }
        return view;
    }
}
