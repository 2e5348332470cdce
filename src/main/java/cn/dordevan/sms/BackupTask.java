package cn.dordevan.sms;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import cn.dordevan.utils.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

final class BackupTask extends AsyncTask {
    final SmsBackup owner;

    BackupTask(SmsBackup smsBackup) {
        owner = smsBackup;
    }

    private Integer backupSms() {
        try {
            owner.cursor = owner.resolver.query(owner.smsUri, owner.projection, null, null, null);
            Message obtain = new Message();
            obtain.what = 17;
            obtain.obj = Integer.valueOf(owner.cursor.getCount());
            owner.handler.sendMessage(obtain);
            if (owner.cursor.moveToFirst()) {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(absolutePath, "/.yjhj/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file.getAbsolutePath(), "m.xml");
                try {
                    owner.outputStream = new FileOutputStream(file2);
                    owner.serializer = Xml.newSerializer();
                    owner.serializer.setOutput(owner.outputStream, "UTF-8");
                    owner.serializer.startDocument("UTF-8", Boolean.valueOf(true));
                    owner.serializer.startTag(null, "sms");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                do {
                    if (owner.paused) {
                        Thread.sleep(30000);
                    }
                    String string = owner.cursor.getString(owner.cursor.getColumnIndex("address"));
                    if (TextUtils.isEmpty(string)) {
                        string = "";
                    }
                    String b = CommonUtils.encode(owner.cursor.getString(owner.cursor.getColumnIndex("body")));
                    if (TextUtils.isEmpty(b)) {
                        b = "";
                    }
                    String string3 = owner.cursor.getString(owner.cursor.getColumnIndex("date"));
                    if (TextUtils.isEmpty(string3)) {
                        string3 = "";
                    }
                    String string4 = owner.cursor.getString(owner.cursor.getColumnIndex("type"));
                    if (TextUtils.isEmpty(string4)) {
                        string4 = "";
                    }
                    String string5 = owner.cursor.getString(owner.cursor.getColumnIndex("read"));
                    if (TextUtils.isEmpty(string5)) {
                        string5 = "";
                    }
                    try {
                        owner.serializer.startTag(null, "item");
                        owner.serializer.attribute(null, "address", string);
                        owner.serializer.attribute(null, "body", b);
                        owner.serializer.attribute(null, "date", string3);
                        owner.serializer.attribute(null, "type", string4);
                        owner.serializer.attribute(null, "read", string5);
                        owner.serializer.endTag(null, "item");
                        SmsBackup.backupCount++;
                    } catch (Exception e2) {
                    	
                    	String  str = "@read sms error,手机型号 :" + Build.MODEL +",系统版本："+ Build.VERSION.RELEASE+  "  errorinfo "+e2.toString();
                    	
                    	MobclickAgent.reportError(owner.context,str);
                    	
                        owner.handler.sendEmptyMessage(1);
                        if (owner.cursor != null) {
                            owner.cursor.close();
                        }
                    }
                } while (owner.cursor.moveToNext());
                owner.cursor.close();
                try {
                    owner.serializer.endTag(null, "sms");
                    owner.serializer.endDocument();
                    owner.outputStream.flush();
                    owner.outputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    owner.cursor.close();
                }
                owner.handler.sendEmptyMessage(0);
            } else {
                owner.handler.sendEmptyMessage(5);
                owner.cursor.close();
            }
        } catch (Exception e4) {
        }
        return null;
    }

	@Override
	protected final Object doInBackground(Object[] objArr) {
        return backupSms();
    }
}
