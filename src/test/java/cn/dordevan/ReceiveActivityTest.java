package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import cn.dordevan.utils.ApTestClient;
import cn.dordevan.utils.GetApIpService;
import cn.dordevan.utils.StartServerService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiveActivityTest {
    private Application app;
    private WifiManager wifiManager;
    private ServiceController<StartServerService> service;
    private ActivityController<ReceiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ApTestClient.waitForFreePort();
        // The phone creates the service the activity starts and binds.
        service = Robolectric.buildService(StartServerService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StartServerService.class), service.get().onBind(null));
        controller = Robolectric.buildActivity(ReceiveActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void opensHotspotAndServerAndWaitsForTheSender() throws Exception {
        ReceiveActivity activity = controller.get();
        assertFalse(wifiManager.isWifiEnabled());
        ApTestClient client = new ApTestClient();

        // The phone reports the hotspot up: its name is shown and its subnet looked up.
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.statusText.getText().toString().startsWith(Build.MANUFACTURER.replace(" ", "")));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(GetApIpService.class.getName()));

        assertEquals(8199, client.request("{\"reqType\":273,\"from\":\"Old\",\"fileTotalLens\":10}"));
        PhoneTables.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity_server_progress.class.getName(), progress.getComponent().getClassName());
        assertEquals("Old", progress.getStringExtra("who"));
        assertTrue(progress.getBooleanExtra("isAdequate", false));
        assertTrue(activity.isFinishing());
        client.socket.close();
    }

    @Test
    public void leavingBeforeASenderTurnsWifiBackOn() throws Exception {
        controller.pause().stop().destroy();
        PhoneTables.waitFor(() -> wifiManager.isWifiEnabled());
    }
}
