/*
 * LRU bitmap cache tied to a BitmapDiskCache; each entry weighs its row bytes times height, so the
 * limit is in bytes.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.cache.LruCache;

class ScaledBitmapCache extends LruCache<String, Bitmap> {
	final BitmapDiskCache diskCache;

	ScaledBitmapCache(BitmapDiskCache outer, int maxSize) {
		super(maxSize);
		this.diskCache = outer;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value == null ? 0 : value.getRowBytes() * value.getHeight();
	}
}
