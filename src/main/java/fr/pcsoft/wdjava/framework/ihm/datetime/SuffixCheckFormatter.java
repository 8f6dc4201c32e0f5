/*
 * When a single digit is typed into displayed text of 7 or 12 characters, appends a check digit
 * from StringUtils.checkDigit and sets InputMask.dimensions to a fixed range past the new digits.
 * Any other input passes through unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class SuffixCheckFormatter
      implements TextFormatter {

  final InputMask inputMask;

  SuffixCheckFormatter(InputMask ipt) {
    inputMask = ipt;
  }

  /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
	  */
  @Override
  public String format(String s, int i, ValueControl valueControl) {
    if (s.length() == 1) {
      char car = s.charAt(0);
      if (Character.isDigit(car)) {
        String displayed = valueControl.getTexteAffiche();
        // The check is taken over the displayed text with the typed digit at its end, e.g. seven
        // shown characters plus the digit form an eight-character base, and dimensions become 8
        // and 9.
        if (displayed.length() == 7 && car > '/' && car < ':') {
          s += StringUtils.checkDigit(displayed + s);
          InputMask.dimensions[0] = 8;
          InputMask.dimensions[1] = 9;
        }
        else if (displayed.length() == 12 && car > '/' && car < ':') {
          s += StringUtils.checkDigit(displayed + s);
          InputMask.dimensions[0] = 13;
          InputMask.dimensions[1] = 14;
        }
      }
    }
    return s;
  }
}
