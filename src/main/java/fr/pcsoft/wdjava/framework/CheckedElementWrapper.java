/*
 * Extends the base container walk with two array-specific checks. The loop variable must have the
 * array's element type, and the array must be allocated. Each check runs the superclass version
 * first, then raises a message through WDErreurManager on failure. The two message keys are built
 * once at class load: index 0 for the type mismatch, index 1 for the unallocated array.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.collection.ElementContainer;
import fr.pcsoft.wdjava.framework.pourtout.parcours.ParcoursConteneurBase;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

class CheckedElementWrapper extends ParcoursConteneurBase {
   private static final String[] messages = new String[]{xorDecode(toCharKey("")), xorDecode(toCharKey(""))};

   final WDTableau tableau;

   // Reverses the rotating XOR applied to the stored text.
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      int i;
      for (i = 0; length > i; ++i) {
         char c = chars[i];
         byte key = 31;
         switch (i % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 28;
               break;
            case 2:
               key = 121;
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
    * Only a one-character text is pre-XORed, with 31.
    */
   private static char[] toCharKey(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 31);
      }

      return chars;
   }

   /**
    * Range, direction and loop variable go to the base walk; the array is kept only for the two
    * checks.
    */
   CheckedElementWrapper(WDTableau tableau, ElementContainer context, WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, boolean parcoursInverse, boolean toujoursCroissant) {
      super(context, variableParcours, valeurMin, valeurMax, parcoursInverse, toujoursCroissant);
      this.tableau = tableau;
   }

   // The loop variable must have the array's element type.
   @Override
   protected void checkElementVariable() {
      super.checkElementVariable();
      // Type codes must match exactly and no conversion is tried. The message names the expected
      // type through getTypeLabel.
      if (this.tableau.getTypeElement() != this.variableParcours.getTypeVar()) {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[0], ConversionUtils.getTypeLabel(this.tableau.getTypeElement())));
      }

   }

   @Override
   protected void checkSource() {
      super.checkSource();
      // An array that exists but was never allocated is refused here, after the base source check
      // has passed.
      if (!this.tableau.isAlloue()) {
         WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[1]));
      }

   }
}
