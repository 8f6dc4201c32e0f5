package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Inserts a space before every group of three characters after the first.
 *
 */
class GroupByThreeFormatter implements TextFormatter {

  final InputMask inputMask;

  GroupByThreeFormatter(InputMask ipt) {
    inputMask = ipt;
  }

  /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
	  */
  @Override
  public String format(String text, int i, ValueControl vc) {
    int length = text.length();
    StringBuffer sb = new StringBuffer(length + 2);
    int j = 0;
    for (int k = 0; k < length; k++) {
      char car = text.charAt(k);
      if (j > 0 && j % 3 == 0)
        sb.append(' ');
      sb.append(car);
      j++;
    }

    return sb.toString();
  }
}
