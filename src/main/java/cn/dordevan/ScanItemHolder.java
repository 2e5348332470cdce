/*
 * Holds the left and right layouts and text views of one FileListAdapter row, together with the
 * adapter that created it.
 */
package cn.dordevan;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScanItemHolder
{
    public LinearLayout leftLayout;
    public TextView leftText;
    public LinearLayout rightLayout;
    public TextView rightText;
    final FileListAdapter owner;

    public ScanItemHolder(FileListAdapter filelistadapter)
    {
        super();
        owner = filelistadapter;
    }
}
