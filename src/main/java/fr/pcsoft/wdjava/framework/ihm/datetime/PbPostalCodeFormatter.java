/*
 * Formats a Dutch postal code through InputMask.grouper, with a space separator and group sizes 4
 * then 2. The mask passed in is not kept.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Code postal néerlandais : 1234 AB.
 */
class PbPostalCodeFormatter implements TextFormatter {

  PbPostalCodeFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    return InputMask.grouper(s, ' ', 4, 2);
  }
}
