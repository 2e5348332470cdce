package cn.dordevan.show.receive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dordevan.R;
import cn.dordevan.utils.ApkUtils;

/**
 * The list's messages: 1 the scan has ended, 2 the APK is copied (ApkUtils.copyApkToExternal),
 * 3 an install's result (ApkInstallTask), 4 offer to install all that came (ServerThread).
 */
final class ApkHandler extends Handler {
	private final ApkListActivity activity;

	ApkHandler(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dismissProgress();
			activity.refreshList();
			break;
		case 2:
			ApkUtils.installApk(activity, (String) msg.obj, this);
			break;
		case 3:
			Bundle result = (Bundle) msg.obj;
			if (!result.getBoolean("success")) {
				// Without root the system installer takes the received file.
				ApkListActivity.installApk(activity, (String) activity.pendingPaths.get(activity.installIndex - 1));
			}
			ApkListActivity.onApkInstalled(activity, result.getString("filePath"));
			break;
		case 4:
			if (!activity.apkInfos.isEmpty()) {
				activity.showConfirm(activity.getString(R.string.apk_install_all_tip), true);
			}
			break;
		}
	}
}
