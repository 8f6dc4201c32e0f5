/*
 * A brush that paints with a PatternShader at the brush's alpha. release frees the shader once,
 * and later calls do nothing.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import fr.pcsoft.wdjava.framework.ihm.dessin.texture.PatternShader;

class PatternBrush extends BaseBrush {

  final CanvasPainter painter;

  private PatternShader shader = null;

  public PatternBrush(final CanvasPainter pPainter, final PatternShader pBrush) {
    super(pPainter);
    this.painter = pPainter;
    this.shader = pBrush;
  }

  @Override
  public void apply() {
    // After release the shader is null, so applying then clears the paint's shader.
    this.painter.paint.setShader(shader);
    this.painter.paint.setAlpha(alpha);
  }

  @Override
  public boolean isShader() {
    return false;
  }

  @Override
  public void release() {
    if (this.shader != null) {
      this.shader.release();
      this.shader = null;
    }
  }

}
