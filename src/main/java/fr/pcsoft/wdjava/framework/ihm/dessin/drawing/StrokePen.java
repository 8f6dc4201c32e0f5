/*
 * A pen that turns its width, cap, join, miter limit and optional dash pattern into stroke
 * settings on the painter's Paint when reset is called.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

class StrokePen extends BasePen {

  final CanvasPainter painter;

  protected float width = 1f;
  /**
   * The defaults, cap 2 and join 0, give square caps and miter joins in reset.
   */
  protected int cap = 2;
  protected int join = 0;
  protected float miterLimit = 10.f;
  protected PathEffect pathEffect = null;

  public StrokePen(final CanvasPainter pPainter, final float pWidth) {
    super(pPainter);
    this.painter = pPainter;
    this.width = pWidth;
  }

  public StrokePen(final CanvasPainter pPainter,
                   final float pWidth,
                   final int pCap,
                   final int pJoin,
                   final float pMiterLimit,
                   final float[] pDash) {
    super(pPainter);
    this.painter = pPainter;
    this.width = pWidth;
    this.cap = pCap;
    this.join = pJoin;
    this.miterLimit = pMiterLimit;

    // Create the dash pattern object
    if (pDash != null && pDash.length > 0) {
      this.pathEffect = new DashPathEffect(pDash, 0);
    }
  }

  @Override
  public void reset() {

    // Codes 0 and 1 select butt and round caps; any other value, including a negative one, gives
    // square caps.
    switch (cap) {
      case 0:
        painter.paint.setStrokeCap(Paint.Cap.BUTT);
        break;
      case 1:
        painter.paint.setStrokeCap(Paint.Cap.ROUND);
        break;
      default:
        painter.paint.setStrokeCap(Paint.Cap.SQUARE);
        break;
    }

    // Codes 1 and 2 select round and bevel joins; every other value falls back to miter.
    switch (join) {
      case 1:
        painter.paint.setStrokeJoin(Paint.Join.ROUND);
        break;
      case 2:
        painter.paint.setStrokeJoin(Paint.Join.BEVEL);
        break;
      default:
        painter.paint.setStrokeJoin(Paint.Join.MITER);
        break;
    }

    // a width of 1 or less is drawn as a hairline
    final float strokeWidth = width <= 1.f ? 0f : width;
    painter.paint.setStrokeWidth(strokeWidth);
    painter.paint.setStrokeMiter(miterLimit);
    painter.paint.setPathEffect(this.pathEffect);
    // Clearing the shader keeps a gradient or pattern brush from coloring the stroke.
    painter.paint.setShader(null);
    // This alpha is the value held by BasePen, set through setCap.
    painter.paint.setAlpha(alpha);
  }

  @Override
  public int getJoin() {
    return join;
  }

  @Override
  public void release() {
    // After release, reset draws solid lines because no dash effect remains.
    this.pathEffect = null;
  }

  @Override
  public int getStyle() {
    return cap;
  }

  @Override
  public float getWidth() {
    return miterLimit;
  }

  @Override
  public float getMiterLimit() {
    return width;
  }
}
