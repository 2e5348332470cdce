/*
 * An IntentService that hosts a ServerThread for sending. The constructor creates the binder and
 * handler. onCreate creates and starts the ServerThread, so startServer, stopServer and
 * disconnectServer work only after onCreate. Each intent handled on the worker thread attaches a
 * ServerCallback and puts the service in the foreground with the send-ready notification.
 * onDestroy drops the foreground state and shuts the server down.
 */
package cn.dordevan.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.dordevan.R;

public class StartServerService extends IntentService {

	Handler callbackHandler;
	private ServerBinder binder;

	private ServerThread server;

	Handler handler;

	public StartServerService() {
		// The name labels the IntentService worker thread that runs onHandleIntent.
		super("cn.dordevan");
		binder = new ServerBinder(this);
		handler = new ServerHandler(this);
	}

	public final void startServer() {
		server.startServer();
	}

	public final void setHandler(Handler handler) {
		callbackHandler = handler;
	}

	public final void stopServer() {
		server.sendStop();
	}

	public final void disconnectServer() {
		server.sendDisconnect();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ServerThread servThread = new ServerThread(this);
		server = servThread;
		server.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		// Ends the server thread begun in onCreate; IntentService stops itself once its intents
		// are handled, unless a client is still bound.
		server.shutdown();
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
	protected void onHandleIntent(Intent arg0) {
		server.setListener(new ServerCallback(this));
		CharSequence text = getText(R.string.send_ready);
		long when = System.currentTimeMillis();
		Intent notificationIntent = new Intent(this, StartClientService.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon)
				.setTicker(text).setWhen(when).setContentTitle(getText(R.string.app_name))
				.setContentText(getText(R.string.send_ready)).setContentIntent(contentIntent).build();
		// Uses the same notification id as StartClientService.
		startForeground(R.string.app_name, notification);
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
