/*
 * Reads and sets the screen orientation of the current window's activity. Each call is bracketed
 * by an execution context opened under a function name that is decoded once at class
 * initialisation.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIFenetre extends WDAPIFenetre_Commun {

   /**
    * Name passed to Session.debutExecFoncWL by both methods.
    */
   private static final String lookupName;

   static {
      String s0 = "";
      lookupName = decodeChars(splitChars(s0));
   }

   public static final WDEntier fenOrientation()
   {
      WDContexte contexte = Session.debutExecFoncWL(lookupName, false);
      try
      {
         // The window is taken from WDAppelContexte, not from the context just opened.
         WDFenetre fenetre = (WDFenetre)WDAppelContexte.getContexte().getFenetreEnCours();
         // -1 means there is no current window; otherwise ImageUtils reads the activity's current
         // orientation.
         return new WDEntier(fenetre != null ? ImageUtils.getOrientation(fenetre.getActivite()) : -1);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static final WDEntier fenOrientation(int orientation)
   {
      WDContexte contexte = Session.debutExecFoncWL(lookupName, false);
      try
      {
         WDFenetre fenetre = (WDFenetre)WDAppelContexte.getContexte().getFenetreEnCours();
         // The result is whatever setScreenOrientation returns for the activity, or -1 with
         // nothing changed when there is no current window.
         return new WDEntier(fenetre != null ? ImageUtils.setScreenOrientation(fenetre.getActivite(), orientation) : -1);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   /**
    * Rewrites the array in place, XORing each char with one of five keys chosen by its position
    * modulo 5, then interns the result.
    */
   private static String decodeChars(char[] chars) {
      int len = chars.length;
      for (int i = 0; len > i; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
            case 0:
               key = 0x56;
               break;
            case 1:
               key = 0x4e;
               break;
            case 2:
               key = 0x2e;
               break;
            case 3:
               key = 0x16;
               break;
            default:
               key = 0x3c;
         }
         chars[i] = (char) (key ^ c);
      }
      return new String(chars).intern();
   }

   /**
    * Only a one-character literal gets an extra XOR with the last key before decodeChars.
    */
   private static char[] splitChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 0x1) {
         chars[0] = (char) (0x3c ^ chars[0]);
      }
      return chars;
   }
}
