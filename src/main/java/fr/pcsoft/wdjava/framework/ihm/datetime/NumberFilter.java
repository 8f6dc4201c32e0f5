package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Nombre : la virgule décimale saisie devient un point.
 */
class NumberFilter implements TextFormatter {

  NumberFilter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Every comma becomes a point: "12,5" gives "12.5".
    return s.replace(',', '.');
  }
}
