/*
 * LRU bitmap cache tied to a BitmapMemoryCache, with its budget counted in bytes: each entry
 * weighs row bytes times height, null weighs zero.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.cache.LruCache;

class RecentBitmapCache extends LruCache<String, Bitmap> {
	final BitmapMemoryCache memoryCache;

	RecentBitmapCache(BitmapMemoryCache outer, int maxSize) {
		super(maxSize);
		this.memoryCache = outer;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value == null ? 0 : value.getRowBytes() * value.getHeight();
	}
}
