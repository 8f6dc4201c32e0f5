/*
 * Orders WDObjet values by calling a user callback with the pair, and uses the integer it returns
 * as the comparison result. An IllegalArgumentException from the callback is reported through
 * WDErreurManager.throwMessage with its own text. Any other exception makes the pair compare as
 * equal. A null result raises the message key built at class load.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Comparator;

class CallbackComparator implements Comparator {
   private static final String messageKey = xorDecode(toCharKey(""));

   private final WDCallback callback;

   // Reverses the rotating XOR applied to the stored text.
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      int i;
      for (i = 0; length > i; ++i) {
         char c = chars[i];
         byte key = 82;
         switch (i % 5) {
            case 0:
               key = 108;
               break;
            case 1:
               key = 123;
               break;
            case 2:
               key = 19;
               break;
            case 3:
               key = 118;
            case 4:
            default:
               break;
         }

         chars[i] = (char)(key ^ c);
      }

      return (new String(chars)).intern();
   }

   /**
    * Only a one-character text is pre-XORed, with 82.
    */
   private static char[] toCharKey(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 82);
      }

      return chars;
   }

   public CallbackComparator(WDCallback callback) {
      this.callback = callback;
   }

   /**
    * The callback receives the pair in order, first then second, together with
    * FLAG_NO_AJUSTE_PARAM. A return of -3 gives -3, since a Comparator only needs the sign.
    */
   public int compare(Object o1, Object o2) {
      WDObjet first = (WDObjet)o1;
      WDObjet second = (WDObjet)o2;

      WDObjet result;
      try {
         result = this.callback.executerProcedureCallback(new WDObjet[]{first, second}, WDCallback.FLAG_NO_AJUSTE_PARAM);
      } catch (IllegalArgumentException e) {
         WDErreurManager.throwMessage(e.getMessage());
         result = null;
      } catch (Exception e) {
         return 0;
      }

      if (result == null) {
         WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messageKey));
      }
      return result.getInt();
   }
}
