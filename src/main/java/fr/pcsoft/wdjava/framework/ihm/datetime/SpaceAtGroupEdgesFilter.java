/*
 * Upper-cases the typed text. When the typed text is one digit or space and the shown text holds
 * 4, 9 or 20 non-space characters, it appends a space and sets InputMask.dimensions to two past
 * the shown length.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class SpaceAtGroupEdgesFilter implements TextFormatter {
  final InputMask inputMask;
  
  SpaceAtGroupEdgesFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int i, ValueControl w) {
    String t = text.toUpperCase();
    if (t.length() == 1) {
      char c = t.charAt(0);
      if (Character.isDigit(c) || c == ' ') {
        String testString = w.getTexteAffiche();
        String testBadKey = StringUtils.replaceAll(testString, " ", "");
        // Example: with "1234" shown and '5' typed, the result is "5 " and both dimensions become
        // 6.
        if (testBadKey.length() == 4 || testBadKey.length() == 9 || testBadKey.length() == 20) {
          t += " ";
          InputMask.dimensions[0] = testString.length() + 2;
          InputMask.dimensions[1] = testString.length() + 2;
        }
      }
    }
    return t;
  }
}
