/*
 * A brush that is itself a two-color linear gradient shader, so apply installs the brush object as
 * the painter's shader.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.LinearGradient;
import android.graphics.Shader;

class GradientBrush extends LinearGradient implements Brush {

  final CanvasPainter painter;

  private int alpha = 255;

  /**
   * LinearGradient brush
   */
  public GradientBrush(final CanvasPainter pPainter,
                       final float x0,
                       final float y0,
                       final float x1,
                       final float y1,
                       final int color0,
                       final int color1,
                       final Shader.TileMode tile) {
    super(x0,y0,x1,y1,color0,color1,tile);
    this.painter = pPainter;
  }


  @Override
  public void apply() {
    painter.paint.setShader(this);
    // The paint's alpha scales the gradient's colors, so an alpha of 128 draws the whole gradient
    // at about half opacity.
    painter.paint.setAlpha(alpha);
  }

  @Override
  public void setAlpha(final int pAlpha)  {
    // Clamped to 0–255, e.g. 300 becomes 255.
    this.alpha = Math.min(Math.max(0, pAlpha), 255);
  }

  @Override
  public int getAlpha() {
    return this.alpha;
  }

  private int style;

  @Override
  public void setStyle(final int pStyle) {
    this.style = pStyle;
  }

  @Override
  public boolean isShader() {
    return false;
  }

  @Override
  public void release() {
  }

}
