/*
 * Upper-cases the first character of the text only when the offset i is 0, leaving the InputMask
 * reference stored but untouched.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Capitalizes the first character of the string.
 *
 */
class CapitalizeFormatter implements TextFormatter {

  final InputMask inputMask;

  CapitalizeFormatter(InputMask ipt) {
    inputMask = ipt;
  }

  /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
	  */
  @Override
  public String format(String s, int i, ValueControl vc) {
    // Null, empty text and any nonzero offset pass through unchanged, so "abc" at offset 0 gives
    // "Abc" while at offset 1 it stays "abc".
    if (i == 0 && s != null && !s.equals("")) {
      return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
    else {
      return s;
    }
  }
}
