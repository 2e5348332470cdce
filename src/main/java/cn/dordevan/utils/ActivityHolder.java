/*
 * Keeps a private reference to the Activity passed to its constructor.
 */
package cn.dordevan.utils;

import android.app.Activity;

/**
 * 持有Activity对象
 * 
 * 
 */
public final class ActivityHolder
{
    private Activity activity;


    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
