package cn.dordevan.sms;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import cn.dordevan.R;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileInfo;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class SmsRestorer {
	static int progress;
	public static int position = 0;
	Uri smsUri;
	final String smsUriText = "content://sms/";
	List smsList; // 短信队列
	Context context;
	RestoreTask restoreTask;
  long startTime = 0L;
  Intent broadcastIntent;
  private AppOpsManager appOpsManager;

	public SmsRestorer(Context paramContext) {
		context = paramContext;
		
		if (CommonUtils.getSdkVersion() >= 19) {
			appOpsManager = (AppOpsManager) paramContext.getSystemService(Context.APP_OPS_SERVICE);
			// 通过反射把本应用的写短信操作(15)设为允许
			try {
				Class ca = Class.forName("android.app.AppOpsManager");
				try {
					Method method = ca.getMethod("setMode", int.class, int.class, String.class, int.class);
					try {
						method.invoke(appOpsManager, 15, getUid(), "cn.dordevan", AppOpsManager.MODE_ALLOWED);
					} catch (IllegalAccessException e) {
					} catch (IllegalArgumentException e) {
						String  str = e.toString();
						
					} catch (InvocationTargetException e) {
					}
				} catch (NoSuchMethodException e) {
				}
			} catch (ClassNotFoundException e) {
			}
		
		}
	

		
	  position = 0;
	  progress = 0;
		this.smsUri = Uri.parse("content://sms/");
		/**
		 * 初始化restoreTask
		 **/
    startTime =   System.currentTimeMillis();
    
    String str1 =  " :"+startTime;
		loadSmsFromXml();
		broadcastIntent = new Intent("cn.com.andouya.SmsReceive");
		restoreTask = new RestoreTask(this);
	 
		/* 开始还原任务 **/
	
		restoreTask.execute(new Integer[] { Integer.valueOf(0) });
	
		
	}

	public static int getProgress() {
		return progress;
	}

	/**
	 * 解析Xml文件,并把每条短信转换成对象,放到smsList队列中
	 * */
	private List loadSmsFromXml() {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		String path = Environment.getExternalStorageDirectory() + "/.yjhj/om.xml";
		File file = new File(path);
		if (!file.exists()) {
			Looper.prepare();
			Toast.makeText(context, R.string.message_not_exist, Toast.LENGTH_SHORT).show();
			Looper.loop();
		}
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			xmlPullParser.setInput(fileInputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			FileInfo sms = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					smsList = new ArrayList<FileInfo>(); // 初始化sms集合
					break;
				case XmlPullParser.START_TAG:
					if ("item".equals(xmlPullParser.getName())) {
						sms = new FileInfo();
						sms.setAddress(xmlPullParser.getAttributeValue(0));
						sms.setBody(CommonUtils.decode(xmlPullParser.getAttributeValue(1)));
						sms.setDate(xmlPullParser.getAttributeValue(2));
						sms.setType(xmlPullParser.getAttributeValue(3));
						sms.setRead(xmlPullParser.getAttributeValue(4));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(xmlPullParser.getName())) {// 如果遇到标签结束，则把节点内容添加进集合
						smsList.add(sms);
						sms = null;
					}
					break;
				}
				// 用于进行下一次的循环
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			Looper.prepare();
			Toast.makeText(context, R.string.import_sms_error, Toast.LENGTH_SHORT).show();
			Looper.loop();
			e.printStackTrace();
			
			String  str = "@短信恢复出错 :" + Build.MODEL +",系统版本："+ Build.VERSION.RELEASE+  "  errorinfo "+e.toString();
 		 	MobclickAgent.reportError(context,str);
			
		} finally {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return smsList;
	}
	
	
	 private int getUid() {
		    int uid = 0;
		    try {
		      ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo("cn.dordevan", 1);
		      uid = applicationInfo.uid;
		      String  str = "!!" + applicationInfo.uid;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		    return uid;
		  }
}
