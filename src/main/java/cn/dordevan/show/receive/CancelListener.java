package cn.dordevan.show.receive;

import android.content.DialogInterface;

/**
 * Declines the install: the dialog closes, the list stays as it is.
 */
final class CancelListener implements DialogInterface.OnClickListener {
	CancelListener(ApkListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
