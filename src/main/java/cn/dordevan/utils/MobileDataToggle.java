package cn.dordevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reads and switches mobile data through ConnectivityManager's hidden getMobileDataEnabled /
 * setMobileDataEnabled. Where they are missing it reads false and switches nothing.
 */
public final class MobileDataToggle
{
    public static boolean isEnabled(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            return (Boolean) manager.getClass().getMethod("getMobileDataEnabled").invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setEnabled(Context context, boolean enabled)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            manager.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(manager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
