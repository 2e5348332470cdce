/*
 * Binds the scanned AppInfo list to the grid cells and handles taps and scrolling for AppActivity.
 * Cells are recycled through ViewHolder tags. A tap flips an app's checked flag and edits the
 * activity's selectedIds, selectedFiles and selectedMap and its button labels directly. Flinging
 * pauses the shared icon loader, and any other scroll state resumes it.
 */
package cn.dordevan.software;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.AppInfo;
import cn.dordevan.utils.FileObject;

import java.util.List;

final class AppAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
		
	private List items;
	private LayoutInflater inflater;
	private int scrollState;
	final AppActivity activity;
	
	public AppAdapter(AppActivity app, List list){
		super();
		scrollState = 0;
		activity = app;
		items = list;
		inflater = LayoutInflater.from(app);
		// Sets the activity's iconLoader, which getView and onScrollStateChanged use, so the
		// adapter must exist before either runs.
		app.iconLoader = app.scanner.getIconLoader();
		for(int i = 0; i < list.size(); i++){
		}
	}
	
	public final int getCount() {
		 return items.size();
	}

	public final Object getItem(int pos) {
		 return items.get(pos);
	}

	public final long getItemId(int pos) {
	 	return pos;
	}

	/**
	 * A cell is inflated only when there is no recycled view; otherwise its holder comes from the
	 * tag. The check icon is set in both branches because a recycled cell still shows the state of
	 * its last app.
	 */
	public final View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			holder = new ViewHolder(activity);
		  	view = inflater.inflate(R.layout.mediaitem,null);
		  	holder.icon = (ImageView)view.findViewById(R.id.icon);
		  	holder.nameView=(TextView)view.findViewById(R.id.name);
		  	holder.sizeView=(TextView)view.findViewById(R.id.size);
		  	holder.checkIcon = (ImageView) view .findViewById(R.id.check_icon);
		  	view.setTag(holder);
		}else{
		  	holder=(ViewHolder)view.getTag();
		}
		if(pos<items.size()){
		  	AppInfo app=(AppInfo)items.get(pos);
		  	activity.iconLoader.display(holder.icon,app.iconKey);
		  	holder.nameView.setText(app.name);
	  		holder.nameView.setVisibility(View.VISIBLE);
	  		holder.sizeView.setText(app.size);
	  		holder.sizeView.setVisibility(View.VISIBLE);
	  		if (app.checked) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			}else{
				holder.checkIcon.setVisibility(View.GONE);
			}
		}
		  	
		return view;
	}

	/**
	 * Unchecking collects the FileObjects with this path into tempList and removes them after the
	 * loop, since removing from selectedFiles while iterating it would throw
	 * ConcurrentModificationException.
	 */
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		String key = "" + pos;
		View checkIcon = view.findViewById(R.id.check_icon);
		AppInfo app = (AppInfo) items.get(pos);
		activity.tempList.clear();
		if (app.checked) {
			app.checked = false;
			// pos is boxed to an Integer, matching the key put on check, so the entry for this
			// position is removed.
			activity.selectedMap.remove(pos);
			for(Object obj : activity.selectedFiles){
				FileObject f = (FileObject) obj;
				if(app.path.equals(f.path)){
					activity.tempList.add(f);
					activity.selectedIds.remove(app.path);
					continue;
				}
			}
			activity.selectedFiles.removeAll(activity.tempList);
			checkIcon.setVisibility(View.GONE);
			activity.selectAllButton.setText(R.string.select_all);
		} else {
			activity.selectedIds.add(app.path);
			app.checked = true;
			checkIcon.setVisibility(View.VISIBLE);
			activity.selectedMap.put(pos, app);
			FileObject f = new FileObject(app.name, app.path, 12291);
			activity.selectedFiles.add(f);
			// The cancel label appears when the map covers every app. For example, tapping all 4
			// cells of a 4-app grid makes the size 4.
			if(activity.selectedMap.size() == activity.apps.size()){
				activity.selectAllButton.setText(R.string.cancel_select_all);
			}
		}
		activity.confirmButton.setText(activity.getResources().getString(R.string.files_confirm) + "(" + activity.selectedFiles.size() + ")");
	}

	public final void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
	  
	}

	/**
	 * Only a fling pauses icon loading; idle and touch scrolling resume it.
	 */
	public final void onScrollStateChanged(AbsListView view, int state) {
		if(state==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			activity.iconLoader.pause();
		}else{
			activity.iconLoader.resume();
		}
	}
	
}
