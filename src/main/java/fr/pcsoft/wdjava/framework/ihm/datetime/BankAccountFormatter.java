package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * IBAN : groupes de quatre caractères séparés par des espaces.
 */
class BankAccountFormatter implements TextFormatter {

  BankAccountFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // A single size of four, so every group has four characters.
    return InputMask.grouper(s, ' ', 4);
  }
}
