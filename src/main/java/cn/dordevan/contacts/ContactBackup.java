/*
 * Prepares the backup file c.xml under a hidden directory on external storage. It opens an XML
 * document with a contacts root and starts a BackupTask that fills and closes it. Fields are
 * package-visible because the task reads and writes them directly.
 */
package cn.dordevan.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Xml;

import cn.dordevan.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.xmlpull.v1.XmlSerializer;

public final class ContactBackup {
    /**
     * Static and reset by each constructor, so it reflects only the latest backup.
     */
    static int count = 0;
    Cursor cursor;
    FileOutputStream outputStream = null;
    long startTime = 0L;
    boolean paused = false;
    Context context;
    Handler handler;
    XmlSerializer serializer;
    ContentResolver resolver;
    private BackupTask task;

    public ContactBackup(Context context2, Handler handler2) {
        count = 0;
        this.context = context2;
        this.handler = handler2;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/.yjhj/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file.getAbsolutePath(), "c.xml");
        try {
            this.outputStream = new FileOutputStream(file2);
            this.serializer = Xml.newSerializer();
            this.serializer.setOutput(this.outputStream, "UTF-8");
            this.serializer.startDocument("UTF-8", true);
            // The root element opened here is closed by BackupTask after the last contact.
            this.serializer.startTag(null, "contacts");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.resolver = context2.getContentResolver();
        this.task = new BackupTask(this);
        this.startTime = System.currentTimeMillis();
        // From SDK 11 the task runs on the thread pool executor, so it does not queue behind other
        // AsyncTasks on the serial executor.
        if (CommonUtils.getSdkVersion() >= 11) {
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        } else {
            this.task.execute(new Integer[]{0});
        }
    }

    public static int getCount() {
        return count;
    }

    public final void pause() {
        // BackupTask checks this flag before each contact.
        this.paused = true;
        String stateLog = "bbb" + this.task.isCancelled();
    }

    public final void cancel() {
        // cancel(true) interrupts the worker thread, and the shared cursor is closed here as well.
        this.task.cancel(true);
        if (this.cursor != null) {
            this.cursor.close();
        }
        String stateLog = "aaa" + this.task.isCancelled();
    }
}
