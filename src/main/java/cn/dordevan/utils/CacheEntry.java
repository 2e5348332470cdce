/*
 * Per-path cache record for ImageLoader: a load state plus a weak reference, so the garbage
 * collector can reclaim the bitmap.
 */
package cn.dordevan.utils;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

final class CacheEntry {
	/** 0 待加载，1 加载中，2 已加载 */
	int state;

	WeakReference<Bitmap> bitmapRef;
}
