package cn.dordevan;

import android.view.View;

/**
 * Tapping a scanned item cancels the periodic rescan and starts connecting to the chosen access
 * point.
 */
final class ScanConfirmListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        adapter.activity.hideProgress();
        adapter.activity.showProgress(adapter.activity.getResources().getString(R.string.wifi_connecting));
        adapter.activity.scanTimer.cancel();
        // filePath holds the access point name for scan results.
        adapter.activity.selectedApName = fileInfo.filePath;
        ScanActivity.access$600(adapter.activity, fileInfo);
        // Set last, after the connect call has been issued.
        adapter.activity.isRunning = true;
    }

    private final ScanFileInfo fileInfo;
    final FileListAdapter adapter;

    ScanConfirmListener(FileListAdapter filelistadapter, ScanFileInfo scanfileinfo)
    {
        adapter = filelistadapter;
        fileInfo = scanfileinfo;
    }
}
