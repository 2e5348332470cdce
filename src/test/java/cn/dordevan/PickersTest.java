package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.dordevan.software.AppActivity;
import cn.dordevan.utils.AppInfo;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The pickers of the share screen: each returns its picks with their count and checks them again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private ShareActivity share;
    private Intent request;

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileSelection.reset();
        PhoneTables.install();
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void musicPickerReturnsPicksAndRemembersThem() throws Exception {
        // the picker lists songs of 100 KB or more, one row per size and title, by title
        PhoneTables.add("external_audio_media", "_data", "/music/a.mp3", "_size", 300000, "title", "A", "title_key", "a");
        PhoneTables.add("external_audio_media", "_data", "/music/a-copy.mp3", "_size", 300000, "title", "A", "title_key", "a");
        PhoneTables.add("external_audio_media", "_data", "/music/ring.mp3", "_size", 5000, "title", "Ring", "title_key", "r");
        PhoneTables.add("external_audio_media", "_data", "/music/b.mp3", "_size", 400000, "title", "B", "title_key", "b");

        Activity picker = open(R.id.pop_up_music, R.id.ap_audio_listview);
        tap(picker, R.id.ap_audio_listview, 1);
        confirm(picker, R.id.audio_select_confirm, 200, "musicList", 12294, "/music/b.mp3");
        assertEquals("(1)", text(R.id.toolbar_music_count));

        picker = open(R.id.pop_up_music, R.id.ap_audio_listview);
        confirm(picker, R.id.audio_select_confirm, 200, "musicList", 12294, "/music/b.mp3");
    }

    @Test
    public void photoPickerReturnsPicksAndRemembersThem() throws Exception {
        // photos of 100 KB or more, newest first
        PhoneTables.add("external_images_media", "_data", "/DCIM/old.jpg", "_size", 200000, "date_added", 1);
        PhoneTables.add("external_images_media", "_data", "/DCIM/icon.png", "_size", 900, "date_added", 3);
        PhoneTables.add("external_images_media", "_data", "/DCIM/new.jpg", "_size", 200000, "date_added", 2);

        Activity picker = open(R.id.pop_up_picture, R.id.mediaGrid);
        tap(picker, R.id.mediaGrid, 1);
        confirm(picker, R.id.selectFinishButton, 300, "imageList", 12292, "/DCIM/old.jpg");
        assertEquals("(1)", text(R.id.toolbar_picture_count));

        picker = open(R.id.pop_up_picture, R.id.mediaGrid);
        confirm(picker, R.id.selectFinishButton, 300, "imageList", 12292, "/DCIM/old.jpg");
    }

    @Test
    public void videoPickerSelectsAllAsVideosAndRemembersThem() throws Exception {
        PhoneTables.add("external_video_media", "_data", "/Movies/a.mp4", "title", "a", "duration", 3725000, "date_added", 2);
        PhoneTables.add("external_video_media", "_data", "/Movies/b.mp4", "title", "b", "duration", 1000, "date_added", 1);

        Activity picker = open(R.id.pop_up_video, R.id.gally_gv);
        picker.findViewById(R.id.video_select_all).performClick();
        confirm(picker, R.id.video_confirm_btn, 400, "videoList", 12293, "/Movies/a.mp4", "/Movies/b.mp4");
        assertEquals("(2)", text(R.id.toolbar_video_count));

        picker = open(R.id.pop_up_video, R.id.gally_gv);
        confirm(picker, R.id.video_confirm_btn, 400, "videoList", 12293, "/Movies/a.mp4", "/Movies/b.mp4");
    }

    @Test
    public void appPickerListsInstalledAppsAndRemembersPicks() throws Exception {
        install("com.example.game", "Game", 0);
        install("com.example.maps", "Maps", 0);
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        String apk = share.getPackageManager().getApplicationInfo("com.example.maps", 0).sourceDir;

        Activity picker = open(R.id.toolbar_app_scan, R.id.app_grid);
        AbsListView grid = (AbsListView) picker.findViewById(R.id.app_grid);
        int maps = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            AppInfo app = (AppInfo) grid.getItemAtPosition(i);
            assertNotEquals("Settings", app.name);
            if (app.name.equals("Maps")) {
                maps = i;
                assertEquals(apk, app.iconKey);
            }
        }
        tap(picker, R.id.app_grid, maps);
        confirm(picker, R.id.confirm_button, 100, "appList", 12291, apk);
        assertEquals("(1)", text(R.id.toolbar_app_scan_count));

        // an app listed before it goes: the same app stays picked
        shadowOf(share.getPackageManager()).removePackage("com.example.game");
        picker = open(R.id.toolbar_app_scan, R.id.app_grid);
        confirm(picker, R.id.confirm_button, 100, "appList", 12291, apk);
    }

    @Test
    public void appPickerSelectAllWaitsForTheScan() throws Exception {
        install("com.example.game", "Game", 0);
        share.findViewById(R.id.toolbar_app_scan).performClick();
        request = shadowOf(share).getNextStartedActivityForResult().intent;
        // created, the scan's answer not yet handled
        final Activity picker = Robolectric.buildActivity(AppActivity.class, request).create().get();
        picker.findViewById(R.id.select_all_button).performClick();

        PhoneTables.waitFor(() -> ((AbsListView) picker.findViewById(R.id.app_grid)).getAdapter() != null);
        picker.findViewById(R.id.select_all_button).performClick();
        int apps = ((AbsListView) picker.findViewById(R.id.app_grid)).getCount();
        assertEquals(picker.getString(R.string.files_confirm) + "(" + apps + ")",
                ((TextView) picker.findViewById(R.id.confirm_button)).getText().toString());
    }

    private static void install(String name, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = File.createTempFile(name, ".apk").getPath();
        info.applicationInfo.flags = flags;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens a picker with the share screen's button and waits until its list is filled. */
    private Activity open(int button, final int listId) throws Exception {
        share.findViewById(button).performClick();
        request = shadowOf(share).getNextStartedActivityForResult().intent;
        Class<? extends Activity> type = Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity picker = Robolectric.buildActivity(type, request).setup().get();
        PhoneTables.waitFor(() -> {
            ListAdapter adapter = ((AbsListView) picker.findViewById(listId)).getAdapter();
            return adapter != null && (!(adapter instanceof CursorAdapter) || ((CursorAdapter) adapter).getCursor() != null);
        });
        return picker;
    }

    /** Taps a row as the list would: its view from the adapter, then the item click. */
    private static void tap(Activity picker, int listId, int position) {
        AbsListView list = (AbsListView) picker.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Confirms, checks the picks the picker returns and hands them to the share screen. */
    private void confirm(Activity picker, int confirmId, int resultCode, String extra, int type, String... paths) {
        picker.findViewById(confirmId).performClick();
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<FileObject> picks = result.getParcelableArrayListExtra(extra);
        assertEquals(paths.length, picks.size());
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], picks.get(i).getPath());
            assertEquals(type, picks.get(i).getFileType());
        }
        shadowOf(share).receiveResult(request, shadowOf(picker).getResultCode(), result);
    }

    private String text(int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }
}
