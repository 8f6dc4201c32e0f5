/*
 * Rewrites text by handing it to StringUtils.replace with two fixed strings, one searched for and
 * one put in its place, ignoring the offset and the control. Both strings are built once at class
 * load, through prepareChars and then decode.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.support.StringUtils;

class ReplaceFilterSeven
      implements TextFormatter
{
   /**
    * Unlike the table order, entry 1 is the text searched for and entry 0 is its replacement.
    */
   private static final String[] strings = { decode(prepareChars("")), decode(prepareChars("")) };
   
   final InputMask inputMask;

   ReplaceFilterSeven(InputMask ipt)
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
               ck = 26;
               break;
            case 1:
               ck = 65;
               break;
            case 2:
               ck = 124;
               break;
            case 3:
               ck = 49;
               break;
            default:
               ck = 11;
               break;
         }
         tc[i] = (char) (ck ^ c);
      }
      return new String(tc).intern();
   }

   /**
    * A one-character input is first XORed with 11, the key decode uses at index 4, so it reaches
    * decode already changed once.
    */
   private static char[] prepareChars(String s)
   {
      char[] tc = s.toCharArray();
      if(tc.length == 1) tc[0] ^= 11;
      return tc;
   }

   /* (non-Javadoc)
    * @see fr.pcsoft.wdjava.framework.ihm.datetime.TextFormatter#format(java.lang.String, int, ValueControl)
    */
   @Override
   public String format(String s, int i, ValueControl vc)
   {
      return StringUtils.replace(s,strings[1],strings[0]);
   }
}
