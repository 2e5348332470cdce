package cn.dordevan.utils;

import cn.dordevan.R;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The twin of {@link ImageLoader} keyed by media-store id: thumbnails are loaded on a
 * {@link ThumbnailLoaderThread} and shown in the views waiting for them.
 */
public final class MediaIdImageLoader implements Handler.Callback {

	/** What the loader thread makes of an id: 10 image, 11 video, 12 screen-sized image, 13 album art. */
	int mode = 11;

	int thumbWidth;

	int thumbHeight;

	final Context context;

	final Handler uiHandler = new Handler(this);

	/** Largest side, in pixels, an album cover is decoded near. */
	private static final int ICON_SIZE = 160;

	final ConcurrentHashMap<Long, CacheEntry> loadedBitmaps = new ConcurrentHashMap<Long, CacheEntry>();

	/** The views waiting for a thumbnail, each with the id it shows. */
	final ConcurrentHashMap<ImageView, Long> pendingViews = new ConcurrentHashMap<ImageView, Long>();

	private ThumbnailLoaderThread loaderThread;

	boolean paused;

	private boolean taskScheduled;

	public MediaIdImageLoader(Context context) {
		this.context = context;
		// the grid cells the thumbnails fill: a third of the screen wide, a quarter high
		int width = context.getResources().getDisplayMetrics().widthPixels;
		thumbWidth = width / 3;
		thumbHeight = width / 4;
	}

	public final void display(ImageView view, long id) {
		if (showCached(view, id)) {
			pendingViews.remove(view);
		} else {
			pendingViews.put(view, id);
			if (!paused)
				scheduleLoad();
		}
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
		if (!pendingViews.isEmpty()) {
			scheduleLoad();
		}
	}

	/** Stops the loader thread and forgets every thumbnail and waiting view. */
	public final void release() {
		paused = true;
		if (loaderThread != null) {
			loaderThread.quit();
			loaderThread = null;
		}
		pendingViews.clear();
		loadedBitmaps.clear();
	}

	/** Fills ids with the waiting ids not yet loaded and marks them as loading. */
	void acquire(ArrayList ids) {
		ids.clear();
		for (Long id : pendingViews.values()) {
			CacheEntry entry = loadedBitmaps.get(id);
			if (entry != null && entry.state == 0) {
				entry.state = 1;
				ids.add(id);
			}
		}
	}

	/** Keeps the loaded thumbnail of an id (null: it has none). */
	void enqueue(Long id, Bitmap bitmap) {
		CacheEntry entry = new CacheEntry();
		entry.state = 2;
		if (bitmap != null) {
			entry.bitmapRef = new WeakReference<Bitmap>(bitmap);
		}
		loadedBitmaps.put(id, entry);
	}

	/** Decodes the image with this id, sampled down by powers of two while it stays above width x height. */
	Bitmap loadImage(long id, int width, int height, ContentResolver resolver) {
		try {
			ParcelFileDescriptor pfd = resolver.openFileDescriptor(
					ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), "r");
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			while (opts.outWidth / (opts.inSampleSize * 2) >= width
					&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
				opts.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
			pfd.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** A power of two that brings the measured image to at most twice ICON_SIZE a side. */
	static int computeInSampleSize(BitmapFactory.Options opts) {
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 2 * ICON_SIZE) {
			sample *= 2;
		}
		return sample;
	}

	/** Shows a loaded thumbnail (or the placeholder when the id has none) and returns true; else queues the id. */
	private boolean showCached(ImageView view, long id) {
		CacheEntry entry = loadedBitmaps.get(id);
		if (entry == null) {
			entry = new CacheEntry();
			loadedBitmaps.put(id, entry);
		} else if (entry.state == 2) {
			if (entry.bitmapRef == null) {
				view.setImageResource(R.drawable.icon_photo_loading);
				return true;
			}
			Bitmap bmp = entry.bitmapRef.get();
			if (bmp != null) {
				view.setImageBitmap(bmp);
				return true;
			}
			// collected by the GC: load it again
			entry.bitmapRef = null;
		}
		view.setImageResource(R.drawable.icon_photo_loading);
		entry.state = 0;
		return false;
	}

	/** 1 starts a load pass on the loader thread; 2 (from the thread) shows what is loaded. */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			taskScheduled = false;
			if (!paused) {
				if (loaderThread == null) {
					loaderThread = new ThumbnailLoaderThread(this, context.getContentResolver());
					loaderThread.start();
				}
				loaderThread.enqueue();
			}
			return true;
		case 2:
			if (!paused) {
				Iterator<ImageView> iterator = pendingViews.keySet().iterator();
				while (iterator.hasNext()) {
					ImageView view = iterator.next();
					if (showCached(view, pendingViews.get(view))) {
						iterator.remove();
					}
				}
				if (!pendingViews.isEmpty()) {
					scheduleLoad();
				}
			}
			return true;
		default:
			return false;
		}
	}

	private void scheduleLoad() {
		if (!taskScheduled) {
			taskScheduled = true;
			uiHandler.sendEmptyMessage(1);
		}
	}
}
