package cn.dordevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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

/** The companion app download: progress, then install; back while downloading asks and cancel cleans up. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final byte[] APK = new byte[5000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackTest.setWifi(true);
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            OutputStream out = exchange.getResponseBody();
            out.write(APK, 0, 2048);
            out.flush();
            if (exchange.getRequestURI().getQuery() != null) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            out.write(APK, 2048, APK.length - 2048);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
    }

    private Down_sc_actvity startDownload(String path) {
        Down_sc_actvity activity = Robolectric.buildActivity(Down_sc_actvity.class).setup().get();
        assertTrue(activity.apkurl.startsWith("https://"));
        activity.apkurl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Button button = (Button) activity.findViewById(R.id.down_s);
        assertEquals(activity.getString(R.string.download), button.getText().toString());
        button.performClick();
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void downloadShowsProgressThenOffersInstall() throws Exception {
        Down_sc_actvity activity = startDownload("/app.apk");
        Button button = (Button) activity.findViewById(R.id.down_s);
        waitFor(() -> button.getVisibility() == android.view.View.VISIBLE);

        assertArrayEquals(APK, Files.readAllBytes(activity.apkFile.toPath()));
        assertEquals(activity.getString(R.string.install), button.getText().toString());
        button.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file://" + activity.apkFile.getAbsolutePath()), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadIsToldAndOfferedAgain() throws Exception {
        Down_sc_actvity activity = startDownload("/missing.apk");
        Button button = (Button) activity.findViewById(R.id.down_s);
        waitFor(() -> button.getVisibility() == android.view.View.VISIBLE);

        assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.download), button.getText().toString());
        assertFalse(activity.apkFile.exists());
    }

    @Test
    public void backWhileDownloadingAsksAndCancelDeletesPartialFile() throws Exception {
        Down_sc_actvity activity = startDownload("/app.apk?stall");
        waitFor(() -> activity.apkFile.length() > 0);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.network_prompt), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(activity.apkFile.exists());
    }
}
