package cn.dordevan.music;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.FileObject;
import cn.dordevan.view.MyListView;

/**
 * Cursor adapter for the audio picker; it is also the loader callback and row click handler, and
 * reads and writes the selection held by AudioActivity.
 */
public final class MusicAdapter extends ResourceCursorAdapter
	implements LoaderManager.LoaderCallbacks,AdapterView.OnItemClickListener {
	final AudioActivity activity;
	MyListView listView;
	int selectedCount = 0;
	private Context context;
	
	public MusicAdapter(AudioActivity paramAudioActivity,Context paramContext, MyListView paramListView) {
		super(paramContext, R.layout.activity_audio_item, null, false);
		this.activity = paramAudioActivity;
		this.context = paramContext;
		listView = paramListView;
	}

	/**
	 * Older platforms only have changeCursor, which also closes the old cursor.
	 */
	private void updateCursor(Cursor cursor) {
		if (Build.VERSION.SDK_INT >= 11)
			swapCursor(cursor);
		else {
			changeCursor(cursor);
		}
		// Must follow the swap so restoreSelection reads rows from the new cursor.
		AudioActivity.restoreSelection(activity);
		if (getCount() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setText(R.string.empty_tip2);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flags every row and resets selectedCount to match; selectedFiles is left as it is.
	 */
	public final void selectAll(boolean checkedAll){
		for(int i=0;i<activity.checkStates.size();i++){
			activity.checkStates.set(i, checkedAll);
		}
		if(checkedAll){
			selectedCount = activity.checkStates.size();
		}else {
			selectedCount = 0;
		}
		notifyDataSetChanged();
	}

	@Override
	public final void bindView(View view, Context paramContext, Cursor paramCursor) {
		ViewHolder localViewHolder = (ViewHolder) view.getTag();
		localViewHolder.path = paramCursor.getString(1);
		localViewHolder.id = paramCursor.getLong(0);
		localViewHolder.duration = paramCursor.getLong(7);
		localViewHolder.title = paramCursor.getString(6);
		String str = paramCursor.getString(6);
		int i = paramCursor.getPosition();
		localViewHolder.sizeView.setText(Formatter.formatFileSize(context, paramCursor.getLong(3)));
		localViewHolder.thumbView.setImageResource(R.drawable.file_icon_audio);
		localViewHolder.titleView.setText(str);
		// checkStates is indexed by cursor position, so it must be at least as long as the cursor.
		if((Boolean)activity.checkStates.get(i)){
			localViewHolder.checkView.setSelected(true);
		}else {
			localViewHolder.checkView.setSelected(false);
		}
	}

	@Override
	public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramViewGroup) {
		View localView = super.newView(paramContext, paramCursor, paramViewGroup);
		ViewHolder localHolder = new ViewHolder();
		localHolder.thumbView = ((ImageView) localView.findViewById(R.id.audio_item_icon));
		localHolder.titleView = ((TextView) localView.findViewById(R.id.audio_item_name));
		localHolder.sizeView = ((TextView) localView.findViewById(R.id.audio_item_size));
		localHolder.checkView = ((ImageView) localView.findViewById(R.id.music_check));
		localView.setTag(localHolder);
		return localView;
	}

	@Override
	public final Loader onCreateLoader(int paramInt, Bundle paramBundle) {
		// The selection string closes the WHERE with ")" and appends a GROUP BY size and title,
		// relying on the provider wrapping the selection in parentheses; only files of 100 KB
		// (102400 bytes) or more are listed, with duplicates of size and title merged, sorted by
		// title_key.
		return new CursorLoader(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, activity.projection, 
				"_size>=" + 102400 + ")" + "group by" + "(" + Media.SIZE + "),("
				+ Media.TITLE, null, "title_key");
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View view, int position,
			long paramLong) {
		ViewHolder holder = (ViewHolder) view.getTag();
		Cursor cursor = getCursor();
		// Guards against positions beyond checkStates when it is shorter than the list.
		if (activity.checkStates.size() - position > 0) {
			if((Boolean)activity.checkStates.get(position)){
				holder.checkView.setSelected(false);
				activity.checkStates.set(position, false);
				selectedCount--;
				// Collects matches by path first, because removing while iterating over
				// selectedFiles would throw.
				for(FileObject fileObject:activity.selectedFiles){
					if(holder.path.equals(fileObject.path)){
						activity.removedFiles.add(fileObject);
					}
				}
				activity.selectedFiles.removeAll(activity.removedFiles);
				activity.selectedPositions.remove(String.valueOf(position));
			}else {
				holder.checkView.setSelected(true);
				activity.checkStates.set(position, true);
				selectedCount++;
				FileObject fileObject = new FileObject(holder.title, holder.path, 12294);
				activity.selectedFiles.add(fileObject);
				activity.selectedPositions.add(String.valueOf(position));
				// The non-zero check keeps an empty cursor from flipping the button.
				if(activity.selectedFiles.size() != 0 && activity.selectedFiles.size() == cursor.getCount()){
					activity.selectAllButton.setText(R.string.unselect_all);
				}
			}
			activity.confirmButton.setText(activity.getResources().getString(R.string.confirm_text)+"("+activity.selectedFiles.size()+")");
		}
	}

	@Override
	public final void onLoadFinished(Loader paramLoader, Object paramObject) {
		updateCursor((Cursor) paramObject);
	}

	@Override
	public final void onLoaderReset(Loader paramLoader) {
		// Skipped after destroy so views of a finished activity are not touched.
		if (!activity.destroyed)
			updateCursor(null);
	}
}
