package cn.dordevan.show.receive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordevan.R;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.view.MyListView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists scanned APK files and installs selected ones one after another, each install starting the
 * next.
 */
public class ApkListActivity extends Activity implements View.OnClickListener {

	MyListView listView;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleView;
	TextView emptyView;
	private ApkAdapter adapter;
	List apkList;
	List pendingPaths;
	/**应用消息信息列表*/
	List apkInfos;
	
	/**是否全选*/
	boolean selectAll = false;
	/**被选中的app路径数组*/
	List selectedPaths = new ArrayList();;
	/**第几个应用是否安装结束*/
	int installIndex = 1;
	private ProgressDialog progressDialog;
	boolean scanning;
	Handler handler = new ApkHandler(this);
	
	Button selectAllButton;
	Button installButton;

	/*
	 * 标记已安装的应用，并继续安装下一个待安装的应用
	 */
	static void onApkInstalled(ApkListActivity activity, String sourceDir){
		// Reads the package name from the archive; a null result, such as an unparsable file,
		// still advances the queue.
		PackageInfo archiveInfo = activity.getPackageManager().getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES);
		if(archiveInfo != null){
			ApplicationInfo appInfo = archiveInfo.applicationInfo;
			// Archive info needs source paths set for later resource lookups from the file.
			appInfo.sourceDir = sourceDir;
			appInfo.publicSourceDir = sourceDir;
			String packageName = appInfo.packageName;
			for(ApkInfo info : (List<ApkInfo>) activity.apkInfos){
				if(info.packageName.equals(packageName) && activity.isInstalled(packageName)){
					info.installState = "installed";
				}
			}
		}
		ApkUtils.deleteTempFile(sourceDir);
		// installIndex starts at 1 because the first pending path is installed elsewhere; each
		// finished install starts the next until the index reaches the list size.
		if(activity.installIndex != activity.pendingPaths.size()){
			ApkUtils.copyApkToExternal((String) activity.pendingPaths.get(activity.installIndex), activity.handler);
			activity.installIndex++;
		}
		activity.dismissProgress();
		activity.refreshList();
	}

	final void refreshList(){
		// A null list falls to the else branch and still builds the adapter.
		if(apkInfos != null && apkInfos.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if(adapter == null){
				adapter = new ApkAdapter(this, apkInfos);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Hands the file to the system installer; a file URI needs no content provider.
	 */
	static void installApk(ApkListActivity activity, String path){
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
	
	final boolean isInstalled(String packageName) {
		boolean installed = false;
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	protected final void dismissProgress() {
		// Dismissing while finishing can fail with the window already gone.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
			progressDialog.dismiss();
		}
	}
	

	
	protected final void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public final void showConfirm(String message, boolean showSelect) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(R.string.dialog_title);
		builder.setPositiveButton(R.string.sure, new ConfirmListener(this, showSelect));
		builder.setNegativeButton(R.string.cancel, new CancelListener(this));
		builder.create().show();
	}

	public final void deleteApks(List paths) {
		Iterator iterator = paths.iterator();
		do {
			if (iterator.hasNext()) {
				String path = (String) iterator.next();
				// Removing while counting up skips the element after each removed one.
				for(int i=0;i<apkInfos.size();i++){
					ApkInfo info = (ApkInfo) apkInfos.get(i);
					if(path.equals(info.path)){
						apkInfos.remove(info);
					}
				}
				File file = new File(path);
				if (file.exists()) {
					new StringBuilder(String.valueOf(file.delete())).toString();
				}
			} else {
				refreshList();
				return;
			}
		} while (true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			overridePendingTransition(R.anim.activity_push_right_in,R.anim.activity_push_right_out);
			break;
		
		case R.id.select_all_button:
			if(getResources().getString(R.string.select_all).equals(selectAllButton.getText().toString())){
				for(int i=0;i<apkInfos.size();i++){
					// Adds paths without clearing first, so pressing it after manual selections
					// can repeat paths.
					selectedPaths.add(((ApkInfo)apkInfos.get(i)).path);
					((ApkInfo)apkInfos.get(i)).selected = true;
				}
				refreshList();
				selectAllButton.setText(R.string.unselect_all);
			}else {
				selectedPaths.clear();
				for(int i=0;i<apkInfos.size();i++){
					((ApkInfo)apkInfos.get(i)).selected = false;
				}
				refreshList();
				selectAllButton.setText(R.string.select_all);
			}
			break;
		
		case R.id.install_button:
			int selectedCount = selectedPaths.size();
			new StringBuilder(String.valueOf(selectedCount)).toString();
			if(selectedPaths!=null && selectedPaths.size()>0){
				String message = getResources().getString(R.string.apk_install_tip);
				showConfirm(message, false);
			}else{
				Toast.makeText(this, R.string.tip_no_selected, 0).show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ap_list);
		showProgress(getString(R.string.scanning));
		listView = (MyListView) findViewById(R.id.ap_list_apks);
		emptyView = (TextView) findViewById(R.id.ap_list_empty);
		backButton = (ImageView)findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.back_arrow_btn);
		rightIcon = (ImageView)findViewById(R.id.right_icon_btn);
		rightIcon.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.title_view);
		titleView.setText(R.string.title_apk);
		selectAllButton = (Button)findViewById(R.id.select_all_button);
		installButton = (Button)findViewById(R.id.install_button);
		backButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		installButton.setOnClickListener(this);
		
		pendingPaths = new ArrayList();
		// Files are listed here before ScanThread starts, so the thread sees apkList filled.
		apkList = CommonUtils.listFiles(CommonUtils.scanDir);
		new ScanThread(this).start();
		boolean server_come = getIntent().getBooleanExtra("server_come", false);
		if(server_come){
			new ServerThread(this).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
