/*
 * Feeds the video picker grid from a MediaStore cursor and keeps the activity's selection in step
 * with taps. As loader callbacks it queries external videos, newest first, and passes each cursor
 * to applyCursor, which asks the activity to restore its cached selection or shows an empty
 * message. Each cell is a third of the screen width wide and a quarter of it tall. Binding shows
 * the check mark and duration and asks the image loader for the thumbnail by video id. Taps toggle
 * checkStates, selectedFiles and selectedIndices together, and a fling pauses thumbnail loading.
 */
package cn.dordevan.video;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.view.MyGridView;

import java.util.ArrayList;

public final class VideoGridAdapter extends ResourceCursorAdapter implements LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Owner of the shared selection lists, views and image loader that this adapter reads and
     * changes.
     */
    final VideoActivity activity;
    MyGridView gridView;
    private int thumbWidth;
    private int thumbHeight;
    private int spare;


    public VideoGridAdapter(VideoActivity videoActivity, Context context, MyGridView gridView) {
        super(context, R.layout.videoitem, null, false);
        this.thumbWidth = 0;
        this.thumbHeight = 0;
        this.spare = 0;
        this.activity = videoActivity;
        // Cell size comes from the screen width: at 1080 px a cell is 360 by 270.
        this.thumbWidth = (this.activity.screenWidth / 3);
        this.thumbHeight = (this.activity.screenWidth / 4);
        this.gridView = gridView;
    }

    /**
     * Swaps in a new cursor, or null, and then re-applies the selection, because row positions
     * only mean something once the cursor is in place.
     */
    private void applyCursor(Cursor data) {
        // swapCursor leaves closing the old cursor to the loader that owns it. Before API 11,
        // changeCursor is used instead, and it closes the old cursor.
        if (Build.VERSION.SDK_INT >= 11) {
            this.swapCursor(data);
        } else {
            this.changeCursor(data);
        }
        this.activity.syncSelection();
        // An empty or null cursor hides the grid, shows the no-videos text and clears
        // FileSelection.videoFiles.
        if (this.getCount() == 0) {
            this.activity.findViewById(R.id.gally_fl).setVisibility(View.GONE);
            TextView noFile = (TextView) this.activity.findViewById(R.id.video_no_files);
            noFile.setVisibility(View.VISIBLE);
            noFile.setText(R.string.no_videos);
            this.activity.placeholderView.setVisibility(View.GONE);
            if (FileSelection.videoFiles != null) {
                FileSelection.videoFiles = null;
            }
        }
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) view.getTag();
        // Column indexes follow the activity's projection: 1 is the path, 6 the title and 0 the
        // id.
        videoViewHolder.dataPath = cursor.getString(1);
        videoViewHolder.title = cursor.getString(6);
        videoViewHolder.videoId = cursor.getLong(0);
        int i = cursor.getPosition();
        // checkStates must have an entry for this cursor position.
        if ((Boolean) this.activity.checkStates.get(i)) {
            videoViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.checkMark.setVisibility(View.GONE);
            // Cells are recycled, so an unchecked cell is reset to the placeholder icon.
            videoViewHolder.placeholderView.setImageResource(R.drawable.thumb_icon);

        }
        // Column 7 is the duration in milliseconds.
        videoViewHolder.durationView.setText(VideoActivity.formatDuration(cursor.getLong(7)));
        this.activity.imageLoader.display(videoViewHolder.thumbnailView, videoViewHolder.videoId);

    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The superclass inflates the videoitem layout. The holder saved as the tag lets bindView
        // and onItemClick reach the child views without looking them up again.
        View view = super.newView(context, cursor, parent);
        VideoViewHolder videoViewHolder = new VideoViewHolder(this.activity);
        view.setMinimumWidth(thumbWidth);
        view.setMinimumHeight(thumbHeight);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // -2 is WRAP_CONTENT, and it is overridden right away by the fixed cell size.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
            params.width = thumbWidth;
            params.height = thumbHeight;
            view.setLayoutParams(params);

        } else {
            layoutParams.width = thumbWidth;
            layoutParams.height = thumbHeight;

        }
        videoViewHolder.placeholderView = (ImageView) view.findViewById(R.id.thumb_placeholder_view);
        videoViewHolder.placeholderView.setMinimumWidth(thumbWidth);
        videoViewHolder.placeholderView.setMinimumHeight(thumbHeight);
        videoViewHolder.thumbnailView = (ImageView) view.findViewById(R.id.thumbView);
        videoViewHolder.thumbnailView.setMinimumWidth(thumbWidth);
        videoViewHolder.thumbnailView.setMinimumHeight(thumbHeight);
        videoViewHolder.checkMark = (ImageView) view.findViewById(R.id.thumb_check_mark);
        videoViewHolder.checkMark.setMinimumWidth(thumbWidth);
        videoViewHolder.checkMark.setMinimumHeight(thumbHeight);
        videoViewHolder.durationView = (TextView) view.findViewById(R.id.video_duration);
        view.setTag(videoViewHolder);
        return view;

    }


    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Sorting by date_added descending fixes the row order that the positions in checkStates
        // and selectedIndices refer to.
        return new CursorLoader(this.activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.activity.projection, null, null, "date_added desc");

    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reaches the shared state through the activity's adapter, and ignores taps that arrive
        // before it exists or without a view.
        if ((this.activity.adapter == null) || (view == null))
            return;
        VideoViewHolder v = (VideoViewHolder) view.getTag();
        VideoGridAdapter gridAdapter = this.activity.adapter;
        if (v == null) {
            return;
        }
        // Only positions covered by checkStates are handled, meaning the position must be below
        // its size.
        if (gridAdapter.activity.checkStates.size() - position > 0) {
            if ((Boolean) gridAdapter.activity.checkStates.get(position)) {
                v.checkMark.setVisibility(View.GONE);
                v.placeholderView.setImageResource(R.drawable.thumb_icon);
                gridAdapter.activity.checkStates.set(position, false);

                // Collects every selected file whose path matches this cell into tempList, then
                // removes them all, so entries with the same path are removed together.
                for (FileObject data : (ArrayList<FileObject>) gridAdapter.activity.selectedFiles) {
                    if (v.dataPath.equals(data.path)) {
                        gridAdapter.activity.tempList.add(data);
                    }
                }
                gridAdapter.activity.selectedFiles.removeAll(gridAdapter.activity.tempList);
                // Removes the position by its string form, which is how positions are stored.
                gridAdapter.activity.selectedIndices.remove(String.valueOf(position));
                // After an uncheck not every row is selected, so the toggle offers select-all
                // again.
                gridAdapter.activity.selectAllButton.setText(R.string.select_all);
            } else {
                v.checkMark.setVisibility(View.VISIBLE);
                gridAdapter.activity.checkStates.set(position, true);
                FileObject fileObject = new FileObject(v.title, v.dataPath, 12293);
                gridAdapter.activity.selectedFiles.add(fileObject);
                gridAdapter.activity.selectedIndices.add(String.valueOf(position));
                // Equal counts mean every row is checked, so the toggle switches to its unselect
                // label.
                if ((gridAdapter.activity.selectedFiles.size() != 0) && (gridAdapter.activity.selectedFiles.size() == gridAdapter.getCount())) {
                    gridAdapter.activity.selectAllButton.setText(R.string.unselect_all);
                }
            }
            gridAdapter.activity.confirmButton.setText(gridAdapter.activity.getResources().getString(R.string.confirm) + "(" + gridAdapter.activity.selectedFiles.size() + ")");
        }
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        this.applyCursor((Cursor) data);

    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // After onDestroy the views are left untouched; otherwise applyCursor(null) would show the
        // empty state.
        if (!this.activity.destroyed)
            this.applyCursor(null);

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Thumbnail loading pauses while the grid flings and resumes on touch scrolling or when the
     * grid is idle.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            this.activity.imageLoader.pause();
        } else {
            this.activity.imageLoader.resume();

        }

    }

}
