/*
 * Hands non-null text to StringUtils.replaceAll with "&" and "1"; null text is returned unchanged,
 * so the helper is never called with null.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class AmpersandToOneFilter implements TextFormatter {
  final InputMask inputMask;
  
  AmpersandToOneFilter(final InputMask mask) { inputMask = mask; }
  
  @Override
  public String format(String s, int i, ValueControl w) {
    return (s != null) ? StringUtils.replaceAll(s, "&", "1") : s;
  }
}
