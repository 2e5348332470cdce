/*
 * Lists nearby hotspots that WifiHelper recognises, joins one and hands off to StartClientService.
 * A Timer started in onStart runs ScanTimerTask every 2 seconds. Each SCAN_RESULTS broadcast makes
 * ScanResultsReceiver reconcile apList, keyed by BSSID, and then the list view is refreshed.
 * connectToAp joins a hotspot; once wifi reports CONNECTED to a recognised SSID,
 * NetWorkStatusReceiver starts a ScanThread that reports through handler. A cn.andou.conn
 * broadcast then either switches the screen to connected mode with exit and continue buttons or
 * shows a failure toast. isConnectedMode decides whether leaving stops StartClientService or sends
 * it a cancel.
 */
package cn.dordevan;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.StartClientService;
import cn.dordevan.utils.WifiHelper;
import cn.dordevan.view.WaveProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class ScanActivity extends BaseDoWifiApActivity implements View.OnClickListener {

    private Button exitButton;
    private Button continueButton;
    ListView deviceList;
    private TextView statusText;
    private TextView bluetoothText;
    private ImageView backImage;
    public static int waveMarginDp = 55;
    View topBar;
    TextView titleText;
    private LinearLayout bottomBar;
    private TextView tipText;
    private WaveProgressView waveView;
    private ImageView tipImage;
    RelativeLayout tipLayout;
    private ImageView closeTipButton;
    private ConnReceiver connReceiver;
    private IntentFilter connFilter;
    protected boolean started = true;
    /**
     * ScanThread is given this handler when a recognised hotspot has been joined, and reports back
     * through it.
     */
    Handler handler = new ScanHandler(this);
    StartClientService clientService;
    /**
     * Hotspot name sent as the seleteApName extra to StartClientService and
     * activity_client_progress, and shown in the connected tip text.
     */
    String selectedApName;
    /**
     * False while scanning. showConnectedUi sets it true, and from then on leaving sends a cancel
     * to the bound service instead of stopping it.
     */
    private boolean isConnectedMode = false;
    ServiceConnection serviceConnection = new ScanServiceConnection(this);
    private ScanResultsReceiver scanReceiver;
    Timer scanTimer;
    /**
     * Raw list of ScanFileInfo entries shown through apAdapter; ScanResultsReceiver adds and
     * removes entries so that each BSSID appears once.
     */
    List apList = new ArrayList();
    private FileListAdapter apAdapter;
    ProgressDialog progressDialog2;
    /**
     * Set from each cn.andou.conn broadcast; the continue button opens the progress screen only
     * when it is true.
     */
    boolean isAdequate;
    NetWorkStatusReceiver networkReceiver;
    /**
     * Files to send, read from the launching intent on every onResume and forwarded to
     * StartClientService.
     */
    ArrayList sendAllPath;

    /**
     * The first call, which onCreate makes, creates the adapter over apList and binds it to
     * deviceList. Later calls only tell the existing adapter that apList changed.
     */
    final void refreshApList() {
        if (apAdapter == null) {
            apAdapter = new FileListAdapter(this, this, apList);
            deviceList.setAdapter(apAdapter);
        } else
            apAdapter.notifyDataSetChanged();
    }

    // Starts the client service for the selected access point and binds to it
    void startClientService(String apIp) {
        Intent intent = new Intent(this, StartClientService.class);
        intent.putParcelableArrayListExtra("sendAllPath", sendAllPath);
        intent.putExtra("seleteApName", selectedApName);
        intent.putExtra("seleteApIp", apIp);
        startService(intent);
        // Binding is a separate step from startService. Without it, clientService stays unset and
        // the later sendCancel calls have nothing to call on.
        bindService(new Intent(this, StartClientService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Watches the wifi state and joins the given access point
    boolean connectToAp(ScanFileInfo ap) {
        // The receiver is created and registered once, however often a hotspot is tapped. It is
        // set to null in releaseResources, so that it is only unregistered when it exists.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStatusReceiver(this);
            registerReceiver(networkReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
        }
        // On API 11 and above, a non-empty passwordSource selects connectSecureWifi with a key
        // built from it by WifiHelper.generateIpAddress. Otherwise, including on older versions,
        // connectWifi joins by SSID and BSSID alone. Either way the helper's boolean result is
        // returned.
        if (Build.VERSION.SDK_INT >= 11 && !TextUtils.isEmpty(ap.passwordSource))
            return helper.connectSecureWifi(ap.ssid, ap.bssid, WifiHelper.generateIpAddress(ap.passwordSource));
        return helper.connectWifi(ap.ssid, ap.bssid);
    }

    @Override
    protected final void initView() {
        // The null check keeps repeated initView calls from registering the scan-results receiver
        // twice.
        if (scanReceiver == null) {
            scanReceiver = new ScanResultsReceiver(this);
            registerReceiver(scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
        }
    }

    @Override
    protected final void releaseResources() {
        // scanReceiver has no null check here, so this must only run after initView has registered
        // it. networkReceiver is cleared so that a later connectToAp registers a fresh one.
        unregisterReceiver(scanReceiver);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Switches the screen to connected mode. It stops the joining progress and overlays a bottom
     * bar with exit and continue buttons. It also marks isConnectedMode, so back and exit send a
     * cancel rather than stopping the service.
     */
    public final void showConnectedUi() {
        // With isRunning false, NetWorkStatusReceiver no longer shows the joining progress for
        // later CONNECTING events.
        this.isRunning = false;
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.dismiss();
        final String apName = selectedApName;
        hideProgress();
        bottomBar = new LinearLayout(this);
        View contentView = getLayoutInflater().inflate(R.layout.activity_bottombar, null);
        bottomBar.addView(contentView);
        bottomBar.setGravity(Gravity.BOTTOM);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // addContentView layers the bar over the existing scan layout instead of replacing it,
        // centred by the FrameLayout gravity.
        addContentView(bottomBar, params);
        isConnectedMode = true;
        contentView.findViewById(R.id.bottombar_layout).setBackgroundResource(R.drawable.bottombar_bg);
        tipText = (TextView) contentView.findViewById(R.id.bottombar_tip_text);
        tipText.setVisibility(View.VISIBLE);
        View container = contentView.findViewById(R.id.bottombar_container);
        container.setVisibility(View.GONE);
        // The isconned string takes the hotspot name as its only format argument.
        String string = String.format(getResources().getString(R.string.isconned), apName);
        tipText.setText(string);
        exitButton = (Button) contentView.findViewById(R.id.bottombar_exitbutton);
        continueButton = (Button) contentView.findViewById(R.id.bottombar_continuebutton);
        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Before connection the service is simply stopped. After it, the bound clientService is
        // told to cancel through sendCancel before finishing, with a different exit animation.
        if (!isConnectedMode) {
            stopService(new Intent(this, StartClientService.class));
            finish();
            overridePendingTransition(R.anim.hold, 2130968578);
        } else {
            clientService.sendCancel();
            finish();
            overridePendingTransition(R.anim.slide_in_right, 2130968579);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same two-way choice as onBackPressed, driven by isConnectedMode.
            case R.id.item_toptitle_backimage:
                if (!isConnectedMode) {
                    stopService(new Intent(this, StartClientService.class));
                    finish();
                    overridePendingTransition(R.anim.hold, 2130968578);
                } else {
                    clientService.sendCancel();
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, 2130968579);
                }
                break;

            // The exit button gets its listener only in showConnectedUi, so it always takes the
            // cancel path.
            case R.id.bottombar_exitbutton:
                clientService.sendCancel();
                finish();
                overridePendingTransition(R.anim.slide_in_right, 2130968579);
                break;

            case R.id.bottombar_continuebutton:
                // isAdequate comes from the latest cn.andou.conn broadcast; when it is false the
                // user stays here and sees a toast.
                if (isAdequate) {
                    Intent i = new Intent(this, activity_client_progress.class);
                    i.putExtra("isAdequate", isAdequate);
                    i.putExtra("seleteApName", selectedApName);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(this, R.string.is_not_adequate, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_scan_tip_close:
                tipLayout.setVisibility(View.GONE);
                break;

            case R.id.activity_scan_bluetooth_tip:
                startActivity(new Intent(this, Bluetooth_invite_activity.class));
                this.overridePendingTransition(R.anim.slide_in_right, 2130968579);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan);
        // Wifi is switched on before anything else so that scans and scan-result broadcasts can
        // happen.
        helper.enableWifi();
        deviceList = (ListView) findViewById(R.id.scan_lst);
        waveView = (WaveProgressView) findViewById(R.id.scan_wave_progress_view);
        bluetoothText = ((TextView) findViewById(R.id.activity_scan_bluetooth_tip));
        tipLayout = (RelativeLayout) findViewById(R.id.activity_scan_tip);
        closeTipButton = (ImageView) findViewById(R.id.activity_scan_tip_close);
        statusText = (TextView) findViewById(R.id.scan_status_text);
        closeTipButton.setOnClickListener(this);
        bluetoothText.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.item_toptitle_backimage);
        backImage.setImageResource(R.drawable.bg_topbackbtn_ui5);
        topBar = findViewById(R.id.item_toptitle_layout);
        topBar.setBackgroundColor(getResources().getColor(R.color.green));
        titleText = (TextView) findViewById(R.id.item_toptitle_titletext);
        titleText.setText(R.string.start_dordevan);
        tipImage = (ImageView) findViewById(R.id.item_toptitle_tipimage);
        tipImage.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        // This first call creates and binds the adapter over the still-empty apList.
        refreshApList();
        int width = DisplayUtils.getScreenWidth(this);
        int height = DisplayUtils.getScreenHeight(this);
        int statusHeight = DisplayUtils.getStatusBarHeight(this);
        int dp10 = DisplayUtils.dpToPx(this, 10);
        int dp20 = DisplayUtils.dpToPx(this, 20);
        int dp = DisplayUtils.dpToPx(this, 55);
        // The wave circle is centred horizontally, with its lower edge 85 dp (55 + 20 + 10) above
        // the bottom of the area below the status bar. Example: a 1080x1920 px screen with a 72 px
        // status bar, density 3 and radius 150 px gives x = 540 and y = 1920 - 72 - 165 - 150 - 60
        // - 30 = 1443.
        waveView.setCenter(width / 2, height - statusHeight - dp - getWaveRadius() - dp20 - dp10);
        int radius = getWaveRadius();
        waveView.setRadius(radius);
        waveView.setWaveColor(Color.parseColor("#ffffff"));
        waveView.initPaint();
        waveView.initWaves();
        waveView.initAnimator();
        // Amplitude scales with screen density, e.g. 0.24 at density 3.
        waveView.setAmplitude(CommonUtils.getDensity(this) * .08f);
        waveView.start();
        // isRunning starts false, so NetWorkStatusReceiver shows no joining progress until it is
        // set true.
        this.isRunning = false;
    }

    static int stateScanning = 1;
    static int stateConnecting = 2;
    static int stateConnectFailed = 3;
    /**
     * Returns half the pixel width of img_wave_progress_iebg as decoded for this screen, e.g. a
     * 300 px wide image gives 150.
     */
    private int getWaveRadius() {
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.img_wave_progress_iebg);
        int width = decodeResource.getWidth();
        int radiusImg = width / 2;
        int radius = radiusImg;
        return radius;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // connReceiver exists only if onResume created it, so the check avoids unregistering a
        // receiver that was never registered.
        if (connReceiver != null)
            unregisterReceiver(connReceiver);
        // The service is unbound and told to stop only when a service reference is held.
        if (clientService != null && serviceConnection != null) {
            this.unbindService(serviceConnection);
            clientService.stopSelf();
        }
        if (waveView != null)
            waveView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the client service is stopped and ApkUtils applies its transition, and
        // then the default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopService(new Intent(this, StartClientService.class));
            ApkUtils.overrideActivityTransition(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Any joining progress dialog is closed when the screen is paused.
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The status line is reset to the scanning text on every resume.
        statusText.setText(getResources().getString(R.string.scaning));
        if (connReceiver == null) {
            connReceiver = new ConnReceiver(this);
            // The filter is built and registered together with the receiver, once; onDestroy
            // unregisters it.
            connFilter = new IntentFilter("cn.andou.conn");
            registerReceiver(connReceiver, connFilter);
        }
        // Reread on every resume, so startClientService forwards the files of the current
        // launching intent.
        this.sendAllPath = getIntent().getParcelableArrayListExtra("sendAllPath");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Timer is made on each start because onStop cancels the previous one, and a
        // cancelled Timer cannot schedule again. new Date() makes the first ScanTimerTask run at
        // once, then every 2000 ms.
        scanTimer = new Timer();
        scanTimer.schedule(new ScanTimerTask(this), new Date(), 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isRunning = false;
        // Cancelling here pairs with onStart, so no scan task runs while the screen is stopped.
        scanTimer.cancel();
    }

    /**
     * Turns the cn.andou.conn result broadcast into either the connected UI or a failure toast.
     */
    static class ConnReceiver extends BroadcastReceiver {
        final ScanActivity activity;

        ConnReceiver(ScanActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = intent.getBooleanExtra("isconn", false);
            // isAdequate is stored before the branch, also on failure, so the continue button sees
            // the latest value.
            activity.isAdequate = intent.getBooleanExtra("isAdequate", false);
            if (isConnected)
                activity.showConnectedUi();
            else
                Toast.makeText(activity, R.string.download_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows wifi STATE_CHANGE broadcasts while a hotspot is joined. Events with no current SSID,
     * or with an SSID that WifiHelper.isHjSsid rejects, are ignored.
     */
    static class NetWorkStatusReceiver extends BroadcastReceiver {
        final ScanActivity activity;

        NetWorkStatusReceiver(ScanActivity activity) {
            super();
            this.activity = activity;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State networkState = networkInfo.getState(); // wifi网络的状态机，判断对于ap的连接状态
            // The SSID comes from the helper's current connection rather than from the broadcast;
            // an empty value returns early.
            String currentSsid = activity.helper.getCurrentSsid();
            if (TextUtils.isEmpty(currentSsid))
                return;
            if (!WifiHelper.isHjSsid(currentSsid)) {
                return;
            }
            // CONNECTING shows the joining progress only while isRunning is true. CONNECTED to a
            // recognised SSID starts a ScanThread that reports back through the activity's
            // handler.
            if (networkState == NetworkInfo.State.CONNECTING) {
                if (activity.isRunning)
                    activity.showProgress(activity.getResources().getString(R.string.joining));
            } else if (networkState == NetworkInfo.State.CONNECTED) {
                String string = "==================加入成功。。。===========" + currentSsid;
                if (TextUtils.isEmpty(currentSsid))
                    return;
                if (WifiHelper.isHjSsid(currentSsid)) {
                    new ScanThread(activity, activity, activity.handler).start();
                }
            }
        }
    }

    /**
     * Reconciles apList with the latest recognised scan results, keyed by BSSID, in two passes.
     * The first drops entries no longer seen; the second updates or adds one entry per result.
     * Example: apList {A, B} and results {B, C} leave {B, C}, and B's fields are re-decoded if its
     * SSID changed. An empty result list empties apList, and a null one leaves it untouched.
     */
    static class ScanResultsReceiver extends BroadcastReceiver {
        final ScanActivity activity;

        ScanResultsReceiver(ScanActivity activity) {
            super();
            this.activity = activity;
        }

     @Override
     public void onReceive(Context context, Intent intent) {
         List scanResults = activity.helper.getHjScanResults();

         if (scanResults == null)
             return;
         ScanFileInfo ap;
         {
             // remove old
             List copyOfApList = new ArrayList();
             // Iterating over a copy lets entries be removed from apList itself without a
             // ConcurrentModificationException.
             copyOfApList.addAll(activity.apList);
             Iterator iterator1 = copyOfApList.iterator();
             while (iterator1.hasNext()) {
                 boolean contains = false;
                 ap = (ScanFileInfo) iterator1.next();
                 // Linear search over all results; contains becomes true when any result has this
                 // entry's BSSID.
                 for (int i = 0; i < scanResults.size(); i++) {
                     ScanResult result = (ScanResult) scanResults.get(i);
                     if (ap.bssid.equals(result.BSSID)) {
                         contains = true;
                     }
                 }
                 if (!contains) {
                     activity.apList.remove(ap);
                     // The view is refreshed after each removal, but only once deviceList has been
                     // found.
                     if (activity.deviceList != null)
                         activity.refreshApList();
                 }
             }
         }
         {
             for (int idx = 0; idx < scanResults.size(); idx++) {
                 ScanResult ssid = (ScanResult) scanResults.get(idx);
                 String ssidName = ssid.SSID;
                 String bssid = ssid.BSSID;
                 Iterator ite = activity.apList.iterator();
                 boolean isExist = false;
                 while (ite.hasNext()) {
                     ap = (ScanFileInfo) ite.next();
                     if (ap.bssid.equals(bssid)) {
                         isExist = true;
                         // An SSID change on a known BSSID re-decodes it. decodeSsid's first
                         // element becomes passwordSource, which connectToAp uses, and its second
                         // becomes displayName.
                         if (!ap.ssid.equals(ssidName)) {
                             ap.ssid = ssidName;
                             String[] decoded = activity.helper.decodeSsid(ssidName);
                             ap.passwordSource = decoded[0];
                             ap.displayName = decoded[1];
                             if (activity.deviceList != null)
                                 activity.refreshApList();
                         }
                         // Each BSSID occurs once in apList, so the search stops at the first
                         // match.
                         break;
                     }
                 }
                 // BSSIDs not yet listed are appended with their decoded fields, so entries keep
                 // the order in which they were first seen.
                 if (!isExist) {
                     ap = new ScanFileInfo(activity);
                     ap.ssid = ssidName;
                     ap.bssid = bssid;
                     String[] decoded = activity.helper.decodeSsid(ssidName);
                     ap.passwordSource = decoded[0];
                     ap.displayName = decoded[1];
                     activity.apList.add(ap);
                     if (activity.deviceList != null)
                         activity.refreshApList();
                 }
             }
         }
     }
    }
}
