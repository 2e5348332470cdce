package com.umeng.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's update agent, whose server cannot be had. It keeps the settings and
 * listeners it is given and answers every check with "no update" (code 1).
 */
public class c {
    private static final int NO_UPDATE = 1;

    static boolean a;
    static boolean b;
    static e updateListener;
    static b downloadListener;
    static a dialogListener;

    public static void a(boolean value) {
        a = value;
    }

    public static void b(boolean value) {
        b = value;
    }

    public static void a(e listener) {
        updateListener = listener;
    }

    public static void a(b listener) {
        downloadListener = listener;
    }

    public static void a(a listener) {
        dialogListener = listener;
    }

    /** Update check: the listener hears the answer on the main thread. */
    public static void a(Context context) {
        final e listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(NO_UPDATE, null);
            }
        });
    }

    /** Silent update check: with no update there is nothing to show. */
    public static void b(Context context) {
    }

    /** Shows an update: the stand-in never has one to show. */
    public static void a(Context context, f updateInfo) {
    }
}
