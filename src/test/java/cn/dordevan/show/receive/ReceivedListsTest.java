package cn.dordevan.show.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordevan.PhoneTables;
import cn.dordevan.R;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The received-apps list and the received music, photo and video lists. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedListsTest {
    private String root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommonUtils.prepare();
        root = Environment.getExternalStorageDirectory().getAbsolutePath();
        PhoneTables.install();
    }

    @Test
    public void apkListShowsReceivedApkAndInstallsSelection() throws Exception {
        File apk = receivedApk("demo.apk", "com.example.demo", "Demo");
        ApkListActivity list = Robolectric.buildActivity(ApkListActivity.class).setup().get();
        View row = firstRow(list.listView);
        assertEquals("Demo", text(row, R.id.apk_item_name));
        assertEquals("4B", text(row, R.id.apk_item_size));
        assertEquals(list.getString(R.string.not_installed), text(row, R.id.apk_item_state));

        row.performClick();
        list.findViewById(R.id.install_button).performClick();
        confirm(list.getString(R.string.apk_install_tip));

        // No root here: the root install reports failure and the system installer gets the file.
        Intent installer = awaitStarted(list);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.parse("file://" + apk.getPath()), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("the temporary copy is gone", 0, new File(root).list((d, n) -> n.endsWith(".apk")).length);
        assertTrue(apk.exists());
    }

    @Test
    public void fromReceiveSummaryOffersToInstallAll() throws Exception {
        receivedApk("a.apk", "com.example.a", "A");
        receivedApk("b.apk", "com.example.b", "B");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkListActivity.class).putExtra("server_come", true);
        ApkListActivity list = Robolectric.buildActivity(ApkListActivity.class, intent).setup().get();
        firstRow(list.listView);

        confirm(list.getString(R.string.apk_install_all_tip));
        assertNotNull(awaitStarted(list));
        assertNotNull("the second install follows the first", awaitStarted(list));
        assertTrue(((CheckBox) list.listView.getChildAt(0).findViewById(R.id.apk_item_check)).isChecked());
        assertTrue(((CheckBox) list.listView.getChildAt(1).findViewById(R.id.apk_item_check)).isChecked());
    }

    @Test
    public void musicListShowsReceivedSongAndTapPlaysIt() {
        String song = root + FilePaths.musicDir + "song.mp3";
        PhoneTables.add("external_audio_media", "_data", song, "title", "Song", "_size", 2048, "duration", 1000);
        PhoneTables.add("external_audio_media", "_data", root + "/Music/other.mp3", "title", "Other", "_size", 2048, "duration", 1000);
        RmusicActivity music = Robolectric.buildActivity(RmusicActivity.class).setup().get();
        ListView listView = (ListView) music.findViewById(R.id.rm_listview);
        View row = firstRow(listView);
        assertEquals(1, listView.getCount());
        assertEquals("Song", text(row, R.id.rmusic_title));

        listView.performItemClick(row, 0, listView.getItemIdAtPosition(0));
        Intent open = shadowOf(music).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(song)), open.getData());
        assertEquals("audio/*", open.getType());
    }

    @Test
    public void photoListShowsReceivedPhotoAndTapOpensIt() {
        String photo = root + FilePaths.imageDir + "a.jpg";
        PhoneTables.add("external_images_media", "_data", photo, "title", "A", "_size", 2048);
        RimageActivity photos = Robolectric.buildActivity(RimageActivity.class).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.ap_image_gridview);
        View cell = firstRow(grid);
        assertEquals(1, grid.getCount());

        grid.performItemClick(cell, 0, grid.getItemIdAtPosition(0));
        Intent open = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(photo)), open.getData());
        assertEquals("image/*", open.getType());
    }

    @Test
    public void videoListShowsReceivedVideoWithLengthAndTapPlaysIt() {
        String video = root + FilePaths.videoDir + "a.mp4";
        PhoneTables.add("external_video_media", "_data", video, "title", "A", "_size", 2048, "duration", 3725000);
        RvideoActivity videos = Robolectric.buildActivity(RvideoActivity.class).setup().get();
        GridView grid = (GridView) videos.findViewById(R.id.ap_image_gridview);
        View cell = firstRow(grid);
        assertEquals("01:02:05", text(cell, R.id.rvideo_duration));

        grid.performItemClick(cell, 0, grid.getItemIdAtPosition(0));
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(video)), open.getData());
        assertEquals("video/*", open.getType());
    }

    @Test
    public void emptyFoldersShowTheEmptyText() {
        ApkListActivity apps = Robolectric.buildActivity(ApkListActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (apps.findViewById(R.id.ap_list_empty).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(View.VISIBLE, apps.findViewById(R.id.ap_list_empty).getVisibility());

        RmusicActivity music = Robolectric.buildActivity(RmusicActivity.class).setup().get();
        assertEquals(View.VISIBLE, music.findViewById(R.id.rm_empty_view).getVisibility());
        RimageActivity photos = Robolectric.buildActivity(RimageActivity.class).setup().get();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.empty_view_image).getVisibility());
        RvideoActivity videos = Robolectric.buildActivity(RvideoActivity.class).setup().get();
        assertEquals(videos.getString(R.string.video_empty), text(videos.findViewById(android.R.id.content), R.id.empty_view_image));
    }

    private File receivedApk(String name, String packageName, String label) throws IOException {
        File apk = new File(CommonUtils.apkPath, name);
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[] {'P', 'K', 3, 4});
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk;
    }

    private static void confirm(String message) {
        AlertDialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
                break;
            }
        }
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View firstRow(AbsListView listView) {
        long end = System.currentTimeMillis() + 10000;
        while (listView.getChildCount() == 0 && System.currentTimeMillis() < end) {
            idle();
        }
        return listView.getChildAt(0);
    }

    private static Intent awaitStarted(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
