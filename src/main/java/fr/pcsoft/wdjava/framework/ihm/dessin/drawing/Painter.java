/*
 * Drawing interface for a target. A Releasable such as a CanvasTarget or BitmapTarget is set,
 * DrawStyle settings are applied, and then shapes, text and images are drawn, each draw call
 * reporting success as a boolean. It also builds the pens and brushes that a DrawStyle carries.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

public abstract interface Painter {

  /**
   * MODE_ONE_ALT, MODE_TWO_ALT and MODE_THREE_ALT share the values 1, 2 and 3 with MODE_ONE to
   * MODE_THREE, so code comparing values cannot tell the two sets apart.
   */
  public static final int MODE_ZERO = 0;
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  public static final int MODE_THREE = 3;

  public static final int MODE_ONE_ALT = 1;
  public static final int MODE_TWO_ALT = 2;
  public static final int MODE_THREE_ALT = 3;
  public static final int MODE_FOUR = 4;
  public static final int MODE_FIVE = 5;

  /**
   * Accepts any Releasable, so a plain CanvasTarget and a BitmapTarget, which extends it, both
   * fit.
   */
  public abstract void setTarget(final Releasable pContainer);

  public abstract Releasable getTarget();

  public abstract void dispose();

  public abstract void applyStyle(final DrawStyle pStyle, final int pFlag);

  public abstract boolean drawText2(final int pX,
                                    final int pY,
                                    final String pText,
                                    final int pMaxLine,
                                    final boolean pAntialias,
                                    final DrawStyle pStyle,
                                    final int[] pClip);

  public abstract void setAntiAlias(final boolean pOnOff);

  public abstract boolean isAntiAlias();

  public abstract boolean fillBitmapWithColor(final int pColor, final double pOpacity);

  public abstract boolean adjustBitmapHsl(final int pHue,final int pSaturation,final int pLightness);

  public abstract boolean floodFill(final int pX, final int pY, final int pColor);

  public abstract boolean invertPixels();

  /**
   * Sets one pixel of the target bitmap to the color. False when the target is not a bitmap.
   */
  public abstract boolean applyBitmapFilter(final int pX, final int pY, final int pColor);

  public abstract boolean applyColorFilter(int pFlags);

  public abstract boolean drawLine2(final int pX1,
                                    final int pY1,
                                    final int pX2,
                                    final int pY2,
                                    final DrawStyle pStyle);

  public abstract boolean drawRectangle(final int pX1,
                                        final int pY1,
                                        final int pX2,
                                        final int pY2,
                                        final DrawStyle pStyle);

  public abstract boolean drawPolygon(final int[] pPts, final DrawStyle pStyle);

  public abstract boolean drawImageWithOpacity(final Drawable2 drawable, final double pOpacity);

  public abstract boolean drawImageClipped(final Drawable2 pImage,
                                           final int pX,
                                           final int pY,
                                           final int pWidth,
                                           final int pHeight);

  public abstract boolean drawImageScaled(final Drawable2 pImage,
                                 final int pX,
                                 final int pY,
                                 final int pWidth,
                                 final int pHeight);

  public abstract boolean drawArcShape(final int pX1,
                                       final int pY1,
                                       final int pWidth,
                                       final int pHeight,
                                       final int pAngleStart,
                                       final int pAngleSweep,
                                       final int pShape,
                                       final DrawStyle pStyle);

  public abstract boolean drawPoint2(final int pX,final int pY, final DrawStyle pStyle);

  public abstract boolean drawOval2(final int pX, final int pY, final int pWidth, final int pHeight, final DrawStyle pStyle);

  /**
   * A brush from these factories can be stored with DrawStyle.setBrush, after which
   * DrawStyle.release calls its release.
   */
  public abstract Brush getPattern(final int pColor, final int pPattern);

  public abstract Brush getGradientBrush(final int pX0,
                                         final int pY0,
                                         final int pColor0,
                                         final int pX1,
                                         final int pY1,
                                         final int pColor1);

  public abstract Brush getSolidBrush(final int pColor);

  /**
   * A pen from getPen or getDashedPen can be stored with DrawStyle.setPen, after which
   * DrawStyle.release calls its release.
   */
  public abstract Pen getPen(final int pSize);

  public abstract Pen getDashedPen(final int pPattern, final int pColor);

  public abstract void setXorMode(final boolean pOnOff);

}
