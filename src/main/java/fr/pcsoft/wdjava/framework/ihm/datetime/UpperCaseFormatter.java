/*
 * Upper-cases the whole text with String.toUpperCase in the default locale, ignoring the offset
 * and the control; a null input comes back as null.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Basic formatting for text fields.
 *
 */
class UpperCaseFormatter
   implements TextFormatter 
{
   final InputMask inputMask;

   UpperCaseFormatter(InputMask ipt)
   {
      inputMask = ipt;
   }

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
    */
  @Override
  public String format(String s, int i, ValueControl vc) 
  {

    return s != null ? s.toUpperCase() : s;
  }

}
