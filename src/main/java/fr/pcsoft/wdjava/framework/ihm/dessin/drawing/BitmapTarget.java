/*
 * Wraps a bitmap together with a canvas that draws into it, so a painter can draw onto the image.
 * A target comes from an existing bitmap, from create, which makes a blank or color-filled bitmap,
 * or from load, which decodes a file. toDrawable then exposes the pixels as a Drawable2. After
 * release, the size getters return 0 and hasAlpha returns false.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.cache.BitmapOptions;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

public class BitmapTarget extends CanvasTarget {

  private Bitmap bitmap = null;

  public BitmapTarget(final Bitmap pBitmap) {
    this(ImageUtils.makeMutable(pBitmap), true);
  }

  /**
   * The boolean is never read; it only gives this constructor a signature distinct from the public
   * one that takes a single Bitmap.
   */
  private BitmapTarget(final Bitmap pMutableBitmap, final boolean pMutable) {
    this(new Canvas(pMutableBitmap), pMutableBitmap);
  }
  
  public BitmapTarget(final Canvas pCanvas, final Bitmap pBitmap) {
    super(pCanvas);
    this.bitmap = pBitmap;
  }

  public static final BitmapTarget create(final int pWidth,final int pHeight,final int pColor,final boolean pHasAlpha) {
    // A bitmap without alpha uses RGB_565, so getBitDepth later reports 24 instead of 32.
    final Bitmap bmp = Bitmap.createBitmap(pWidth, pHeight, pHasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

    // si la couleur de fond n'est pas transparente
    if (ColorUtils.getAlpha(pColor) > 0) {
      final Canvas canvas = new Canvas(bmp);
      final Paint _paint = new Paint();
      _paint.setColor(pColor);
      _paint.setStyle(Paint.Style.FILL);
      canvas.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), _paint);
    }
    return new BitmapTarget(bmp);
  }


  public static final BitmapTarget load(final String pImagePath) {
    // Stays null when decoding fails, so callers must check the result.
    BitmapTarget _bt = null;
    final BitmapOptions _opts = new BitmapOptions();
    _opts.setForceMutable(true);
    final Bitmap _bitmap = BitmapLoader.decodeBitmap(pImagePath, _opts, WDAppManager.getRessources());

    if (_bitmap != null) {
      // On fixe la densité de l'image à la densité de référence (160 dpi)
      _bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
      _bt = new BitmapTarget(_bitmap);
    }
    return _bt;
  }

  public final Drawable2 toDrawable(final boolean pScaled) {
    return new BitmapImage(pScaled ? ImageUtils.scaleBitmap(this.bitmap,-1,-1) : this.bitmap);
  }

  @Override
  public void release() {
    // Only the reference is dropped; the bitmap itself is not recycled here.
    super.release();

    if (this.bitmap != null) {
      this.bitmap = null;
    }
  }


  public final int getWidth() {
    return this.bitmap != null ? this.bitmap.getWidth() : 0;
  }

  public final Bitmap getBitmap() {
    return this.bitmap;
  }

  public final boolean hasAlpha() {
    return this.bitmap != null ? this.bitmap.hasAlpha() : false;
  }

  public final int getHeight() {
    return this.bitmap != null ? this.bitmap.getHeight() : 0;
  }

  public final int getBitDepth() {
    // An ARGB_8888 bitmap gives 32, while an RGB_565 bitmap, or no bitmap after release, gives 24.
    return hasAlpha() ? 32 : 24;
  }
}
