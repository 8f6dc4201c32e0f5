/*
 * One horizontal run filled by ScanlineFill, from m_nXDebut to m_nXFin inclusive, on row m_nY.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.drawing;

class ScanSegment {
  public final int m_nXDebut;
  public final int m_nXFin;
  public final int m_nY;

  public ScanSegment(int xDebut,int xFin,int y) {
    this.m_nXDebut = xDebut;
    this.m_nXFin = xFin;
    this.m_nY = y;
  }
}
