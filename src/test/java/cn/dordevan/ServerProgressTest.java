package cn.dordevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.dordevan.utils.ApTestClient;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FilePaths;
import cn.dordevan.utils.StartServerService;

import java.io.File;
import java.nio.file.Files;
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

/** The progress screen against the real server service, a sender on loopback, and the summary. */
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
        PhoneTables.install();
        ApTestClient.waitForFreePort();
        service = Robolectric.buildService(StartServerService.class).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StartServerService.class), service.get().onBind(null));
        // ReceiveActivity started the server before it handed over to this screen.
        service.get().startServer();
        activity = Robolectric.buildActivity(activity_server_progress.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        client = new ApTestClient();
        assertEquals(8199, client.request("{\"reqType\":273,\"from\":\"Old\",\"fileTotalLens\":"
                + (11 + 3 + contacts().length + sms().length) + "}"));
    }

    @After
    public void tearDown() throws Exception {
        client.socket.close();
        service.destroy();
    }

    private static byte[] contacts() {
        return ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><contacts><item phonecount=\"1\" disPlayName=\""
                + CommonUtils.encodeText("Ann Lee") + "\" phoneNumber0=\"5551234\" phoneType0=\"2\" /></contacts>").getBytes();
    }

    private static byte[] sms() {
        return ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><sms><item address=\"5559876\" body=\""
                + CommonUtils.encode("See you at 8") + "\" date=\"1400000000000\" type=\"1\" read=\"1\" /></sms>").getBytes();
    }

    @Test
    public void storesFilesRestoresContactsAndSmsAndSummarises() throws Exception {
        String root = Environment.getExternalStorageDirectory().getPath();
        assertEquals(8196, client.sendFile("a.jpg", 12292, "photo-bytes".getBytes()));
        assertEquals(8196, client.sendFile(".ceshi.dump", 12294, new byte[3]));
        assertEquals(8196, client.sendFile("c.xml", 12289, contacts()));
        assertEquals(8198, client.sendFile("m.xml", 12290, sms()));

        PhoneTables.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(Server_Finish_Activity.class.getName(), finish.getComponent().getClassName());
        assertArrayEquals("photo-bytes".getBytes(), Files.readAllBytes(new File(root + FilePaths.imageDir + "a.jpg").toPath()));
        assertFalse(new File(root + FilePaths.musicDir + ".ceshi.dump").exists());

        // What the phone's providers were given.
        assertEquals("1 Ann Lee 5551234 2", row("select r._id, n.data1, p.data1, p.data2 from raw_contacts r"
                + " join data n on n.raw_contact_id = r._id and n.mimetype = 'vnd.android.cursor.item/name'"
                + " join data p on p.raw_contact_id = r._id and p.mimetype = 'vnd.android.cursor.item/phone_v2'"));
        assertEquals("5559876 See you at 8 1400000000000 1 1", row("select address, body, date, type, read from sms"));

        Activity summary = Robolectric.buildActivity(Server_Finish_Activity.class, finish).setup().get();
        assertEquals("Photos: 1", text(summary, R.id.server_finish_photoName));
        assertEquals("Contacts: 1", text(summary, R.id.server_finish_contactQuality));
        assertEquals("Messages: 1", text(summary, R.id.server_finish_messageName));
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

    /** The only row of a query, its columns joined by spaces. */
    private static String row(String sql) {
        Cursor c = PhoneTables.db.rawQuery(sql, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        StringBuilder b = new StringBuilder(c.getString(0));
        for (int i = 1; i < c.getColumnCount(); i++) {
            b.append(' ').append(c.getString(i));
        }
        c.close();
        return b.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
