/*
 * Turns ApStateListener events into Handler messages for StartClientService. Every event except
 * onMessage goes to outer.callbackHandler with a code from 20481 to 20488; onMessage text goes to
 * outer.handler with what left at 0. Each method checks its handler first, so events that arrive
 * while that handler is null are dropped. Numbers travel boxed in obj, while onRecord's fields
 * travel in the message's data Bundle, so receivers must read getData there rather than obj.
 */
package cn.dordevan.utils;

import android.os.Bundle;
import android.os.Message;

/**
 * 客户端Service回调
 * 
 */
final class ClientCallback implements ApStateListener
{
    /**
     * Its handlers and apName are read at each event, so a handler replaced on the service takes
     * effect from the next event.
     */
    final StartClientService outer;


    ClientCallback(StartClientService outer)
    {
        this.outer = outer;
    }



    @Override
    public final void onStart()
    {
        if (outer.callbackHandler != null)
        {
            outer.callbackHandler.sendEmptyMessage(20488);
        }
    }



    @Override
    public final void onStateChanged(int progress)
    {
        if (outer.callbackHandler != null)
        {
            Message msg = outer.callbackHandler.obtainMessage();
            msg.what = 20482;
            msg.obj = progress;
            outer.callbackHandler.sendMessage(msg);
        }
    }



    @Override
    public final void onElapsed(long ms)
    {
        if (outer.callbackHandler != null)
        {
            Message msg = outer.callbackHandler.obtainMessage();
            msg.what = 20484;
            msg.obj = ms;
            outer.callbackHandler.sendMessage(msg);
        }
    }



    @Override
    public final void onMessage(String message)
    {
        if (outer.handler != null)
        {
            Message msg = outer.handler.obtainMessage();
            msg.obj = message;
            outer.handler.sendMessage(msg);
        }
    }



    @Override
    public final void onRecord(String nickname, int id, long fileSize)
    {
        if (outer.callbackHandler != null)
        {
            Message msg = outer.callbackHandler.obtainMessage();
            msg.what = 20483;
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickname);
            // The id argument is stored under the key type.
            bundle.putInt("type", id);
            bundle.putLong("fileSize", fileSize);
            msg.setData(bundle);
            outer.callbackHandler.sendMessage(msg);
        }
    }



    @Override
    public final void onEnabledChanged(boolean enabled)
    {
        if (outer.callbackHandler != null)
        {
            Message msg = outer.callbackHandler.obtainMessage();
            if (enabled)
            {
                // 20481 means enabled and 20485 disabled; both carry the service's current apName
                // in obj.
                msg.what = 20481;
            }
            else
            {
                msg.what = 20485;
            }
            msg.obj = outer.apName;
            outer.callbackHandler.sendMessage(msg);
        }
    }



    @Override
    public final void onFlagChanged(boolean flag)
    {
        if (outer.callbackHandler != null)
        {
            Message msg = outer.callbackHandler.obtainMessage();
            if (flag)
            {
                msg.what = 20486;
            }
            else
            {
                msg.what = 20487;
            }
            outer.callbackHandler.sendMessage(msg);
        }
    }

}
