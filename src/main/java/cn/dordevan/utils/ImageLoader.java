package cn.dordevan.utils;

import cn.dordevan.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取缩略图显示加载器
 */
public final class ImageLoader implements Handler.Callback {

	/**
	 * 为 1 时 shutdown 会回收缓存中的位图
	 */
	int mode;

	/**
	 * The resource ID of the image to be used as a placeholder while the input
	 * image is being loaded.
	 */
	private final int placeholderRes;

	/**
	 * The application context.
	 */
	private final Context context;

	/**
	 * A map of image paths to thumbnails already loaded into memory.
	 */
	final ConcurrentHashMap<String, CacheEntry> loadedBitmaps = new ConcurrentHashMap<String, CacheEntry>();

	/**
	 * A list of all ImageViews that are currently waiting for their icons to be
	 * loaded. The map goes from ImageView to image path.
	 */
	final ConcurrentHashMap<ImageView, String> pendingViews = new ConcurrentHashMap<ImageView, String>();

	final Handler handler = new Handler(this);

	/**
	 * A background thread that loads photos.
	 */
	private ThumbnailLoader loaderThread;

	/**
	 * Whether the ImageLoader is currently paused. When it is paused, photo
	 * loading is postponed.
	 */
	boolean paused;

	private boolean taskScheduled;

	int reqWidth = 152;

	int reqHeight = 112;

	public ImageLoader(Context context) {
		placeholderRes = R.drawable.icon_photo_loading;
		this.context = context;
		mode = 2;
	}

	/**
	 * Stores a loaded bitmap for the given path unless loading is paused.
	 */
	void pushImageToConsumer(String path, Bitmap bitmap) {
		// While paused, results are thrown away; the entries stay in state 1 and are not loaded
		// again until showCached resets them.
		if (!paused) {
			CacheEntry entry = new CacheEntry();
			entry.state = 2;
			if (bitmap != null) {
				try {
					// Only a weak reference is kept, so the GC may clear the bitmap; showCached
					// then marks the entry for reloading.
					entry.bitmapRef = new WeakReference<Bitmap>(bitmap);
				} catch (OutOfMemoryError e) {
				}
			}
			loadedBitmaps.put(path, entry);
		}
	}

	/**
	 * Fills the list with the pending paths that still need loading and marks
	 * them as being loaded.
	 */
	void copyPathsForThumbThread(ArrayList<String> paths) {
		paths.clear();
		// Moves state 0 to 1 so that a path shared by several views, or asked for again, is not
		// loaded twice.
		for (String path : pendingViews.values()) {
			CacheEntry entry = loadedBitmaps.get(path);
			if (entry != null && entry.state == 0) {
				entry.state = 1;
				paths.add(path);
			}
		}
	}

	public final void setSize(int width, int height) {
		reqWidth = width;
		reqHeight = height;
	}

	public final void display(ImageView view, String path) {
		if (TextUtils.isEmpty(path)) {
			pendingViews.remove(view);
		} else {
			boolean loaded = showCached(view, path);
			if (loaded)
				pendingViews.remove(view);
			else {
				pendingViews.put(view, path);
				if (!paused)
					scheduleLoad();
			}
		}
	}

	public final void pause() {
		paused = true;
	}

	/**
	 * Resumes loading of pending thumbnails.
	 */
	public final void resume() {
		paused = false;
		if (!pendingViews.isEmpty()) {
			scheduleLoad();
		}
	}

	/**
	 * Stops the thumbnail loading thread and clears all caches.
	 */
	public final void shutdown() {
		paused = true;
		if (loaderThread != null) {
			loaderThread.quit();
			loaderThread = null;
		}
		pendingViews.clear();

		for (CacheEntry e : loadedBitmaps.values()) {
			if (e != null && e.bitmapRef != null) {
				Bitmap bitmap = e.bitmapRef.get();
				// Bitmaps are recycled only when mode is 1; the constructor sets 2.
				if (bitmap != null && mode == 1)
					bitmap.recycle();
			}
		}
		loadedBitmaps.clear();
		System.gc();
	}

	/**
	 * 获取缓存，如有图片显示缩略图并且返回true。没有返回false
	 */
	private boolean showCached(ImageView view, String path) {
		CacheEntry entry;
		entry = loadedBitmaps.get(path);
		// A new entry starts in state 0 and is waiting for the loader thread.
		if (entry == null) {
			entry = new CacheEntry();
			loadedBitmaps.put(path, entry);
		} else if (entry.state == 2) {
			/* 保存有图片的 CacheEntry */
			if (entry.bitmapRef == null) {
				view.setImageResource(placeholderRes);
				return true;
			}
			Bitmap bmp = entry.bitmapRef.get();
			if (bmp != null) {
				view.setImageBitmap(bmp);
				return true;
			}
			// The bitmap was collected. Clearing the reference and falling through to state 0
			// queues it again.
			entry.bitmapRef = null;
		}
		/* 图片不存在或者不显示图片 */
		view.setImageResource(placeholderRes);
		entry.state = 0;
		return false;
	}

	/**
	 * Handles messages sent to the UI handler: 1 starts the loader thread,
	 * 2 shows loaded thumbnails in the pending views.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			taskScheduled = false;
			if (!paused) {
				if (loaderThread == null) {
					loaderThread = new ThumbnailLoader(this, context);
					loaderThread.start();
				}
				loaderThread.startLoading();
			}
			return true;
		}

		case 2: {
			if (!paused) {
				// Showing a bitmap removes its view from the pending list; anything still pending
				// schedules another load round.
				Iterator<ImageView> iterator = pendingViews.keySet()
						.iterator();
				while (iterator.hasNext()) {
					ImageView view = iterator.next();
					String path = pendingViews.get(view);
					boolean loaded = showCached(view, path);
					if (loaded) {
						iterator.remove();
					}
				}
				if (!pendingViews.isEmpty()) {
					scheduleLoad();
				}
			}
			return true;
		}

		default:
			return false;
		}
	}

	private void scheduleLoad() {
		// Collapses repeated requests into one message 1 until handleMessage runs.
		if (!taskScheduled) {
			taskScheduled = true;
			handler.sendEmptyMessage(1);
		}
	}
}
