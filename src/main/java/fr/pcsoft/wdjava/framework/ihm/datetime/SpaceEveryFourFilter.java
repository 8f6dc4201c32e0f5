/*
 * Upper-cases the typed text and appends a space when one typed digit or space brings the
 * non-space count to a multiple of four, up to 40; InputMask.dimensions then moves two past the
 * shown length.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class SpaceEveryFourFilter implements TextFormatter {
  final InputMask inputMask;
  
  SpaceEveryFourFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int i, ValueControl w) {
    String t = text.toUpperCase();
    if (t.length() == 1) {
      char c = t.charAt(0);
      if (Character.isDigit(c) || c == ' ') {
        String testString = w.getTexteAffiche();
        String testBadKey = StringUtils.replaceAll(testString, " ", "");
        // Example: with "1234 567" shown (7 non-space characters) and '8' typed, the result is "8
        // " and both dimensions become 10.
        if (testBadKey.length() % 4 == 3 && testBadKey.length() < 42) {
          t += " ";
          InputMask.dimensions[0] = testString.length() + 2;
          InputMask.dimensions[1] = testString.length() + 2;
        }
      }
    }
    return t;
  }
}
