/*
 * Shows a full-screen splash. On every resume it schedules one of three messages to SplashHandler
 * one second later: 2 when external storage is not mounted, 0 on a first run and 1 otherwise.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;
import android.view.WindowManager;

import cn.dordevan.utils.ApkUtils;

public class SplashActivity extends Activity {

	SharedPreferences prefs;
	boolean isFirstTime;
	PowerManager powerManager = null;
	WakeLock wakeLock = null;

	Handler handler = new SplashHandler(this);

	public void onBackPressed() {
		super.onBackPressed();
		// Drops pending delayed messages so nothing scheduled by onResume fires after the user
		// leaves.
		handler.removeCallbacksAndMessages(null);
		finish();
		ApkUtils.overrideActivityTransition(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		setProgressBarVisibility(true);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
	}

	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onResume(this);

		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			handler.sendEmptyMessageDelayed(2, 1000);
		} else {
			prefs = getSharedPreferences("yijianhuanji", 0);
			// The flag defaults to true, so a missing preference counts as a first run. Mode 0 is
			// MODE_PRIVATE.
			isFirstTime = prefs.getBoolean("is_first_time", true);
			if (isFirstTime) {
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}

}
