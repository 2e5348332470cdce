package cn.dordevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.GridView;
import android.widget.TextView;

import cn.dordevan.image.ImageActivity;
import cn.dordevan.utils.ApTestClient;
import cn.dordevan.utils.ClientBinder;
import cn.dordevan.utils.FilePaths;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.StartClientService;
import cn.dordevan.utils.StartServerService;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** One transfer, both phones in one run on loopback: old phone sends, new phone stores and restores. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    final Application app = RuntimeEnvironment.getApplication();
    /** Every activity started so far, by class: the started-activity queue is one for both phones. */
    final Map<String, Intent> started = new HashMap<String, Intent>();
    ServiceController<StartServerService> server;
    ServiceController<StartClientService> client;

    @After
    public void tearDown() {
        server.destroy();
        client.destroy();
        FileSelection.reset();
    }

    @Test
    public void picksAndExportsArriveAndAreRestoredAndBothSummariesCountThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneTables.install();
        FileSelection.reset();
        String root = Environment.getExternalStorageDirectory().getPath();
        byte[] photo = new byte[700000];
        new Random(1).nextBytes(photo);
        File photoFile = new File(root + "/DCIM/a.jpg");
        photoFile.getParentFile().mkdirs();
        Files.write(photoFile.toPath(), photo);
        PhoneTables.add("external_images_media", "_data", photoFile.getPath(), "_size", photo.length, "date_added", 1);
        PhoneTables.add("contacts", "_id", 1, "display_name", "Ann Lee", "has_phone_number", 1);
        PhoneTables.add("data_phones", "contact_id", 1, "data1", "5551234", "data2", 2);
        PhoneTables.add("sms", "address", "5559876", "body", "See you at 8", "date", 1400000000000L, "type", 1, "read", 1);

        // New phone: Receive opens the hotspot and starts the server, which waits on 5268.
        ApTestClient.waitForFreePort();
        server = Robolectric.buildService(StartServerService.class).create().startCommand(0, 1);
        bind(StartServerService.class, server.get().onBind(null));
        Robolectric.buildActivity(ReceiveActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Old phone: a photo from the picker, the contacts and SMS exports, Send.
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.pop_up_picture).performClick();
        Intent request = shadowOf(share).getNextStartedActivityForResult().intent;
        ImageActivity picker = Robolectric.buildActivity(ImageActivity.class, request).setup().get();
        final GridView grid = (GridView) picker.findViewById(R.id.mediaGrid);
        PhoneTables.waitFor(() -> share.appScanDone && share.musicScanDone && grid.getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.selectFinishButton).performClick();
        shadowOf(share).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        share.findViewById(R.id.first_button_layout).performClick();
        share.findViewById(R.id.third_button_layout).performClick();
        share.findViewById(R.id.send_button).performClick();

        // The scan lists the new phone's hotspot; a tap joins it and starts the client at its gateway.
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started(ScanActivity.class)).setup().get();
        client = Robolectric.buildService(StartClientService.class).create();
        bind(StartClientService.class, new ClientBinder(client.get()));
        ScanActivityTest.scanFindsReceiver(scan);
        ScanActivityTest.row(scan, 0).findViewById(R.id.ap_name).performClick();
        ScanActivityTest.wifiJoined(scan);
        Intent clientStart;
        do {
            PhoneTables.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            clientStart = shadowOf(app).getNextStartedService();
        } while (!clientStart.getComponent().getClassName().equals(StartClientService.class.getName()));
        client.get().onStartCommand(clientStart, 0, 1);
        client.get().onBind(clientStart);

        // The handshake opens the new phone's progress screen and the old phone's connected bar.
        Robolectric.buildActivity(activity_server_progress.class, started(activity_server_progress.class)).setup();
        PhoneTables.waitFor(() -> scan.findViewById(R.id.bottombar_continuebutton) != null);
        scan.findViewById(R.id.bottombar_continuebutton).performClick();
        Robolectric.buildActivity(activity_client_progress.class, started(activity_client_progress.class)).setup();
        // One storage plays both phones here, and the old phone's summary clears .yjhj: it opens
        // once the new phone has restored from its copies there.
        Activity received = Robolectric.buildActivity(Server_Finish_Activity.class, started(Server_Finish_Activity.class)).setup().get();
        Activity sent = Robolectric.buildActivity(Client_Finish_Activity.class, started(Client_Finish_Activity.class)).setup().get();

        assertArrayEquals(photo, Files.readAllBytes(new File(root + FilePaths.imageDir + "a.jpg").toPath()));
        assertEquals("Ann Lee 5551234 2", PhoneTables.rows("select n.data1, p.data1, p.data2 from raw_contacts r"
                + " join data n on n.raw_contact_id = r._id and n.mimetype = 'vnd.android.cursor.item/name'"
                + " join data p on p.raw_contact_id = r._id and p.mimetype = 'vnd.android.cursor.item/phone_v2'"));
        // One table plays both phones' SMS store: row 2 is the restored copy of row 1.
        assertEquals("5559876 See you at 8 1400000000000 1 1", PhoneTables.rows("select address, body, date, type, read from sms where _id = 2"));
        assertEquals("1", text(sent, R.id.photo_count_text));
        assertEquals("1", text(sent, R.id.app_count_text));
        assertEquals("1", text(sent, R.id.contact_count_text));
        assertEquals("Photos: 1", text(received, R.id.server_finish_photoName));
        assertEquals("Contacts: 1", text(received, R.id.server_finish_contactName));
        assertEquals("Messages: 1", text(received, R.id.server_finish_messageName));
    }

    /** The phone's bind of this service hands over the given binder. */
    private void bind(Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /** Waits (running the main looper) until an activity of the type has been started. */
    private Intent started(final Class<?> type) throws Exception {
        PhoneTables.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                started.put(i.getComponent().getClassName(), i);
            return started.containsKey(type.getName());
        });
        return started.get(type.getName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
