/*
 * Shows an about screen with a custom title bar and a button labelled with the app's version name.
 * onCreate hides the title-bar right icon, binds the back icon to this activity's click handler,
 * and formats the version_text resource with the name read from the package manager. Clicks on the
 * version button go to a separate listener instead. onPause and onResume report the screen to the
 * analytics agent.
 */
package cn.dordevan;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.utils.ApkUtils;

public class About_Us_Activity extends Activity implements View.OnClickListener
{
	ImageView backButton;
	ImageView rightIcon;
	Button versionButton;
	TextView titleView;
	
	/**
	 * The back key closes the screen and then applies the transition override from ApkUtils.
	 */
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
		// Only the title-bar back icon is registered with this handler. The version button uses
		// versionClickListener, so no other id reaches here.
		switch (view.getId())
		{
			case R.id.back_button:
				finish();
				overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_close_anim);
			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		backButton = (ImageView) findViewById(R.id.back_button);
		rightIcon = (ImageView) findViewById(R.id.actionbar_right_btn);
		titleView = (TextView) findViewById(R.id.titleView);
		rightIcon.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.back_icon);
		titleView.setText(R.string.about_us);
		backButton.setOnClickListener(this);
		versionButton = (Button) findViewById(R.id.version_button);
		String versionTxt = getResources().getString(R.string.version_text);
		// version_text is used as a format string, and the version name fills its specifier. If
		// the lookup fails, the name is empty and the label still renders.
		String version = String.format(versionTxt, getVersionName());
		versionButton.setText(version);
		versionButton.setOnClickListener(versionClickListener);
	}
	
	/**
	 * Looks up this app's own package with flags 0. If an exception occurs, the stack trace is
	 * printed and the initial empty string is returned instead of a name.
	 */
	private String getVersionName()
	{
		String versionName = "";
		try
		{
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Both listeners are built during construction, before onCreate runs, and each holds a
	 * reference to this activity.
	 */
	com.umeng.b.e updateListener = new UpdateListener(this);
	private View.OnClickListener versionClickListener = new AboutUsShareListener(this);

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
	
	@Override
	protected void onStop()
	{
		super.onStop();
		com.umeng.b.c.a(true);
		com.umeng.b.c.b(true);
		com.umeng.b.c.a((com.umeng.b.e) null);
		com.umeng.b.c.a((com.umeng.b.b) null);
		com.umeng.b.c.a((com.umeng.b.a) null);
	}
}
