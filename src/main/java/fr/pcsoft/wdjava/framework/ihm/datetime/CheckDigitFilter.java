/*
 * When one digit is typed after seven shown characters, appends the StringUtils.computeCheckDigit
 * result for all eight characters and sets InputMask.dimensions to 8 and 9.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class CheckDigitFilter implements TextFormatter {
  final InputMask inputMask;
  
  CheckDigitFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String s, int i, ValueControl w) {
    if (s.length() == 1) {
      char c = s.charAt(0);
      if (Character.isDigit(c)) {
        String displayed = w.getTexteAffiche();
        // The range test keeps only ASCII '0' to '9', because Character.isDigit also accepts
        // digits from other scripts.
        if (displayed.length() == 7 && c > '/' && c < ':') {
          s += StringUtils.computeCheckDigit(displayed + s);
          InputMask.dimensions[0] = 8;
          InputMask.dimensions[1] = 9;
        }
      }
    }
    return s;
  }
}
