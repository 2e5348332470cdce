/*
 * A bound service that runs an ApClient toward a chosen access point in the foreground.
 * onStartCommand reads the target IP and name from the "seleteApIp" and "seleteApName" extras and
 * the shared selected files. onBind then builds the client from that IP and the device
 * manufacturer name, starts it, posts the receive-ready notification and returns the binder. apIp
 * is set only in onStartCommand, so a bind before a start gives the client a null IP. getClient,
 * sendCurrentFile and sendCancel depend on onBind having created the client.
 */
package cn.dordevan.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import cn.dordevan.R;

import java.util.ArrayList;

public class StartClientService extends Service {

	Handler callbackHandler;
	private ArrayList apList;
	String apName = "";
	private String apIp;
	private ApClient client;
	private ClientBinder binder = new ClientBinder(this);
	private int state = 0;

	public final ApClient getClient() {
		return client;
	}

	public final void setHandler(Handler handler) {
		callbackHandler = handler;
	}

	/**
	 * Throws if onBind has not yet created the client.
	 */
	public final void sendCurrentFile() {
		client.resendCurrentFile();
	}

	public final void sendCancel() {
		client.sendCancel();
	}

	Handler handler = new ClientHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		String ip = apIp;
		// Spaces are stripped from the manufacturer string, so a value such as "Big Maker" becomes
		// "BigMaker".
		String name = Build.MANUFACTURER.replace(" ", "");
		ArrayList list = apList;
		ApClient apClient = new ApClient(this, ip, name);
		client = apClient;
		client.setListener(new ClientCallback(this));
		client.start();
		CharSequence text = getText(R.string.receive_ready);
		long when = System.currentTimeMillis();
		Intent notificationIntent = new Intent(this, StartClientService.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon)
				.setTicker(text).setWhen(when).setContentTitle(getText(R.string.app_name))
				.setContentText(getText(R.string.receive_ready)).setContentIntent(contentIntent).build();
		// The notification id is the app_name resource id; onDestroy removes it with
		// stopForeground(true).
		startForeground(R.string.app_name, notification);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		// client is created only in onBind.
		if (client != null) {
			client.closeAll();
			client.interrupt();
		}
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the intent is null, getStringExtra throws and the catch shows the failed_send toast.
		// apList is assigned before the throw and stays set. START_REDELIVER_INTENT makes the
		// system redeliver the last intent if the process is killed.
		try {
			apList = FileSelection.selectedFiles;
			apName = intent.getStringExtra("seleteApName");
			apIp = intent.getStringExtra("seleteApIp");
		} catch (Exception e) {
			Toast.makeText(this, R.string.failed_send, Toast.LENGTH_SHORT).show();
		}
		return Service.START_REDELIVER_INTENT;
	}

	/**
	 * This is called when all Activuties and this Services has been unbind by a
	 * Context.
	 * 
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
