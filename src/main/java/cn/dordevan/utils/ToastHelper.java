/*
 * Shows short toasts through one reused Toast, so a new message replaces the text of the current
 * one instead of queuing another.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast封装，复用同一个Toast对象显示提示
 * 
 * 
 */
public final class ToastHelper
{
    private Context context;
    private Toast toast = null;
    long lastToastTime = 0;


    public ToastHelper(Context context)
    {
        this.context = context;
    }


    public final void showToast(String message)
    {
        // The first call creates the Toast with the stored context; later calls only change its
        // text and show it again.
        if (toast == null)
        {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(message);
        }
        toast.show();
    }
}
