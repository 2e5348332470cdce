package cn.dordevan.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dordevan.PhoneTables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {
    @Test
    public void backupThatCannotBeWrittenIsNotReportedDone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneTables.install();
        PhoneTables.add("contacts", "_id", 1, "display_name", "Li", "has_phone_number", 0);
        final List<Runnable> tasks = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        final List<Integer> messages = new ArrayList<Integer>();
        ContactBackup backup = new ContactBackup(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });

        // the file can no longer be written when the backup ends
        backup.outputStream.close();
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(16, 3), messages);
    }
}
