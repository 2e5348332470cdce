package cn.dordevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps activity.apList in step with the latest filtered scan: it drops vanished BSSIDs, updates
 * renamed ones and adds new ones.
 */
public class ScanActivity$ScanResultsReceiver extends BroadcastReceiver {
    final ScanActivity activity;

    public ScanActivity$ScanResultsReceiver(ScanActivity activity) {
        super();
        this.activity = activity;
    }

 @Override
 public void onReceive(Context context, Intent intent) {
     List scanResults = activity.helper.getHjScanResults();

     // A null result leaves the current list untouched.
     if (scanResults == null)
         return;
     ScanFileInfo ap;
     {
         // remove old
         List copyOfApList = new ArrayList();
         // The loop runs over a copy so entries can be removed from apList without breaking the
         // iterator.
         copyOfApList.addAll(activity.apList);
         Iterator iterator1 = copyOfApList.iterator();
         while (iterator1.hasNext()) {
             boolean contains = false;
             ap = (ScanFileInfo) iterator1.next();
             for (int i = 0; i < scanResults.size(); i++) {
                 ScanResult result = (ScanResult) scanResults.get(i);
                 // Entries are matched by BSSID, so an access point that changes its SSID stays
                 // the same entry.
                 if (ap.bssid.equals(result.BSSID)) {
                     contains = true;
                 }
             }
             if (!contains) {
                 activity.apList.remove(ap);
                 if (activity.deviceList != null)
                     activity.refreshApList();
             }
         }
     }
     {
         for (int idx = 0; idx < scanResults.size(); idx++) {
             ScanResult ssid = (ScanResult) scanResults.get(idx);
             String ssidName = ssid.SSID;
             String bssid = ssid.BSSID;
             Iterator ite = activity.apList.iterator();
             boolean isExist = false;
             while (ite.hasNext()) {
                 ap = (ScanFileInfo) ite.next();
                 if (ap.bssid.equals(bssid)) {
                     isExist = true;
                     // Only when the SSID changes are the password source and display name decoded
                     // again from the new SSID.
                     if (!ap.ssid.equals(ssidName)) {
                         ap.ssid = ssidName;
                         String[] decoded = activity.helper.decodeSsid(ssidName);
                         ap.passwordSource = decoded[0];
                         ap.displayName = decoded[1];
                         if (activity.deviceList != null)
                             activity.refreshApList();
                     }
                     break;
                 }
             }
             if (!isExist) {
                 ap = new ScanFileInfo(activity);
                 ap.ssid = ssidName;
                 ap.bssid = bssid;
                 // decodeSsid is expected to return at least two elements: the password source,
                 // then the display name.
                 String[] decoded = activity.helper.decodeSsid(ssidName);
                 ap.passwordSource = decoded[0];
                 ap.displayName = decoded[1];
                 activity.apList.add(ap);
                 if (activity.deviceList != null)
                     activity.refreshApList();
             }
         }
     }
 }
}
