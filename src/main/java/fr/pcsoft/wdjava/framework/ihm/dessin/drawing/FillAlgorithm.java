/*
 * Base for flood fills that recolor a bitmap region starting from a seed pixel.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import android.graphics.Bitmap;

abstract class FillAlgorithm {

  public FillAlgorithm() {
  }

  public abstract void fill(Bitmap bitmap,int x,int y,int color);
}
