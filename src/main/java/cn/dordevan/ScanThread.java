/*
 * Runs once off the main thread to decide the scan screen's next state from the device's Wi-Fi
 * address. It reports the result only through the given Handler.
 */
package cn.dordevan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dordevan.utils.WifiHelper;

// cn.dordevan.ScanThread
final class ScanThread extends Thread
{

    final ScanActivity activity;
    private final Context context;
    private final Handler handler;

    ScanThread(ScanActivity scanactivity, Context context1, Handler handler1)
    {
        super();
        activity = scanactivity;
        context = context1;
        handler = handler1;
    }

    public final void run()
    {
        String s = activity.helper.getWifiIpAddress(context);
        // TextUtils.isEmpty is true for null or "", so no address yields stateConnecting with no
        // payload. Otherwise the gateway form of the address travels as the stateScanning
        // message's obj.
        if (TextUtils.isEmpty(s))
        {
            handler.sendEmptyMessage(ScanActivity.stateConnecting);
            return;
        } else
        {
            s = WifiHelper.toGatewayAddress(s);
            Message message = new Message();
            message.what = ScanActivity.stateScanning;
            message.obj = s;
            handler.sendMessage(message);
            return;
        }
    }
}
