package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Numéro d'identité grec : deux lettres puis les chiffres.
 */
class GreeceIdFormatter implements TextFormatter {

  GreeceIdFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Two letters first, then a group of five digits.
    return InputMask.grouper(s, ' ', 2, 5);
  }
}
