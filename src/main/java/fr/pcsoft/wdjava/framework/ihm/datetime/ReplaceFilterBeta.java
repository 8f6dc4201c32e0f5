/*
 * Builds two key strings once, when the class loads, and passes each text to
 * StringUtils.substitute with keys[0] and then keys[1].
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class ReplaceFilterBeta implements TextFormatter {
  final InputMask inputMask;
  private static final String[] keys = {
    decode(prepare("")),
    decode(prepare(""))
  };
  /**
   * XORs each character in place with one of five values, chosen by its index modulo 5, then
   * returns the interned result.
   */
  private static String decode(char[] arr) {
    for (int idx = 0, len = arr.length; len > idx; idx++) {
      char c = arr[idx];
      int q = 0;
      switch (idx % 5) {
        case 0:
          q = 89;
          break;
        case 1:
          q = 7;
          break;
        case 2:
          q = 116;
          break;
        case 3:
          q = 111;
          break;
        default:
          q = 83;
          break;
        }
      c ^= q;
      arr[idx] = c;
    }
    return new String(arr).intern();
  }
  /**
   * Copies the string to a char array; a one-character string is also XORed first, with the value
   * decode uses at indexes 4, 9 and so on.
   */
  private static char[] prepare(String st) {
    char[] arr = st.toCharArray();
    if (arr.length == 1) {
      arr[0] ^= 83;
    }
    return arr;
  }
  
  ReplaceFilterBeta(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String s, int i, ValueControl w) {
    return StringUtils.substitute(s, keys[0], keys[1]);
  }
}
