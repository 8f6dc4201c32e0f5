/*
 * Builds two key strings once, when the class loads, and passes each text to
 * StringUtils.substitute with keys[0] and then keys[1].
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class ReplaceFilterIota implements TextFormatter {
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
          q = 27;
          break;
        case 1:
          q = 56;
          break;
        case 2:
          q = 92;
          break;
        case 3:
          q = 85;
          break;
        default:
          q = 28;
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
      arr[0] ^= 28;
    }
    return arr;
  }
  
  ReplaceFilterIota(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String s, int i, ValueControl w) {
    return StringUtils.substitute(s, keys[0], keys[1]);
  }
}
