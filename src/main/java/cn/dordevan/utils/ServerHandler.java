/*
 * Handler subclass created with, and holding a reference to, the StartServerService passed to its
 * constructor.
 */
package cn.dordevan.utils;

import android.os.Handler;
import android.os.Message;

final class ServerHandler extends Handler
{

    ServerHandler(StartServerService outer)
    {
        this.outer = outer;
    }


    final StartServerService outer;


    @Override
    public final void handleMessage(Message msg)
    {
        Object data = msg.obj;

    }
}
