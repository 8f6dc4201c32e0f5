/*
 * Filters a single typed digit or dot by comparing it with the control's displayed text. A dot
 * typed after a trailing dot is dropped, and two fixed previous texts, each followed by one
 * specific digit, are swapped for fixed expansions while InputMask.dimensions gets a fixed range.
 * Longer input and other characters are returned unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;

/**
 * Filters single digits and dots as they are typed: a second dot typed right after
 * a trailing dot is discarded, and some known inputs are expanded.
 */
class DecimalInputFormatter
      implements TextFormatter
{
   /**
    * The table is built once at class load; entries 0 and 2 are compared with the displayed text,
    * and entries 1 and 3 are the texts returned for them.
    */
   private static final String[] strings = { decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")) };
   
   final InputMask inputMask;

   DecimalInputFormatter(InputMask ipt)
   {
      inputMask = ipt;
   }

   /**
    * XORs each character in place with one of five keys chosen by its index modulo five, then
    * interns the result so that equal strings share one instance.
    */
   private static String decode(char[] tc)
   {
      for(int i = 0, l = tc.length; l > i; i++)
      {
         final char c = tc[i];
         int ck;
         switch(i % 5)
         {
            case 0:
               ck = 124;
               break;
            case 1:
               ck = 43;
               break;
            case 2:
               ck = 59;
               break;
            case 3:
               ck = 51;
               break;
            default:
               ck = 109;
               break;
         }
         tc[i] = (char) (ck ^ c);
      }
      return new String(tc).intern();
   }

   /**
    * A one-character input is first XORed with 109, the key decode uses at index 4, so it reaches
    * decode already changed once; longer inputs pass through untouched.
    */
   private static char[] prepareChars(String s)
   {
      char[] tc = s.toCharArray();
      if(tc.length == 1) tc[0] ^= 109;
      return tc;
   }

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
    */
   @Override
   public String format(final String s, final int caretPosition, final ValueControl control)
   {
      if(s.length() == 1)
      {
         char c = s.charAt(0);
         if(Character.isDigit(c) || c == '.')
         {
            String previousText = control.getTexteAffiche();
            int len = previousText.length();
            if(c == '.' && len > 0)
            {
               if(previousText.charAt(len - 1) == '.')
               {
                  // The dot is dropped only when the caret is a bare insertion point at the very
                  // end; with a selection or a caret mid-text it is kept.
                  if(control.getDebutSelection() == control.getFinSelection() && control.getFinSelection() == len)
                  {
                     return "";
                  }
               }
            }
            if(previousText.equals(strings[2]) && c == '7')
            {
               // Entry 1 is set to 9 and entry 0 to 3 here, and to 8 and 3 in the next case, so
               // the two entries differ, unlike the equal pairs the other formatters write.
               InputMask.dimensions[1] = 9;
               InputMask.dimensions[0] = 3;
               return strings[3];
            }
            if(previousText.equals(strings[0]) && c == '2')
            {
               InputMask.dimensions[1] = 8;
               InputMask.dimensions[0] = 3;
               return strings[1];
            }
         }
      }
      return s;
   }
}
