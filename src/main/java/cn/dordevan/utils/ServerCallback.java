/*
 * Turns ServerListener events into Handler messages for StartServerService. Events go to
 * outer.callbackHandler with codes from 1221 to 1230, passing single numbers boxed in obj and
 * several fields as a Bundle in obj; onMessage text goes to outer.handler with what left at 0. A
 * null handler drops the event. onServiceFinished and onTransferFinished also stop the service,
 * even when no handler is set, so no further work should follow either call.
 */
package cn.dordevan.utils;

import android.os.Bundle;
import android.os.Message;

/**
 * 服务端Service回调
 * 
 */
final class ServerCallback implements ServerListener
{
    /**
     * Its handlers are read at each event, and it is the service stopped when a transfer or the
     * service finishes.
     */
    final StartServerService outer;


    ServerCallback(StartServerService outer)
    {
        this.outer = outer;
    }


    @Override
    public final void onServiceFinished()
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1226;
            outer.callbackHandler.sendMessage(message);
        }

        // stopSelf runs after the message is queued, so code 1226 is posted before the service
        // asks to stop.
        outer.stopSelf();

    }



    @Override
    public final void onProgress(int progress)
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1223;
            message.obj = progress;
            outer.callbackHandler.sendMessage(message);
        }
    }



    @Override
    public final void onFileReceived(int whichFile, String mp, String file, long size, String nickname)
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1222;
            Bundle bundle = new Bundle();
            // Keys: type holds whichFile, path holds mp, fileName holds file, and the nickname
            // argument is stored under suffix, so readers fetch it with that key.
            bundle.putInt("type", whichFile);
            bundle.putString("path", mp);
            bundle.putString("fileName", file);
            bundle.putLong("fileSize", size);
            bundle.putString("suffix", nickname);
            message.obj = bundle;
            outer.callbackHandler.sendMessage(message);
        }
    }



    @Override
    public final void onTransferFinished(long ms)
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1224;
            message.obj = ms;
            outer.callbackHandler.sendMessage(message);
        }

        outer.stopSelf();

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
    public final void onFileReady(String path, String filename)
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1230;
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            // The filename is stored under suffix, the same key onFileReceived uses for its
            // nickname.
            bundle.putString("suffix", filename);
            message.obj = bundle;
            outer.callbackHandler.sendMessage(message);
        }
    }



    @Override
    public final void onSpaceChecked(boolean isEnough, String path)
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            message.what = 1221;
            Bundle bundle = new Bundle();
            // isAdequate carries the check result and who carries the path argument.
            bundle.putBoolean("isAdequate", isEnough);
            bundle.putString("who", path);
            message.obj = bundle;
            outer.callbackHandler.sendMessage(message);
        }
    }



    @Override
    public final void onClientDisconnected()
    {
        if (outer.callbackHandler != null)
        {
            Message message = outer.callbackHandler.obtainMessage();
            // Codes 1227 here and 1229 below carry no payload, and neither stops the service.
            message.what = 1227;
            outer.callbackHandler.sendMessage(message);
        }

    }




    @Override
    public final void onCancelled()
    {
        if (outer.callbackHandler != null)
        {
            outer.callbackHandler.sendEmptyMessage(1229);
        }
    }

}
