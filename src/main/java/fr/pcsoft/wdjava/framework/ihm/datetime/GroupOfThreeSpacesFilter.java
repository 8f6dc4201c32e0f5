/*
 * Puts a space before zero-based positions 3, 6 and 9, which groups the first twelve characters in
 * threes; anything after them follows with no more spaces.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

class GroupOfThreeSpacesFilter implements TextFormatter {
  final InputMask inputMask;
  
  GroupOfThreeSpacesFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int i, ValueControl w) {
    int len = text.length();
    int pos = 0;
    StringBuffer buffer = new StringBuffer(len + 3);
    for (int idx = 0; idx < len; ++idx) {
      char c = text.charAt(idx);
      // Example: "1234567890123" gives "123 456 789 0123"; position 12 is above 9, so there is no
      // fourth space, and the len + 3 capacity fits the three spaces.
      if (pos > 0 && pos % 3 == 0 && pos <= 9) { 
        buffer.append(' ');
      }
      buffer.append(c);
      ++pos;
    }
    return buffer.toString();
  }
}
