/*
 * Click handler for a scanned hotspot entry. It swaps the progress text to the connecting message
 * and cancels the scan timer, so ScanTimerTask calls startScan no more while connecting. It then
 * records the chosen name, asks ScanActivity to connect and marks it running.
 */
package cn.dordevan;

import android.view.View;

final class ScanConfirmListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        adapter.activity.hideProgress();
        adapter.activity.showProgress(adapter.activity.getResources().getString(R.string.wifi_connecting));
        adapter.activity.scanTimer.cancel();
        // displayName holds the phone name decoded from the SSID.
        adapter.activity.selectedApName = fileInfo.displayName;
        adapter.activity.connectToAp(fileInfo);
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
