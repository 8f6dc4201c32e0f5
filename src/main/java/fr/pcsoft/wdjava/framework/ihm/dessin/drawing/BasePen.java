/*
 * Shared base for pens: it holds the painter and an opacity that starts at 255, which setCap
 * clamps to 0–255 and getCap returns.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

abstract class BasePen implements Pen {

  final CanvasPainter painter;

  protected int alpha;

  BasePen(final CanvasPainter pPainter) {
    this.painter = pPainter;
    this.alpha = 255;
  }

  @Override
  public void setCap(final int pAlpha) {
    this.alpha = Math.min(Math.max(0, pAlpha), 255);
  }

  @Override
  public int getCap() {
    return alpha;
  }
}
