/*
 * Receive-side progress screen. onResume binds StartServerService through ServerServiceConnection,
 * which gives the service progressHandler. ServerProgressHandler then tallies each received file
 * and, once the total length arrives, signals serviceHandler, whose ServerHandler restores
 * contacts from oc.xml and SMS from om.xml. The ContactsPercent and SmsPercent receivers follow
 * restore progress and chain contacts to SMS to openFinishActivity, which passes every tally to
 * Server_Finish_Activity. Counters and flags are reset in onCreate; receivers and the binding are
 * set up in onResume and released in onStop.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordevan.contacts.ContactRestorer;
import cn.dordevan.sms.SmsRestorer;
import cn.dordevan.utils.StartServerService;
import cn.dordevan.utils.TasksCompletedView;
import cn.dordevan.utils.WifiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class activity_server_progress extends Activity {
	TasksCompletedView progressView;
	TextView statusText;
	TextView titleText;
	File baseDir;
	File contactsFile;
	File smsFile;
	/**
	 * Last percentage read by the receivers; exactly 100 triggers the next step.
	 */
	int contactsProgress;
	int smsProgress;
	private IntentFilter contactsFilter;
	private ContactsPercent contactsReceiver;
	private IntentFilter smsFilter;
	private SmsPercent smsReceiver;
	/**
	 * Tell the finish screen which restores ran; ServerHandler and the receivers set them.
	 */
	boolean hasContacts;
	boolean hasSms;
	/**
	 * Static, so shared by every instance; onCreate resets it to 0, and openFinishActivity sends
	 * it as APKcount.
	 */
	public static int apkTotal = 0;
	boolean hasApk;
	int fileType;
	protected WifiHelper transferHelper;
	/**
	 * Paths of received photo, music and video files, appended by ServerProgressHandler.
	 */
	List transferredFiles;
	String filePath;
	private long apkTotalSize;
	public int apkCount;
	public int musicCount;
	public int videoCount;
	public int photoCount;
	public long apkSize;
	public long musicSize;
	public long videoSize;
	public long photoSize;
	/**
	 * Total length from message 1224; -1 keeps the restore step from starting.
	 */
	long totalLength;
	/**
	 * True once a file has been received; it chooses the exit message and the stop action, and
	 * openFinishActivity clears it.
	 */
	boolean isDone;

	AlertDialog exitDialog;
	boolean smsPending;
	StartServerService serverService;
	// 接收完成后消息处理
	Handler progressHandler;
	/**
	 * Receives message 0 to start restoring, while progressHandler receives the service's transfer
	 * messages.
	 */
	Handler serviceHandler;

	private ServiceConnection serviceConnection = new ServerServiceConnection(
			this);

	/**
	 * Lets ServerHandler run the restore step only once per instance.
	 */
	boolean isFirstLaunch;
	MediaScannerConnection mediaScanner;

	long contactsSize;
	long smsSize;

	/**
	 * Builds the exit dialog from the custom dialog layout. The views with ids title and button
	 * are hidden and the message shows messageId. leftButton only dismisses the dialog, while
	 * rightButton stops or disconnects through ServerStopListener.
	 */
	private void showExitDialog(int messageId) {
		exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.show();
		Window window = exitDialog.getWindow();
		window.setContentView(R.layout.dialog);
		TextView title = (TextView) window.findViewById(R.id.title);
		LinearLayout button = (LinearLayout) window.findViewById(R.id.button);
		TextView message = (TextView) window.findViewById(R.id.message);
		button.setVisibility(View.GONE);
		message.setText(messageId);
		title.setVisibility(View.GONE);
		TextView leftButton = (TextView) window.findViewById(R.id.leftButton);
		TextView rightButton = (TextView) window.findViewById(R.id.rightButton);
		leftButton.setOnClickListener(new ServerDismissListener(this));
		rightButton.setOnClickListener(new ServerStopListener(this));
	}

	@Override
	public void onBackPressed() {
		// Only the message depends on isDone, send_exit after a file has arrived and
		// send_incomplete before; the back key itself never closes the screen because super is not
		// called.
		if (isDone) {
			showExitDialog(R.string.send_exit);
		} else {
			showExitDialog(R.string.send_incomplete);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseDir = new File("/.yjhj/");
		mediaScanner = null;
		hasSms = hasContacts = false;
		// Starts true and is cleared by SmsPercent when the SMS restore reaches 100.
		smsPending = true;
		hasApk = false;
		isFirstLaunch = true;
		// Chained assignment zeroes every size; later, ServerProgressHandler overwrites
		// contactsSize and smsSize and adds to the others.
		contactsSize = smsSize = apkTotalSize = photoSize = musicSize = videoSize = apkSize = 0;
		photoCount = musicCount = videoCount = apkCount = 0;

		isDone = false;
		

		// Both handlers exist before onResume binds the service, so ServerServiceConnection never
		// hands the service a null progressHandler.
		progressHandler = new ServerProgressHandler(this);
		serviceHandler = new ServerHandler(this);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_server);
		progressView = (TasksCompletedView) findViewById(R.id.servier_progress);
		statusText = (TextView) findViewById(R.id.status_text);
		titleText = (TextView) findViewById(R.id.select_title);

		titleText.setText(R.string.send_text_contacts);
		// The restore inputs are fixed files in the hidden .yjhj folder on external storage; which
		// of them exist decides which restores run.
		String oc = Environment.getExternalStorageDirectory() + "/.yjhj/oc.xml";
		String om = Environment.getExternalStorageDirectory() + "/.yjhj/om.xml";
		File ocfile = new File(oc);
		File omfile = new File(om);
		contactsFile = ocfile;
		smsFile = omfile;
		apkTotal = 0;

		transferredFiles = new ArrayList();

		// Used for the wake lock in onResume and for restoreNetwork in ServerStartTask.
		transferHelper = new WifiHelper(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// 网络无线保持网络常亮
		transferHelper.acquireWakeLock();
		//寻找服务
		Intent intent = new Intent(this, StartServerService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the matching unbindService is
		// in onStop.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		
		// Receivers and filters are created once and reused; registration happens on each resume
		// and is undone in onStop.
		if (contactsReceiver == null) {
			contactsReceiver = new ContactsPercent(this);
			contactsFilter = new IntentFilter("cn.com.andouya.contactsReceive");
		}
		if (smsReceiver == null) {
			smsReceiver = new SmsPercent(this);
			smsFilter = new IntentFilter("cn.com.andouya.SmsReceive");
		}
		registerReceiver(contactsReceiver, contactsFilter);
		registerReceiver(smsReceiver, smsFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (contactsReceiver != null) {
			unregisterReceiver(contactsReceiver);
		}
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);

		}
		unbindService(serviceConnection);
	}
	/**
	 * Packs every count, size and flag into the intent for Server_Finish_Activity and finishes
	 * this screen. ServerHandler calls it when no restore file exists, and both receivers call it
	 * when their restore reaches 100.
	 */
	public final void openFinishActivity() {
		isDone = false;
		Intent intent = new Intent(this, Server_Finish_Activity.class);
		intent.putExtra("hasContacts", hasContacts);
		intent.putExtra("hasSms", hasSms);
		intent.putExtra("totalLens", totalLength);
		intent.putExtra("hasApk", hasApk);
		intent.putExtra("contactsSize", contactsSize);
		intent.putExtra("smsSize", smsSize);
		// apkTotalSize is private and set only to 0 in this class, so this extra carries 0;
		// received APK bytes travel as apk_size.
		intent.putExtra("apkSize", apkTotalSize);
		intent.putExtra("APKcount", apkTotal);
		// 接收完成
		intent.putExtra("apk_count", apkCount);
		intent.putExtra("apk_size", apkSize);

		intent.putExtra("photo_count", photoCount);
		intent.putExtra("photo_size", photoSize);
		intent.putExtra("music_count", musicCount);
		intent.putExtra("music_size", musicSize);
		intent.putExtra("video_count", videoCount);
		intent.putExtra("video_size", videoSize);
		String size = String.valueOf(apkSize);

		startActivity(intent);
		finish();

	}

	/**
	 * Receiver for contactsReceive broadcasts. It shows ContactRestorer's static progress and, at
	 * exactly 100, starts the SMS restore if om.xml exists or otherwise opens the finish screen.
	 * Any other value only moves the progress view.
	 */
	public static class ContactsPercent extends BroadcastReceiver {
		
		final activity_server_progress activity;

		public ContactsPercent(activity_server_progress progressActivity) {
			activity = progressActivity;
		}
		public void onReceive(Context context, Intent intent) {
			activity.contactsProgress = ContactRestorer.getProgress();
			activity.progressView.setProgress(activity.contactsProgress);

			if (100 == activity.contactsProgress) {
				if (activity.smsFile.exists()) {
					activity.hasSms = true;
					new SmsRestorer(activity);
					activity.statusText.setText(R.string.receive_text_sms);
				} else {
					activity.hasSms = false;
					activity.openFinishActivity();
				}

			}
		}

	}

	/**
	 * Receiver for SmsReceive broadcasts. It shows SmsRestorer's static progress, and at exactly
	 * 100 it opens the finish screen and then clears smsPending.
	 */
	public static class SmsPercent extends BroadcastReceiver {

		public SmsPercent(activity_server_progress progressActivity) {
			activity = progressActivity;
		}
		final activity_server_progress activity;
		public void onReceive(Context context, Intent intent) {
			activity.smsProgress = SmsRestorer.getProgress();
			activity.progressView.setProgress(activity.smsProgress);
			if (100 == activity.smsProgress) {
				activity.openFinishActivity();
				activity.smsPending = false;
			}
		}

	}
}
