package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cn.dordevan.contacts.ContactRestorer;
import cn.dordevan.sms.SmsRestorer;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing what to send: the contacts and SMS exports and the Send button. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileSelection.reset();
        PhoneTables.install();
    }

    @After
    public void openGate() {
        if (PhoneTables.smsGate != null) {
            PhoneTables.smsGate.countDown();
        }
    }

    @Test
    public void contactsToggleWritesThePhonesContactsAsRestoreReadsThem() throws Exception {
        PhoneTables.add("contacts", "_id", 1, "display_name", "Zoë \"Z\" <&> 王 😀", "has_phone_number", 1);
        PhoneTables.add("data_phones", "contact_id", 1, "data1", "+86 138 0000", "data2", 2);
        PhoneTables.add("data_phones", "contact_id", 1, "data1", "010-1234", "data2", 3);
        PhoneTables.add("contacts", "_id", 2, "display_name", "No number", "has_phone_number", 0);
        PhoneTables.add("contacts", "_id", 3, "display_name", "Li", "has_phone_number", 1);
        PhoneTables.add("data_phones", "contact_id", 3, "data1", "555", "data2", 1);
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        PhoneTables.waitFor(() -> share.appScanDone);

        share.findViewById(R.id.first_button_layout).performClick();
        assertEquals("(2)", text(share, R.id.first_button_text_count_h2));
        received(FileSelection.getContactsFile(), "oc.xml", "</contacts>");
        new ContactRestorer(share, new Handler(Looper.getMainLooper()));
        final String restored = "select n.data1, p.data1, p.data2 from data p join data n on n.raw_contact_id = p.raw_contact_id"
                + " and n.mimetype = 'vnd.android.cursor.item/name' where p.mimetype = 'vnd.android.cursor.item/phone_v2' order by p._id";
        PhoneTables.waitFor(() -> ContactRestorer.getProgress() == 100);
        assertEquals("Zoë \"Z\" <&> 王 😀 +86 138 0000 2\nZoë \"Z\" <&> 王 😀 010-1234 3\nLi 555 1", PhoneTables.rows(restored));
    }

    @Test
    public void smsToggleWritesThePhonesMessagesAsRestoreReadsThem() throws Exception {
        PhoneTables.add("sms", "address", "10086", "body", "Line 1\n<b>&amp;</b> \"quoted\" 你好 😀", "date", 1400000000000L, "type", 1, "read", 1);
        PhoneTables.add("sms", "body", "", "date", 1400000000001L, "type", 2, "read", 0);
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        PhoneTables.waitFor(() -> share.musicScanDone);

        share.findViewById(R.id.third_button_layout).performClick();
        assertEquals("(2)", text(share, R.id.first_button_text_count));
        received(FileSelection.getSmsFile(), "om.xml", "</sms>");
        new SmsRestorer(share);
        // one table plays both phones: rows 3 and 4 are the restored copies of rows 1 and 2
        final String restored = "select address, body, date, type, read from sms where _id > 2 order by _id";
        PhoneTables.waitFor(() -> SmsRestorer.getProgress() == 100);
        assertEquals("10086 Line 1\n<b>&amp;</b> \"quoted\" 你好 😀 1400000000000 1 1\n  1400000000001 2 0", PhoneTables.rows(restored));
    }

    /** The export as the new phone stores it, once it is written whole. */
    private static void received(FileObject export, String name, String end) throws Exception {
        PhoneTables.waitForFile(new File(export.getPath()), end);
        Files.copy(new File(export.getPath()).toPath(), new File(CommonUtils.savePath, name).toPath());
    }

    @Test
    public void sendWaitsForTheSmsExportThenOpensScanWithEveryPick() throws Exception {
        PhoneTables.add("sms", "address", "10086", "body", "hi", "date", 1, "type", 1, "read", 1);
        PhoneTables.smsGate = new CountDownLatch(1);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        FileObject song = new FileObject("A", "/music/a.mp3", 12294);
        share.findViewById(R.id.pop_up_music).performClick();
        Intent picker = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).getNextStartedActivity();
        shadowOf(share).receiveResult(picker, 200, new Intent().putParcelableArrayListExtra("musicList", new ArrayList<FileObject>(Arrays.asList(song))));

        // the export finishes on its thread; the screen has not heard of it yet
        PhoneTables.smsGate.countDown();
        final File sms = new File(CommonUtils.savePath, "m.xml");
        PhoneTables.waitForFile(sms, "</sms>");
        share.findViewById(R.id.third_button_layout).performClick();
        share.findViewById(R.id.send_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(share).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ArrayList<FileObject> files = scan.getParcelableArrayListExtra("sendAllPath");
        assertEquals(2, files.size());
        assertEquals(song.getPath(), files.get(0).getPath());
        assertEquals(sms.getAbsolutePath(), files.get(1).getPath());
        assertEquals(12290, files.get(1).getFileType());
    }

    @Test
    public void sendWithNothingPickedShowsToast() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.send_button).performClick();
        assertEquals(share.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    private static String text(ShareActivity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }
}
