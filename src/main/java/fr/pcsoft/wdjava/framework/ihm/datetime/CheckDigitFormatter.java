/*
 * Filters a single typed digit or dash into a field of dash-separated groups, using the control's
 * displayed text to find which group is being typed. A character that would overflow the current
 * group is dropped, and a digit that fills a group gets a dash appended. When the fourth group is
 * completed, a weighted check digit is computed and appended too. Whenever characters are added,
 * the new text length is written into both entries of the shared static InputMask.dimensions.
 * Input longer than one character, or not a digit or dash, is returned as is.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class CheckDigitFormatter
      implements TextFormatter {

  final InputMask inputMask;

  CheckDigitFormatter(InputMask ipt) {
    inputMask = ipt;
  }

  /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
	  */
  @Override
  public String format(String s, int i, ValueControl valueControl) {
    if (s.length() == 1) {
      char car = s.charAt(0);
      if (Character.isDigit(car) || car == '-') {
        String displayed = valueControl.getTexteAffiche();
        // A limit of -1 keeps trailing empty groups, so "123-" splits into two parts: j counts the
        // dashes typed so far and k is the length of the current, last group.
        String parts[] = displayed.split("-", -1);
        int j = parts.length - 1;
        int k = parts[j].length();
        switch (j) {
          case 0:
            // Group 0 holds three digits, so a fourth non-dash is dropped. A digit typed after two
            // present gets a dash, e.g. displayed "12" plus "3" returns "3-" and sets both
            // dimensions to 4.
            if (k == 3 && car != '-') {
              s = "";
              break;
            }
            if (Character.isDigit(car) && k == 2) {
              s += "-";
              InputMask.dimensions[0] = displayed.length() + 2;
              InputMask.dimensions[1] = displayed.length() + 2;
            }
            break;
          case 1:
            if (k == 5 && car != '-') {
              s = "";
              break;
            }
            if (Character.isDigit(car) && k == 4) {
              s += "-";
              InputMask.dimensions[0] = displayed.length() + 2;
              InputMask.dimensions[1] = displayed.length() + 2;
            }
            break;
          case 2:
            // Groups 1 and 2 share a budget: with a four-digit group 1, the dash is appended when
            // group 2 gets its fourth digit, and any further non-dash is dropped.
            if (k == 8 - parts[1].length() && car != '-') {
              s = "";
              break;
            }
            if (Character.isDigit(car) && k == 7 - parts[1].length()) {
              s += "-";
              InputMask.dimensions[0] = displayed.length() + 2;
              InputMask.dimensions[1] = displayed.length() + 2;
            }
            break;
          case 3:
            // Group 3 gets what is left of the budget after groups 1 and 2, and completing it
            // triggers the check-digit step below.
            if (k == 9 - (parts[1].length() + parts[2].length()) && car != '-') {
              s = "";
              break;
            }
            if (Character.isDigit(car) && k == 8 - (parts[1].length() + parts[2].length())) {
              String result = s + "-";
              // Builds the text as it will read with the typed digit and dash inserted at offset
              // i, then strips every dash so that only digits are weighted.
              String digits = displayed.substring(0, i) + result + displayed.substring(i);
              digits = StringUtils.replaceAll(digits, "-", "");
              int len = digits.length();
              int sum = 0;
              // weights alternate 1 and 3
              for (int pos = 0; pos < len; pos++) {
                char digit = digits.charAt(pos);
                if (pos % 2 == 0)
                  sum += Character.digit(digit, 10);
                else
                  sum += Character.digit(digit, 10) * 3;
              }

              // The check digit brings the weighted sum up to a multiple of ten, e.g. a sum of 47
              // gives 3 and a sum of 50 gives 0.
              sum = 10 - (sum % 10);
              if (sum == 10)
                sum = 0;
              if (sum != 10)
                result += String.valueOf(sum);
              else
                result += "";
              // The range now covers the old text plus the digit, dash and check digit just
              // produced.
              InputMask.dimensions[0] = displayed.length() + result.length();
              InputMask.dimensions[1] = displayed.length() + result.length();
              s = result;
            }
            break;
          case 4:
            // Once the fourth dash is present, only digits are accepted.
            if (!Character.isDigit(car)) {
              s = "";
              break;
            }
            break;
        }
      }
    }
    return s;
  }
}
