/*
 * Supplies a sort key by reading one reflected field of the given object, so it can serve
 * MultiKeyComparator as a ValueExtractor. The log tag is built once at class load, by toCharKey
 * and then xorDecode, and is used only when the field read is refused.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.log.Logger;

import java.lang.reflect.Field;

class ArrayFieldExtractor implements ValueExtractor {
   private static final String arrayLogTag = xorDecode(toCharKey(""));

   final WDTableauSimple owner;

   final Field membreFinal;

   // Reverses the rotating XOR applied to the stored text.
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      int i;
      for (i = 0; length > i; ++i) {
         char c = chars[i];
         byte key = 107;
         switch (i % 5) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 66;
               break;
            case 2:
               key = 30;
               break;
            case 3:
               key = 86;
            case 4:
            default:
               break;
         }

         chars[i] = (char)(key ^ c);
      }

      return (new String(chars)).intern();
   }

   /**
    * Only a one-character text changes here, XORed with 107 before xorDecode runs. toCharArray
    * gives a fresh array, so xorDecode's in-place writes never touch the literal.
    */
   private static char[] toCharKey(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 107);
      }

      return chars;
   }

   ArrayFieldExtractor(WDTableauSimple owner, Field membreFinal) {
      this.owner = owner;
      this.membreFinal = membreFinal;
   }

   @Override
   public WDObjet extract(WDObjet objet) {
      WDObjet value;
      try {
         value = (WDObjet)this.membreFinal.get(objet);
      } catch (IllegalAccessException e) {
         Logger.logError(arrayLogTag, e);
         return null;
      }

      return value;
   }
}
