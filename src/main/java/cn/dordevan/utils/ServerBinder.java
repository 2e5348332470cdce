/*
 * Binder that hands back the StartServerService given to its constructor, so code holding the
 * binder can call that service object directly.
 */
package cn.dordevan.utils;

import android.os.Binder;

/**
 * 服务端Service的Binder，用于获取服务对象
 * 
 * 
 */
public final class ServerBinder extends Binder
{

    public ServerBinder(StartServerService outer)
    {
        this.outer = outer;
    }


    final StartServerService outer;



    /**
     * 得到服务端服务
     * 
     * @return 服务端服务
     */
    public final StartServerService getService()
    {
        return outer;
    }

}
