/*
 * Lets the user pick videos from the device's media store in a grid and returns them to the
 * caller. Three pieces of state move together: checkStates holds one Boolean per cursor row,
 * selectedIndices holds the checked row positions as strings, and selectedFiles holds a FileObject
 * per checked row. VideoGridAdapter loads the rows through the LoaderManager and calls
 * syncSelection once a cursor arrives, which restores a cached selection. checkStates is sized
 * only in onResume, from the caller's video_count extra, while binding and selection code index it
 * by cursor position. Confirming puts the files in the result intent and stores the indices in
 * FileSelection.pathCache.
 */
package cn.dordevan.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.MediaIdImageLoader;
import cn.dordevan.view.MyGridView;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoActivity extends Activity implements View.OnClickListener {
    /**
     * One Boolean per media-store row, indexed by cursor position and filled in onResume.
     */
    public List checkStates;
    /**
     * Checked row positions as decimal strings, for example "3" for the fourth row; replaced in
     * syncSelection.
     */
    public List selectedIndices;
    Button selectAllButton;
    Button confirmButton;
    ArrayList selectedFiles;
    String[] projection;
    ImageView placeholderView;
    /**
     * Set in onDestroy so the adapter's onLoaderReset leaves this screen's views alone.
     */
    boolean destroyed;
    int screenWidth;
    /**
     * Scratch list that the adapter fills with the FileObjects to drop when a row is unchecked.
     */
    List tempList;
    MediaIdImageLoader imageLoader;
    VideoGridAdapter adapter;
    private MyGridView gridView;
    private TextView titleView;
    private ImageView backButton;
    private int paddingPx;
    private Context context;

    public VideoActivity() {
        this.selectedFiles = new ArrayList();
        checkStates = new ArrayList();
        this.destroyed = false;
        // Column order matters: the adapter and selection code read _id at index 0, _data at 1,
        // title at 6 and duration at 7.
        this.projection = new String[]{"_id", "_data", "_display_name", "_size", "date_modified", "mime_type", "title", "duration"};

    }

    /**
     * Formats a millisecond duration as hours:minutes:seconds, each part at least two digits. For
     * 3,725,000 ms: hours = 3725000/1000/60/60 = 1, minutes = 62 % 60 = 2, seconds = 3725 % 60 =
     * 5, giving "01:02:05". Hours are not wrapped, so 100 hours prints as "100".
     */
    static String formatDuration(long acquire) {
        DecimalFormat df = new DecimalFormat("00");
        return new StringBuilder(String.valueOf(df.format(acquire / 1000 / 60 / 60))).append(":").append(df.format(acquire / 1000 / 60 % 60)).append(":").append(df.format(acquire / 1000 % 60)).toString();

    }

    /**
     * Rebuilds both selection lists from checkStates; rows the cursor cannot reach are skipped.
     */
    private void updateSelection(Cursor cursor) {
        this.selectedFiles.clear();
        this.selectedIndices.clear();
        for (int i = 0; i < this.checkStates.size(); ++i) {
            if (cursor.moveToPosition(i)) {
                if ((boolean) this.checkStates.get(i)) {
                    String path = cursor.getString(1);
                    // The title column (6) and the file path column (1) become the FileObject.
                    FileObject file = new FileObject(cursor.getString(6), path, 12293);

                    this.selectedIndices.add(String.valueOf(i));
                    this.selectedFiles.add(file);
                }
            }
        }
    }

    /**
     * Re-applies the cached selection once the adapter has a cursor. With no cached indices it
     * installs a fresh empty list and stops. Otherwise each index marks its row checked, adds the
     * row's FileObject when the cursor reaches that row, and refreshes the button labels. For
     * cached ["0", "2"] on a three-row cursor, two files are selected and the confirm button reads
     * confirm(2), while select-all keeps its label.
     */
    final void syncSelection() {
        if (this.selectedFiles != null) {
            this.selectedFiles.clear();
        }
        this.selectedIndices = DisplayUtils.getCachedSelection(12293);
        if ((this.selectedIndices == null) || (this.selectedIndices.size() <= 0)) {
            this.selectedIndices = new ArrayList();
            return;
        }
        Object iterator = this.selectedIndices.iterator();
        while (((Iterator) iterator).hasNext()) {
            String s = (String) ((Iterator) iterator).next();
            // checkStates needs an entry at this index already, so it must have been sized in
            // onResume.
            this.checkStates.set(Integer.valueOf(s), true);
            int j = Integer.valueOf(s);
            Cursor c = adapter.getCursor();
            // With no rows the check state is still set, but the file and the label updates are
            // skipped.
            if ((c == null) || (c.getCount() == 0)) {
                continue;
            }
            if (c.moveToPosition(j)) {
                if ((boolean) this.checkStates.get(j)) {
                    String path = c.getString(1);
                    FileObject file = new FileObject(c.getString(6), path, 12293);
                    this.selectedFiles.add(file);

                }
            }
            // When every row is selected, the toggle switches to its unselect label.
            if ((this.selectedFiles != null) && (this.selectedFiles.size() == c.getCount())) {
                this.selectAllButton.setText(R.string.unselect_all);
            }
            confirmButton.setText(this.getResources().getString(R.string.confirm) + "(" + this.selectedFiles.size() + ")");
        }
    }

    public void onBackPressed() {
        // The default back handling already finishes the activity; the extra finish and override
        // apply the same closing transition as the close paths in onClick.
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.activity_anim, R.anim.activity_open_orientation_portrait);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_select_all:
                Cursor c = this.adapter.getCursor();
                if (c == null) {
                    return;
                }
                // The toggle's direction comes from the button's current label: showing select_all
                // means select everything, and any other label clears everything.
                if (this.getResources().getString(R.string.select_all).equals(selectAllButton.getText().toString())) {

                    for (int i = 0; i < c.getCount(); i++) {
                        checkStates.set(i, true);
                        this.adapter.notifyDataSetChanged();
                    }
                    // Rebuilds selectedFiles and selectedIndices from the now all-true
                    // checkStates.
                    this.updateSelection(c);
                    selectAllButton.setText(R.string.unselect_all);
                } else {
                    for (int i = 0; i < c.getCount(); i++) {
                        checkStates.set(i, false);
                        this.adapter.notifyDataSetChanged();

                    }
                    this.selectedFiles.clear();
                    this.selectedIndices.clear();
                    selectAllButton.setText(R.string.select_all);
                }
                this.confirmButton.setText(this.getResources().getString(R.string.confirm) + "(" + this.selectedFiles.size() + ")");
                break;
            case R.id.video_confirm_btn:
                Intent intent = new Intent();
                // The result carries the chosen files under "videoList" and a flag marking them as
                // videos; the result code is 400.
                intent.putParcelableArrayListExtra("videoList", selectedFiles);
                intent.putExtra("isVideo", true);

                String selectedCount = (this.selectedFiles.size()) + "";

                // Caches the checked positions under 12293, the same number given to each
                // FileObject here.
                FileSelection.pathCache.put(12293, selectedIndices);
                setResult(400, intent);
                // falls through: the screen closes after returning the selection
            case R.id.title_back:
                this.finish();
                this.overridePendingTransition(R.anim.activity_anim, R.anim.activity_open_orientation_portrait);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videogrid);

        this.tempList = new ArrayList();
        // VideoGridAdapter's constructor reads this to size its cells, so it must be set before
        // the adapter is created below.
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        // Converts 8 dp to pixels and rounds: at density 2.0 this is 16.5, truncated to 16.
        this.paddingPx = (int) (8.0F * this.getResources().getDisplayMetrics().density + 0.5F);

        this.context = this;
        this.gridView = (MyGridView) this.findViewById(R.id.gally_gv);
        this.backButton = (ImageView) this.findViewById(R.id.title_back);
        this.placeholderView = (ImageView) this.findViewById(R.id.title_placeholder_view);
        this.titleView = (TextView) this.findViewById(R.id.title_im_tv);
        this.titleView.setText(R.string.select_video_tip);
        this.backButton.setImageResource(R.drawable.app_close);
        this.placeholderView.setVisibility(View.GONE);
        this.selectAllButton = (Button) this.findViewById(R.id.video_select_all);
        this.confirmButton = (Button) this.findViewById(R.id.video_confirm_btn);
        this.selectAllButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Created before the adapter because bindView hands each thumbnail request to it.
        this.imageLoader = new MediaIdImageLoader(this);
        // The adapter is set up once and also serves as the item click listener and the loader
        // callbacks.
        if (this.adapter == null) {
            this.adapter = new VideoGridAdapter(this, this, this.gridView);
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(this.adapter);
            // Loader id 0 with the adapter as callbacks; its onLoadFinished swaps in the cursor
            // and calls syncSelection.
            this.getLoaderManager().initLoader(0, null, this.adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by the adapter's onLoaderReset so it leaves the views alone once the screen is
        // destroyed.
        this.destroyed = true;
        this.imageLoader.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of -1 means the caller passed no count, and checkStates is then left as it is.
        int videoCount = this.getIntent().getIntExtra("video_count", -1);

        // Rebuilds the list only when its size differs, so a resume with the same count keeps the
        // user's checks.
        if (videoCount != -1 && this.checkStates.size() != videoCount) {
            if (this.checkStates.size() > 0) {
                this.checkStates.clear();
            }
            for (int i = 0; i < videoCount; i++) {
                this.checkStates.add(false);
            }
        }
        // Lets thumbnail loading continue after the pause.
        this.imageLoader.resume();
        MobclickAgent.onResume(this);
    }

}
