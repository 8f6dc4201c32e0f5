/*
 * Window component that returns an OngletVolet for a given TextControl.
 */
package fr.pcsoft.wdjava.framework.ihm;

public abstract interface VoletProvider
  extends ChampBase, WDComposantFenetre
{
  public abstract OngletVolet getVoletFromChamp(TextControl champ);
}
