package cn.dordevan.utils;

import android.os.Binder;

/**
 * Binder of GetApIpService, like ServerBinder for the server service.
 */
public final class ApIpBinder extends Binder
{

    public ApIpBinder(GetApIpService outer)
    {
        this.outer = outer;
    }


    final GetApIpService outer;

}
