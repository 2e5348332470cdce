package cn.dordevan.music;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of views and row values set in bindView.
 */
final class ViewHolder {
	public  ImageView checkView;
	public  long duration;
	public  long id;
	public  String path;
	public  TextView sizeView;
	public  TextView titleView;
	public  ImageView thumbView;
	public String title;
}
