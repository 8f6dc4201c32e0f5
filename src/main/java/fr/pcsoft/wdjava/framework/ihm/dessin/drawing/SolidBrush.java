/*
 * A brush that paints one plain color.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;

class SolidBrush extends BaseBrush {

  final CanvasPainter painter;

  private int color = 0;

  public SolidBrush(final CanvasPainter pPainter, final int pColor) {
    super(pPainter);
    this.painter = pPainter;
    this.color = pColor;
  }

  @Override
  public void apply() {
    painter.paint.setColor(color);
    // Paint.setAlpha replaces the color's alpha, so 0x80FF0000 with the default alpha 255 paints
    // opaque red.
    painter.paint.setAlpha(alpha);
    // Clearing the shader stops a gradient or pattern applied earlier from overriding the color.
    painter.paint.setShader(null);
  }

  @Override
  public void release() {
  }

  @Override
  public boolean isShader() {
    return ColorUtils.getAlpha(this.color) == 0;
  }

  public int getColor() {
    return color;
  }
}
