/*
 * Walks every row of the device contacts table on a background thread. For each contact that has
 * phone numbers, it appends one item element to the XML document that ContactBackup has already
 * opened. It then closes the root element, the document and the output stream. All state lives on
 * the shared ContactBackup: the task reads its resolver, serializer, stream and paused flag,
 * stores the cursor there and bumps the static count. Progress and outcome go back to the caller
 * as handler message codes.
 */
package cn.dordevan.contacts;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;

import cn.dordevan.utils.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw AsyncTask: the params that ContactBackup passes to execute are never read.
 */
public final class BackupTask extends AsyncTask {
    final ContactBackup backup;

    public BackupTask(ContactBackup contactBackup) {
        this.backup = contactBackup;
    }

    private Integer backupContacts() {
        String[] projection = {"_id", "display_name", "has_phone_number"};
        try {
            // The cursor is kept on ContactBackup rather than in a local, so ContactBackup.cancel
            // can close it.
            this.backup.cursor = this.backup.resolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
            // Message 16 carries the total row count and is sent before any item is written.
            Message message = new Message();
            message.what = 16;
            message.obj = this.backup.cursor.getCount();
            this.backup.handler.sendMessage(message);
            if (this.backup.cursor.moveToFirst()) {
                int columnIndex = this.backup.cursor.getColumnIndex("_id");
                int columnIndex2 = this.backup.cursor.getColumnIndex("display_name");
                do {
                    // While paused is set, each contact waits 30 seconds before being read. A
                    // cancel(true) interrupts the sleep, and the InterruptedException lands in the
                    // outer catch, which sends 4.
                    if (this.backup.paused) {
                        Thread.sleep(30000);
                    }
                    String contactId = this.backup.cursor.getString(columnIndex);
                    // The name goes through CommonUtils.encodeText here, and ContactRestorer
                    // applies decodeText when reading it back.
                    String displayName = CommonUtils.encodeText(this.backup.cursor.getString(columnIndex2));
                    if (this.backup.cursor.getInt(this.backup.cursor.getColumnIndex("has_phone_number")) > 0) {
                        List numbers = new ArrayList();
                        List types = new ArrayList();
                        // Phone rows are filtered by a contact_id selection built from the _id
                        // just read from the outer cursor.
                        Cursor query = this.backup.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"_id", "display_name", "has_phone_number", "data1", "data2"}, "contact_id=" + contactId, null, null);
                        if (query.moveToFirst()) {
                            do {
                                numbers.add(query.getString(query.getColumnIndex("data1")));
                                types.add(query.getString(query.getColumnIndex("data2")));
                            } while (query.moveToNext());
                            try {
                                // Attribute order matters because ContactRestorer reads by index:
                                // phonecount at 0, the name at 1, then numbers and types at 2+2i
                                // and 3+2i. A contact with two numbers yields phonecount,
                                // disPlayName, phoneNumber0, phoneType0, phoneNumber1, phoneType1.
                                this.backup.serializer.startTag(null, "item");
                                this.backup.serializer.attribute(null, "phonecount", new StringBuilder(String.valueOf(types.size())).toString());
                                this.backup.serializer.attribute(null, "disPlayName", displayName);
                                for (int i = 0; i < numbers.size(); i++) {
                                    this.backup.serializer.attribute(null, "phoneNumber" + i, (String) numbers.get(i));
                                    this.backup.serializer.attribute(null, "phoneType" + i, (String) types.get(i));
                                }
                                this.backup.serializer.endTag(null, "item");
                                // count only grows after an item's end tag is written, so contacts
                                // without numbers are not counted.
                                ContactBackup.count++;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                if (query != null) {
                                    query.close();
                                }
                                this.backup.handler.sendEmptyMessage(3);
                            }
                        }
                        query.close();
                    }
                } while (this.backup.cursor.moveToNext());
                if (this.backup.cursor != null) {
                    this.backup.cursor.close();
                }
                try {
                    // Closes the contacts root opened in the ContactBackup constructor. Message 2
                    // is sent only after the stream is flushed and closed.
                    this.backup.serializer.endTag(null, "contacts");
                    this.backup.serializer.endDocument();
                    this.backup.outputStream.flush();
                    this.backup.outputStream.close();
                    this.backup.handler.sendEmptyMessage(2);
                } catch (Exception e3) {
                    MobclickAgent.reportError(this.backup.context, "@read Contact error,手机型号 :" + Build.MODEL + ",系统版本：" + Build.VERSION.RELEASE + "  errorinfo " + e3.toString());
                    e3.printStackTrace();
                    if (this.backup.cursor != null) {
                        this.backup.cursor.close();
                    }
                    // The backup is not whole: it is not reported done.
                    this.backup.handler.sendEmptyMessage(3);
                }
            } else {
                // Message 4 is used both for an empty contacts table and, in the outer catch, for
                // any exception escaping the loop, such as a failed query.
                this.backup.handler.sendEmptyMessage(4);
                if (this.backup.cursor != null) {
                    this.backup.cursor.close();
                }
            }
        } catch (Exception e) {
            this.backup.handler.sendEmptyMessage(4);
            if (this.backup.cursor != null) {
                this.backup.cursor.close();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return backupContacts();
    }
}
