/*
 * Plain holder for a tab's blocked, active and changed flags and its tab and pane indices, both of
 * which are -1 until set.
 */
package fr.pcsoft.wdjava.framework.ihm;

class OngletEtatFlags
{
  boolean blocked = false;
  boolean active = false;
  boolean changed = false;
  
  int indexOnglet = -1;
  int indexVolet  = -1;

}
