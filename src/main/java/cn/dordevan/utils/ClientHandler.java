/*
 * Handler subclass created with, and holding a reference to, the StartClientService passed to its
 * constructor.
 */
package cn.dordevan.utils;

import android.os.Handler;
import android.os.Message;

final class ClientHandler extends Handler
{

    ClientHandler(StartClientService outer)
    {
        this.outer = outer;
    }


    final StartClientService outer;


    @Override
    public final void handleMessage(Message msg)
    {
        Object data = msg.obj;

    }
}
