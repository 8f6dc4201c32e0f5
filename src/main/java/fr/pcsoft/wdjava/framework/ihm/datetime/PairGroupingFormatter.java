/*
 * Keeps only the digits of the text and regroups them in pairs separated by dots, with a lone
 * leading digit when the count is odd. Empty input is returned as is.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

class PairGroupingFormatter
      implements TextFormatter {

  final InputMask inputMask;

  PairGroupingFormatter(InputMask ipt) {
    inputMask = ipt;
  }

  /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
	  */
  @Override
  public String format(String s, int i, ValueControl valueControl) {
    if (!s.equals("")) {
      StringBuffer result = new StringBuffer();
      int j = s.length();
      StringBuffer digits = new StringBuffer();
      for (int k = 0; k < j; k++) {
        char car = s.charAt(k);
        if (Character.isDigit(car))
          digits.append(car);
      }

      j = digits.length();
      int l = 0;
      // an odd count leaves the first digit on its own
      if (j % 2 != 0) {
        result.append(digits.charAt(0));
        // A lone digit gets no dot, e.g. "12345" becomes "1.23.45" and "7" stays "7".
        if (j > 1)
          result.append('.');
        l = 1;
      }
      // Starting at l leaves an even count of digits, so pos + 1 always stays within bounds.
      for (int pos = l; pos < j; pos += 2) {
        result.append(digits.charAt(pos));
        result.append(digits.charAt(pos + 1));
        if (pos + 2 < j)
          result.append('.');
      }

      // Text holding no digits at all comes back as an empty string.
      s = result.toString();
    }
    return s;
  }
}
