/*
 * Converts font sizes between points and pixels at the screen's base density, and hands out
 * DefaultTextStyle objects through a shared cache. getScaledFont, getPixelFont, getDefaultFont and
 * getFontFromPoints all end in getCachedFont. getCachedFont looks up a weak reference under an
 * integer key built from name, size and style flags, and builds and stores a new style when the
 * entry is missing or its style has been collected. getFontByStyle picks between no style, a
 * cached full style and a new PartialTextStyle, depending on the mask it is given.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle;
import fr.pcsoft.wdjava.framework.ihm.laf.text.PartialTextStyle;
import fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class FontUtils {
    /**
     * Maps keys from fontCacheKey to WeakReferences, so cached styles can be collected when
     * nothing else holds them.
     */
    public static final HashMap ms_cachePolice = new HashMap(10);
    public static int ms_nDensiteEcran;

    static {
        ms_nDensiteEcran = ImageUtils.getBaseDpi();
    }

    /**
     * Zero returns the default style's size. Otherwise pixels = round(points * density / 72) made
     * positive: 12 points at 160 dpi give round(26.67) = 27, and -12 points also give 27.
     */
    public static int toPixels(double pointSize) {
        if (pointSize == 0) {
            return (int) DefaultTextStyle.getDefault().getSize();
        }

        pointSize = ms_nDensiteEcran * pointSize;
        int nPels = (int) Math.round(pointSize / 72.0);
        return Math.abs(nPels);
    }

    public static int toPoints(int nPixelSize) {
        // Integer division truncates: 27 pixels at 160 dpi give 1944 / 160 = 12 points.
        return nPixelSize * 72 / ms_nDensiteEcran;
    }

    public static TextStyle getFontByStyle(String fontName, double fontSize, boolean b_bold, boolean b_italic, boolean b_underline, boolean b_strikeOut, int fontStyle) {
        // A zero mask yields no style. A mask equal to ALL_PROPERTIES_UPDATED yields a full,
        // cached style. Any other mask yields an uncached PartialTextStyle.
        if (fontStyle == 0) {
            return null;
        } else if (fontStyle == PartialTextStyle.ALL_PROPERTIES_UPDATED) {
            return getPixelFont(fontName, fontSize, b_bold, b_italic, b_underline, b_strikeOut);
        } else {
            return new PartialTextStyle(fontName, fontSize, b_bold, b_italic, b_underline, b_strikeOut, fontStyle);
        }
    }

    public static DefaultTextStyle getDefaultFont(String fontName, double fontSize, boolean b_bold, boolean b_italic) {
        return getScaledFont(fontName, fontSize, b_bold, b_italic, false, false, true);
    }

    private static final DefaultTextStyle getCachedFont(String _name, double _size, boolean _bold, boolean _italic, boolean _underline, boolean _strike) {
        DefaultTextStyle nfont = null;
        Integer key = fontCacheKey(_name, _size, _bold, _italic, _underline, _strike);
        // A cache hit needs both the entry and a still-live style. Otherwise the style is rebuilt
        // and its entry replaced.
        WeakReference ref = (WeakReference) FontUtils.ms_cachePolice.get(key);
        if (ref != null) {
            nfont = (DefaultTextStyle) ref.get();
            if (nfont != null) {
                return nfont;
            }
        }
        nfont = new DefaultTextStyle(_name, _size, _bold, _italic, _underline, _strike);
        ms_cachePolice.put(key, new WeakReference(nfont));
        // Whenever an insert leaves the map size at a multiple of 5, entries whose styles were
        // collected are pruned. The entry just added holds a live style, so it survives.
        if (ms_cachePolice.size() % 5 == 0) {
            Iterator it = ms_cachePolice.keySet().iterator();
            while (it.hasNext()) {
                key = (Integer) it.next();
                WeakReference wr = (WeakReference) ms_cachePolice.get(key);
                if (wr.get() == null) {
                    it.remove();
                }
            }
        }
        return nfont;
    }

    public static final DefaultTextStyle getScaledFont(String _name, double _size, boolean _bold, boolean _italic, boolean _underline, boolean _strike, boolean interpret) {
        if (interpret) {
            // Non-positive sizes are scaled by 58/72 and rounded up before conversion. For
            // example, -12 becomes ceil(-9.67) = -9, which toPixels turns into 20 pixels at 160
            // dpi.
            if (_size <= 0) {
                int iPointSize = (int) Math.ceil(_size * 58.0 / 72.0);
                _size = (double) iPointSize;
            }
            _size = toPixels(_size);
        }
        return getCachedFont(_name, _size, _bold, _italic, _underline, _strike);
    }

    public static DefaultTextStyle getFontFromPoints(String _name, int _nPointSize, boolean _bold, boolean _italic) {
        if (_nPointSize <= 0) {
            // This is integer arithmetic, so -12 * 58 / 72 is already -9 before Math.ceil sees it.
            _nPointSize = (int) Math.ceil(_nPointSize * 58 / 72);
        }
        final int nfontSize = toPixelsRounded(_nPointSize);
        return getCachedFont(_name, nfontSize, _bold, _italic, false, false);
    }

    public static int toPixelsRounded(double pointSize) {
        // Positive values are taken as pixels and only rounded. Zero or negative values go through
        // toPixels.
        return pointSize <= 0 ? toPixels(pointSize) : (int) Math.round(pointSize);
    }

    public static final DefaultTextStyle getPixelFont(String _name, double _size, boolean _bold, boolean _italic, boolean _underline, boolean _strike) {
        return getScaledFont(_name, _size, _bold, _italic, _underline, _strike, true);
    }

    private static final Integer fontCacheKey(String _name, double _size, boolean _bold, boolean _italic, boolean _underline, boolean _strike) {
        // The size is added to 5182 and truncated before being XORed with the name's hash, and
        // then the style bits are XORed in. As a result, sizes 12.0 and 12.9 with the same name
        // and flags share one key.
        final int l1 = (int) (5182.0 + _size) ^ _name.hashCode();
        int l2 = 0;
        if (_bold) {
            l2 |= TextStyle.BOLD;
        }
        if (_italic) {
            l2 |= TextStyle.ITALIC;
        }
        if (_underline) {
            l2 |= TextStyle.UNDERLINE;
        }
        if (_strike) {
            l2 |= TextStyle.STRIKE;
        }
        return new Integer(l1 ^ l2);
    }
}
