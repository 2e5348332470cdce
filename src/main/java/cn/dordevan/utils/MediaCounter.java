package cn.dordevan.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * How many rows each picker's media-store query gives (same selections as the pickers), so a
 * picker can size its list of check states before its cursor arrives.
 */
public class MediaCounter {
    private final Context context;

    public MediaCounter(Context context) {
        this.context = context;
    }

    public int getMusicCount() {
        return count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_size>=102400) group by (_size),(title");
    }

    public int getImageCount() {
        return count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_size>=102400");
    }

    public int getVideoCount() {
        return count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
    }

    private int count(Uri uri, String selection) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"_id"}, selection, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
