package cn.dordevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** The server's rules, against a client socket speaking ApClient's protocol on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private ServiceController<StartServerService> controller;
    private final List<Message> messages = new ArrayList<Message>();
    private ApTestClient client;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApTestClient.waitForFreePort();
        controller = Robolectric.buildService(StartServerService.class).create().startCommand(0, 1);
        StartServerService service = controller.get();
        service.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
        service.startServer();
        client = new ApTestClient();
    }

    @After
    public void tearDown() throws Exception {
        client.socket.close();
        controller.destroy();
    }

    @Test
    public void notEnoughSpaceIsRefused() throws Exception {
        assertEquals(8200, client.request("{\"reqType\":273,\"from\":\"Old\",\"fileTotalLens\":" + Long.MAX_VALUE + "}"));
        Bundle result = (Bundle) waitFor(1221).obj;
        assertFalse(result.getBoolean("isAdequate"));
        assertEquals("Old", result.getString("who"));
    }

    @Test
    public void cancelEndsTheTransferQuietly() throws Exception {
        assertEquals(8199, client.request("{\"reqType\":273,\"from\":\"Old\",\"fileTotalLens\":10}"));
        client.out.writeUTF("{\"reqType\":546,\"cancle\":true}");
        waitFor(1229);
    }

    private Message waitFor(int what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : messages) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + what + " in " + messages);
    }
}
