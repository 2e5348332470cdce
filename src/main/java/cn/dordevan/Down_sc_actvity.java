/*
 * Offers one button whose label decides what it does: open an installed package, start a download
 * over Wi-Fi, or hand a downloaded APK file to the system installer. onResume picks the label by
 * first asking the PackageManager whether packn is installed and, if not, whether the APK file
 * already exists in the external APK directory. onClick then compares the button text against the
 * same string resources to choose an action. The download runs on a thread kept in t, and both
 * back paths check that thread, so leaving mid-download shows a dialog instead of closing.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.FilePaths;
import cn.dordevan.utils.WifiHelper;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class Down_sc_actvity extends Activity implements OnClickListener {
	Button down_s;
	ProgressBar pb;
	TextView app_p_tv;
	RelativeLayout apk_download_pb;
	File apkFile;
	File apkDir;

	private WifiHelper wh;
	private ImageView back, title_more;
	private TextView head_title;
	private PackageManager pm;

	/**
	 * apk下载路径
	 */
	String apkurl = "https://www.apkhost.example/f/app.apk";

	int downstate;
	boolean checkedFlag = false;
	private String packn = "cn.andouya";
	private Thread t;
	// 取得文件目录
	private File dataDir;
	private String apkname;
	boolean fl = false;

	Handler handler = new DownloadHandler(this);


	// 弹出提示框
	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.OK, new CancelDownloadListener(this));
		builder.setNegativeButton(R.string.done, new DismissDialogListener(this));
		builder.create().show();
	}


	/**
	 * 监测目标应用程序是否安装
	 */
	private boolean checkInst() {
		boolean appInstalled = false;
		try {
			// getPackageInfo throws NameNotFoundException when packn is not installed, so reaching
			// the next line proves it is present; GET_ACTIVITIES only widens what is returned and
			// does not change the check.
			pm.getPackageInfo(packn, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	// 返回键
	public void onBackPressed() {
		// A live thread means a download is still running, so the user is asked through the dialog
		// instead. t stays null until the first download starts, and a finished thread counts as
		// not alive.
		if (t != null && t.isAlive()) {
			showDialog(this.getResources().getString(R.string.network_prompt));
		} else {
			this.finish();
			ApkUtils.overrideActivityTransition(Down_sc_actvity.this);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Same rule as the back key, applied to the title bar's back icon.
			if (t != null && t.isAlive()) {
				showDialog(this.getResources().getString(R.string.network_prompt));
			} else {
				this.finish();
				overridePendingTransition(R.anim.translate_left,
						R.anim.translate_right);
			}
			break;
		case R.id.down_s:
			// 如果是打开按钮
			if (this.getResources().getString(R.string.apk_status_open)
					.equals(down_s.getText().toString())) {
				// Reached only when onResume set the open label, which happens only when checkInst
				// found the package. getLaunchIntentForPackage returns null for a package with no
				// launcher entry.
				Intent intent = new Intent();
				intent = pm.getLaunchIntentForPackage(packn);
				startActivity(intent);
			}

			// 如果是下载按钮
			if (this.getResources().getString(R.string.download)
					.equals(down_s.getText().toString())) {
				// Hiding the button before the thread starts means it cannot be tapped a second
				// time while the download runs.
				if (wh.isWifiConnected()) {
					down_s.setVisibility(View.GONE);
					apk_download_pb.setVisibility(View.VISIBLE);
					
					// Kept in t so both back handlers can tell whether a download is still alive.
					t = new DownloadThread(this);
					t.start();
				} else {
					Toast.makeText(Down_sc_actvity.this, R.string.noWifi, Toast.LENGTH_SHORT).show();		
				}

			}
			
			if (this.getResources().getString(R.string.install)
					.equals(down_s.getText().toString())) {
				String path = apkname;

		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                    startActivity(intent);
				
				
			}
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_sc);

		wh = new WifiHelper(this);
		back = (ImageView) findViewById(R.id.title_back);
		back.setImageResource(R.drawable.ic_go_back);
		title_more = (ImageView) findViewById(R.id.title_more);
		title_more.setVisibility(View.GONE);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title.setText(this.getResources().getString(R.string.SC));
		down_s = (Button) findViewById(R.id.down_s);

		pb = (ProgressBar) findViewById(R.id.pb);
		apk_download_pb = (RelativeLayout)findViewById(R.id.down_pb);
		app_p_tv = (TextView) findViewById(R.id.app_p_tv);
		// The bar's range is 0 to 100, so any progress set on it is on that scale.
		pb.setMax(100);
		down_s.setOnClickListener(this);
		back.setOnClickListener(this);
	}



	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		/**
		 * 附加的统计器
		 * */
		MobclickAgent.onResume(this);
		super.onResume();
		// Everything below runs on every resume, so the label is re-evaluated when the user comes
		// back from the installer or from the launched app.
		pm = this.getPackageManager();

		// mkdir creates only the last path element and returns false if its parent does not exist.
		dataDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + FilePaths.baseDir);
		// 判断是否存在文件
		if (!dataDir.exists()) {
			// 创建文件
			boolean st = dataDir.mkdir();
			String ts = "-------------------" + st;
		}
		
		apkDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + FilePaths.apkDir);
		if (!apkDir.exists()) {
			// 创建文件
			boolean st = apkDir.mkdir();
			String ts = st+"";
		}
		
		// Any file at this fixed path is treated as a downloaded APK by the label check below.
		apkname = apkDir.getAbsolutePath() + "/xender.apk";
		apkFile = new File(apkname);

		// An installed package wins over a file on disk, so the label reads open even if the APK
		// is still present. Otherwise it reads install if the file exists, and download if it does
		// not.
		if (checkInst()) {
			down_s.setText(this.getResources().getString(R.string.apk_status_open));
		} else {
			if (apkFile.exists()) {
				down_s.setText(this.getResources().getString(R.string.install));
			} else {
				down_s.setText(this.getResources().getString(R.string.download));
			}
		}

	}

}
