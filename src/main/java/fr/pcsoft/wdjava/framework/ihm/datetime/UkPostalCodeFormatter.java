package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Code postal britannique : un espace avant les trois derniers caractères (SW1A 1AA).
 */
class UkPostalCodeFormatter implements TextFormatter {

  UkPostalCodeFormatter(InputMask ipt) {
  }

  @Override
  public String format(String s, int i, ValueControl vc) {
    // No text reaches a group size of MAX_VALUE, so grouper inserts no separator here.
    String code = InputMask.grouper(s, ' ', Integer.MAX_VALUE);
    // SW1A1AA (7 characters) gives SW1A 1AA. Three characters or fewer stay unchanged.
    return code.length() > 3 ? code.substring(0, code.length() - 3) + ' ' + code.substring(code.length() - 3) : code;
  }
}
