/*
 * Lower-cases the text with String.toLowerCase(), which follows the default locale; null passes
 * through unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

class DigitFilter implements TextFormatter {
  final InputMask inputMask;
  
  DigitFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String text, int i, ValueControl w) {
    return (text != null) ? text.toLowerCase() : text;
  }
}
