/*
 * Caches the four child views of one grid cell so AppAdapter.getView looks them up only once per
 * inflated view.
 */
package cn.dordevan.software;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder{
	
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    public ImageView checkIcon;
    final AppActivity activity;
    
    ViewHolder(AppActivity app){
    	super();
    	activity = app;
    }
}
