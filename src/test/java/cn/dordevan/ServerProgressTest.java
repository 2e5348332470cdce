package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import cn.dordevan.utils.ApTestClient;
import cn.dordevan.utils.FilePaths;
import cn.dordevan.utils.StartServerService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The progress screen's rules against the real server and a sender on loopback (TransferTest runs a whole receive). */
@RunWith(RobolectricTestRunner.class)
public class ServerProgressTest {
    private Application app;
    private ServiceController<StartServerService> service;
    private activity_server_progress activity;
    private ApTestClient client;
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        ApTestClient.waitForFreePort();
        service = Robolectric.buildService(StartServerService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StartServerService.class), service.get().onBind(null));
        // ReceiveActivity started the server before it handed over to this screen.
        service.get().startServer();
        activity = Robolectric.buildActivity(activity_server_progress.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        client = new ApTestClient();
        assertEquals(8199, client.request("{\"reqType\":273,\"from\":\"Old\",\"fileTotalLens\":3}"));
    }

    @After
    public void tearDown() throws Exception {
        client.socket.close();
        service.destroy();
    }

    @Test
    public void theSendersPlaceholderForAMissingFileIsNeitherKeptNorCounted() throws Exception {
        assertEquals(8198, client.sendFile(".ceshi.dump", 12294, new byte[3]));
        PhoneTables.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertFalse(new File(Environment.getExternalStorageDirectory().getPath() + FilePaths.musicDir + ".ceshi.dump").exists());
        Activity summary = Robolectric.buildActivity(Server_Finish_Activity.class, finish).setup().get();
        assertEquals(View.GONE, summary.findViewById(R.id.server_finish_music).getVisibility());
    }

    @Test
    public void aSenderThatDropsOutShowsUserDisconnected() throws Exception {
        client.out.writeUTF("{\"reqType\":4097,\"fileName\":\"a.jpg\",\"fileSize\":10,\"fileNickname\":\"a\",\"fileType\":12292}");
        assertEquals(8195, client.reply());
        client.out.write(new byte[4]);
        client.socket.close();
        PhoneTables.waitFor(() -> activity.isFinishing());
        assertEquals("user disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingAndTellsTheSender() throws Exception {
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.getWindow().findViewById(R.id.rightButton).performClick();
        assertEquals(8201, client.reply());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
