package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Numéro de sécurité sociale britannique : AB 12 34 56 C.
 */
class UkIdFormatter implements TextFormatter {

  UkIdFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Group sizes 2 + 2 + 2 + 2 + 1 = 9 characters: AB 12 34 56 C.
    return InputMask.grouper(s, ' ', 2, 2, 2, 2, 1);
  }
}
