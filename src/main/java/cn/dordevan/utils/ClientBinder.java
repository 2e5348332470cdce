/*
 * Binder that hands back the StartClientService given to its constructor, so code holding the
 * binder can call that service object directly.
 */
package cn.dordevan.utils;

import android.os.Binder;

/**
 * 客户端Service的Binder，用于获取服务对象
 * 
 * 
 */
public final class ClientBinder extends Binder
{

    public ClientBinder(StartClientService outer)
    {
        this.outer = outer;
    }


    final StartClientService outer;



    /**
     * 得到客户端服务
     * 
     * @return 客户端服务
     */
    public final StartClientService getService()
    {
        return outer;
    }

}
