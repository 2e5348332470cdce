/*
 * Returns the app's shared preferences file: on API 11 and later it is private with
 * MODE_MULTI_PROCESS so each call rereads other processes' writes; on older versions it is
 * world-readable.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class AppPrefs {
    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences sp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sp = context.getSharedPreferences("yijianhuanji_share",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        } else {
            sp = context.getSharedPreferences("yijianhuanji_share",
                    Context.MODE_WORLD_READABLE);
        }
        return sp;
    }
}
