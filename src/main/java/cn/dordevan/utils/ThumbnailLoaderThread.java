/*
 * Loads bitmaps for media ids on a background HandlerThread and hands them back to
 * MediaIdImageLoader. enqueue posts a message to this thread. handleMessage then has the loader
 * fill the pending list with ids and decodes each id according to the loader's mode. It reports
 * every result through the loader's enqueue and finishes by sending message 2 to the loader's UI
 * handler. The pending list is filled and drained inside handleMessage, on this thread.
 */
package cn.dordevan.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

final class ThumbnailLoaderThread extends HandlerThread implements Handler.Callback {
    final MediaIdImageLoader imageLoader;
    /**
     * Ids handed over by the loader for one pass of handleMessage; emptied from the front as each
     * id is processed.
     */
    private final ArrayList pending = new ArrayList();
    private final ContentResolver resolver;
    /**
     * Created lazily in enqueue and bound to this thread's looper, so its messages run here.
     */
    private Handler handler;

    public ThumbnailLoaderThread(MediaIdImageLoader loader, ContentResolver contentResolver) {
        super("ContactPhotoLoader");
        imageLoader = loader;
        resolver = contentResolver;
    }

    /**
     * Returns null when the media store throws or has no thumbnail. Otherwise the mini thumbnail
     * is center-cropped to at most thumbWidth by thumbHeight. For a 512-pixel-wide frame and a
     * thumbWidth of 240, the crop starts at x = (512 - 240) / 2 = 136 and is 240 wide. A frame
     * narrower than thumbWidth keeps its full width from x = 0.
     */
    private Bitmap loadVideoThumbnail(long acquire) {
        Bitmap videoThumbnail = null;
        try {
            videoThumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver,
                    acquire, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
        }

        if (videoThumbnail != null) {
            int width = videoThumbnail.getWidth();
            int height = videoThumbnail.getHeight();
            videoThumbnail = Bitmap.createBitmap(videoThumbnail, width > this.imageLoader.thumbWidth ? ((width - this.imageLoader.thumbWidth) / 2) : 0,
                    height > this.imageLoader.thumbHeight ? ((height - this.imageLoader.thumbHeight) / 2) : 0, width > this.imageLoader.thumbWidth ? this.imageLoader.thumbWidth : width,
                    height > this.imageLoader.thumbHeight ? this.imageLoader.thumbHeight : height, null, true);
        }
        return videoThumbnail;
    }

    /**
     * Looks up album art by album id under the external audio albumart content URI. Returns null
     * if the descriptor cannot be opened for any reason.
     */
    private static Bitmap loadAlbumArt(long albumArt, Context context) {
        ParcelFileDescriptor rawAlbumArt = null;
        Bitmap thumb = null;

        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                albumArt);
        try {
            rawAlbumArt = context.getContentResolver().openFileDescriptor(
                    uri, "r");
            if (rawAlbumArt == null) {
                return thumb;
            }
        } catch (FileNotFoundException e) {
            return thumb;
        } catch (Throwable e) {
            return thumb;
        }

        FileDescriptor fd = rawAlbumArt.getFileDescriptor();

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, so computeInSampleSize can pick a
            // downscale factor before the real decode allocates pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = MediaIdImageLoader.computeInSampleSize(opts);
            thumb = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        } finally {
            // The descriptor is closed only after a successful open, whether or not the decode
            // throws; an early return above leaves nothing to close.
            try {
                rawAlbumArt.close();
            } catch (IOException e) {
            }
        }

        return thumb;
    }

    /**
     * Posts one message for handleMessage to run on this thread. getLooper needs the thread to be
     * running, so start() must have been called before the first enqueue.
     */
    public final void enqueue() {
        if (handler == null)
            handler = new Handler(getLooper(), this);
        handler.sendEmptyMessage(0);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The loader moves the ids it wants loaded into pending.
        this.imageLoader.acquire(pending);
        int size = pending.size();
        Bitmap thumbnail;
        if (size != 0) {
            // Each iteration reads index 0 and the finally block removes that id, so the list
            // shrinks from the front. The loop runs once per id present at the start.
            for (int i = 0; i < size; i++) {
                Long id = (Long) pending.get(0);
                try {
                    thumbnail = null;
                    // mode 10: image thumbnail, 11: video thumbnail, 12: screen-sized image, 13: album art
                    if (this.imageLoader.mode == 10) {
                        thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver, id.longValue(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    } else if (this.imageLoader.mode == 11) {
                        thumbnail = this.loadVideoThumbnail(id.longValue());
                    } else if (this.imageLoader.mode == 12) {
                        thumbnail = this.imageLoader.loadImage(id.longValue(), this.imageLoader.context.getResources().getDisplayMetrics().widthPixels, this.imageLoader.context.getResources().getDisplayMetrics().heightPixels, resolver);
                    } else if (this.imageLoader.mode == 13) {
                        thumbnail = ThumbnailLoaderThread.loadAlbumArt(id.longValue(), imageLoader.context);
                    }
                    this.imageLoader.enqueue(id, thumbnail);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    this.imageLoader.enqueue(id, null);
                } finally {
                    pending.remove(id);
                }
            }

            // Anything still left in pending after the loop is reported with a null bitmap, so no
            // id goes unanswered.
            size = pending.size();
            for (int i = 0; i < size; i++)
                this.imageLoader.enqueue((Long) pending.get(i), null);
        }
        // Sent after every pass, including a pass with nothing pending.
        this.imageLoader.uiHandler.sendEmptyMessage(2);
        return true;
    }
}
