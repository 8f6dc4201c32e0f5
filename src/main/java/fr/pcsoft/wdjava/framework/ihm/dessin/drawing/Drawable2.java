/*
 * Interface for an image that can be cropped, recolored, blended with another image, saved to a
 * file or encoded to bytes; BitmapTarget.toDrawable returns a BitmapImage through it. Editing
 * methods report success as a boolean, while save and toBytes can throw ExceptionAcces.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import fr.pcsoft.wdjava.framework.exception.ExceptionAcces;

public abstract interface Drawable2
{
  /**
   * Format strings for the pFormat argument of save and toBytes.
   */
  public static final String FORMAT_PNG = "png";
  public static final String FORMAT_JPG = "jpg";

  public abstract Drawable2 crop(final int pX,
                                 final int pY,
                                 final int pWidth,
                                 final int pHeight);

  public abstract int getWidth();

  public abstract boolean fillWithOpacity(final int pColor,
                                          final double pOpacity);

  public abstract boolean adjustColor(final int pHue,
                                      final int pSaturation,
                                      final int pLightness);

  public abstract boolean drawImage(final Drawable2 pImage,
                                    final int pOpacity);

  public abstract int getHeight();

  public abstract boolean save(final String pPath,
                               final int pQuality,
                               final int pBitDepth,
                               final String pFormat)
      throws ExceptionAcces;

  public abstract byte[] toBytes(final int pQuality,
                                 final int pBitDepth,
                                 final String pFormat)
      throws ExceptionAcces;

  public abstract Object getBitmap();

  public abstract void recycle();
}
