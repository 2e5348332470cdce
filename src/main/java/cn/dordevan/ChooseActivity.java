/*
 * Main hub screen: a title bar, send and receive icons, and a side menu whose rows open the other
 * screens. The menu panel sits left of the content and is hidden with a negative left margin.
 * Drags on either panel move that margin between menuOffset (hidden) and maxMargin (shown). On
 * release, or on the title-bar icon, a ChooseSlideTask is started with +30 to open or -30 to
 * close. onCreate and onResume also reset Wi-Fi state through WifiHelper and FileSelection.
 * Exiting needs two back presses within two seconds.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordevan.utils.ApkUtils;
import cn.dordevan.utils.CommonUtils;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.WifiHelper;

public class ChooseActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
	ImageView sendIcon;
	ImageView receiveIcon;
	SharedPreferences prefs;
	ProgressDialog progressDialog;
	LinearLayout.LayoutParams menuParams;

	private ImageView menuIcon;
	private ImageView shareIcon;
	private TextView titleView;
	private TextView bluetoothButton;

	LinearLayout feedbackLayout;
	LinearLayout inboxLayout;
	LinearLayout bluetoothLayout;
	LinearLayout aboutLayout;
	LinearLayout downloadLayout;
	LinearLayout introLayout;

	private View contentPanel;
	private PackageManager packageManager;
	
	private int displayWidth;
	/**
	 * Pixels of content left visible beside the open menu; the menu width is the display width
	 * minus this.
	 */
	private int menuVisibleWidth = 100;
	/**
	 * Left margin that fully hides the menu; onCreate sets it to minus the menu width.
	 */
	int menuOffset;
	/**
	 * Left margin at which the menu is fully shown; drags are clamped between menuOffset and this.
	 */
	int maxMargin = 0;
	
	View menuPanel;
	boolean isMoving = false;
	boolean isBusy = false;
	/**
	 * onTouch reads this to decide whether a drag starts from the shown position (margin 0) or the
	 * hidden one (menuOffset).
	 */
	boolean isMenuOpen;
	/**
	 * The state the title-bar menu icon toggles; it is kept separately from isMenuOpen.
	 */
	boolean isMenuClosed = true;
	
	/**
	 * Time of the last back press that showed the reminder. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackTime = 0l;
	protected WifiHelper helper;

	private float downX;
	private float upX;
	private float moveX;
	private VelocityTracker velocityTracker;

	/**
	 * Pauses the calling thread for 20 ms; an interruption is printed and otherwise ignored.
	 */
	static void sleepBriefly()
	{
		try
		{
			Thread.sleep(20L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * computeCurrentVelocity(1000) gives pixels per second, and the absolute value drops the
	 * direction. For example, -350 px/s becomes 350.
	 */
	private int getVelocityX()
	{
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getXVelocity());
	}
	
	/**
	 * Each open or close starts a new ChooseSlideTask with a positive value for opening and a
	 * negative one for closing.
	 */
	private void slideOpen()
	{
		ChooseSlideTask chooseSlideTask = new ChooseSlideTask(this);
		int xVelocity = 30;
		chooseSlideTask.execute(xVelocity);
	}
	
	private void slideClose()
	{
		ChooseSlideTask chooseSlideTask = new ChooseSlideTask(this);
		int xVelocity = -30;
		chooseSlideTask.execute(xVelocity);
	}
	
	
	private String targetPackage = "cn.andouya";
	
	/**
	 * Returns true only if getPackageInfo finds targetPackage; NameNotFoundException means it is
	 * absent. packageManager must already be set, which onResume does just before calling this.
	 */
	private boolean isTargetInstalled()
	{
		boolean isInstalled = false;
		try
		{
			packageManager.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		
		return isInstalled;
	}
	
	@Override
	public void onBackPressed()
	{
		long currentTime = System.currentTimeMillis();
		// Two presses within 2000 ms exit; otherwise a toast asks the user to press again.
		if (currentTime - lastBackTime < 2000)
		{
			// Unlike the exit path in onKeyDown, this one also calls CommonUtils.release and
			// applies the ApkUtils transition.
			CommonUtils.release();
			finish();
			ApkUtils.overrideActivityTransition(this);
		}
		else
		{
			Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public void onClick(final View view)
	{
		// Every row uses the same b-open/b-close animation pair. The bluetooth row, the add_friend
		// text and the right title icon all open Bluetooth_invite_activity.
		Intent intent = null;
		switch (view.getId())
		{
			case R.id.blt_linearLayout:
				intent = new Intent(this, Bluetooth_invite_activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.add_friend:
				intent = new Intent(this, Bluetooth_invite_activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.inbox_linearLayout:
				intent = new Intent(this, Inbox_Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.download_linearlayout:
				intent = new Intent(this, Down_sc_actvity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.about_us_layout:
				intent = new Intent(this, About_Us_Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.feedback_linearLayout:
				intent = new Intent(this, FeedbackActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.intro_linearlayout:
				intent = new Intent(this, Introduce_activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.receive_icon:
				intent = new Intent(this, ReceiveActivity.class);
				// A waiting dialog is shown just before ReceiveActivity starts. onPause dismisses
				// it once this screen is covered.
				String txt = getResources().getString(R.string.waitClient);
				if (progressDialog == null)
				{
					progressDialog = new ProgressDialog(this);
				}
				progressDialog.setMessage(txt);
				progressDialog.show();
				startActivity(intent);
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			// The title-bar icon toggles the menu from isMenuClosed alone, independently of drag
			// gestures.
			case R.id.back_button:
			if (isMenuClosed)
			{
				slideOpen();
				isMenuClosed = false;
			}
			else
			{
				slideClose();
				isMenuClosed = true;
			}
			break;
			case R.id.actionbar_right_btn:
				startActivity(new Intent(this, Bluetooth_invite_activity.class));
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
			break;
			case R.id.send_icon:
				startActivity(new Intent(this, ShareActivity.class));
				overridePendingTransition(R.anim.activity_b_open_anim, R.anim.activity_b_close_anim);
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
		com.umeng.b.c.a(false);
		com.umeng.b.c.a((com.umeng.b.e) null);
		com.umeng.b.c.b(true);
		com.umeng.b.c.b(this);
		setContentView(R.layout.choose_activity);
		helper = new WifiHelper(this);
		// The connected network id is read after saveAndDisableNetwork and stored in the static
		// FileSelection.previousNetworkId.
		helper.saveAndDisableNetwork();
		FileSelection.previousNetworkId = helper.getConnectedNetworkId();
		prefs = getSharedPreferences("yijianhuanji", Context.MODE_PRIVATE);
		// On first launch the key is absent, so the default true applies and the flag is committed
		// as false.
		if (prefs.getBoolean("is_first_time", true))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("is_first_time", false);
			editor.commit();
		}
		
		sendIcon = (ImageView) findViewById(R.id.send_icon);
		receiveIcon = (ImageView) findViewById(R.id.receive_icon);
		menuIcon = (ImageView) findViewById(R.id.back_button);
		contentPanel = findViewById(R.id.content_panel);
		menuPanel = findViewById(R.id.menu_panel);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.chooseTitle);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_linearLayout);
		bluetoothLayout = (LinearLayout) findViewById(R.id.blt_linearLayout);
		inboxLayout = (LinearLayout) findViewById(R.id.inbox_linearLayout);
		aboutLayout = (LinearLayout) findViewById(R.id.about_us_layout);
		shareIcon = (ImageView) findViewById(R.id.actionbar_right_btn);
		shareIcon.setVisibility(View.GONE);
		downloadLayout = (LinearLayout) findViewById(R.id.download_linearlayout);
		introLayout = (LinearLayout) findViewById(R.id.intro_linearlayout);
		bluetoothButton = (TextView) findViewById(R.id.add_friend);
		bluetoothButton.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		bluetoothLayout.setOnClickListener(this);
		inboxLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		menuIcon.setOnClickListener(this);
		receiveIcon.setOnClickListener(this);
		sendIcon.setOnClickListener(this);
		contentPanel.setOnTouchListener(this);
		menuPanel.setOnTouchListener(this);
		// Sets up the menu geometry. The menu starts hidden, and the content panel gets exactly
		// the display width. For example, a 720 px display gives a 620 px menu with leftMargin and
		// menuOffset at -620.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displayWidth = wm.getDefaultDisplay().getWidth();
		menuParams = (android.widget.LinearLayout.LayoutParams) menuPanel.getLayoutParams();
		menuParams.width = displayWidth - menuVisibleWidth;
		menuOffset = -menuParams.width;
		menuParams.leftMargin = menuOffset;
		
		contentPanel.getLayoutParams().width = displayWidth;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Back is consumed here. Within 2000 ms of the last reminder the activity finishes; otherwise
	 * the toast is shown and the window restarts. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackTime < 2000)
			{
				finish();
			}
			else
			{
				Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			}
			
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Dismisses the receive-wait dialog when the screen is left, unless the activity is
		// already finishing.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
		{
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On each return to this screen it releases the wake lock, calls CommonUtils.prepare,
		// turns the access point off, removes networks via removeHjNetworks and resets
		// FileSelection, in that order.
		WifiHelper.releaseWakeLock();
		CommonUtils.prepare();
		com.umeng.analytics.MobclickAgent.onResume(this);
		packageManager = getPackageManager();
		// When targetPackage is installed, the menu icon switches to online_icon.
		if (isTargetInstalled())
		{
			menuIcon.setImageResource(R.drawable.online_icon);
		}
		helper.setApEnabled(false);
		helper.removeHjNetworks();
		FileSelection.reset();
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent)
	{
		// One tracker per gesture: it is obtained on the first event, fed every event, and
		// recycled and nulled on ACTION_UP.
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(motionEvent);
		switch (motionEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = motionEvent.getRawX();
			break;
			case MotionEvent.ACTION_MOVE:
				moveX = motionEvent.getRawX();
				// Distance is measured in raw screen x from ACTION_DOWN and added to the start
				// margin (0 if open, menuOffset if hidden), then clamped. For example, hidden at
				// -620 with a 200 px right drag gives -420.
				int distance = (int) (moveX - downX);
				if (isMenuOpen)
				{
					menuParams.leftMargin = distance;
				}
				else
				{
					menuParams.leftMargin = menuOffset + distance;
				}
				if (menuParams.leftMargin < menuOffset)
				{
					menuParams.leftMargin = menuOffset;
				}
				else if (menuParams.leftMargin > maxMargin)
				{
					menuParams.leftMargin = maxMargin;
				}
				menuPanel.setLayoutParams(menuParams);
			break;
			case MotionEvent.ACTION_UP:
				upX = motionEvent.getRawX();
				// A right swipe on a hidden menu opens it if it covered more than half the display
				// or was faster than 200 px/s; otherwise the menu snaps shut. A swipe in the other
				// direction, or a zero-length one, starts no slide.
				if (upX - downX > 0 && !isMenuOpen)
				{
					if (upX - downX > displayWidth / 2 || getVelocityX() > 200)
					{
						slideOpen();
					}
					else
					{
						slideClose();
					}
				}
				else if (upX - downX < 0 && isMenuOpen)
				{
					// A left swipe on an open menu closes it when the drag plus menuVisibleWidth
					// exceeds half the display, or when the swipe is fast. For example, on 720 px,
					// a 300 px drag gives 400 > 360, so the menu closes.
					if (downX - upX + menuVisibleWidth > displayWidth / 2 || getVelocityX() > 200)
					{
						slideClose();
					}
					else
					{
						slideOpen();
					}
				}
				// The tracker is nulled after recycling so the next gesture obtains a fresh one.
				velocityTracker.recycle();
				velocityTracker = null;
			break;
			default:
			break;
		}
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
		return true;
	}
}
