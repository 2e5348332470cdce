/*
 * Handles a tap on a scanned row by switching the owning ScanActivity into connecting mode for
 * that entry.
 */
package cn.dordevan;

import android.view.View;

// cn.dordevan.ScanItemClickListener
final class ScanItemClickListener
    implements android.view.View.OnClickListener
{

    final FileListAdapter adapter;
    private final ScanFileInfo file;

    ScanItemClickListener(FileListAdapter filelistadapter, ScanFileInfo scanfileinfo)
    {
        super();
        adapter = filelistadapter;
        file = scanfileinfo;
    }

    public final void onClick(View view)
    {
        // Any progress display is hidden before the connecting one is shown. Then the scan timer
        // is cancelled, the chosen name is recorded, the connection starts and the activity is
        // marked running.
        adapter.activity.hideProgress();
        adapter.activity.showProgress(adapter.activity.getResources().getString(R.string.connecting));
        adapter.activity.scanTimer.cancel();
        adapter.activity.selectedApName = file.displayName;
        String apName = adapter.activity.selectedApName;
        adapter.activity.connectToAp(file);
        adapter.activity.isRunning = true;
    }
}
