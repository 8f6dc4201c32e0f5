package fr.pcsoft.wdjava.framework.ihm;

public abstract interface VoletProvider
  extends ChampInterface, WDComposantFenetre
{
  public abstract OngletVolet getVoletFromChamp(WDChamp2 paramWDChamp2);
}
