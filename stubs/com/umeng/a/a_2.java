package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the analytics SDK's shortened entry class: hands each call on to MobclickAgent.
 */
public class a_2 {

    /** onPause of a screen. */
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    /** onResume of a screen. */
    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    /** Reports an error text. */
    public static void a(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }
}
