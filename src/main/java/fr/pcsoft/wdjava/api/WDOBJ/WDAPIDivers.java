/*
 * Android-side entry points for several WL functions: cloning a control, showing or hiding the
 * soft keyboard, the progress gauge, the busy indicator, giving focus and opening a URL. Each
 * public method that does the work opens an execution context with Session.debutExecFoncWL under
 * the function's name. It closes that context with finExecFoncWL in a finally block, so the
 * context is closed whether the work returns or throws. Function names come from a static table
 * filled at class initialisation, or from literals in two methods.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ProgressDialog;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;
import fr.pcsoft.wdjava.framework.net.HtmlUtils;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIDivers extends WDAPIDivers_Commun {

   /**
    * Function names for debutExecFoncWL: index 0 for clavierVisible, 1 for both jauge forms, 2 for
    * champClone and 3 for navigateurLanceAppli.
    */
   private static final String[] strings;

   static {
      String[] decoded = new String[4];
      String s0 = "";
      String s1 = "";
      String s2 = "";
      String s3 = "";
      // The array is assigned to the final field first and then filled through that field; the
      // order does not change what it holds.
      strings = decoded;
      WDAPIDivers.strings[0] = decodeChars(splitChars(s0));
      WDAPIDivers.strings[1] = decodeChars(splitChars(s1));
      WDAPIDivers.strings[2] = decodeChars(splitChars(s2));
      WDAPIDivers.strings[3] = decodeChars(splitChars(s3));
   }

   /**
    * The shorter forms pass -1 for each missing coordinate, so the four-argument form does all the
    * work.
    */
   public static void champClone(WDObjet objet, String nouveauNom)
   {
      champClone(objet, nouveauNom, -1, -1);
   }

   public static void champClone(WDObjet objet, String nouveauNom, int x)
   {
      champClone(objet, nouveauNom, x, -1);
   }

   public static void champClone(WDObjet objet, String nouveauNom, int x, int y)
   {
      WDContexte contexte = Session.debutExecFoncWL(strings[2], false);
      try
      {
         // convertParameter checks the first argument as a Fenetre; an IllegalArgumentException
         // raised here or during cloning is reported through WDErreurManager instead of escaping.
         Fenetre fenetre = convertParameter(objet, 1, Fenetre.class);
         // Only controls are cloned; anything that is not a control is skipped without an error.
         if (fenetre.isChamp())
         {
            ((TextControl)fenetre).clonerChamp(nouveauNom, x, y);
         }
      }
      catch (IllegalArgumentException e)
      {
         WDErreurManager.throwMessage(e.getMessage());
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static WDBooleen clavierVisible(boolean visible)
   {
      WDContexte contexte = Session.debutExecFoncWL(strings[0], false);
      try
      {
         // ViewUtils.showSoftKeyboard/updateSoftKeyboard reach the input method service by a hidden name
         // (empty here): the keyboard is shown or hidden through the service of the current window.
         View vue = ActivityHolder.getActivity().getWindow().getDecorView();
         // The manager is taken from the decor view, whose window token is also what the hide call
         // needs.
         InputMethodManager imm = ViewUtils.getInputMethodManager(vue);
         if (visible)
         {
            // toggleSoftInput flips the keyboard state instead of forcing it open, so calling it
            // while the keyboard is already shown may hide it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
         }
         else
         {
            imm.hideSoftInputFromWindow(vue.getWindowToken(), 0);
         }
         // The result is always true; the outcome of the keyboard call is not checked.
         return new WDBooleen(true);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static void jauge()
   {
      WDContexte contexte = Session.debutExecFoncWL(strings[1], false);
      try
      {
         // With no current window the gauge call does nothing; the cast expects any current window
         // to be a WDFenetre.
         WDFenetre fenetreAndroid = (WDFenetre)contexte.getFenetreEnCours();
         if (fenetreAndroid != null)
         {
            fenetreAndroid.masquerJauge();
         }
      }
      catch (IllegalArgumentException e)
      {
         throw e;
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static void jauge(int valeur)
   {
      // With a single argument the maximum defaults to 100, so jauge(25) shows 25 out of 100.
      jauge(valeur, 100);
   }

   public static void jauge(int valeur, int max)
   {
      WDContexte contexte = Session.debutExecFoncWL(strings[1], false);
      try
      {
         WDFenetre fenetreAndroid = (WDFenetre)contexte.getFenetreEnCours();
         if (fenetreAndroid != null)
         {
            // afficherJauge takes text, maximum, then value, which is the reverse of this method's
            // own order; the text is left empty.
            fenetreAndroid.afficherJauge("", max, valeur);
         }
      }
      catch (IllegalArgumentException e)
      {
         throw e;
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   /**
    * Montre (true) ou masque (false) l'indicateur d'activité sur l'activité en cours.
    */
   public static void sablier(boolean actif)
   {
      WDContexte contexte = Session.debutExecFoncWL("Sablier", false);
      try
      {
         if (!actif)
         {
            // The isBusy checks keep the calls balanced: hiding pops only when a message is shown,
            // and showing pushes only when none is, so repeated sablier(true) calls stack nothing.
            if (ProgressDialog.isBusy())
            {
               ProgressDialog.getInstance().popMessage();
            }
         }
         else if (!ProgressDialog.isBusy())
         {
            ProgressDialog.getInstance().pushMessage("", false);
         }
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   /**
    * Donne le focus au champ.
    */
   public static void donneFocus(WDObjet champ)
   {
      WDContexte contexte = Session.debutExecFoncWL("DonneFocus", false);
      try
      {
         // An invalid argument becomes an error message, as in champClone.
         convertParameter(champ, 1, Fenetre.class).prendreFocus();
      }
      catch (IllegalArgumentException e)
      {
         WDErreurManager.throwMessage(e.getMessage());
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static final void navigateurLanceAppli(String url)
   {
      WDContexte contexte = Session.debutExecFoncWL(strings[3], false);
      try
      {
         // The URL goes to HtmlUtils.openUrl without any check here.
         HtmlUtils.openUrl(url);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   /**
    * Rewrites the array in place, XORing each char with one of five keys chosen by its position
    * modulo 5; the result is interned.
    */
   private static String decodeChars(char[] chars) {
      int len = chars.length;
      for (int i = 0; len > i; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
            case 0:
               key = 0x2;
               break;
            case 1:
               key = 0x42;
               break;
            case 2:
               key = 0x1c;
               break;
            case 3:
               key = 0x6a;
               break;
            default:
               key = 0x19;
         }
         chars[i] = (char) (key ^ c);
      }
      return new String(chars).intern();
   }

   /**
    * A one-character literal gets an extra XOR with the last key before decodeChars; other lengths
    * pass unchanged.
    */
   private static char[] splitChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 0x1) {
         chars[0] = (char) (0x19 ^ chars[0]);
      }
      return chars;
   }
}
