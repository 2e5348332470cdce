package cn.dordevan.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import cn.dordevan.utils.CommonUtils;

import java.io.FileOutputStream;

import org.xmlpull.v1.XmlSerializer;

public final class SmsBackup {
  final String smsUriText = "content://sms/";
  String[] projection;
  Cursor cursor;
  Context context;
  Handler handler;
  XmlSerializer serializer;
  FileOutputStream outputStream = null;
  ContentResolver resolver;
  Uri smsUri = Uri.parse("content://sms/");
  private BackupTask task;
  static int backupCount;
  boolean paused;
  
  public SmsBackup(Context paramContext, Handler paramHandler) {
    this.projection = new String[] { "address", "body", "date", "type", "read" };
    paused = false;
    backupCount = 0;
    context = paramContext;
    handler = paramHandler;
    resolver = paramContext.getContentResolver();
    task = new BackupTask(this);
    if (CommonUtils.getSdkVersion() >= 11) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {} );
    } else {
      task.execute(new Integer[] { 0 });
    }
  }
  
  public static int getBackupCount() {
    return backupCount;
  }
  
  public final void pause() {
    paused = true;
    
     String str = "bbb"+task.isCancelled();
  }
  
  public final void stop() {
	  
	task.cancel(true);
	if (cursor != null) {
      cursor.close();
    }
	
	String str = "aaa"+task.isCancelled();
 
	
	}
}
