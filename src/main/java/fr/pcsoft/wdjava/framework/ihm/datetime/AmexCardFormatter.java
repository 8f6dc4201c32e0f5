package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Carte American Express : groupes de 4, 6 et 5 chiffres.
 */
class AmexCardFormatter implements TextFormatter {

  AmexCardFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Group sizes 4 + 6 + 5 = 15 digits, the length of a card number.
    return InputMask.grouper(s, ' ', 4, 6, 5);
  }
}
