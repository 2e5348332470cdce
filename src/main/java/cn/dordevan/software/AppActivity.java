/*
 * Shows the scanned app packages in a grid for the user to pick, and hands the picks back to the
 * caller as FileObjects. onCreate registers a receiver for the "cn.com.andouya" broadcast and
 * creates the ApkScanner. When that broadcast carries "compelete" true, the receiver takes the
 * scanner's app list, restoreSelection re-checks apps whose paths were cached under key 12291, and
 * showApps binds the grid. The selection is kept in parallel as checked flags on each AppInfo,
 * path strings in selectedIds and FileObjects in selectedFiles, and every handler updates them
 * together. Confirm caches selectedIds under 12291 and returns selectedFiles with result code 100.
 */
package cn.dordevan.software;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.ApkScanner;
import cn.dordevan.utils.AppInfo;
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppActivity extends Activity implements View.OnClickListener {
	
	private GridView grid;
	private ImageView backButton;
	private TextView titleView;
	private ImageView hiddenImage;
	Button selectAllButton;
	Button confirmButton;
	ApkScanner scanner;
	ImageLoader iconLoader;
	public AppAdapter adapter;
	List apps;
	public List selectedIds;
	/**
	 * 已经选中的item集合，key值为item位置,value值为item的信息
	 */
	public Map selectedMap = new HashMap();
	public ArrayList selectedFiles = new ArrayList();
	GetAllApksCompelete receiver;
	IntentFilter filter;
	/**
	 * 临时list集合
	 */
	List tempList;
	
	/**
	 * Replaces selectedFiles with one FileObject per scanned app, in scan order. Clearing first
	 * means a select-all yields exactly one entry per app, even if some apps were already picked.
	 */
	private void rebuildSelectedFiles(){
		selectedFiles.clear();
		for(AppInfo app : (List<AppInfo>) apps){
			FileObject f = new FileObject(app.name, app.path, 12291);
			selectedFiles.add(f);
		}
	}
	
	/**
	 * Runs only after the scan broadcast, because it walks apps; each stored id is the path of an
	 * app, which stays with it when other apps come or go.
	 */
	public final void restoreSelection(){
		// initial selectedIds list
		selectedIds = DisplayUtils.getCachedSelection(12291);
		// With no cached selection, no app is checked and a fresh empty id list is started, so
		// later add and clear calls on selectedIds have a list to work on.
		if (selectedIds != null && selectedIds.size() > 0) {
			FileObject f = null;
			for(AppInfo app : (List<AppInfo>) apps){
				if (!selectedIds.contains(app.path))
					continue;
				f = new FileObject(app.name, app.path, 12291);
				selectedFiles.add(f);
				app.checked = true;
			}
			// The cancel label is shown only when every app came back checked. For example, 5 apps
			// with all 5 paths cached gives 5 files.
			if(selectedFiles != null && selectedFiles.size() == apps.size()){
				selectAllButton.setText(R.string.cancel_select_all);
			}
		} else {
			selectedIds = new ArrayList();
		}
		confirmButton.setText(getResources().getString(R.string.files_confirm) + "(" + selectedFiles.size() + ")");
	}
	
	/**
	 * The adapter is built once and keeps a reference to the list it was given. Later calls only
	 * refresh it, so the argument is read only on the first call.
	 */
	final void showApps(List apps){
        String count=""+apps.size();
        if(adapter==null){
        	adapter = new AppAdapter(AppActivity.this,apps);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(adapter);
            grid.setOnScrollListener(adapter);
        }else{
        	adapter.notifyDataSetChanged();
        }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_activity);
        grid = (GridView) findViewById(R.id.app_grid);
        selectAllButton = (Button) findViewById(R.id.select_all_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        backButton = (ImageView) findViewById(R.id.menu_back);
        hiddenImage = (ImageView) findViewById(R.id.image_hidden);
        titleView = (TextView) findViewById(R.id.menu_title);
        titleView.setText(R.string.system_software);
        backButton.setImageResource(R.drawable.return_arrow);
        backButton.setOnClickListener(this);
        hiddenImage.setVisibility(View.GONE);
        selectAllButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // register a broadcast to get apks when scanning  is finished
        receiver = new GetAllApksCompelete(this);
        filter = new IntentFilter("cn.com.andouya");
        registerReceiver(receiver, filter);
        scanner = new ApkScanner(this);
        tempList = new ArrayList();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_all_button:
			// Nothing to select before the scan has listed the apps.
			if (apps == null)
				break;
			selectedIds.clear();
			// The button's current label decides the mode. When it reads select_all, every path is
			// added and every app is checked. Otherwise all three selections and selectedMap are
			// emptied.
			if(getResources().getString(R.string.select_all).equals(selectAllButton.getText().toString())){
				for(int i = 0; i < apps.size(); i++){
					selectedIds.add(((AppInfo)apps.get(i)).path);
					((AppInfo)apps.get(i)).checked = true;
					adapter.notifyDataSetChanged();
				}
				rebuildSelectedFiles();
				selectAllButton.setText(R.string.cancel_select_all);
			}else{
				selectedIds.clear();
				for(int i = 0; i < apps.size(); i++){
					((AppInfo)apps.get(i)).checked = false;
					adapter.notifyDataSetChanged();
				}
				selectedFiles.clear();
				selectedMap.clear();
				selectAllButton.setText(R.string.select_all);
			}
			confirmButton.setText(getResources().getString(R.string.files_confirm) + "(" + selectedFiles.size() + ")");
			break;
		// Stores selectedIds so a later restoreSelection re-checks the same apps. Then, with no
		// break, it falls into menu_back to finish with the slide animation.
		case R.id.confirm_button:
			Intent i = new Intent();
			i.putParcelableArrayListExtra("appList", selectedFiles);
			i.putExtra("isApp", true);
			String selectNum = "" + selectedFiles.size();
			FileSelection.pathCache.put(12291, selectedIds);
			setResult(100, i);
			// falls through to close the screen
		case R.id.menu_back:
			finish();
			overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
	}

	/**
	 * Holds the activity directly and reacts only when "compelete" is true. restoreSelection runs
	 * before showApps, so the first bound cells already carry the restored checks.
	 */
	static class GetAllApksCompelete extends BroadcastReceiver{

		final AppActivity activity;

		GetAllApksCompelete(AppActivity app){
			super();
			activity = app;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getBooleanExtra("compelete", false)){
				activity.apps = activity.scanner.getApps();
				activity.restoreSelection();
				activity.showApps(activity.apps);
			}
		}

	}
}
