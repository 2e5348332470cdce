/*
 * Shows a summary of what was received, using counts and a total size passed in the launching
 * intent. onCreate binds the rows, calls CommonUtils.release, builds a WifiHelper, starts
 * ClientFinishRunnable on a new thread and releases the wake lock. onResume makes each row visible
 * only when its count is positive or its flag is set; otherwise the row keeps its layout
 * visibility. Done and back both close the screen, and each stop sends a stop broadcast.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordevan.contacts.ContactBackup;
import cn.dordevan.sms.SmsBackup;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.WifiHelper;

public class Client_Finish_Activity extends Activity implements View.OnClickListener
{

	private Button doneButton;

	private LinearLayout appLayout;
	private LinearLayout contactLayout;
	private LinearLayout apkLayout;

	private RelativeLayout appRow;
	private RelativeLayout contactRow;
	private RelativeLayout contactInfoRow;
	private RelativeLayout apkRow;
	private RelativeLayout apkCountRow;

	private TextView appCountText;
	private TextView contactCountText;
	private TextView apkCountText;
	private TextView sizeText;

	LinearLayout musicLayout;
	LinearLayout photoLayout;
	LinearLayout videoLayout;

	TextView musicCountText;
	TextView photoCountText;
	TextView videoCountText;

	WifiHelper helper;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.done_button:
				// Done calls CommonUtils.release before closing; the back key only finishes with
				// the ApkUtils transition.
				CommonUtils.release();
				finish();
				overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
			break;
			default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.client_finish);
		doneButton = (Button) findViewById(R.id.done_button);
		doneButton.setOnClickListener(this);

		appLayout = (LinearLayout) findViewById(R.id.app_layout);
		contactLayout = (LinearLayout) findViewById(R.id.contact_layout);

		appRow = (RelativeLayout) findViewById(R.id.app_row);
		contactRow = (RelativeLayout) findViewById(R.id.contact_row);
		contactInfoRow = (RelativeLayout) findViewById(R.id.contact_info_row);

		appCountText = (TextView) findViewById(R.id.app_count_text);
		contactCountText = (TextView) findViewById(R.id.contact_count_text);

		apkLayout = (LinearLayout) findViewById(R.id.apk_layout);
		apkRow = (RelativeLayout) findViewById(R.id.apk_row);
		apkCountRow = (RelativeLayout) findViewById(R.id.apk_count_row);

		apkCountText = (TextView) findViewById(R.id.apk_count_text);

		sizeText = (TextView) findViewById(R.id.size_text);

		
		musicLayout = (LinearLayout) findViewById(R.id.music_layout);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		videoLayout = (LinearLayout) findViewById(R.id.video_layout);

		musicCountText = (TextView) findViewById(R.id.music_count_text);
		photoCountText = (TextView) findViewById(R.id.photo_count_text);
		videoCountText = (TextView) findViewById(R.id.video_count_text);

		CommonUtils.release();
		helper = new WifiHelper(this);
		// ClientFinishRunnable receives this activity and runs on its own thread, off the UI
		// thread.
		new Thread(new ClientFinishRunnable(this)).start();
		WifiHelper.releaseWakeLock();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Each extra defaults to -1 when absent. Counts are shown only when greater than 0, so a
		// missing or zero count leaves its row untouched.
		long setSize = getIntent().getLongExtra("totalLens", -1L);
		int apkCount = getIntent().getIntExtra("apkCount", -1);
		int photoCount = getIntent().getIntExtra("photoCount", -1);
		int musicCount = getIntent().getIntExtra("musicCount", -1);
		int videoCount = getIntent().getIntExtra("videoCount", -1);
		// "hasm" shows the SmsBackup total in the contact row, and "hasc" shows the
		// ContactBackup total in the app row.
		boolean hasContactM = getIntent().getBooleanExtra("hasm", false);
		boolean hasContactC = getIntent().getBooleanExtra("hasc", false);
		if (hasContactM)
		{
			contactLayout.setVisibility(View.VISIBLE);
			contactRow.setVisibility(View.VISIBLE);
			// The count is concatenated with "" to pass a String, because setText(int) would treat
			// the number as a resource id.
			contactCountText.setText(SmsBackup.getBackupCount() + "");
		}

		if (hasContactC)
		{
			appLayout.setVisibility(View.VISIBLE);
			appRow.setVisibility(View.VISIBLE);
			appCountText.setText(ContactBackup.getCount() + "");
		}

		if (apkCount > 0)
		{
			apkLayout.setVisibility(View.VISIBLE);
			apkRow.setVisibility(View.VISIBLE);
			apkCountText.setText(apkCount + "");
		}

		if (photoCount > 0)
		{
			photoLayout.setVisibility(View.VISIBLE);
			photoCountText.setText(photoCount + "");
		}

		if (musicCount > 0)
		{
			musicLayout.setVisibility(View.VISIBLE);
			musicCountText.setText(musicCount + "");
		}

		if (videoCount > 0)
		{
			videoLayout.setVisibility(View.VISIBLE);
			videoCountText.setText(videoCount + "");
		}

		// The size line is written whenever totalLens is anything but -1, including 0.
		// CommonUtils.formatSize is appended after the set_size label.
		if (-1L != setSize)
		{
			sizeText.setText(getResources().getString(R.string.set_size) + CommonUtils.formatSize(setSize));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Runs on every stop, including when the screen only goes to the background. The broadcast
		// carries stop=true for any receiver registered for this action.
		Intent intent = new Intent("com.andou.stopClient");
		intent.putExtra("stop", true);
		sendBroadcast(intent);
	}
}
