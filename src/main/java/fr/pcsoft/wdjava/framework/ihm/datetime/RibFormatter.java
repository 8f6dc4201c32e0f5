package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * RIB : code banque, code guichet, numéro de compte et clé.
 */
class RibFormatter implements TextFormatter {

  RibFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Group sizes 5 + 5 + 11 + 2 = 23 characters: bank, branch, account and key.
    return InputMask.grouper(s, ' ', 5, 5, 11, 2);
  }
}
