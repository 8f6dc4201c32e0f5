/*
 * Gives child Fenetre objects by name through two lookups, getFils and getFilsDirect, plus an
 * iterator over the children.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.util.Iterator;

public abstract interface FilsProvider
{
  public abstract Fenetre getFils(String nom);
  
  public abstract Fenetre getFilsDirect(String nom);
  
  public abstract Iterator getLstFils();
}
