/*
 * Bundles the settings a drawing call uses: color, opacity, rotation, pen, brush and text style.
 * save copies the items chosen by the FLAG bits into a single saved slot and clears the slots of
 * the others. A later restore with flags copies those slots back, so saves do not nest: each save
 * replaces the previous one. release frees the pen and brush objects, both current and saved.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

import fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle;

public class DrawStyle {

  /**
   * Bit flags that can be ORed together, e.g. FLAG_COULEUR | FLAG_TEXTE is 9 and selects color and
   * text style.
   */
  public static final int FLAG_COULEUR = 1;
  public static final int FLAG_STYLE_TRACE = 1 << 1;
  public static final int FLAG_STYLE_REMPLISSAGE = 1 << 2;
  public static final int FLAG_TEXTE = 1 << 3;

  private DefaultTextStyle textStyle = null;
  private double opacity = 0d;
  private int color = 0;
  private Pen pen = null;
  private Brush brush = null;
  /**
   * Rotation of the text, in radians.
   */
  private double rotation = 0d;

  /**
   * -9999 marks a color that the last save did not capture.
   */
  private int savedColor = -9999;
  private Pen savedPen = null;
  private Brush savedBrush = null;
  private DefaultTextStyle savedTextStyle = null;

  public final double getOpacity() {
    return opacity;
  }

  public final void setOpacity(final double opacity) {
    this.opacity = opacity;
  }

  /**
   * Each call overwrites all four slots: with flags 9 the color and text style are kept, while the
   * saved pen and brush become null.
   */
  public void save(final int pFlags) {
    if ((pFlags & DrawStyle.FLAG_COULEUR) == DrawStyle.FLAG_COULEUR) {
      savedColor = color;
    }
    else{
      savedColor = -9999;
    }
    if ((pFlags & DrawStyle.FLAG_STYLE_TRACE) == DrawStyle.FLAG_STYLE_TRACE) {
      savedPen = pen;
    }
    else{
      savedPen = null;
    }
    if ((pFlags & DrawStyle.FLAG_STYLE_REMPLISSAGE) == DrawStyle.FLAG_STYLE_REMPLISSAGE) {
      savedBrush = brush;
    }
    else{
      savedBrush = null;
    }
    if ((pFlags & DrawStyle.FLAG_TEXTE) == DrawStyle.FLAG_TEXTE) {
      savedTextStyle = textStyle;
    }
    else{
      savedTextStyle = null;
    }
  }

  public final void setPen(final Pen pPen) {
    this.pen = pPen;
  }

  public final void setBrush(final Brush pBrush) {
    this.brush = pBrush;
  }

  public final void setTextStyle(final DefaultTextStyle pTextStyle) {
    this.textStyle = pTextStyle;
  }

  public final Pen getPen() {
    return pen;
  }

  /**
   * Restoring an item the last save skipped sets the color to -9999, or the pen, brush or text
   * style to null.
   */
  public void restore(final int pFlags) {
    if ((pFlags & DrawStyle.FLAG_COULEUR) == DrawStyle.FLAG_COULEUR) {
      color = savedColor;
    }
    if ((pFlags & DrawStyle.FLAG_STYLE_TRACE) == DrawStyle.FLAG_STYLE_TRACE) {
      pen = savedPen;
    }
    if ((pFlags & DrawStyle.FLAG_STYLE_REMPLISSAGE) == DrawStyle.FLAG_STYLE_REMPLISSAGE) {
      brush = savedBrush;
    }
    if ((pFlags & DrawStyle.FLAG_TEXTE) == DrawStyle.FLAG_TEXTE) {
      textStyle = savedTextStyle;
    }
  }

  public final Brush getBrush() {
    return brush;
  }

  public void setColor(final int pColor) {
    this.color = pColor;
  }

  public final DefaultTextStyle getTextStyle() {
    return textStyle;
  }

  /**
   * The text style is only dropped, while pens and brushes get their own release call.
   */
  public void release() {
    this.textStyle = null;

    if(this.pen!=null){
      this.pen.release();
      this.pen=null;
    }
    if(this.brush!=null){
      this.brush.release();
      this.brush=null;
    }
    if(this.savedPen!=null){
      this.savedPen.release();
      this.savedPen=null;
    }
    if(this.savedBrush!=null){
      this.savedBrush.release();
      this.savedBrush=null;
    }
  }

  public final int getColor() {
    return color;
  }

  public final double getRotation() {
    return rotation;
  }

  public final void setRotation(final double rotation) {
    this.rotation = rotation;
  }
}
