/*
 * Checks and completes a hyphenated value while one digit or hyphen is typed at a time. The shown
 * text is split on '-', and the index of its last part picks the group being filled; each group's
 * limit shrinks by the lengths of the earlier groups. A keystroke that would overflow a group
 * becomes an empty string, a digit that completes a group gets a hyphen, and InputMask.dimensions
 * moves past what was added.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class IsbnHyphenFilter implements TextFormatter {
  final InputMask inputMask;
  
  IsbnHyphenFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int i, ValueControl entry) {
    if (text.length() == 1) {
      char t = text.charAt(0);
      if (Character.isDigit(t) || t == '-' ) {
        String testBadKey = entry.getTexteAffiche();
        // The -1 limit keeps trailing empty parts, so "12-" gives two parts and the empty second
        // one is the group being filled; four or more hyphens match no case and the keystroke
        // passes unchanged.
        String[] parts = testBadKey.split("-", -1);
        int part = parts.length - 1;
        int p2 = parts[part].length();
        switch(part) {
          // Validation of the "Group" element:
          case 0:
            // The first group takes at most 5 characters: with 5 shown, only a hyphen gets
            // through, and the fifth digit (typed with 4 shown) brings its hyphen.
            if ((p2 == 5) && (t != '-')) {
              text = "";
            } else if (Character.isDigit(t) && p2 == 4) {
              text += "-";
              InputMask.dimensions[0] = testBadKey.length() + 2;
              InputMask.dimensions[1] = testBadKey.length() + 2;
            }
            break;
            // Validation of the "Publisher" element:
          case 1:
            // The first two groups share 8 characters: with "12-" shown, the second group stops at
            // 6 and the hyphen comes with its sixth digit.
            if ((p2 == 8 - parts[0].length()) && (t != '-')) {
              text = "";
            } else if (Character.isDigit(t) && p2 == 7 - parts[0].length()) {
              text += "-";
              InputMask.dimensions[0] = testBadKey.length() + 2;
              InputMask.dimensions[1] = testBadKey.length() + 2;
            }
            break;
            // Validation of the "Title" element:
          case 2:
            if ((p2 == 9 - (parts[0].length() + parts[1].length())) && (t != '-')) {
              text = "";
            } else if (Character.isDigit(t) && p2 == 8 - (parts[0].length() + parts[1].length())) {
              text += "-";
              // The new characters go in at caret i, and hyphens are removed so that only the
              // digits are weighted.
              String test = testBadKey.substring(0, i) + text + testBadKey.substring(i);
              test = StringUtils.replaceAll(test, "-", "");
              int b11 = 0;
              int len = test.length();
              for (int n11 = 0; n11 < len; n11++) {
                // Digit n gets weight 10 - n, the sum is taken modulo 11 and subtracted from 11,
                // and 11 maps to 0. Example: with "0-306-4061" shown and '5' typed at 10, the
                // digits 030640615 sum to 130, 130 mod 11 = 9, and 11 - 9 = 2, so the text becomes
                // "5-2" and both dimensions become 13.
                b11 += Character.digit(test.charAt(n11), 10) * (10 - n11);
              }
              b11 %= 11;
              b11 = (11 - b11);
              int pos = 0;
              if (b11 != 11) {
                pos = b11;
              }
              // A value of 10 has no single-digit form, so only the digit and the hyphen are kept.
              if (pos != 10) {
                text += pos;
              } else {
                text += "";
              }
              InputMask.dimensions[0] = testBadKey.length() + text.length();
              InputMask.dimensions[1] = testBadKey.length() + text.length();
            }
            break;
            // Validation du dernier element
          case 3:
            // In the last group, a typed hyphen is dropped.
            if (!Character.isDigit(t) && t != 'X') {
              text = "";
            }
            break;
        }
      }
    }
    return text;
  }
}
