/*
 * Reads contacts from oc.xml under the hidden backup directory into ContactItem objects. A
 * RestoreTask then inserts them into the contacts provider in batches of 50. The constructor
 * parses the file synchronously on the calling thread, which also shows Toasts, before starting
 * the task. The task then consumes the shared contacts list. Progress is exposed through the
 * static progress and total fields, and a broadcast is sent after each applied batch so listeners
 * can call getProgress.
 */
package cn.dordevan.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Xml;
import android.widget.Toast;

import cn.dordevan.R;
import cn.dordevan.utils.ContactItem;
import cn.dordevan.utils.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ContactRestorer {
    /**
     * Percent of total applied so far, 0 to 100. It is static and reset by each constructor.
     */
    private static int progress;
    public static int total = 0;
    List contacts;
    final Uri dataUri = ContactsContract.Data.CONTENT_URI;
    long startTime = 0L;
    private final int batchSize = 50;
    private Context context;
    private Handler handler;
    private Intent broadcastIntent;
    RestoreTask task;

    public ContactRestorer(Context context2, Handler handler) {
        this.context = context2;
        this.startTime = System.currentTimeMillis();
        progress = 0;
        String timeLog = " :" + this.startTime;
        // Parsing must finish before the task starts, because the task hands this.contacts to
        // insertContacts.
        readContactsFromFile();
        this.handler = handler;
        this.broadcastIntent = new Intent("cn.com.andouya.contactsReceive");
        this.task = new RestoreTask(this);
        this.task.execute(new Integer[]{0});
    }

    public static int getProgress() {
        return progress;
    }

    private List readContactsFromFile() {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.yjhj/" + "oc.xml";
        FileInputStream inputStream = null;
        File file = new File(path);
        // A missing file only shows a Toast here. The FileInputStream below then throws, and the
        // catch handles it.
        if (!file.exists()) {
            Toast.makeText(this.context, R.string.contacts_not_exist, Toast.LENGTH_SHORT).show();
        }
        try {
            inputStream = new FileInputStream(file);
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            ContactItem contactItem = null;
            // Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
            // START_TAG, 3 END_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    case 0:
                        // The list is created only at the document start event, so contacts stays
                        // null if parsing fails before it.
                        this.contacts = new ArrayList();
                        break;
                    case 2:
                        if ("item".equals(xmlPullParser.getName())) {
                            contactItem = new ContactItem();
                            // attribute 0 holds the phone count, 1 the name, then number/type pairs follow
                            int parseInt = Integer.parseInt(xmlPullParser.getAttributeValue(0));
                            // Rejects counts the attributes cannot hold. With 6 attributes,
                            // (6-2)/2 = 2 pairs, so a phone count of 3 throws. The whole read then
                            // stops in the catch, keeping the items already added.
                            if (parseInt < 0 || parseInt > (xmlPullParser.getAttributeCount() - 2) / 2) {
                                throw new XmlPullParserException("phone count does not match attributes: " + parseInt);
                            }
                            contactItem.setName(CommonUtils.decodeText(xmlPullParser.getAttributeValue(1)));
                            String[] numbers = new String[parseInt];
                            String[] types = new String[parseInt];
                            for (int i = 0; i < parseInt; i++) {
                                numbers[i] = xmlPullParser.getAttributeValue((i * 2) + 2);
                                types[i] = xmlPullParser.getAttributeValue((i * 2) + 3);
                            }
                            contactItem.setNumbers(numbers);
                            contactItem.setTypes(types);
                        }
                        break;
                    case 3:
                        if ("item".equals(xmlPullParser.getName())) {
                            // An item joins the list only at its end tag, after its start tag has
                            // filled contactItem.
                            this.contacts.add(contactItem);
                            contactItem = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            Toast.makeText(this.context, R.string.import_contacts_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            MobclickAgent.reportError(this.context, "@联系人恢复出错 :" + Build.MODEL + ",系统版本：" + Build.VERSION.RELEASE + "  errorinfo " + e.toString());
        } finally {
            // total is set even after a parse error, so it counts only the items read before the
            // failure.
            if (this.contacts != null) {
                total = this.contacts.size();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return this.contacts;
    }

    /**
     * Empties the given list while inserting it, 50 contacts per applyBatch call, so each provider
     * transaction stays bounded.
     */
    public final void insertContacts(List list) throws OperationApplicationException, RemoteException {
        ContentResolver contentResolver = this.context.getContentResolver();
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        int i = 0;
        while (list.size() > 0) {
            List batch;
            if (list.size() > 50) {
                batch = new ArrayList(list.subList(0, 50));
            } else {
                batch = new ArrayList(list);
            }
            // Dropping the batch from the list lets the next pass take the following contacts.
            list.removeAll(batch);
            for (ContactItem next : (List<ContactItem>) batch) {
                // size is the index the raw contact insert will take in arrayList. The name and
                // phone rows back-reference it to get the new raw_contact_id. arrayList is cleared
                // after every batch, so these indices restart at 0 per batch.
                int size = arrayList.size();
                // A null account type and name insert the raw contact without an account. Yield is
                // allowed so the provider may release its lock between operations in a long batch.
                arrayList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).withYieldAllowed(true).build());
                arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", next.getName()).withYieldAllowed(true).build());
                int j = 0;
                // One phone row per number, pairing numbers[j] as data1 with types[j] as data2.
                while (j < next.getNumbers().length) {
                    arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", next.getNumbers()[j]).withValue("data2", next.getTypes()[j]).withYieldAllowed(true).build());
                    j++;
                }
            }
            contentResolver.applyBatch("com.android.contacts", arrayList);
            arrayList.clear();
            i = batch.size() + i;
            // Worked example for 120 contacts: batches of 50, 50 and 20 give i = 50, 100, 120, and
            // progress = 41, 83, 100 by integer division.
            progress = (i * 100) / total;
            // Listeners get the same intent after every batch and read the new value through
            // getProgress.
            this.context.sendBroadcast(this.broadcastIntent);
        }
    }
}
