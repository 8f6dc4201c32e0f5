/*
 * Inserts the separator spaces of a Canadian social insurance number while it is typed. It acts
 * only when the incoming text is one digit.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * Numéro d'assurance sociale canadien : ajoute un espace après le troisième et le sixième chiffre saisis.
 */
class CanadaIdFilter implements TextFormatter {

  CanadaIdFilter(InputMask ipt) {
  }

  @Override
  public String format(String text, int i, ValueControl w) {
    if (text.length() == 1 && Character.isDigit(text.charAt(0))) {
      String testString = w.getTexteAffiche();
      // Counts the digits already shown by dropping spaces. With 2 or 5 digits shown, the new
      // digit is the 3rd or 6th. For example, "123 45" has 5 digits, so "6" becomes "6 ".
      int chiffres = StringUtils.replaceAll(testString, " ", "").length();
      if (chiffres == 2 || chiffres == 5) {
        text += " ";
        // Both entries of the shared static InputMask.dimensions become the shown length plus the
        // digit and the space: 6 + 2 = 8 in that example.
        InputMask.dimensions[0] = testString.length() + 2;
        InputMask.dimensions[1] = testString.length() + 2;
      }
    }
    return text;
  }
}
