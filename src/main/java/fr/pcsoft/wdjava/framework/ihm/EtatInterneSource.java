/*
 * Exposes an internal lifecycle state as an int, with the constants 1 to 5 naming creation,
 * initialisation, display, closing and destroyed.
 */
package fr.pcsoft.wdjava.framework.ihm;

public abstract interface EtatInterneSource
{
  public static final int ETAT_INTERNE_CREATION = 1;
  public static final int ETAT_INTERNE_INITIALISATION = 2;
  public static final int ETAT_INTERNE_AFFICHAGE = 3;
  public static final int ETAT_INTERNE_FERMETURE = 4;
  public static final int ETAT_INTERNE_DETRUIT = 5;
  
  public abstract int getEtatInterne();
}
