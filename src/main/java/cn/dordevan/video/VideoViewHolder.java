/*
 * Holds one grid cell's child views plus the row's path, title and id copied in bindView, so
 * onItemClick can build a FileObject from the tapped cell.
 */
package cn.dordevan.video;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoViewHolder {
    final VideoActivity activity;
    public ImageView thumbnailView;
    public ImageView placeholderView;
    public ImageView checkMark;
    public TextView durationView;
    public String dataPath;
    public String title;
    public long videoId;


    public VideoViewHolder(VideoActivity activity) {
        this.activity = activity;
    }
}
