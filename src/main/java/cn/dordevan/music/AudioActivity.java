package cn.dordevan.music;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.view.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick audio files from the media store and returns them to the caller with result
 * code 200; selection survives reopening through the cache keyed by 12294.
 */
public class AudioActivity extends Activity implements View.OnClickListener {

	MyListView listView;
	TextView emptyView;
	private TextView titleView;
	private ImageView backButton;
	private ImageView rightIcon;
	
	Button selectAllButton;
	Button confirmButton;
	
	MusicAdapter adapter;
	
	/**
	 * selectedFiles, selectedPositions and checkStates describe one selection and must change
	 * together; positions are stored as strings of cursor indexes.
	 */
	ArrayList<FileObject> selectedFiles = new ArrayList<FileObject>();
	List<FileObject> removedFiles = new ArrayList<FileObject>();
	public List<String> selectedPositions;
	public List<Boolean> checkStates = new ArrayList<Boolean>();
	
	String nickName;
	/**
	 * Column order matters: adapters read by index (1 path, 3 size, 6 title), so inserting a
	 * column shifts every reader.
	 */
	String[] projection = new String[] {
			/**0*/Media._ID,/**1*/Media.DATA, /**2*/Media.DISPLAY_NAME,/**3*/Media.SIZE, 
			/**4*/Media.DATE_MODIFIED, /**5*/Media.MIME_TYPE,/**6*/Media.TITLE,
			/**7*/Media.ALBUM_ID,/**8*/Media.ARTIST,/**9*/Media.DURATION,
			/**10*/"count(distinct " + Media.SIZE+" and "+Media.TITLE + ")",
	};
	boolean destroyed = false;
	
	/*
	 * 全选时更新选中的文件信息
	 */
	private void updateSelection(Cursor cursor){
		// Rebuilds both selection lists from checkStates, so indexes in selectedPositions always
		// match the current cursor order; rows past the cursor end are skipped.
		selectedFiles.clear();
		selectedPositions.clear();
		int i = 0;
		while(i<checkStates.size()){
			if(cursor.moveToPosition(i)){
				if((Boolean)checkStates.get(i)){
					String path = cursor.getString(1);
					// 12294 is the same category key used for the cached selection and for
					// pathCache on confirm; keep all three in step.
					FileObject fileObject = new FileObject(cursor.getString(6),path,12294);
					selectedPositions.add(String.valueOf(i));
					selectedFiles.add(fileObject);
				}
			}
			++i;
		}
	}
	
	/*
	 * 界面重新加载则会重新加载选中的文件，同时加载的还有被选中的cursor中的ids
	 */
	static void restoreSelection(AudioActivity activity){
		if(activity.selectedFiles != null){
			activity.selectedFiles.clear();
		}
		// Cached positions are cursor indexes from the last confirm; they are only valid if the
		// query returns rows in the same order.
		activity.selectedPositions = DisplayUtils.getCachedSelection(12294);
		if(activity.selectedPositions != null && activity.selectedPositions.size()>0){
			for(String tag : activity.selectedPositions){
				// Throws if a cached index is not below checkStates.size(), so checkStates must
				// already be sized in onResume before the loader delivers.
				activity.checkStates.set(Integer.valueOf(tag), true);
				Integer key = Integer.valueOf(tag);
				Cursor cursor = activity.adapter.getCursor();
				if(cursor != null && cursor.getCount() != 0){
					if(cursor.moveToPosition(key) && (Boolean)activity.checkStates.get(key)){
						String path = cursor.getString(1);
						FileObject fileObject = new FileObject(cursor.getString(6),path,12294);
						activity.selectedFiles.add(fileObject);
					}
					// When every row is restored the button switches to unselect-all, keeping the
					// toggle text in step with the state.
					if(activity.selectedFiles != null && activity.selectedFiles.size() == cursor.getCount()){
						activity.selectAllButton.setText(R.string.unselect_all);
					}
				}
			}
		}else{
			// A fresh list is needed because later code clears and adds to selectedPositions
			// without a null check.
			activity.selectedPositions = new ArrayList<String>();
		}
		activity.confirmButton.setText(activity.getResources().getString(R.string.confirm_text)+"("+activity.selectedFiles.size()+")");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
			break;
			
		case R.id.audio_select_all:
			Cursor cursor = adapter.getCursor();
			if(cursor == null){
				return;
			}
			// The button's current label is the select-all state; comparing against the resource
			// string decides which way to toggle.
			if(getResources().getString(R.string.select_all).equals(selectAllButton.getText().toString())){
				for(int i=0;i<cursor.getCount();i++){
					checkStates.set(i, true);
					adapter.notifyDataSetChanged();
				}
				updateSelection(cursor);
				selectAllButton.setText(R.string.unselect_all);
			}else {
				for(int i=0;i<cursor.getCount();i++){
					checkStates.set(i, false);
					adapter.notifyDataSetChanged();
				}
				selectedFiles.clear();
				selectedPositions.clear();
				selectAllButton.setText(R.string.select_all);
			}
			confirmButton.setText(getResources().getString(R.string.confirm_text)+"("+selectedFiles.size()+")");
			break;
			
		case R.id.audio_select_confirm:
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("musicList", selectedFiles);
			intent.putExtra("isMusic", true);
			String str = String.valueOf(selectedFiles.size());
			// Stores positions so restoreSelection can recheck the same rows next time this screen
			// opens.
			FileSelection.pathCache.put(12294, selectedPositions);
			setResult(200, intent);
			finish();
			overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_audio);
		listView = (MyListView) findViewById(R.id.ap_audio_listview);
		emptyView = (TextView) findViewById(R.id.audio_empty_view);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.back_arrow_btn);
		rightIcon = (ImageView)findViewById(R.id.right_icon_btn);
		rightIcon.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.title_view);
		selectAllButton = (Button)findViewById(R.id.audio_select_all);
		confirmButton = (Button)findViewById(R.id.audio_select_confirm);
		confirmButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_audio);
		// The loader is started once; its callbacks fill the list and restore the selection.
		if (adapter == null) {
			adapter = new MusicAdapter(this,this, listView);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(adapter);
			getLoaderManager().initLoader(0, null, adapter);
		}
		nickName = getIntent().getStringExtra("nick_name");
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
			case Menu.FIRST:
				adapter.selectAll(true);
				break;
			case Menu.FIRST + 1:
				adapter.selectAll(false);
				break;
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
				break;
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/*
		 * 按传入的音乐数量重建选中状态数组
		 */
		int musicCount = getIntent().getIntExtra("music_count", -1);
		if(musicCount!=-1){
			// Rebuilt only when the count differs, so an unchanged count keeps the user's checks
			// across pause and resume; -1 means no count was passed.
			if(checkStates.size() != musicCount){// 与当前数组长度不一致，则重新创建数组
				if(checkStates.size()>0){
					checkStates.clear();
				}
				for(int i=0;i<musicCount;i++){
					checkStates.add(false);
				}
			}
		}
		MobclickAgent.onResume(this);
		
	}

}
