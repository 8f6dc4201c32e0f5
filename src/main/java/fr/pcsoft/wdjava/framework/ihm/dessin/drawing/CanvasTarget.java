/*
 * Holds the canvas that drawing goes to; after release, getCanvas returns null.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Canvas;

public class CanvasTarget implements Releasable {

  private Canvas canvas = null;


  public CanvasTarget(final Canvas pCanvas) {
    this.canvas = pCanvas;
  }

  @Override
  public void release() {
    this.canvas = null;
  }


  public final Canvas getCanvas() {
    return canvas;
  }

}
