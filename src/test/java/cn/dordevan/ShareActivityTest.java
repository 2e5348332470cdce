package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Xml;
import android.widget.TextView;

import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.xmlpull.v1.XmlPullParser;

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
        // ContactRestorer: attribute 0 the phone count, 1 the coded name, then number and type pairs
        List<List<String>> items = items(FileSelection.getCopiedFile());
        assertEquals(2, items.size());
        assertEquals(Arrays.asList("2", "+86 138 0000", "2", "010-1234", "3"), without(items.get(0), 1));
        assertEquals("Zoë \"Z\" <&> 王 😀", CommonUtils.decodeText(items.get(0).get(1)));
        assertEquals(Arrays.asList("1", "555", "1"), without(items.get(1), 1));
        assertEquals("Li", CommonUtils.decodeText(items.get(1).get(1)));
    }

    @Test
    public void smsToggleWritesThePhonesMessagesAsRestoreReadsThem() throws Exception {
        PhoneTables.add("sms", "address", "10086", "body", "Line 1\n<b>&amp;</b> \"quoted\" 你好 😀", "date", 1400000000000L, "type", 1, "read", 1);
        PhoneTables.add("sms", "body", "", "date", 1400000000001L, "type", 2, "read", 0);
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        PhoneTables.waitFor(() -> share.musicScanDone);

        share.findViewById(R.id.third_button_layout).performClick();
        assertEquals("(2)", text(share, R.id.first_button_text_count));
        // SmsRestorer: address, coded body, date, type, read
        List<List<String>> items = items(FileSelection.getCutFile());
        assertEquals(Arrays.asList("10086", "1400000000000", "1", "1"), without(items.get(0), 1));
        assertEquals("Line 1\n<b>&amp;</b> \"quoted\" 你好 😀", CommonUtils.decode(items.get(0).get(1)));
        assertEquals(Arrays.asList("", "", "1400000000001", "2", "0"), items.get(1));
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

    /** The attribute values of each item element, in order. */
    private static List<List<String>> items(FileObject file) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new FileInputStream(file.getPath()), "UTF-8");
        List<List<String>> items = new ArrayList<List<String>>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                List<String> values = new ArrayList<String>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    values.add(parser.getAttributeValue(i));
                }
                items.add(values);
            }
        }
        return items;
    }

    private static List<String> without(List<String> values, int index) {
        List<String> rest = new ArrayList<String>(values);
        rest.remove(index);
        return rest;
    }
}
