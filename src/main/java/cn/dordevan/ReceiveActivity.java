package cn.dordevan;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.GetApIpService;
import cn.dordevan.utils.StartServerService;
import cn.dordevan.utils.WifiHelper;

/**
 * Receiving phone, first screen: opens the "HJ" hotspot, starts the server and waits for the
 * sender's handshake (1221), which opens activity_server_progress.
 */
public class ReceiveActivity extends Activity {
	boolean isAdequate;
	/** The sender's name, set by its handshake. */
	String who;
	View waitingLayout;
	TextView statusText;
	WifiHelper wifiHelper;
	StartServerService serverService;
	Handler serverHandler;
	private LinearLayout rootLayout;
	/** Set while the hotspot is closed to be opened again under another name. */
	private boolean restarting = false;
	private ServiceConnection serviceConnection = new ReceiveServiceConnection(this);

	private final BroadcastReceiver apReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ap_attr".equals(intent.getAction())) {
				// GetApIpService found the hotspot's subnet; a name made with another letter
				// would give the sender an address outside it.
				if (!wifiHelper.lastApSsid.startsWith("HJ" + intent.getStringExtra("ap_attr"))) {
					restarting = true;
					serverHandler.post(new ReceiveRestartRunnable(ReceiveActivity.this));
				}
				return;
			}
			// Hotspot states 13 / 11 are enabled / disabled (3 / 1 on older platforms).
			int state = intent.getIntExtra("wifi_state", -1) % 10;
			if (state == 3) {
				serverHandler.sendEmptyMessage(208);
				startService(new Intent(ReceiveActivity.this, GetApIpService.class));
			} else if (state == 1 && restarting) {
				restarting = false;
				serverHandler.post(new ToggleReceiveRunnable(ReceiveActivity.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_receive);
		rootLayout = (LinearLayout) findViewById(R.id.receive_layout);
		waitingLayout = findViewById(R.id.receive_waiting_layout);
		statusText = (TextView) findViewById(R.id.receive_status_text);
		wifiHelper = new WifiHelper(this);
		serverHandler = new ReceiveHandler(this);
		// restoreNetwork turns Wi-Fi back on after the transfer only if it is on now.
		FileSelection.wifiWasEnabled = wifiHelper.isWifiEnabled();
		IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
		filter.addAction("ap_attr");
		registerReceiver(apReceiver, filter);
		// The start attaches the server's listener; the binding hands it serverHandler and
		// starts the server.
		Intent intent = new Intent(this, StartServerService.class);
		startService(intent);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		serverHandler.post(new ToggleReceiveRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		serverHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(apReceiver);
		unbindService(serviceConnection);
		// Leaving before a sender came: the hotspot closes and the network comes back. After a
		// handshake the progress screen keeps both until the transfer ends.
		if (who == null) {
			new Thread(new ReceiveRefreshRunnable(this)).start();
		}
	}

	final void enableLayoutTransition() {
		rootLayout.setLayoutTransition(new LayoutTransition());
	}

	final void showRefreshLayout() {
		waitingLayout.setVisibility(View.VISIBLE);
	}

	/** Before the hotspot is opened or closed: the screen shows it is being opened. */
	final void proRestartRun() {
		statusText.setText(R.string.waitClient);
		waitingLayout.setVisibility(View.GONE);
	}

	/** Wi-Fi was on and is being turned off: the toggle runs again to open the hotspot. */
	final void proFinRun() {
		serverHandler.postDelayed(new ToggleReceiveRunnable(this), 1000);
	}
}
