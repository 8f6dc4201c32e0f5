/*
 * Zone control that turns two int coordinates and a flag into an int result through getInfoXY.
 */
package fr.pcsoft.wdjava.framework.ihm;

public abstract interface ChampPositionInfo
  extends ChampZone
{
  public abstract int getInfoXY(int paramInt1, int paramInt2, boolean paramBoolean);
}
