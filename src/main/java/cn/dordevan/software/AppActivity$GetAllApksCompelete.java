package cn.dordevan.software;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires once the APK scan finishes, then loads the apps, restores earlier picks and fills the
 * grid, in that order.
 */
public class AppActivity$GetAllApksCompelete extends BroadcastReceiver{

	final AppActivity activity;
	
	public AppActivity$GetAllApksCompelete(AppActivity app){
		super();
		activity = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getBooleanExtra("compelete", false)){
			activity.apps = activity.scanner.getApps();
			// Must come before showApps so the checked flags are set before the first draw.
			activity.restoreSelection();
			activity.showApps(activity.apps);
		}
	}
	
}
