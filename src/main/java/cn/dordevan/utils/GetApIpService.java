package cn.dordevan.utils;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

public class GetApIpService extends Service {

	private final IBinder binder = new ApIpBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int i, int j) {
		// The address is waited for on a thread of its own, not the main thread.
		new Thread() {
			@Override
			public void run() {
				String myAPIp = WifiHelper.getLocalIpAddress(GetApIpService.this);
				// Polls every 100 ms until a local IP exists; an interrupt is logged and the polling
				// carries on.
				while (TextUtils.isEmpty(myAPIp)) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					myAPIp = WifiHelper.getLocalIpAddress(GetApIpService.this);
				}
				String str = "--------my ap ip is " + myAPIp;
				String ap_attrbute = null;
				if (myAPIp.startsWith("192.168.43.")) {
					ap_attrbute = "Y";

				} else if (myAPIp.startsWith("192.168.42.")) {
					ap_attrbute = "Z";

				} else if (myAPIp.startsWith("192.168.1.")) {
					ap_attrbute = "X";

				} else {
					ap_attrbute = "Y";
				}
				SharedPreferences.Editor editor = AppPrefs.getPrefs(GetApIpService.this).edit();
				editor.putString("ap_attrbute", ap_attrbute);
				// The value is committed before the broadcast so listeners that read the prefs see it.
				editor.commit();
				Intent intent2 = new Intent("ap_attr");
				intent2.putExtra("ap_attr", ap_attrbute);
				sendBroadcast(intent2);
			}
		}.start();
		return super.onStartCommand(intent, i, j);
	}
}
