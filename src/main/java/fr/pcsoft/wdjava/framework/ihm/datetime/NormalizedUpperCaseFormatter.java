/*
 * Runs the whole text through StringUtils.normalize and then upper-cases the result, ignoring the
 * offset and the control.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * Basic formatting for text fields.
 *
 */
class NormalizedUpperCaseFormatter
   implements TextFormatter 
{
   final InputMask inputMask;

   NormalizedUpperCaseFormatter(InputMask ipt)
   {
      inputMask = ipt;
   }

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
    */
  @Override
  public String format(String s, int i, ValueControl vc) 
  {

    // A null input comes back as null without reaching normalize.
    return s != null ? StringUtils.normalize(s).toUpperCase() : s;
  }

}
