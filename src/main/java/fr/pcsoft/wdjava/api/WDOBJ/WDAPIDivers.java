package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.ConcreteWindow;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;
import fr.pcsoft.wdjava.framework.net.HtmlUtils;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIDivers extends WDAPIDivers_Commun {

   private static final String[] strings;

   static {
      String[] decoded = new String[4];
      String s0 = "";
      String s1 = "";
      String s2 = "";
      String s3 = "";
      strings = decoded;
      WDAPIDivers.strings[0] = decodeChars(splitChars(s0));
      WDAPIDivers.strings[1] = decodeChars(splitChars(s1));
      WDAPIDivers.strings[2] = decodeChars(splitChars(s2));
      WDAPIDivers.strings[3] = decodeChars(splitChars(s3));
   }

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
      WDContexte contexte = Session.beginExec(strings[2]);
      try
      {
         Fenetre fenetre = convertParameter(objet, 1, Fenetre.class);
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
      WDContexte contexte = Session.beginExec(strings[0]);
      try
      {
         if (visible)
         {
            ViewUtils.showSoftKeyboard();
         }
         else
         {
            ViewUtils.updateSoftKeyboard();
         }
         return new WDBooleen(true);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

   public static void jauge()
   {
      WDContexte contexte = Session.beginExec(strings[1]);
      try
      {
         ConcreteWindow fenetreAndroid = (ConcreteWindow)contexte.getFenetreEnCours();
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
      jauge(valeur, 100);
   }

   public static void jauge(int valeur, int max)
   {
      WDContexte contexte = Session.beginExec(strings[1]);
      try
      {
         ConcreteWindow fenetreAndroid = (ConcreteWindow)contexte.getFenetreEnCours();
         if (fenetreAndroid != null)
         {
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

   public static final void navigateurLanceAppli(String url)
   {
      WDContexte contexte = Session.beginExec(strings[3]);
      try
      {
         HtmlUtils.openUrl(url);
      }
      finally
      {
         contexte.finExecFoncWL();
      }
   }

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

   private static char[] splitChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 0x2) {
         chars[0] = (char) (0x19 ^ chars[0]);
      }
      return chars;
   }
}
