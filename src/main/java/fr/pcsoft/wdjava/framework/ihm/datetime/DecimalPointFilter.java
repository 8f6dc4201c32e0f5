/*
 * Appends a '.' to a typed digit when there is no selection, the caret is at the end of the shown
 * text right after a digit, and the shown text has at most 12 characters. InputMask.dimensions
 * then moves past both new characters.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

class DecimalPointFilter implements TextFormatter {
  final InputMask inputMask;
  
  DecimalPointFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int caretPosition, ValueControl entry) {
    if (text.length() == 1) {
      String existing = entry.getTexteAffiche();
      if (entry.getDebutSelection() == entry.getFinSelection() &&
          caretPosition >= 1           &&
          caretPosition == existing.length()              &&
          Character.isDigit(existing.charAt(caretPosition - 1)) &&
          Character.isDigit(text.charAt(0))         &&
          (existing.length() + 1 < 14)) {
        text += ".";
        // Example: with "12345" shown, the caret at 5 and '6' typed, the result is "6." and both
        // dimensions become 7.
        InputMask.dimensions[0] = entry.getDebutSelection() + 2;
        InputMask.dimensions[1] = entry.getDebutSelection() + 2;
      }
    }
    return text;
  }
}
