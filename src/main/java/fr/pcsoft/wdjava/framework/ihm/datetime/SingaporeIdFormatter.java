package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * NRIC de Singapour : lettre, sept chiffres, lettre de contrôle.
 */
class SingaporeIdFormatter implements TextFormatter {

  SingaporeIdFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Group sizes 1 + 7 + 1 = 9 characters.
    return InputMask.grouper(s, ' ', 1, 7, 1);
  }
}
