/*
 * Dismisses the dialog whose button was clicked and does nothing else, so the download and its
 * flags stay as they are.
 */
package cn.dordevan;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Down_sc_actvity activity;

    DismissDialogListener(Down_sc_actvity activityBack) {
        activity = activityBack;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
