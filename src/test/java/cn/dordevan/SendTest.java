package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import cn.dordevan.utils.ClientBinder;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.LoopbackReceiver;
import cn.dordevan.utils.StartClientService;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sending against receivers the real one cannot play (TransferTest runs the whole send): back mid-transfer, a refusal. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {
    final Application app = RuntimeEnvironment.getApplication();
    LoopbackReceiver receiver;

    @After
    public void tearDown() throws Exception {
        receiver.close();
        FileSelection.selectedFiles.clear();
    }

    @Test
    public void backMidTransferAsksThenStopsTransfer() throws Exception {
        FileSelection.selectedFiles.add(pick("a.jpg", "photo-bytes", 12292));
        FileSelection.selectedFiles.add(pick("b.mp3", "music", 12294));
        receiver = new LoopbackReceiver(8199);
        startService();
        assertTrue(receiver.handshake.await(10, TimeUnit.SECONDS));
        activity_client_progress progress = Robolectric.buildActivity(activity_client_progress.class).setup().get();
        for (int i = 0; i < 200 && !progress.transferInProgress; i++)
            idle();

        progress.onBackPressed();
        assertEquals(progress.getString(R.string.end_transfer), text(progress.dialog.getWindow(), R.id.dailog_word));
        progress.dialog.getWindow().findViewById(R.id.btnOK).performClick();
        receiver.join(10000);
        assertEquals(Arrays.asList(4097, 819), receiver.requests);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(progress.isFinishing());
    }

    @Test
    public void stopMidFileIsSentOnlyOnceTheFileIsOut() throws Exception {
        File video = new File(app.getCacheDir(), "big.mp4");
        RandomAccessFile file = new RandomAccessFile(video, "rw");
        file.setLength(32 << 20);
        file.close();
        FileSelection.selectedFiles.add(new FileObject("big.mp4", video.getPath(), 12293));
        receiver = new LoopbackReceiver(8199);
        receiver.fileGate = new CountDownLatch(1);
        StartClientService service = startService();
        assertTrue(receiver.handshake.await(10, TimeUnit.SECONDS));
        final boolean[] sending = {false};
        service.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sending[0] |= msg.what == 20482;
            }
        });
        service.sendCurrentFile();
        // the first chunk is out and the receiver holds the rest of the file back
        for (int i = 0; i < 200 && !sending[0]; i++)
            idle();

        // the user stops on the main thread, which may not wait for the file
        Thread stop = new Thread(service.getClient()::stopTransfer);
        stop.start();
        stop.join(2000);
        receiver.fileGate.countDown();
        receiver.join(10000);
        assertEquals(Arrays.asList(4097, 819), receiver.requests);
    }

    @Test
    public void refusalByReceiverIsToldOnScanScreen() throws Exception {
        receiver = new LoopbackReceiver(8194);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Intent intent = serviceIntent();
        StartClientService service = Robolectric.buildService(StartClientService.class, intent).create()
                .startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StartClientService.class),
                new ClientBinder(service));
        // The Wi-Fi is up: the screen starts and binds the service, whose bind starts the client.
        scan.startClientService("127.0.0.1");
        idle();
        service.onBind(intent);
        assertTrue(receiver.handshake.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 200 && !scan.isFinishing(); i++)
            idle();
        assertTrue(scan.isFinishing());
        assertEquals(scan.getString(R.string.tip_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /** The service as the system runs it: started with the screen's extras, then bound. */
    private StartClientService startService() {
        Intent intent = serviceIntent();
        StartClientService service = Robolectric.buildService(StartClientService.class, intent).create()
                .startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StartClientService.class),
                service.onBind(intent));
        return service;
    }

    private Intent serviceIntent() {
        return new Intent(app, StartClientService.class).putExtra("seleteApIp", "127.0.0.1")
                .putExtra("seleteApName", "Meizu");
    }

    private FileObject pick(String name, String content, int type) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        return new FileObject(name, file.getPath(), type);
    }

    private static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }
}
