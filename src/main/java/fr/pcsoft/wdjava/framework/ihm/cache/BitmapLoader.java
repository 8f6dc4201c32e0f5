/*
 * Loads bitmaps and drawables from an app resource, a network URL, a file path or a byte array,
 * all steered by one BitmapOptions instance. loadDrawableWithOptions is the main entry: it checks
 * the cache, reads EXIF orientation if asked, tries the resource id, then falls back to
 * decodeBitmap, which picks resource, network or file decoding. With a constrained size, each
 * decoder decodes twice: bounds only, then inSampleSize, then pixels. Each decoder then calls
 * applyEffects. The cache is created lazily and shared by all callers.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.GravityBitmapDrawable;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.WDResourceManager;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {
	/**
	 * Entry 0 prefixes error logs for a URL, entry 1 is logged on network failures, and entry 2 is
	 * the permission checked before any network access.
	 */
	private static final String[] strings = {
			decryptString(prepareChars("")),
			decryptString(prepareChars("")),
			decryptString(prepareChars("")),
	};
	/**
	 * Created on the first getCache call, then reused.
	 */
	private static ObjectCache<Bitmap> cache = null;
	static final BitmapOptions defaultOptions = new BitmapOptions();

	public final static Bitmap decodeResource(Resources res, int resId, BitmapOptions opts) {
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		Bitmap bitmap = null;

		if (opts.hasRequestedSize()) {
			// The first pass only fills outWidth and outHeight; e.g. a 4000x3000 image requested
			// at 1000x1000 gives ratios 3 and 4, so inSampleSize is 4 and the result is 1000x750.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, opts);
			opts.computeSampleSize();
			// Must be cleared, or the second call would again return no pixels.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(res, resId, opts);
		}
		else {
			bitmap = BitmapFactory.decodeResource(res, resId, opts);
		}
		return opts.applyEffects(bitmap);
	}

	public final static Bitmap decodeUrl(String src, BitmapOptions opts) {
		Bitmap ret = null;
		HttpURLConnection conn = null;

		try {
			// Without this permission no connection is opened and null is returned.
			if ((WDAppManager.getCtxAndroid().checkCallingOrSelfPermission(strings[2])) == PackageManager.PERMISSION_GRANTED) {
				opts.inPurgeable = true;
				conn = (HttpURLConnection) new URL(src).openConnection();
				conn.setDoInput(true);
				conn.connect();
				BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
				Bitmap bitmap = null;
				if (opts.hasRequestedSize()) {
					if (bis.markSupported()) {
						// Marks the whole stream so reset can rewind it after the bounds pass has
						// read the header.
						bis.mark(Integer.MAX_VALUE);
					}
					opts.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeStream(bis, null, opts);
					opts.computeSampleSize();
					opts.inJustDecodeBounds = false;

					if (bis.markSupported()) {
						bis.reset();
					}
					bitmap = BitmapFactory.decodeStream(bis, null, opts);
				}
				else {
					bitmap = BitmapFactory.decodeStream(bis, null, opts);
				}
				ret = opts.applyEffects(bitmap);
			}
		}
		catch (IOException e) {
			Logger.logError(strings[1], e);
		}
		finally {
			// Runs after success, failure and a denied permission alike; conn is still null when
			// no connection was opened.
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return ret;
	}

	public final static Bitmap decodeBitmap(String url, BitmapOptions opts, Resources res) {
		Bitmap bitmap = null;

		if (StringUtils.isEmpty(url) == false) {
			try {
				if (res != null) {
					int resId = WDResourceManager.getResourceId(url);
					// A positive id means url names an app resource; returning here skips the
					// applyEffects below, since decodeResource already applied them.
					if (resId > 0) {
						return decodeResource(res, resId, opts);
					}
				}
				if (bitmap == null) {
					// decodeUrl applies effects itself; any other string is treated as a file
					// path.
					if (URLUtil.isNetworkUrl(url)) {
						return decodeUrl(url, opts);
					}
					else {
						if (opts.hasRequestedSize()) {
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(url, opts);
							opts.computeSampleSize();
							opts.inJustDecodeBounds = false;
							bitmap = BitmapFactory.decodeFile(url, opts);
						}
						else {
							bitmap = BitmapFactory.decodeFile(url, opts);
						}
					}
				}
			}
			catch (Exception e) {
				Logger.logError(strings[0] + url, e);
			}
			// Also reached after an exception, where bitmap is null and stays null.
			bitmap = opts.applyEffects(bitmap);
		}
		return bitmap;
	}

	public static Drawable loadDrawable(String url) {
		return loadDrawableWithOptions(url, defaultOptions);
	}

	public final static Drawable createDrawable(byte[] data, BitmapOptions requestOptions) {
		if (requestOptions.m_bOrientationAutoExif) {
			// Orientation is read from the raw bytes before decoding so applyEffects can rotate
			// the result.
			requestOptions.m_nOrientationExif = ExifOrientation.getOrientation(data);
		}
		Bitmap drawableBitmap = decodeByteArray(data, requestOptions);
		if (drawableBitmap != null) {
			return ((requestOptions.m_bImageParametrable) ? new GravityBitmapDrawable(drawableBitmap) : new BitmapDrawable(WDAppManager.getRessources(), drawableBitmap));
		}
		return null;
	}

	public final static ObjectCache<Bitmap> getCache() {
		if (cache == null) {
			cache = new BitmapDiskCache();
		}
		return cache;
	}

	public final static Bitmap decodeByteArray(byte[] data, BitmapOptions opts) {
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		Bitmap bitmap = null;

		if (opts.hasRequestedSize()) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			opts.computeSampleSize();
			opts.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		else {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		return opts.applyEffects(bitmap);
	}

	public static Drawable loadDrawableWithOptions(String url, BitmapOptions requestOptions) {
		Drawable drawable = null;

		if (StringUtils.isEmpty(url) == false) {
			if (requestOptions == null) {
				requestOptions = defaultOptions;
			}

			if (requestOptions.m_bUseCache) {
				final ObjectCache<Bitmap> bitmapCache = BitmapLoader.getCache();
				// Entries are keyed by url plus transparency and symmetry, so the same image with
				// other effects is a separate entry.
				Bitmap cachedBitmap = bitmapCache.get(url, requestOptions.m_nTransparence, requestOptions.m_nSymetrie);
				// Un bitmap recyclé trouvé en cache est retiré du cache, puis l'image est chargée normalement.
				if (cachedBitmap != null) {
					if (cachedBitmap.isRecycled() == false) {
						return ((requestOptions.m_bImageParametrable) ? new GravityBitmapDrawable(cachedBitmap) : new BitmapDrawable(WDAppManager.getRessources(), cachedBitmap));
					}
					else {
						bitmapCache.remove(url, requestOptions.m_nTransparence, requestOptions.m_nSymetrie);
					}
				}
			}
			if (requestOptions.m_bOrientationAutoExif) {
				requestOptions.m_nOrientationExif = ExifOrientation.getOrientation(url);
			}
			try {
				Bitmap drawableBitmap = null;
				Drawable loadedDrawable = null;
				Resources res = null;
				int resId = WDResourceManager.getResourceId(url);
				if (resId > 0) {
					res = WDAppManager.getRessources();
					// Resources needing a parametrable drawable or effects are decoded to a bitmap
					// unless url contains '?'; otherwise the resource's own drawable is returned
					// uncached.
					if ((requestOptions.m_bImageParametrable || requestOptions.needsProcessing()) && url.indexOf('?') < 0) {
						drawableBitmap = decodeResource(res, resId, requestOptions);
					}
					else {
						drawable = res.getDrawable(resId);
						if (drawable != null) {
							return drawable;
						}
					}
				}
				// Reached when url is no resource or its decode gave null; null resources stop
				// decodeBitmap from looking up the id again.
				if (drawableBitmap == null) {
					drawableBitmap = decodeBitmap(url, requestOptions, null);
				}
				if (drawableBitmap != null) {
					loadedDrawable = ((requestOptions.m_bImageParametrable) ? new GravityBitmapDrawable(drawableBitmap) : new BitmapDrawable((res == null) ? WDAppManager.getRessources() : res, drawableBitmap));
					// Size-constrained bitmaps are skipped because the key holds no size, so a
					// downsampled copy would be served to later full-size requests.
					if (requestOptions.m_bUseCache && !requestOptions.sizeConstrained) {
						BitmapLoader.getCache().put(url, ((BitmapDrawable) loadedDrawable).getBitmap(), requestOptions.m_nTransparence, requestOptions.m_nSymetrie);
					}
				}
				drawable = loadedDrawable;
			}
			catch (Exception e) {
				Logger.logError(strings[0] + url, e);
			}
		}
		return drawable;
	}

	// XOR avec une clé de 5 caractères
	private static String decryptString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			chars[i] = (char) (chars[i] ^ ((i % 5 == 0) ? (char) 66 : ((i % 5 == 1) ? (char) 95
				: ((i % 5 == 2) ? (char) 12 : ((i % 5 == 3) ? (char) 6 : (char) 53)))));
		}
		// Interned so equal results share one instance.
		return new String(chars).intern();
	}

	private static char[] prepareChars(String value) {
		char[] ret = value.toCharArray();
		// Only a one-char input gets this extra XOR.
		if (ret.length == 1) {
			ret[0] = (char) (53 ^ ret[0]);
		}
		return ret;
	}

}
