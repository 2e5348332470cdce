/*
 * Sends this app's own installed package file to another device over Bluetooth. Tapping invite
 * builds a multi-file send intent holding the APK path and keeps only the resolving activities
 * whose process name contains "bluetooth". It then picks one by a fixed preference and launches it
 * directly. If nothing matches, a toast is shown and nothing is started. The back icon and the
 * back key both close the screen.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.dordevan.utils.ActivityHolder;
import cn.dordevan.utils.ApkUtils;

public class Bluetooth_invite_activity extends Activity implements View.OnClickListener
{

	private Button inviteButton;
	private ImageView backButton;
	private ImageView rightIcon;
	private TextView titleView;
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		ApkUtils.overrideActivityTransition(this);
	}
	
	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.invite_button:
				new ActivityHolder(this);
				PackageManager pm = getPackageManager();
				Intent intent = null;
				HashMap<String, ActivityInfo> activityMap = null;
				try
				{
					ApplicationInfo applicationInfo = getApplicationInfo();
					intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					ArrayList<Uri> uriList = new ArrayList<Uri>();
					String sourceDir = applicationInfo.sourceDir;
					uriList.add(Uri.fromFile(new File(sourceDir)));
					intent.putExtra(Intent.EXTRA_STREAM, uriList);
					intent.setType("*/*");
	
					// Flags 0 returns every matching activity. The map is keyed by process name,
					// so two matching activities in one process collapse to the last one seen.
					List<ResolveInfo> resList = pm.queryIntentActivities(intent, 0);
	
					activityMap = new HashMap<String, ActivityInfo>();
					for (ResolveInfo resolveInfo : resList)
					{
						ActivityInfo activityInfo = resolveInfo.activityInfo;
						String packageName = activityInfo.applicationInfo.processName;
	
						// This is a plain substring test. For example, "com.android.bluetooth"
						// passes, while a process name without that word is dropped.
						if (packageName.contains("bluetooth"))
						{
							activityMap.put(packageName, activityInfo);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					e.toString();
				}
	
				if (activityMap.size() == 0)
				{
					// No Bluetooth sender was found: the user is told so.
					Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_SHORT).show();
					break;
				}
	
				// Preference order is the exact "com.android.bluetooth" key, then
				// "com.mediatek.bluetooth", then whichever entry HashMap iteration yields first.
				// That last order is not defined.
				ActivityInfo activityInfo = activityMap.get("com.android.bluetooth");
				if (activityInfo == null)
				{
					activityInfo = activityMap.get("com.mediatek.bluetooth");
				}
	
				if (activityInfo == null)
				{
					for (ActivityInfo value : activityMap.values())
					{
	
						activityInfo = value;
						break;
					}
				}
			
				if (activityInfo == null)
				{
					throw new ActivityNotFoundException("not bluetooth application");
				}
	
				String packageName = activityInfo.packageName;
				String className = activityInfo.name;
				// An explicit component makes the send go straight to the chosen activity without
				// the system chooser. 1706 is the request code passed with it.
				ComponentName componentName = new ComponentName(packageName, className);
				intent.setComponent(componentName);
				startActivityForResult(intent, 1706);
			break;
			// The title-bar back icon closes with the open/close animation pair, while the back
			// key uses the ApkUtils override.
			case R.id.back_button:
				finish();
				overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetooth_invite);
		inviteButton = (Button) findViewById(R.id.invite_button);
		backButton = (ImageView) findViewById(R.id.back_button);
		rightIcon = (ImageView) findViewById(R.id.actionbar_right_btn);
		backButton.setImageResource(R.drawable.back_icon);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.blt_title);
		rightIcon.setVisibility(View.GONE);
		inviteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
