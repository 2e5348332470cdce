package cn.dordevan.show.receive;

import android.content.DialogInterface;

import cn.dordevan.R;
import cn.dordevan.utils.ApkUtils;

/**
 * Installs the selection one after another; with showSelect (from the receive summary) all the
 * received APKs are selected first.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
	private final ApkListActivity activity;
	private final boolean showSelect;

	ConfirmListener(ApkListActivity activity, boolean showSelect) {
		this.activity = activity;
		this.showSelect = showSelect;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (showSelect) {
			activity.selectedPaths.clear();
			for (Object info : activity.apkInfos) {
				((ApkInfo) info).selected = true;
				activity.selectedPaths.add(((ApkInfo) info).path);
			}
			activity.selectAllButton.setText(R.string.unselect_all);
			activity.refreshList();
		}
		activity.pendingPaths.clear();
		activity.pendingPaths.addAll(activity.selectedPaths);
		// The first is installed here; each result starts the next (ApkListActivity.onApkInstalled).
		activity.installIndex = 1;
		activity.showProgress(activity.getString(R.string.installing));
		ApkUtils.copyApkToExternal((String) activity.pendingPaths.get(0), activity.handler);
	}
}
