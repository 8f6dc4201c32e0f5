/*
 * Flood-fills a bitmap in place, starting from one seed point, with one color. runTask uses
 * PixelFill, which queues single pixels, while call uses ScanlineFill, which works by segments,
 * and returns null as its Void result.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.BaseTask;

class FillTask extends BaseTask<Void> {

  final CanvasPainter painter;
  final Bitmap bitmap;
  final int x;
  final int y;
  final int color;

  FillTask(final CanvasPainter pPainter,
           final Bitmap pBitmap,
           final int pX,
           final int pY,
           final int pColor) {
    this.painter = pPainter;
    this.bitmap = pBitmap;
    this.x = pX;
    this.y = pY;
    this.color = pColor;
  }

  @Override
  protected void runTask() {
    final PixelFill samle = new PixelFill(null);
    samle.fill(bitmap,x,y,color);
  }

  @Override
  public Void call() throws Exception {
    final ScanlineFill sample = new ScanlineFill();
    sample.fill(bitmap, x, y, color);

    return null;
  }
}
