/*
 * Formats a Canadian postal code through InputMask.grouper, with a space separator and a group
 * size of 3. The mask passed in is not kept.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Code postal canadien : A1A 1A1.
 */
class CanadaPostalCodeFormatter implements TextFormatter {

  CanadaPostalCodeFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    return InputMask.grouper(s, ' ', 3);
  }
}
