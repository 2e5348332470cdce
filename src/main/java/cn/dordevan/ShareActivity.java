/*
 * Lets the user assemble what to send: apps, music, images and videos come from picker screens,
 * and contacts and SMS come from two export toggles. Each picker is started for a result.
 * onActivityResult replaces that category's list in the shared static FileSelection and then
 * refreshes every count label and status icon. The send button rebuilds
 * FileSelection.selectedFiles from the four lists plus any export files. It holds back while a
 * toggled export is not done, and otherwise opens ScanActivity with the selection. ShareHandler,
 * ContactBackup and SmsBackup all share this activity's handler.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordevan.sms.SmsBackup;
import cn.dordevan.contacts.ContactBackup;
import cn.dordevan.image.ImageActivity;
import cn.dordevan.music.AudioActivity;
import cn.dordevan.software.AppActivity;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.MediaCounter;
import cn.dordevan.utils.ToastHelper;
import cn.dordevan.video.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity implements OnClickListener {
	private ImageView appStatusIcon;
	private ImageView musicStatusIcon;
	private ImageView imageStatusIcon;
	private ImageView videoStatusIcon;
	private TextView titleText;
	private ArrayList imageList;
	private ArrayList appList;
	private ArrayList musicList;
	private ArrayList videoList;
	private TextView imageCountText;
	private TextView musicCountText;
	private TextView videoCountText;

	private ToastHelper toastHelper;

	/**
	 * Static, and replaced by a new empty list in every onCreate, so all instances see the list
	 * from the most recent creation.
	 */
	public static List pendingFiles;
	/**
	 * appSelected is true only while the first toggle has set the contacts file, and musicSelected
	 * likewise for the SMS file.
	 */
	public static boolean appSelected;
	public static boolean musicSelected;
	SmsBackup smsBackup;

	ContactBackup contactBackup;
	private RelativeLayout appScanButton;
	private RelativeLayout musicScanButton;
	private RelativeLayout appPickButton;
	private RelativeLayout musicPickButton;
	private RelativeLayout imagePickButton;
	private RelativeLayout videoPickButton;
	private ImageView backButton;
	private ImageView tipIcon;
	TextView appCountText;
	TextView musicTotalCountText;
	TextView appTotalCountText;
	private ImageView appToggleIcon;
	private ImageView musicToggleIcon;
	String appXmlPath = "";
	String musicXmlPath = "";
	long startTime;
	FileObject appXmlFile;
	FileObject musicXmlFile = null;
	private MediaCounter mediaCounter;

	List selectedPaths = new ArrayList();
	ProgressDialog progressDialog;
	/**
	 * The send button refuses to open the scan screen while a toggled export still reads not done.
	 * The toggled flags follow the toggle presses.
	 */
	boolean appScanDone = false;
	boolean musicScanDone = false;
	boolean appToggled = false;
	boolean musicToggled = false;
	Button sendButton;

	/**
	 * Built with this activity. The same handler is passed to both backups in onCreate and
	 * receives messages 6 and 7 from this class.
	 */
	Handler handler = new ShareHandler(this);

	/**
	 * finish() takes this screen off the back stack, so back from the scan screen does not return
	 * here. overridePendingTransition has to follow startActivity or finish to replace the default
	 * animation.
	 */
	final void openScanActivity() {
		Intent i = new Intent(this, ScanActivity.class);
		i.putParcelableArrayListExtra("sendAllPath", FileSelection.selectedFiles);
		startActivity(i);
		finish();
		overridePendingTransition(2130968577, 2130968579);
	}

	/**
	 * Makes the label visible first, then wraps the count in parentheses; a count of 12 shows as
	 * "(12)".
	 */
	public static void showCount(TextView textView, int count) {
		textView.setVisibility(View.VISIBLE);
		textView.setText("(" + count + ")");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// the picker activities report which list they return through the result code
		switch (resultCode) {
		case 100:

			// The previous list object is cleared before the new one replaces it, so any other
			// holder of that same object also sees it emptied.
			if (FileSelection.getAppFiles() != null
					&& FileSelection.getAppFiles().size() > 0) {
				FileSelection.getAppFiles().clear();
			}
			appList = i.getParcelableArrayListExtra("appList");
			FileSelection.setAppFiles(appList);

			break;
		case 200:
			if (FileSelection.getAudioFiles() != null
					&& FileSelection.getAudioFiles().size() > 0) {
				FileSelection.getAudioFiles().clear();
			}
			musicList = i.getParcelableArrayListExtra("musicList");
			FileSelection.setAudioFiles(musicList);
			break;
		case 300:
			if (FileSelection.getImageFiles() != null
					&& FileSelection.getImageFiles().size() > 0) {
				FileSelection.getImageFiles().clear();
			}
			imageList = i.getParcelableArrayListExtra("imageList");
			FileSelection.setImageFiles(imageList);
			break;

		case 400:
			if (FileSelection.getVideoFiles() != null
					&& FileSelection.getVideoFiles().size() > 0) {
				FileSelection.getVideoFiles().clear();
			}
			videoList = i.getParcelableArrayListExtra("videoList");
			FileSelection.setVideoFiles(videoList);

			break;

		}
		// The refresh reads all four categories from FileSelection, not only the one just
		// returned, so an image result also brings the app, music and video labels in line. For
		// each category the two tests are exact opposites, so exactly one runs. A list of 5 shows
		// "(5)" with one icon, while null or empty hides the label (GONE, taking no space) and
		// sets the other icon.
		if (FileSelection.getAppFiles() != null
				&& FileSelection.getAppFiles().size() > 0) {
			appCountText.setVisibility(View.VISIBLE);
			appCountText.setText("(" + FileSelection.getAppFiles().size() + ")");
			appStatusIcon.setImageResource(2130837554);
		}
		if (FileSelection.getAppFiles() == null
				|| FileSelection.getAppFiles().size() == 0) {
			appCountText.setVisibility(View.GONE);
			appStatusIcon.setImageResource(2130837553);
		}

		if (FileSelection.getImageFiles() != null
				&& FileSelection.getImageFiles().size() > 0) {
			imageCountText.setVisibility(View.VISIBLE);
			imageCountText.setText("(" + FileSelection.getImageFiles().size() + ")");
			imageStatusIcon.setImageResource(2130837554);
		}

		if (FileSelection.getImageFiles() == null
				|| FileSelection.getImageFiles().size() == 0) {
			imageCountText.setVisibility(View.GONE);
			imageStatusIcon.setImageResource(2130837553);
		}

		if (FileSelection.getAudioFiles() != null
				&& FileSelection.getAudioFiles().size() > 0) {
			musicCountText.setVisibility(View.VISIBLE);
			musicCountText.setText("(" + FileSelection.getAudioFiles().size() + ")");
			musicStatusIcon.setImageResource(2130837554);
		}

		if (FileSelection.getAudioFiles() == null
				|| FileSelection.getAudioFiles().size() == 0) {
			musicCountText.setVisibility(View.GONE);
			musicStatusIcon.setImageResource(2130837553);
		}
		if (FileSelection.getVideoFiles() != null
				&& FileSelection.getVideoFiles().size() > 0) {
			videoCountText.setVisibility(View.VISIBLE);
			videoCountText.setText("(" + FileSelection.getVideoFiles().size() + ")");
			videoStatusIcon.setImageResource(2130837554);
		}
		if (FileSelection.getVideoFiles() == null
				|| FileSelection.getVideoFiles().size() == 0) {
			videoCountText.setVisibility(View.GONE);
			videoStatusIcon.setImageResource(2130837553);
		}

		super.onActivityResult(requestCode, resultCode, i);
	}

	public void onBackPressed() {
		// The default super.onBackPressed finishes the activity. The check afterwards only decides
		// the exit animation, which is applied only when no progress dialog was showing.
		super.onBackPressed();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		} else {
			overridePendingTransition(2130968576,
					2130968578);
		}
	}

	public void onClick(View v) {
		boolean hasSelectedFiles;
		String message;

		switch (v.getId()) {
		case R.id.send_button:
			// The selection is rebuilt from scratch on each press, so entries from an earlier
			// press are not carried over. A list stays null until its picker has returned, and
			// null lists are skipped.
			if (FileSelection.selectedFiles != null
					&& FileSelection.selectedFiles.size() > 0) {
				FileSelection.selectedFiles.clear();
			}

			if (appList != null) {
				FileSelection.selectFiles(appList);
			}

			if (imageList != null) {
				FileSelection.selectFiles(imageList);
			}
			if (musicList != null) {
				FileSelection.selectFiles(musicList);
			}
			if (videoList != null) {
				FileSelection.selectFiles(videoList);
			}
			// An export file joins the send only when its count is above zero.
			if (null != FileSelection.getContactsFile()
					&& FileSelection.contactCount > 0) {
				FileSelection.selectFile(FileSelection.getContactsFile());
			}
			if (null != FileSelection.getSmsFile()
					&& FileSelection.smsCount > 0) {
				FileSelection.selectFile(FileSelection.getSmsFile());
			}
			hasSelectedFiles = FileSelection.selectedFiles != null
					&& FileSelection.selectedFiles.size() > 0;
			if (hasSelectedFiles) {
				// wait until the toggled exports have finished
				if ((!appScanDone && appToggled)
						|| (!musicScanDone && musicToggled)) {
					// Worked case: contacts toggled on with appScanDone still false shows the
					// dialog and returns, so this press opens nothing. The dialog is created once
					// and then reused.
					message = getResources().getString(2131165373);
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(this);
					}
					progressDialog.setMessage(message);
					progressDialog.show();
					return;
				}
				openScanActivity();
			} else {
				toastHelper.showToast(getResources().getString(
						2131165248));
			}
			break;
		case R.id.first_button_layout:

			// This acts as a toggle. With an export file set, the press removes it from the
			// selection and resets contactCount. Otherwise it counts items and, unless the total reads
			// "0", points the file at c.xml under CommonUtils.savePath.
			if (FileSelection.getContactsFile() != null) {
				// Deselection reads the contactsFile field, so it must run before
				// setContactsFile(null) or it would pass null.
				FileSelection.deselectFile(FileSelection.contactsFile);
				FileSelection.setContactsFile(null);
				FileSelection.contactCount = 0;
				appSelected = false;
				handler.sendEmptyMessage(7);
				appToggleIcon.setImageResource(2130837553);
				appToggled = false;
			} else {
				// appToggled and the checked icon are set before the count test, so they show as
				// on even when no file gets set. Since the file then stays null, the next press
				// takes this branch again instead of deselecting.
				appToggled = true;
				appToggleIcon.setImageResource(2130837554);
				FileSelection.contactCount = ContactBackup.getCount();

				// The test uses the text appTotalCountText currently shows, not the contactCount
				// just read.
				if (!"0".equals(appTotalCountText.getText())) {

					// mkdirs also creates missing parent folders. The export path becomes c.xml
					// inside the absolute form of CommonUtils.savePath.
					File saveFile = new File(CommonUtils.savePath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					appXmlPath = new File(saveFile.getAbsolutePath(), "c.xml").getAbsolutePath();
					appXmlFile = new FileObject(getResources().getString(
							2131165204), appXmlPath,
							12289);

					FileSelection.setContactsFile(appXmlFile);
					appSelected = true;
				}
				handler.sendEmptyMessage(6);
			}
			break;
		case R.id.toolbar_app_scan:
			// Request code 100 goes out here, but onActivityResult dispatches on the result code
			// instead.
			startActivityForResult(new Intent(this, AppActivity.class), 100);
			overridePendingTransition(2130968577, 2130968579);
			break;
		case R.id.third_button_layout:

			// This mirrors the first toggle, using the SMS file, smsCount and m.xml instead.
			if (FileSelection.getSmsFile() != null) {
				// Here musicToggled is cleared and message 7 is sent before the file is
				// deselected, the reverse of the first toggle's order. Deselection still precedes
				// setSmsFile(null) for the same reason as there.
				musicToggled = false;
				handler.sendEmptyMessage(7);
				FileSelection.deselectFile(FileSelection.smsFile);
				FileSelection.setSmsFile(null);
				FileSelection.smsCount = 0;
				musicToggleIcon.setImageResource(2130837553);
				musicSelected = false;
			} else {
				musicToggled = true;
				musicToggleIcon.setImageResource(2130837554);
				FileSelection.smsCount = SmsBackup.getBackupCount();

				// The test is on the text musicTotalCountText shows. A "0" there leaves the SMS
				// file unset while musicToggled stays true.
				if (!"0".equals(musicTotalCountText.getText())) {

					File saveFile = new File(CommonUtils.savePath);
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					musicXmlPath = new File(saveFile.getAbsolutePath(), "m.xml").getAbsolutePath();
					message = musicXmlPath;
					musicXmlFile = new FileObject(getResources().getString(
							2131165205), musicXmlPath,
							12290);

					FileSelection.setSmsFile(musicXmlFile);
					musicSelected = true;
				}
				handler.sendEmptyMessage(6);
			}
			break;

		case R.id.toolbar_back:
			finish();
			overridePendingTransition(2130968576,
					2130968578);
			break;

		case R.id.pop_up_music:

			Intent intent = new Intent(this, AudioActivity.class);
			// Each picker receives its category total from mediaCounter. Request codes 200, 300
			// and 400 match the result codes onActivityResult handles.
			intent.putExtra("music_count", mediaCounter.getMusicCount());
			startActivityForResult(intent, 200);
			overridePendingTransition(2130968577, 2130968579);
			break;
		case R.id.pop_up_picture:

			Intent i2 = new Intent(this, ImageActivity.class);
			i2.putExtra("image_count", mediaCounter.getImageCount());
			startActivityForResult(i2, 300);
			overridePendingTransition(2130968577, 2130968579);
			break;

		case R.id.pop_up_video:
			Intent i3 = new Intent(this, VideoActivity.class);
			i3.putExtra("video_count", mediaCounter.getVideoCount());
			startActivityForResult(i3, 400);
			overridePendingTransition(2130968577, 2130968579);
			break;

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903053);

		CommonUtils.init();
		mediaCounter = new MediaCounter(this);
		appScanButton = (RelativeLayout) findViewById(R.id.first_button_layout);
		musicScanButton = (RelativeLayout) findViewById(R.id.third_button_layout);
		appPickButton = (RelativeLayout) findViewById(R.id.toolbar_app_scan);
		backButton = (ImageView) findViewById(R.id.toolbar_back);
		backButton.setImageResource(2130837593);
		tipIcon = (ImageView) findViewById(R.id.toolbar_tip);
		tipIcon.setVisibility(View.GONE);

		appCountText = (TextView) findViewById(R.id.toolbar_app_scan_count);
		musicTotalCountText = (TextView) findViewById(R.id.first_button_text_count);
		appTotalCountText = (TextView) findViewById(R.id.first_button_text_count_h2);

		sendButton = (Button) findViewById(R.id.send_button);
		titleText = (TextView) findViewById(R.id.toolbar_title);
		titleText.setText(2131165243);
		appToggleIcon = (ImageView) findViewById(R.id.first_button_icon_check);
		musicToggleIcon = (ImageView) findViewById(R.id.third_button_icon_check);

		appStatusIcon = (ImageView) findViewById(R.id.toolbar_app_scan_icon);
		musicPickButton = (RelativeLayout) findViewById(R.id.pop_up_music);
		imagePickButton = (RelativeLayout) findViewById(R.id.pop_up_picture);
		videoPickButton = (RelativeLayout) findViewById(R.id.pop_up_video);
		imageCountText = (TextView) findViewById(R.id.toolbar_picture_count);
		musicCountText = (TextView) findViewById(R.id.toolbar_music_count);
		videoCountText = (TextView) findViewById(R.id.toolbar_video_count);
		musicStatusIcon = (ImageView) findViewById(R.id.toolbar_music_icon);
		imageStatusIcon = (ImageView) findViewById(R.id.toolbar_picture_icon);
		videoStatusIcon = (ImageView) findViewById(R.id.toolbar_video_icon);

		// Every clickable view is routed to this activity's onClick, which dispatches on the view
		// id.
		musicPickButton.setOnClickListener(this);
		imagePickButton.setOnClickListener(this);
		videoPickButton.setOnClickListener(this);
		appScanButton.setOnClickListener(this);
		musicScanButton.setOnClickListener(this);
		appPickButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		toastHelper = new ToastHelper(this);

		startTime = System.currentTimeMillis();
		pendingFiles = new ArrayList();

		// Both backups get this activity and the shared handler. onDestroy pauses and then stops
		// or cancels them.
		contactBackup = new ContactBackup(this, handler);
		smsBackup = new SmsBackup(this, handler);

	}

	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the activity's window goes away, which avoids a
		// leaked-window error.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		smsBackup.pause();
		smsBackup.stop();
		contactBackup.pause();
		contactBackup.cancel();
	}

	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Sends the same message 7 that either toggle sends when it is switched off.
		handler.sendEmptyMessage(7);

	}

	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// The icons are resynced from the shared FileSelection, so a file set or cleared elsewhere
		// shows correctly. appToggled and musicToggled are left unchanged here.
		if (FileSelection.getContactsFile() != null) {
			appToggleIcon.setImageResource(2130837554);
		}

		if (FileSelection.getContactsFile() == null) {
			appToggleIcon.setImageResource(2130837553);
		}

		if (FileSelection.getSmsFile() != null) {
			musicToggleIcon.setImageResource(2130837554);
		}

		if (FileSelection.getSmsFile() == null) {
			musicToggleIcon.setImageResource(2130837553);
		}

	}

}
