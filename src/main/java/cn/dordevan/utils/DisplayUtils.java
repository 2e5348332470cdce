package cn.dordevan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Screen sizes, dp to px, and the picks a picker saved in FileSelection.pathCache.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * The list positions a picker saved under its file type, as decimal strings; null when it
     * saved none.
     */
    public static List<String> getCachedSelection(int fileType) {
        return (List<String>) FileSelection.pathCache.get(fileType);
    }
}
