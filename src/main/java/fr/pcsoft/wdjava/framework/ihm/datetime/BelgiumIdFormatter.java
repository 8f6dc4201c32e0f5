package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Numéro national belge : date de naissance, numéro d'ordre et clé.
 */
class BelgiumIdFormatter implements TextFormatter {

  BelgiumIdFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Group sizes 6 + 3 + 2 = 11 digits: birth date, sequence number and key.
    return InputMask.grouper(s, '-', 6, 3, 2);
  }
}
