/*
 * Shows the result of a finished transfer. In onResume, each category reads its count and size
 * from the launching intent and reveals its row; the total capacity is shown when it is given.
 * Contact and SMS counts come from the static ContactRestorer.total and SmsRestorer.position
 * rather than from extras, and those rows depend on the hasContacts and hasSms flags. Buttons open
 * the list screens for APKs, music, photos and videos, or the system contacts and messaging apps.
 * onCreate starts FinishCleanupTask on a background thread and releases the wifi wake lock, while
 * every onStop broadcasts com.andou.stopServer.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.dordevan.contacts.ContactRestorer;
import cn.dordevan.show.receive.ApkListActivity;
import cn.dordevan.show.receive.RimageActivity;
import cn.dordevan.show.receive.RmusicActivity;
import cn.dordevan.show.receive.RvideoActivity;
import cn.dordevan.sms.SmsRestorer;
import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.WifiHelper;

public class Server_Finish_Activity extends Activity implements
		View.OnClickListener {
	private Button backButton;
	private RelativeLayout contactsLayout;
	private Button contactsButton;
	private TextView contactsCountText;
	private TextView contactsSizeText;
	private RelativeLayout smsLayout;
	private Button smsButton;
	private TextView smsCountText;
	private TextView smsSizeText;
	TextView musicCountText;
	TextView photoCountText;
	TextView videoCountText;
	TextView musicSizeText;
	TextView photoSizeText;
	TextView videoSizeText;
	Button musicButton;
	Button photoButton;
	Button videoButton;
	RelativeLayout musicLayout;
	RelativeLayout photoLayout;
	RelativeLayout videoLayout;
	private RelativeLayout apkLayout;
	private Button apkButton;
	private TextView apkCountText;
	private TextView apkSizeText;
	private TextView totalSizeText;
	WifiHelper wifiHelper;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back button calls CommonUtils.stopServer before finishing. The system back
		// path relies on the stop broadcast that onStop sends.
		case R.id.server_finish_backButton:
			CommonUtils.stopServer();
			finish();
			overridePendingTransition(R.anim.hold, 2130968578);
			break;
		case R.id.server_finish_apkList:
			Intent listIntent = new Intent(this, ApkListActivity.class);
			// Only the APK list gets the server_come flag; the music, photo and video lists are
			// started without extras.
			listIntent.putExtra("server_come", true);
			startActivity(listIntent);
			overridePendingTransition(R.anim.slide_in_right,
					2130968579);

			break;
		case R.id.server_finish_musicList:
			startActivity(new Intent(this, RmusicActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					2130968579);

			break;
		case R.id.server_finish_photoList:
			startActivity(new Intent(this, RimageActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					2130968579);

			break;
		case R.id.server_finish_videoList:
			startActivity(new Intent(this, RvideoActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					2130968579);

			break;
		case R.id.mmsButton:
			Intent contactsIntent = new Intent();
			contactsIntent.setAction("android.intent.action.VIEW");
			contactsIntent.setData(Uri.parse("content://contacts/people"));
			startActivity(contactsIntent);
			break;
		case R.id.message_launchButton:
			// Opens the messaging app by asking for an activity that handles the MAIN action with
			// the vnd.android-dir/mms-sms type.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_DEFAULT); 
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_servicefinish);
		backButton = (Button) findViewById(R.id.server_finish_backButton);
		contactsLayout = (RelativeLayout) findViewById(R.id.server_finish_contactLayout);
		contactsButton = (Button) findViewById(R.id.mmsButton);
		smsLayout = (RelativeLayout) findViewById(R.id.server_finish_messageLayout);
		smsButton = (Button) findViewById(R.id.message_launchButton);
		apkLayout = (RelativeLayout) findViewById(R.id.server_finish_apk);
		apkButton = (Button) findViewById(R.id.server_finish_apkList);
		totalSizeText = (TextView) findViewById(R.id.server_finish_capacity);
		contactsCountText = (TextView) findViewById(R.id.server_finish_contactName);
		contactsSizeText = (TextView) findViewById(R.id.server_finish_contactQuality);

		apkCountText = (TextView) findViewById(R.id.server_finish_apkName);
		smsSizeText = (TextView) findViewById(R.id.server_finish_quality);
		smsCountText = (TextView) findViewById(R.id.server_finish_messageName);

		contactsCountText = (TextView) findViewById(R.id.server_finish_contactName);
		apkSizeText = (TextView) findViewById(R.id.server_finish_apkQuality);

		musicLayout = (RelativeLayout) findViewById(R.id.server_finish_music);
		photoLayout = (RelativeLayout) findViewById(R.id.server_finish_photo);
		videoLayout = (RelativeLayout) findViewById(R.id.server_finish_video);
		musicCountText = (TextView) findViewById(R.id.server_finish_musicName);
		photoCountText = (TextView) findViewById(R.id.server_finish_photoName);
		videoCountText = (TextView) findViewById(R.id.server_finish_videoName);
		musicSizeText = (TextView) findViewById(R.id.server_finish_musicQuality);
		photoSizeText = (TextView) findViewById(R.id.server_finish_photoQuality);
		videoSizeText = (TextView) findViewById(R.id.server_finish_videoQuality);
		musicButton = (Button) findViewById(R.id.server_finish_musicList);
		photoButton = (Button) findViewById(R.id.server_finish_photoList);
		videoButton = (Button) findViewById(R.id.server_finish_videoList);
		musicButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		apkButton.setOnClickListener(this);
		wifiHelper = new WifiHelper(this);
		// FinishCleanupTask runs on its own thread, so onCreate does not wait for it.
		new Thread(new FinishCleanupTask(this)).start();
		// The wifi wake lock is released through WifiHelper's static method as the screen opens.
		WifiHelper.releaseWakeLock();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// The contact row is shown only when hasContacts is true. Its count is
		// ContactRestorer.total, and a missing contactsSize extra reaches formatSize as -1.
		if (getIntent().getBooleanExtra("hasContacts", false)) {
			contactsLayout.setVisibility(View.VISIBLE);
			contactsSizeText.setVisibility(View.VISIBLE);
			contactsCountText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra(
					"contactsSize", -1));
			String countString = String.format(
					getResources().getString(R.string.contactsCount),
					ContactRestorer.total);
			contactsCountText.setText(countString);
			// The size line is the sizeLine prefix followed by the formatted size.
			size = getResources().getString(R.string.sizeLine)
					+ size;
			contactsSizeText.setText(size);
		}
		// Same pattern for messages, with the count taken from SmsRestorer.position.
		if (getIntent().getBooleanExtra("hasSms", false)) {
			smsLayout.setVisibility(View.VISIBLE);
			smsSizeText.setVisibility(View.VISIBLE);
			smsCountText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra("smsSize", -1));
			String countString = String.format(
					getResources().getString(R.string.smsCount),
					SmsRestorer.position);
			smsCountText.setText(countString);
			size = getResources().getString(R.string.sizeLine)
					+ size;
			smsSizeText.setText(size);
		}
		// Media rows use a count test instead of a flag. A missing count extra defaults to -1,
		// which is not 0, so only an explicit count of 0 hides the row. Example: apk_count 3 and
		// apk_size 2048 fill apkName with 3, and the size line shows the sizeLine text followed by
		// formatSize(2048).
		if (getIntent().getIntExtra("apk_count", -1) != 0) {
			apkLayout.setVisibility(View.VISIBLE);
			apkCountText.setVisibility(View.VISIBLE);
			apkSizeText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra("apk_size", -1));
			String format1 = String.format(getResources().getString(R.string.apkName), getIntent().getIntExtra("apk_count", -1));
			apkCountText.setText(format1);
			apkSizeText.setText(getResources().getString(R.string.sizeLine)
					+ size);
		}
		// Photo row, with the same count test and text layout as the APK row.
		if (getIntent().getIntExtra("photo_count", -1) != 0) {
			photoLayout.setVisibility(View.VISIBLE);
			photoCountText.setVisibility(View.VISIBLE);
			photoSizeText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra("photo_size", -1));
			String countString = String.format(getResources().getString(R.string.photoName), getIntent().getIntExtra("photo_count", -1));
			photoCountText.setText(countString);
			size = getResources().getString(R.string.sizeLine) + size;
			photoSizeText.setText(size);
		}
		// Music row, same pattern, keyed by music_count and music_size.
		if (getIntent().getIntExtra("music_count", -1) != 0) {
			musicLayout.setVisibility(View.VISIBLE);
			musicCountText.setVisibility(View.VISIBLE);
			musicSizeText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra("music_size", -1));
			String countString = String.format(getResources().getString(R.string.musicName), getIntent().getIntExtra("music_count", -1));
			musicCountText.setText(countString);
			size = getResources().getString(R.string.sizeLine) + size;
			musicSizeText.setText(size);
		}
		// Video row, same pattern, keyed by video_count and video_size.
		if (getIntent().getIntExtra("video_count", -1) != 0) {
			videoLayout.setVisibility(View.VISIBLE);
			videoCountText.setVisibility(View.VISIBLE);
			videoSizeText.setVisibility(View.VISIBLE);
			String size = CommonUtils.formatSize(getIntent().getLongExtra("video_size", -1));
			String countString = String.format(
					getResources().getString(R.string.videoName), getIntent()
							.getIntExtra("video_count", -1));
			videoCountText.setText(countString);
			size = getResources().getString(R.string.sizeLine)
					+ size;
			videoSizeText.setText(size);
		}
		// A totalLens of -1, which is also the value when the extra is missing, leaves the
		// capacity text as the layout set it.
		long capacity = getIntent().getLongExtra("totalLens", -1);
		if (-1 != capacity) {
			totalSizeText.setText(getResources().getString(R.string.capacity)
					+ CommonUtils.formatSize(capacity));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The stop request is broadcast on every stop. That includes the case where one of the
		// list screens opened from here covers this one.
		Intent intent = new Intent("com.andou.stopServer");
		intent.putExtra("stop", true);
		sendBroadcast(intent);
	}
}
