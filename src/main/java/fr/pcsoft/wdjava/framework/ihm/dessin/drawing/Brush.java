package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

/**
 * Fill style applied to a painter's shared Paint. The implementations shown keep alpha in 0..255.
 */
public abstract interface Brush {
  public abstract void apply();
  public abstract boolean isShader();
  public abstract void setAlpha(final int pAlpha);
  public abstract int getAlpha();
  /**
   * Style of the brush, noted when stroke styles are enabled.
   */
  public abstract void setStyle(final int pStyle);

  public abstract void release();

}
