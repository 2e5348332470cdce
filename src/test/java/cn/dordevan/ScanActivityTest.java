package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordevan.utils.ClientBinder;
import cn.dordevan.utils.StartClientService;
import cn.dordevan.utils.WifiHelper;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The scan screen: hotspots listed by phone name, joining one, the client started, the bar. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /** The receiver's hotspot as WifiHelper.setApEnabled names it: "HJ", "Y", Base64 "Meizu" unpadded. */
    static final String SSID = "HJYTWVpenU";
    static final String BSSID = "02:00:00:00:00:01";

    ActivityController<ScanActivity> controller;
    ScanActivity activity;
    WifiManager wifi;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        activity = controller.get();
        wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        scanFindsReceiver(activity);
    }

    /** The phone's scan finds the receiver's hotspot and another network. */
    static void scanFindsReceiver(ScanActivity activity) {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult(SSID, BSSID), scanResult("HomeNet", "02:00:00:00:00:02")));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone joins the hotspot: Wi-Fi connected to it, with an address in its /24. */
    static void wifiJoined(ScanActivity activity) throws Exception {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        info.setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }

    @Test
    public void listsReceiverHotspotUnderDecodedName() {
        ListView list = (ListView) activity.findViewById(R.id.scan_lst);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = (TextView) row(activity, 0).findViewById(R.id.ap_name);
        assertEquals("Meizu", name.getText().toString());
        assertEquals(View.VISIBLE, ((View) name.getParent()).getVisibility());
    }

    @Test
    public void tapJoinsHotspotAndConnectedWifiStartsClientTowardsGateway() throws Exception {
        StartClientService service = Robolectric.buildService(StartClientService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(activity, StartClientService.class), new ClientBinder(service));
        row(activity, 0).findViewById(R.id.ap_name).performClick();
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"" + SSID + "\"", joined.SSID);
        assertEquals(BSSID, joined.BSSID);
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        wifiJoined(activity);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedService();
        }
        assertEquals("127.0.0.1", started.getStringExtra("seleteApIp"));
        assertEquals("Meizu", started.getStringExtra("seleteApName"));
        assertEquals(service, activity.clientService);
    }

    @Test
    public void connectedBroadcastShowsBarAndSpaceShortageStopsContinue() {
        row(activity, 0).findViewById(R.id.ap_name).performClick();
        activity.sendBroadcast(new Intent("cn.andou.conn").putExtra("isconn", true).putExtra("isAdequate", false));
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = (TextView) activity.findViewById(R.id.bottombar_tip_text);
        assertEquals(activity.getString(R.string.isconned, "Meizu"), tip.getText().toString());
        activity.findViewById(R.id.bottombar_continuebutton).performClick();
        assertEquals(activity.getString(R.string.is_not_adequate), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void receiversAreRegisteredOnceHoweverOftenTheScreenResumesOrAHotspotIsTapped() {
        controller.pause().resume().pause().resume();
        row(activity, 0).findViewById(R.id.ap_name).performClick();
        row(activity, 0).findViewById(R.id.ap_name).performClick();
        int conn = 0, network = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            conn += receiver.intentFilter.hasAction("cn.andou.conn") ? 1 : 0;
            network += receiver.intentFilter.hasAction(WifiManager.NETWORK_STATE_CHANGED_ACTION) ? 1 : 0;
        }
        assertEquals(1, conn);
        assertEquals(1, network);
    }

    @Test
    public void ssidDecodeAndGatewayRules() {
        assertEquals(Arrays.asList("Y", "Meizu"), Arrays.asList(WifiHelper.decodeSsid(SSID)));
        assertEquals(Arrays.asList("Y", ""), Arrays.asList(WifiHelper.decodeSsid("HJY")));
        assertEquals("192.168.43.1", WifiHelper.toGatewayAddress("192.168.43.57"));
        assertEquals("", WifiHelper.toGatewayAddress("fe80::1"));
    }

    static View row(ScanActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.scan_lst);
        return list.getAdapter().getView(position, null, list);
    }

    private static ScanResult scanResult(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        return result;
    }
}
