package cn.dordevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import cn.dordevan.show.receive.ApkListActivity;
import cn.dordevan.show.receive.RimageActivity;
import cn.dordevan.show.receive.RmusicActivity;
import cn.dordevan.show.receive.RvideoActivity;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FilePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The inbox: counts of what was received, and the way to each list. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void inboxCountsReceivedFilesAndOpensTheirLists() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommonUtils.prepare();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        new File(CommonUtils.apkPath, "a.apk").createNewFile();
        new File(CommonUtils.apkPath, "b.apk").createNewFile();
        PhoneTables.install();
        PhoneTables.add("external_audio_media", "_data", root + FilePaths.musicDir + "a.mp3", "title", "A", "_size", 1, "duration", 1);
        PhoneTables.add("external_audio_media", "_data", root + "/Music/b.mp3", "title", "B", "_size", 1, "duration", 1);
        PhoneTables.add("external_images_media", "_data", root + FilePaths.imageDir + "a.jpg", "title", "A", "_size", 1);
        PhoneTables.add("external_images_media", "_data", root + FilePaths.imageDir + "b.jpg", "title", "B", "_size", 1);
        PhoneTables.add("external_images_media", "_data", root + "/DCIM/c.jpg", "title", "C", "_size", 1);
        PhoneTables.add("external_video_media", "_data", root + FilePaths.videoDir + "a.mp4", "title", "A", "_size", 1, "duration", 1);

        Inbox_Activity inbox = Robolectric.buildActivity(Inbox_Activity.class).setup().get();
        assertEquals("(2)", text(inbox, R.id.apk_tv));
        assertEquals("(1)", text(inbox, R.id.music_tv));
        assertEquals("(2)", text(inbox, R.id.image_tv));
        assertEquals("(1)", text(inbox, R.id.video_tv));

        int[] rows = {R.id.apkreceived_rl, R.id.musicreceived_rl, R.id.imagereceived_rl, R.id.videoreceived_rl};
        Class<?>[] lists = {ApkListActivity.class, RmusicActivity.class, RimageActivity.class, RvideoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            inbox.findViewById(rows[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String text(Inbox_Activity inbox, int id) {
        return ((TextView) inbox.findViewById(id)).getText().toString();
    }
}
