/*
 * Gives subclasses a lazily created progress dialog and a WifiHelper. onCreate hides the title,
 * builds the helper and then calls initView. onDestroy calls releaseResources after the base
 * teardown.
 */
package cn.dordevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import cn.dordevan.utils.WifiHelper;

public abstract class BaseDoWifiApActivity extends Activity
{
	protected boolean isRunning = false;
	private ProgressDialog progressDialog;
	
	protected final void showProgress(final String text)
	{
		// The dialog is created on first use and reused afterwards, so later calls only change its
		// message.
		if (progressDialog == null)
		{
			progressDialog = new ProgressBackDialog(this, this);
		}
		progressDialog.setMessage(text);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	protected abstract void releaseResources();
	protected abstract void initView();
	
	protected final void hideProgress()
	{
		// Dismisses the dialog only if it exists and is showing, and skips this once the activity
		// is finishing.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
		{
			progressDialog.dismiss();
		}
	}
	
	protected WifiHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The helper is built before initView, so subclasses can use it there.
		helper = new WifiHelper(this);
		initView();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		releaseResources();
	}
}
