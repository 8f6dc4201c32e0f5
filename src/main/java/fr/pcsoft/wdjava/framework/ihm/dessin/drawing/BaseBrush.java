/*
 * Shared base for brushes: it holds the painter they apply to, an alpha that starts opaque at 255
 * and is clamped to 0–255, and a style value.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

abstract class BaseBrush implements Brush {

  final CanvasPainter painter;

  protected int alpha;

  BaseBrush(final CanvasPainter pPainter) {
    this.painter = pPainter;
    this.alpha = 255;
  }

  @Override
  public void setAlpha(final int pAlpha) {
    // Out-of-range input is clamped, e.g. 300 becomes 255 and -5 becomes 0.
    this.alpha = Math.min(Math.max(0, pAlpha), 255);
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  protected int style;

  @Override
  public void setStyle(final int pStyle) {
    this.style = pStyle;
  }
}
