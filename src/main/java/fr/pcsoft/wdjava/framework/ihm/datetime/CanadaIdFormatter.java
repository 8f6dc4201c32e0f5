package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Numéro d'assurance sociale canadien : groupes de trois chiffres.
 */
class CanadaIdFormatter implements TextFormatter {

  CanadaIdFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Groups of three digits: nine digits give three groups.
    return InputMask.grouper(s, ' ', 3);
  }
}
