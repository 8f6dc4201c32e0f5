package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Adresse MAC : paires hexadécimales séparées par deux-points (AA:BB:CC:DD:EE:FF).
 */
class MacAddressFormatter implements TextFormatter {

  MacAddressFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // Pairs of hex digits: twelve digits give six pairs.
    return InputMask.grouper(s, ':', 2);
  }
}
