package cn.dordevan.show.receive;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dordevan.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads each APK of the received folder, then tells the handler (what = 1).
 */
final class ScanThread extends Thread {
	private final ApkListActivity activity;

	ScanThread(ApkListActivity activity) {
		this.activity = activity;
		activity.scanning = true;
	}

	@Override
	public void run() {
		PackageManager manager = activity.getPackageManager();
		List<ApkInfo> infos = new ArrayList<ApkInfo>();
		for (Object path : activity.apkList) {
			ApkInfo info = new ApkInfo();
			info.path = (String) path;
			File file = new File(info.path);
			info.name = file.getName();
			info.size = CommonUtils.formatSize(file.length());
			info.packageName = "";
			PackageInfo archiveInfo = manager.getPackageArchiveInfo(info.path, PackageManager.GET_ACTIVITIES);
			if (archiveInfo != null) {
				// The label is read from the file's own resources.
				archiveInfo.applicationInfo.sourceDir = info.path;
				archiveInfo.applicationInfo.publicSourceDir = info.path;
				info.name = manager.getApplicationLabel(archiveInfo.applicationInfo).toString();
				info.packageName = archiveInfo.packageName;
				if (activity.isInstalled(info.packageName)) {
					info.installState = "installed";
				}
			}
			infos.add(info);
		}
		activity.apkInfos = infos;
		activity.handler.sendEmptyMessage(1);
		activity.scanning = false;
	}
}
