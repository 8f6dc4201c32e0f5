package fr.pcsoft.wdjava.framework.ihm;

import java.util.Iterator;

public abstract interface FilsProvider
{
  public abstract Fenetre getFils(String paramString);
  
  public abstract Fenetre getFilsDirect(String paramString);
  
  public abstract Iterator getLstFils();
}
