package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilitaires de conversion (nombres, dates, heures, durées, chaînes et octets).
 */
public class ConversionUtils
{
   // Table des chaînes de la classe, décodées au chargement
   private static final String[] sStringTranslator = {
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ), decodeString( toDecodeChars( "" ) ),
         decodeString( toDecodeChars( "" ) ) };

   private static GregorianCalendar sCalendar = null;

   private static SimpleDateFormat sDateFormat = null;

   private static Pattern sDateComponentsPattern = null;

   private static Pattern sTimeComponentsPattern = null;

   private static Pattern sDateTimeComponentsPattern = null;

   private static SimpleDateFormat sDefaultDateFormat = null;

   private static SimpleDateFormat sDateTimeFormat = null;

   /**
    * Convertit une chaîne en valeur décimale. La méthode traite des décimales écrites sous forme texte, avec un
    * éventuel exposant introduit par 'e', 'E', 'd' ou 'D'.
    * 
    * @param parDecimalTexte
    *           -
    * @return double
    */
   public final static double decimalTextToDecimal( String parDecimalTexte )
   {
      int i, lExposant;
      double lUnite;
      int lSigne;
      int lSigneExp;
      double lValeurDecimale;

      try
      {
         char[] lChaineNonVide = parDecimalTexte.trim().toCharArray();
         lValeurDecimale = 0.0;
         lUnite = 0;
         lSigne = 1;
         lSigneExp = 1;
         lExposant = 0;

         if( 0 != lChaineNonVide.length )
         {
            if( lChaineNonVide[0] == '+' )
            {
               i = 1;
            }
            else if( lChaineNonVide[0] == '-' )
            {
               lSigne = -1;
               i = 1;
            }
            else
            {
               i = 0;
            }

            while( (i < lChaineNonVide.length) && (Character.isDigit( lChaineNonVide[i] )) )
            {
               lValeurDecimale = (lValeurDecimale * 10) + Character.digit( lChaineNonVide[i], 10 );
               i++;
            }

            if( (i < lChaineNonVide.length) && (lChaineNonVide[i] == '.') )
            {
               i++;
            }

            while( (i < lChaineNonVide.length) && (Character.isDigit( lChaineNonVide[i] )) )
            {
               lValeurDecimale = (lValeurDecimale * 10) + Character.digit( lChaineNonVide[i], 10 );
               lUnite++;
               i++;
            }

            // Rencontre d'un éventuel exposant Exemple: 1.5D-3
            if( (i < lChaineNonVide.length) && ((lChaineNonVide[i] == 'e') || (lChaineNonVide[i] == 'E')
                  || (lChaineNonVide[i] == 'd') || (lChaineNonVide[i] == 'D')) )
            {
               i++;

               if( (i < lChaineNonVide.length) && (lChaineNonVide[i] == '+') )
               {
                  i++;
               }
               else if( (i < lChaineNonVide.length) && (lChaineNonVide[i] == '-') )
               {
                  lSigneExp = -1;
                  i++;
               }

               while( (i < lChaineNonVide.length) && (Character.isDigit( lChaineNonVide[i] )) )
               {
                  lExposant = (lExposant * 10) + Character.digit( lChaineNonVide[i], 10 );
                  i++;
               }

               // On corrige
               lExposant = lExposant * lSigneExp;
            }
         }

         return (lSigne * lValeurDecimale) * Math.pow( 10.0, (double)lExposant - lUnite );
      }
      catch( NumberFormatException e )
      {
         throw e;
      }
   }

   /**
    * Convertit une chaîne texte en valeur numérique. La chaîne peut être écrite dans une autre base (entre 2 et 36).
    * 
    * @param pDecimalTexte
    *           -
    * @param pBase
    *           -
    * @return double
    * @throws NumberFormatException
    */
   public final static double decimalTextToDecimal( String pDecimalTexte, int pBase )
   {
      if( pBase < 2 )
      {
         pBase = 2;
      }
      else if( pBase > 36 )
      {
         pBase = 36;
      }
      else if( pBase == 10 )
      {
         try
         {
            // Le cas décimal est traité par la méthode précédente
            return decimalTextToDecimal( pDecimalTexte );
         }
         catch( NumberFormatException lErreur )
         {
            throw lErreur;
         }
      }

      String lChaine = pDecimalTexte.toLowerCase();
      String lCaracteresParBase = (String)sStringTranslator[149];

      StringBuffer lChaineTroncatee = new StringBuffer( "" );
      StringCharacterIterator parcoureurChaine = new StringCharacterIterator( lChaine );
      char c = parcoureurChaine.first();
      int lIndexDigit;

      // On parcourt la chaîne à la recherche des caractères numériques valables dans le radix
      for( int i = parcoureurChaine.getBeginIndex(); i < parcoureurChaine.getEndIndex(); i++ )
      {
         lIndexDigit = lCaracteresParBase.indexOf( c );

         if( (lIndexDigit == -1) )
         {
            break;
         }
         else if( lIndexDigit < pBase )
         {
            lChaineTroncatee.append( c );
            c = parcoureurChaine.next();
         }
         else
         {
            break;
         }
      }

      double lDoubleValue = 0;

      // On convertit la valeur de la base "n"
      try
      {
         if( lChaineTroncatee.toString().equals( "" ) )
         {
            return lDoubleValue;
         }
         else
         {
            return Long.parseLong( lChaineTroncatee.toString(), pBase );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }
   }

   /**
    * Retourne le code d'un caractère alphanumérique en majuscule.<br>
    * Les lettres minuscules sont converties en majuscules, les lettres majuscules et les chiffres sont retournés tels
    * quels, tous les autres caractères ont la valeur 0.
    * 
    * @param pCaractere
    *           code
    * @return valeur associée au code
    */
   public final static int charToDigit( char pCaractere )
   {
      int lCaractere = pCaractere;

      if( lCaractere >= 'a' && lCaractere <= 'z' )
      {
         lCaractere = lCaractere + 'A' - 'a';
      }
      else if( (lCaractere >= 'A' && lCaractere <= 'Z') || (lCaractere >= '0' && lCaractere <= '9') )
      {
         return lCaractere;
      }
      else
      {
         switch( lCaractere )
         {
            case '!': // Valeur 0
            case '"': // Valeur 0
            case '#': // Valeur 0
            case '$': // Valeur 0
            case '&': // Valeur 0
            case '\'': // Valeur 0
            case '(': // Valeur 0
            case ')': // Valeur 0
            case '*': // Valeur 0
            case '+': // Valeur 0
            case ',': // Valeur 0
            case '-': // Valeur 0
            case '.': // Valeur 0
            case '/': // Valeur 0
            case ':': // Valeur 0
            case ';': // Valeur 0
            case '<': // Valeur 0
            case '=': // Valeur 0
            case '>': // Valeur 0
            case '@': // Valeur 0
            case '[': // Valeur 0
            case '\\': // Valeur 0
            case ']': // Valeur 0
            case '^': // Valeur 0
            case '_': // Valeur 0
            case '`': // Valeur 0
            case '{': // Valeur 0
            case '}': // Valeur 0
               return 0;

            default:
               return 0;
         }
      }
      return lCaractere;
   }

   /**
    * Utilisé pour convertir un index 0-based en 1-based. Spécial: les index négatifs sont conservés.
    * 
    * @param pIndex
    *           index 0-based
    * @return index 1-based
    */
   public final static int to1Based( int pIndex )
   {
      return pIndex >= 0 ? pIndex + 1 : pIndex;
   }

   /**
    * Permet de récupérer le julian day d'une date pour effectuer des opérations avec
    * 
    * @param pAnnee
    *           l'année d'une date
    * @param pMois
    *           le mois d'une date
    * @param pJour
    *           le jour d'une date
    * @return le Julian Day correspondant
    */
   public final static int julianDay( int pAnnee, int pMois, int pJour )
   {
      int lNombreJours;
      GregorianCalendar lCalendrierPerso;

      lCalendrierPerso = getCalendar();

      // On commence par calculer le nombre d'années bissextiles et non bissextiles depuis 1800
      int lNombreAnneesBissextiles = ((pAnnee - 1) / 4) - ((pAnnee - 1) / 100) + ((pAnnee - 1) / 400) - (436);
      int lNombreAnneesNonBissextiles = pAnnee - 1800 - lNombreAnneesBissextiles;

      // On va chercher de quel jour de l'année il s'agit déjà
      lCalendrierPerso.clear();
      lCalendrierPerso.set( pAnnee, pMois - 1, pJour );

      lNombreJours = lCalendrierPerso.get( Calendar.DAY_OF_YEAR );

      int lDecallage = 0;

      // Correction appliquée aux dates anciennes
      if( pAnnee <= 1582 && pMois <= 11 && pJour <= 4 )
      {
         // Siècle de l'année relativement à 1500
         int lCentaine = (pAnnee - 1500) / 100;

         lDecallage = 10 - (lCentaine - (lCentaine / 4));
      }

      int lValeurJulianDay = (lNombreAnneesBissextiles * 366) + (lNombreAnneesNonBissextiles * 365) + lNombreJours
            + lDecallage;

      return lValeurJulianDay;
   }

   /**
    * Récupère le jour de l'année pour une date, en fonction de l'argument
    * 
    * @param pDate
    *           la WDDate concernée par la procédure
    * @param pResultatSurAnneeCouranteDeDate
    *           <code>true</code> pour le nombre de jours dans l'année courante de la date
    * @return le jour correspond dans l'année
    */
   public static int dayOfYearOf( WDDate pDate, boolean pResultatSurAnneeCouranteDeDate )
   {
      int lJour;
      try
      {
         if( pResultatSurAnneeCouranteDeDate )
         {
            lJour = pDate.nbJourAnneeCourante();
         }
         else
         {
            lJour = pDate.getInt();
         }

         return lJour;
      }
      catch( NumberFormatException e )
      {
         throw e;
      }
   }

   /**
    * Retourne une WDDate en fonction d'une chaîne de caractères permettant de créer une date
    * 
    * @param parChaine
    *           chaîne de caractère qui va représenter la date à créer
    * @param parDate
    *           la date sur laquelle les données seront appliquées
    * @return WDDate
    */
   public final static WDDate setDateFromString( String parChaine, WDDate parDate )
   {
      String[] lChaineEnTableau = parChaine.split( "" );

      try
      {
         if( lChaineEnTableau.length > 0 )
         {
            parDate.setAnneeSansVerif( parseInt( lChaineEnTableau[0] ) );
         }
      }
      catch( NumberFormatException e1 )
      {
         throw e1;
      }

      try
      {
         if( lChaineEnTableau.length > 1 )
         {
            parDate.setMoisSansVerif( parseInt( lChaineEnTableau[1] ) );
         }
      }
      catch( NumberFormatException e1 )
      {
         throw e1;
      }

      try
      {
         if( lChaineEnTableau.length > 2 )
         {
            parDate.setJourSansVerif( parseInt( lChaineEnTableau[2] ) );
         }
      }
      catch( NumberFormatException e1 )
      {
         throw e1;
      }

      return parDate;
   }

   /**
    * Retourne la WDDateHeure correspondant à une valeur donnée
    * 
    * @param pValeur
    *           valeur à convertir
    * @param pVerif
    *           vérification de la WDDateHeure si pVerif est à vrai
    * @param pVerifCalendaire
    *           paramètre de la vérification
    * @return WDDateHeure
    */
   public final static WDDateHeure getDateTimeValue( WDObjet pValeur, boolean pVerif, boolean pVerifCalendaire )
   {
      WDDateHeure lDH;

      // On vérifie si la valeur est déjà une WDDateHeure
      if( pValeur.getValeur().isDateHeure() )
      {
         // On renvoie la WDDateHeure
         lDH = (WDDateHeure)pValeur.getValeur();
      }
      else
      {
         // On convertit la pValeur en une WDDateHeure
         lDH = (WDDateHeure)WDObjetFactory.wrapObjet( 26, pValeur );
      }

      if( pVerif )
      {
         try
         {
            // On vérifie la WDDateHeure
            lDH.verifDateHeure( pVerifCalendaire );
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }

      // On retourne la WDDateHeure
      return lDH;
   }

   /**
    * Retourne une WDDateHeure en fonction d'une chaîne de caractères permettant de créer une date
    * 
    * @param parChaine
    *           chaîne de caractère qui va représenter la date à créer
    * @param parDate
    *           la date sur laquelle les données seront appliquées
    * @return WDDateHeure
    */
   public final static WDDateHeure setDateTimeFromString( String parChaine, WDDateHeure parDate )
   {
      String lChaineEnTableau[] = parChaine.split( "" );

      // On initialise les variables de date et les variables d'heure
      String lChaineDate = "";
      String lChaineHeure = "";

      if( lChaineEnTableau.length > 0 )
      {
         lChaineDate = lChaineEnTableau[0];
      }

      if( lChaineEnTableau.length > 1 )
      {
         lChaineHeure = lChaineEnTableau[1];
      }

      if( !(lChaineDate.equals( "" )) )
      {
         // On transforme notre chaine en tableau
         lChaineEnTableau = lChaineDate.split( "" );

         try
         {
            if( lChaineEnTableau.length > 0 )
            {
               parDate.setAnneeSansVerif( parseInt( lChaineEnTableau[0] ) );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }

         try
         {
            if( lChaineEnTableau.length > 1 )
            {
               parDate.setMoisSansVerif( parseInt( lChaineEnTableau[1] ) );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }

         try
         {
            if( lChaineEnTableau.length > 2 )
            {
               parDate.setJourSansVerif( parseInt( lChaineEnTableau[2] ) );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }
      }

      if( !(lChaineHeure.equals( "" )) )
      {
         // On transforme notre chaine en tableau
         lChaineEnTableau = lChaineHeure.split( "" );

         try
         {
            if( lChaineEnTableau.length > 0 )
            {
               parDate.setHeureSansVerif( parseInt( lChaineEnTableau[0] ) );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }

         try
         {
            if( lChaineEnTableau.length > 1 )
            {
               parDate.setMinuteSansVerif( parseInt( lChaineEnTableau[1] ) );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }

         // La seconde et les millisecondes ne sont pas forcément renseignées
         if( lChaineEnTableau.length > 2 )
         {
            // On se sert d'un tableau temporaire pour les millisecondes
            String lSecondes[] = lChaineEnTableau[2].split( (String)sStringTranslator[93] );

            int lSecondesInt = 0;

            try
            {
               if( lSecondes.length > 0 )
               {
                  lSecondesInt = parseInt( lSecondes[0] );
               }
            }
            catch( NumberFormatException e1 )
            {
               throw e1;
            }

            int lMillisecondes = 0;

            try
            {
               parDate.setSecondeSansVerif( lSecondesInt );

               if( lSecondes.length > 1 )
               {
                  lMillisecondes = parseInt( lSecondes[1] );
               }
            }
            catch( NumberFormatException e1 )
            {
               throw e1;
            }

            parDate.setMillisecondeSansVerif( lMillisecondes );
         }
      }

      return parDate;
   }

   /**
    * Retourne une WDDuree en fonction d'une pValeur donnée.
    * 
    * @param pValeur
    *           la pValeur de la WDDuree
    * @return la WDDuree correspondante
    */
   public static WDDuree getDurationValue( WDObjet pValeur )
   {
      WDDuree lDuree = null;
      try
      {
         // On vérifie si la valeur est déjà une WDDuree
         if( pValeur.getValeur().isDuree() )
         {
            lDuree = (WDDuree)pValeur.getValeur();
         }
         else
         {
            lDuree = (WDDuree)WDObjetFactory.wrapObjet( 27, pValeur );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      // On retourne la WDDuree
      return lDuree;
   }

   /**
    * Retourne une WDDuree en fonction d'une chaîne de caractères et d'un format. Le format est parcouru à partir de
    * la droite.
    * 
    * @param parChaine
    *           texte contenant le temps de la WDDuree
    * @param parFormat
    *           format de la WDDuree
    * @return un objet de WDDuree
    */
   public static WDDuree parseDuration( String parChaine, String parFormat )
   {
      int lJour = 0;
      int lHeure = 0;
      int lMinute = 0;
      int lSeconde = 0;
      int lMilliseconde = 0;
      int lSigne = 1;

      int lPosDans = 0;
      int lPosDansMax = 0;
      int lPosDoubleCaracteres = 0;
      char c = '0';

      StringBuffer lResultatJour;

      int lLongueurFormat = parFormat.length();
      int lLongueurContenu = parChaine.length();

      // On vérifie que le format passé n'est pas vide
      if( lLongueurFormat != 0 )
      {
         // On affecte les différentes positions dans notre chaîne pour traverser à partir de la droite
         lPosDans = lLongueurContenu - 1;
         lPosDansMax = lLongueurFormat - 1;

         while( lPosDansMax >= 0 )
         {
            // On récupère le caractère courant du format
            c = parFormat.charAt( lPosDansMax );

            if( lPosDans < 0 )
            {
               break;
            }

            switch( c )
            {
               case 'M':
                  if( lPosDansMax >= 1 )
                  {
                     try
                     {
                        lPosDoubleCaracteres = parFormat.indexOf( (String)sStringTranslator[0], lPosDansMax - 1 );
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }

                     if( lPosDoubleCaracteres == lPosDansMax - 1 )
                     {
                        // On récupère la chaîne contenant les minutes, en bornant les index
                        lMinute = parseInt( parChaine.substring( Math.max( 0, lPosDans - 1 ),
                              Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                        lPosDans -= 2;
                        lPosDansMax -= 2;
                     }
                     else
                     {
                        // Il n'y a pas de double caractères, on décale les curseurs
                        lPosDans--;
                        lPosDansMax--;
                     }
                  }
                  else
                  {
                     // Il n'y a pas de double caractères, on décale les curseurs
                     lPosDans--;
                     lPosDansMax--;
                  }

                  break;

               case 'S':
                  if( lPosDansMax >= 1 )
                  {
                     try
                     {
                        lPosDoubleCaracteres = parFormat.indexOf( (String)sStringTranslator[99], lPosDansMax - 1 );
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }

                     if( lPosDoubleCaracteres == lPosDansMax - 1 )
                     {
                        // On récupère la chaîne contenant les secondes, en bornant les index
                        lSeconde = parseInt( parChaine.substring( Math.max( 0, lPosDans - 1 ),
                              Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                        lPosDans -= 2;
                        lPosDansMax -= 2;
                     }
                     else
                     {
                        // Il n'y a pas de double caractères, on décale les curseurs
                        lPosDans--;
                        lPosDansMax--;
                     }
                  }
                  else
                  {
                     // Il n'y a pas de double caractères, on décale les curseurs
                     lPosDans--;
                     lPosDansMax--;
                  }

                  break;

               case 'H':
                  if( lPosDansMax >= 1 )
                  {
                     try
                     {
                        lPosDoubleCaracteres = parFormat.indexOf( (String)sStringTranslator[98], lPosDansMax - 1 );
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }

                     if( lPosDoubleCaracteres == lPosDansMax - 1 )
                     {
                        // On récupère la chaîne contenant les heures, en bornant les index
                        lHeure = parseInt( parChaine.substring( Math.max( 0, lPosDans - 1 ),
                              Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                        lPosDans -= 2;
                        lPosDansMax -= 2;
                     }
                     else
                     {
                        // Il n'y a pas de double caractères, on décale les curseurs
                        lPosDans--;
                        lPosDansMax--;
                     }
                  }
                  else
                  {
                     // Il n'y a pas de double caractères, on décale les curseurs
                     lPosDans--;
                     lPosDansMax--;
                  }

                  break;

               case 'J':
                  lResultatJour = new StringBuffer();
                  try
                  {
                     while( (lPosDans >= 0) && (Character.isDigit( parChaine.charAt( lPosDans ) )) )
                     {
                        lResultatJour.append( parChaine.charAt( lPosDans ) );
                        lPosDans--;
                     }
                  }
                  catch( NumberFormatException e )
                  {
                     throw e;
                  }

                  // On inverse le résultat et on récupère le chiffre
                  lJour = parseInt( lResultatJour.reverse().toString() );

                  // On ne vérifie qu'une lettre
                  lPosDansMax--;

                  break;

               case 'L':
                  // Il peut y avoir 3 niveaux de millisecondes
                  if( lPosDansMax >= 2 )
                  {
                     try
                     {
                        lPosDoubleCaracteres = parFormat.indexOf( (String)sStringTranslator[97], lPosDansMax - 2 );
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }

                     if( lPosDoubleCaracteres == lPosDansMax - 2 )
                     {
                        // On récupère la chaîne contenant les millisecondes, en bornant les index
                        lMilliseconde = parseInt( parChaine.substring( Math.max( lPosDans - 2, 0 ),
                              Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                        lPosDans -= 3;
                        lPosDansMax -= 3;

                        break;
                     }
                  }

                  // Il n'y a pas de triple caractères, on teste sur 2
                  if( lPosDansMax >= 1 )
                  {
                     // On vérifie qu'il y a toujours un double caractères dans le format
                     try
                     {
                        lPosDoubleCaracteres = parFormat.indexOf( (String)sStringTranslator[96], lPosDansMax - 1 );
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }

                     if( lPosDoubleCaracteres == lPosDansMax - 1 )
                     {
                        // On récupère la chaîne contenant les millisecondes, en bornant les index
                        lMilliseconde = parseInt( parChaine.substring( Math.max( 0, lPosDans - 1 ),
                              Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                        // On décale du nombre de 0 manquant
                        lMilliseconde *= 10;

                        lPosDans -= 2;
                        lPosDansMax -= 2;

                        break;

                     }
                  }

                  // Un seul caractère
                  lMilliseconde = parseInt( parChaine.substring( Math.max( 0, lPosDans ),
                        Math.min( lLongueurContenu, lPosDans + 1 ) ) );

                  // On décale du nombre de 0 manquant
                  lMilliseconde *= 100;

                  lPosDans--;
                  lPosDansMax--;

                  break;

               case '+':
                  if( lPosDans >= 0 )
                  {
                     try
                     {
                        // On cherche la position d'un '-'
                        int lPosNegatif = parChaine.indexOf( '-', lPosDans );

                        // Si le '-' est à la position courante, le signe est négatif
                        if( lPosNegatif == lPosDans )
                        {
                           lSigne = -1;
                        }
                     }
                     catch( NumberFormatException e )
                     {
                        throw e;
                     }
                  }

                  lPosDans--;
                  lPosDansMax--;

                  break;

               default:
                  // Caractère non significatif : on décale les curseurs
                  lPosDans--;
                  lPosDansMax--;
            }
         }

         return new WDDuree( lJour, lHeure, lMinute, lSeconde, lMilliseconde, lSigne );
      }

      // Si le format est vide on renvoie une WDDuree vide
      try
      {
         return new WDDuree();
      }
      catch( NumberFormatException e )
      {
         throw e;
      }
   }

   /**
    * Retourne une WDHeure en fonction d'une pValeur donnée.
    * 
    * @param pValeur
    *           -
    * @param pVerif
    *           vérification de la WDHeure si pVerif est à vrai
    * @return WDHeure
    */
   public static WDHeure getTimeValue( WDObjet pValeur, boolean pVerif )
   {
      WDHeure lHeure = null;

      // On vérifie si la valeur est déjà une WDHeure
      if( pValeur.getValeur().isHeure() )
      {
         // On renvoie la WDHeure
         lHeure = (WDHeure)pValeur.getValeur();
      }
      else
      {
         // On convertit la pValeur en une WDHeure
         lHeure = (WDHeure)WDObjetFactory.wrapObjet( 25, pValeur );
      }

      if( pVerif )
      {
         try
         {
            // On lance une vérification de la WDHeure
            lHeure.verifHeure();
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }

      // On retourne la WDHeure
      return lHeure;

   }

   /**
    * Retourne une WDHeure en fonction d'une chaîne de caractères
    * 
    * @param parChaine
    *           chaîne de caractère qui va représenter l'heure à créer
    * @param parHeure
    *           la WDHeure sur laquelle les données seront appliquées
    * @return WDHeure
    */
   public final static WDHeure setTimeFromString( String parChaine, WDHeure parHeure )
   {
      String[] lChaineEnTableau = parChaine.split( "" );

      try
      {
         if( lChaineEnTableau.length > 0 )
         {
            parHeure.setHeureSansVerif( parseInt( lChaineEnTableau[0] ) );
         }
      }
      catch( NumberFormatException e1 )
      {
         throw e1;
      }

      try
      {
         if( lChaineEnTableau.length > 1 )
         {
            parHeure.setMinuteSansVerif( parseInt( lChaineEnTableau[1] ) );
         }
      }
      catch( NumberFormatException e1 )
      {
         throw e1;
      }

      if( lChaineEnTableau.length > 2 )
      {
         // On se sert d'un tableau temporaire pour les millisecondes
         String lSecondes[] = lChaineEnTableau[2].split( (String)sStringTranslator[93] );

         int lSecondesInt = 0;

         try
         {
            if( lSecondes.length > 0 )
            {
               lSecondesInt = parseInt( lSecondes[0] );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }

         int lMillisecondes = 0;

         try
         {
            parHeure.setSecondeSansVerif( lSecondesInt );

            if( lSecondes.length > 1 )
            {
               lMillisecondes = parseInt( lSecondes[1] );
            }
         }
         catch( NumberFormatException e1 )
         {
            throw e1;
         }
         parHeure.setMillisecondeSansVerif( lMillisecondes );
      }

      return parHeure;
   }

   /**
    * Permet de formater un nombre double afin de l'afficher avec une certaine quantité de chiffres. Applique un
    * arrondi.
    * 
    * @param pValeur
    *           double à formater
    * @param pNombreChiffres
    *           quantité maximum de chiffres
    * @return une chaîne de caractères
    */
   public static String formatDouble( double pValeur, int pNombreChiffres )
   {
      // On commence par vérifier si la pValeur n'est pas Infinie pour la retourner sans traitement
      try
      {
         if( Double.isInfinite( pValeur ) )
         {
            return (String)sStringTranslator[4];
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      String lChaineDonnee = "";

      // Valeur négative : préfixe et valeur absolue
      if( pValeur < 0 )
      {
         lChaineDonnee += "";
         pValeur = Math.abs( pValeur );
      }

      NumberFormat nf = NumberFormat.getInstance( Locale.ENGLISH );
      nf.setMaximumFractionDigits( 15 );
      nf.setMinimumFractionDigits( 0 );
      nf.setGroupingUsed( false ); // Supprime le séparateur de groupe

      String lPartieDecimaleEtEntiere = nf.format( pValeur );
      // On tronque la chaîne à l'occurrence trouvée
      int lIndexCoupure = lPartieDecimaleEtEntiere.indexOf( "" );

      if( lIndexCoupure != -1 )
      {
         lPartieDecimaleEtEntiere = lPartieDecimaleEtEntiere.substring( 0, lIndexCoupure );
      }

      if( lPartieDecimaleEtEntiere.length() > pNombreChiffres )
      {
         String lChaineArrondie;

         // On découpe la chaîne à la quantité de chiffres demandée
         String lChaineDecoupee = lPartieDecimaleEtEntiere.substring( 0, pNombreChiffres ) + ""
               + lPartieDecimaleEtEntiere.substring( pNombreChiffres, lPartieDecimaleEtEntiere.length() );

         // On arrondit la valeur obtenue
         lChaineArrondie = Long.toString( Math.round( Double.parseDouble( lChaineDecoupee ) ) );
         lChaineArrondie = StringUtils.insertAt( lChaineArrondie, lChaineDecoupee.length() - 1, "" );
         lChaineDonnee += lChaineArrondie;
      }
      else
      {
         try
         {
            if( lIndexCoupure == -1 )
            {
               lChaineDonnee += lPartieDecimaleEtEntiere;
            }
            else
            {
               // On limite le nombre de chiffres après la virgule
               nf.setMaximumFractionDigits( pNombreChiffres - lPartieDecimaleEtEntiere.length() );
               lChaineDonnee += nf.format( pValeur );
            }
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }

      return lChaineDonnee;
   }

   /**
    * Permet de récupérer un nombre sous forme d'une chaîne de caractères, complétée à gauche par des '0'.
    * 
    * @param pValeur
    *           nombre à transformer en chaîne
    * @param pNombreChiffres
    *           nombre de chiffres pour la pValeur
    * @return une chaîne de caractères
    */
   public static String padInt( int pValeur, int pNombreChiffres )
   {
      // Transformer pValeur en chaîne de caractères
      String lResultat = "" + pValeur;

      // On vérifie que la taille de notre nombre converti est inférieure au nombre demandé
      try
      {
         if( (lResultat.length() < pNombreChiffres) )
         {
            StringBuffer lInsertion = new StringBuffer( pNombreChiffres );

            // On ajoute autant de '0' que nécessaire
            for( int i = 0; i < (pNombreChiffres - lResultat.length()); i++ )
            {
               lInsertion.append( '0' );
            }

            lInsertion.append( lResultat );
            lResultat = lInsertion.toString();
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return lResultat;
   }

   /**
    * Convertit une date donnée par un nombre de jours depuis le 1er janvier 1800 en chaîne texte. Selon le premier
    * caractère de pChaine, seule l'année ('a', 'A', 'y', 'Y'), le mois ('m', 'M') ou le jour ('d', 'D', 'j', 'J') est
    * retourné.
    * 
    * @param pNombreJours
    *           nombre de jours
    * @param pChaine
    *           composant demandé
    * @return date ou composant de la date
    */
   public static String formatDateByType( int pNombreJours, String pChaine )
   {
      String lChaine;
      lChaine = formatTime( dateFromDayCount( pNombreJours ) );
      if( (pChaine != null) && (!pChaine.equals( "" )) )
      {
         WDDate lDate;
         lDate = new WDDate( lChaine );

         try
         {
            switch( pChaine.charAt( 0 ) )
            {
               case 'd':
               case 'j':
               case 'D':
               case 'J':
                  lChaine = lDate.getChaineJour();
                  break;

               case 'm':
               case 'M':
                  lChaine = lDate.getChaineMois();
                  break;

               case 'a':
               case 'Y':
               case 'y':
               case 'A':
                  lChaine = lDate.getChaineAnnee();
                  break;

               default:
                  lChaine = lDate.getString();
                  break;
            }
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      return lChaine;
   }

   /**
    * Récupère les composants d'une WDDate sous forme d'une chaîne : jour, mois puis année.
    * 
    * @param pDate
    *           la date d'où on récupère les données
    * @return chaîne de la date
    */
   public static final String formatDateParts( WDDate pDate )
   {
      return pDate.getChaineJour() + "" + pDate.getChaineMois() + "" + pDate.getChaineAnnee();
   }

   /**
    * Retourne une chaîne contenant une date et une heure, au format aaaa-mm-jjThh:mm:ss.sss exemple:
    * 1997-07-16T19:20:30.456 (T est un séparateur de date et d'heure, correspondant à la notation ISO 8601)
    * 
    * @param pDateHeure
    *           la chaîne est calculée à partir de WDDateHeure
    * @return chaîne représentant la date juxtaposée avec l'heure
    */
   public final static String toIsoDateTimeString( WDDateHeure pDateHeure )
   {
      StringBuffer sb = new StringBuffer( 23 );

      String lDate = pDateHeure.getChaineAnnee() + '-';
      lDate += pDateHeure.getChaineMois() + '-';
      lDate += pDateHeure.getChaineJour() + 'T';

      sb.append( lDate );

      String lHeure = pDateHeure.getChaineHeure() + ':';
      lHeure += pDateHeure.getChaineMinute() + ':';
      lHeure += pDateHeure.getChaineSeconde() + '.';
      lHeure += pDateHeure.getChaineMilliseconde();

      sb.append( lHeure );
      return sb.toString();
   }

   /**
    * Retourne une chaîne contenant une heure au format hh:mm:ss.sss exemple: 19:20:30.456
    * 
    * @param pHeure
    *           la chaîne est calculée à partir de WDHeure
    * @return chaîne au format hh:mm:ss.sss
    */
   public final static String toIsoTimeString( WDHeure pHeure )
   {
      StringBuffer sb = new StringBuffer( 12 );

      String lHeure = pHeure.getChaineHeure() + ':';
      lHeure += pHeure.getChaineMinute() + ':';
      lHeure += pHeure.getChaineSeconde() + '.';
      lHeure += pHeure.getChaineMilliseconde();

      sb.append( lHeure );
      return sb.toString();
   }

   /**
    * Retourne une chaîne avec un nom de type en fonction d'une classe de type
    * 
    * @param pClasse
    *           la classe pour laquelle on veut un nom de type
    * @return une chaîne contenant le nom du type
    */
   public static String getTypeDisplayName( Class pClasse )
   {
      String lNom = ClasseUtils.getClassName( pClasse );

      try
      {
         if( lNom.startsWith( (String)sStringTranslator[111] ) )
         {
            if( lNom.equals( (String)sStringTranslator[123] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[27] );
            }
            else if( lNom.startsWith( (String)sStringTranslator[136] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[28] );
            }
            else if( lNom.equals( (String)sStringTranslator[141] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[62] );
            }
            else if( lNom.equals( (String)sStringTranslator[134] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[37] );
            }
            else if( lNom.equals( (String)sStringTranslator[128] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[41] );
            }
            else if( lNom.equals( (String)sStringTranslator[145] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[47] );
            }
            else if( lNom.equals( (String)sStringTranslator[137] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[15] );
            }
            else if( lNom.equals( (String)sStringTranslator[130] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[80] );
            }
            else if( lNom.equals( (String)sStringTranslator[117] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[68] );
            }
            else if( lNom.equals( (String)sStringTranslator[114] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[22] );
            }
            else if( lNom.equals( (String)sStringTranslator[122] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[42] );
            }
            else if( lNom.equals( (String)sStringTranslator[146] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[17] );
            }
            else if( lNom.equals( (String)sStringTranslator[109] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[30] );
            }
            else if( lNom.equals( (String)sStringTranslator[133] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[107] );
            }
            else if( lNom.startsWith( (String)sStringTranslator[143] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[25] );
            }
            else if( lNom.equals( (String)sStringTranslator[131] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[36] );
            }
            else if( lNom.equals( (String)sStringTranslator[147] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[76] );
            }
            else if( lNom.equals( (String)sStringTranslator[113] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[13] );
            }
            else if( lNom.equals( (String)sStringTranslator[127] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[52] );
            }
            else if( lNom.equals( (String)sStringTranslator[129] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[77] );
            }
            else if( lNom.equals( (String)sStringTranslator[138] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[75] );
            }
            else if( lNom.equals( (String)sStringTranslator[126] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[55] );
            }
            else if( lNom.equals( (String)sStringTranslator[124] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[38] );
            }
            else if( lNom.equals( (String)sStringTranslator[135] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[21] );
            }
            else if( lNom.equals( (String)sStringTranslator[139] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[18] );
            }
            else if( lNom.equals( (String)sStringTranslator[148] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[60] );
            }
            else if( lNom.equals( (String)sStringTranslator[110] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[44] );
            }
            else if( lNom.equals( (String)sStringTranslator[118] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[71] );
            }
            else if( lNom.equals( (String)sStringTranslator[115] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[35] );
            }
            else if( lNom.equals( (String)sStringTranslator[121] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[73] );
            }
            else if( lNom.equals( (String)sStringTranslator[144] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[65] );
            }
            else if( lNom.equals( (String)sStringTranslator[108] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[26] );
            }
            else if( lNom.equals( (String)sStringTranslator[116] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[34] );
            }
            else if( lNom.equals( (String)sStringTranslator[120] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[40] );
            }
            else if( lNom.equals( (String)sStringTranslator[125] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[20] );
            }
            else if( lNom.equals( (String)sStringTranslator[119] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[66] );
            }
            else if( lNom.equals( (String)sStringTranslator[142] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[53] );
            }
            else if( lNom.equals( (String)sStringTranslator[140] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[79] );
            }
            else if( lNom.equals( (String)sStringTranslator[112] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[58] );
            }
            else if( lNom.equals( (String)sStringTranslator[132] ) )
            {
               lNom = WDMSG.formatNoArgs( (String)sStringTranslator[63] );
            }
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return lNom;
   }

   /**
    * Transforme la pChaine en identificateur.
    * <ul>
    * <li>Si la pChaine commence par un chiffre, celui-ci est remplacé par <code>'_'</code></li>
    * <li><code>' '|'!'|'_'</code> est converti en <code>'_'</code></li>
    * <li><code>'@'</code> est converti en <code>'A'</code></li>
    * <li><code>'$'</code> est converti en <code>'S'</code></li>
    * <li>tout autre caractère qui n'est pas une lettre ou un chiffre est converti en <code>'_'</code>, sauf en début de
    * chaîne ou après un <code>'_'</code></li>
    * </ul>
    * 
    * @param pChaine
    *           pChaine à transformer
    * @param pRenvoyerMinuscule <code>true</code> pour convertir le premier caractère en minuscule
    * @return identificateur
    */
   public static String toIdentifier( String pChaine, boolean pRenvoyerMinuscule )
   {
      char lCar;
      StringBuffer lRes = new StringBuffer(); // une pChaine de caractères pour construire la pChaine finale

      int len;
      pChaine = StringUtils.normalizeString( pChaine );
      for( int i = 0; i < (len = pChaine.length()); i++ )
      {
         switch( (lCar = pChaine.charAt( i )) )
         {
            case ' ':
            case '!':
            case '_':
               lRes.append( '_' );
               break;

            case '@':
               // '@' -> 'A'
               lRes.append( 'A' );
               break;

            case '$':
               // '$' -> 'S'
               lRes.append( 'S' );
               break;

            default:
               // Si le caractère est une lettre ou un chiffre, on l'ajoute
               if( Character.isLetterOrDigit( lCar ) )
               {
                  lRes.append( lCar );
               }
               else if( i > 0 )
               {
                  // On ajoute '_' si le caractère précédent n'est pas un '_'
                  try
                  {
                     if( pChaine.charAt( i - 1 ) != '_' )
                     {
                        lRes.append( '_' );
                     }
                  }
                  catch( NumberFormatException e )
                  {
                     throw e;
                  }

               }
         }
      }

      try
      {
         if( lRes.length() == 0 )
         {
            return "";
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      // Un identifiant valide ne commence pas par un chiffre
      lCar = lRes.charAt( 0 );

      try
      {
         if( Character.isDigit( lCar ) )
         {
            lRes.setCharAt( 0, '_' );
         }
         else if( pRenvoyerMinuscule )
         {
            lRes.setCharAt( 0, Character.toLowerCase( lCar ) );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return lRes.toString();
   }

   /**
    * Convertit la date spécifiée dans le fuseau horaire du format par défaut sous forme d'une chaîne de caractères.
    * 
    * @param pDate
    *           la date concernée
    * @return la chaîne de caractères correspondant
    */
   public final static String formatDateTimeDefault( Date pDate )
   {
      return formatDateTimeInZone( pDate, null );
   }

   /**
    * Convertit la date spécifiée dans le fuseau horaire spécifié sous forme d'une chaîne de caractères.
    * 
    * @param pDate
    *           la date concernée
    * @param pTimeZone
    *           le fuseau horaire
    * @return la chaîne de caractères correspondant
    */
   public final static String formatDateTimeInZone( Date pDate, TimeZone pTimeZone )
   {
      String lRes;
      if( pDate == null )
      {
         try
         {
            lRes = (String)sStringTranslator[104];
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      else
      {
         SimpleDateFormat lSdf = getDefaultDateFormat();
         if( (pTimeZone != null) )
         {
            try
            {
               if( !lSdf.getTimeZone().getID().equals( pTimeZone.getID() ) )
               {
                  TimeZone lTzDefaut = lSdf.getTimeZone();
                  try
                  {
                     lSdf.setTimeZone( pTimeZone );
                     lRes = lSdf.format( pDate );
                  }
                  finally
                  {
                     lSdf.setTimeZone( lTzDefaut );
                  }
               }
               else
               {
                  lRes = lSdf.format( pDate );
               }
            }
            catch( NumberFormatException e )
            {
               throw e;
            }
         }
         else
         {
            lRes = lSdf.format( pDate );
         }
      }
      return lRes;
   }

   /**
    * Convertit un tableau d'octets en sa représentation hexadécimale
    * 
    * @param pTableauBytes
    *           -
    * @return une chaîne de caractères hexadécimaux correspondant aux octets
    */
   public final static String bytesToHex( byte[] pTableauBytes )
   {
      char[] tableCodesHex = {};

      char[] hexChars = new char[pTableauBytes.length * 2];

      int dec;
      for( int j = 0; j < pTableauBytes.length; j++ )
      {
         // On effectue un ET logique pour ne travailler qu'avec un octet
         dec = pTableauBytes[j] & 0xFF;
         hexChars[j * 2] = tableCodesHex[dec >>> 4];
         hexChars[j * 2 + 1] = tableCodesHex[dec & 0x0F];
      }
      return new String( hexChars );
   }

   /**
    * Convertit un tableau d'octets en une chaîne de caractères, selon l'encodage fourni.
    * 
    * @param pBytes
    *           -
    * @param pEncoding
    *           encodage de caractères.
    * @return une chaîne de caractères
    */
   public final static String decodeBytesWithCharset( byte[] pBytes, String pEncoding )
   {
      try
      {
         return new String( pBytes, pEncoding );
      }
      catch( UnsupportedEncodingException e )
      {
         Logger.logError( (String)sStringTranslator[101], e );
         return new String( pBytes );
      }
   }

   /**
    * Retourne le format par défaut utilisé pour convertir une date en chaîne
    * 
    * @return le format par défaut
    */
   private static SimpleDateFormat getDefaultDateFormat()
   {
      try
      {
         if( sDefaultDateFormat == null )
         {
            sDefaultDateFormat = new SimpleDateFormat( (String)sStringTranslator[82] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sDefaultDateFormat;
   }

   /**
    * Crée une date en ajoutant une durée au calendrier remis à zéro
    * 
    * @param pValeurEnMillisecondes
    *           la durée, en millisecondes si pAligne est à vrai, en centièmes de seconde sinon
    * @param pAligne
    *           <code>true</code> si la valeur est en millisecondes
    * @return la date correspondante
    */
   public static Date dateFromMillis( long pValeurEnMillisecondes, boolean pAligne )
   {
      GregorianCalendar lCalendarUniversel = getCalendar();
      lCalendarUniversel.clear();
      do
      {
         int lNombreMillisecondes;
         if( pValeurEnMillisecondes > Integer.MAX_VALUE )
         {
            // On découpe en morceaux
            lNombreMillisecondes = Integer.MAX_VALUE;
            pValeurEnMillisecondes = pValeurEnMillisecondes - Integer.MAX_VALUE;
         }
         else
         {
            lNombreMillisecondes = (int)pValeurEnMillisecondes;
            pValeurEnMillisecondes = 0L;
         }

         if( !pAligne )
         {
            try
            {
               lCalendarUniversel.add( Calendar.SECOND, lNombreMillisecondes / 100 );
               lCalendarUniversel.add( Calendar.MILLISECOND, lNombreMillisecondes % 100 * 10 );
            }
            catch( NumberFormatException e )
            {
               throw e;
            }

         }
         else
         {
            lCalendarUniversel.add( Calendar.MILLISECOND, lNombreMillisecondes );
         }
      }
      while( pValeurEnMillisecondes > 0L );

      return lCalendarUniversel.getTime();
   }

   /**
    * Transforme un double en tableau d'octets
    * 
    * @param value
    *           valeur à transformer
    * @return tableau d'octets
    */
   public static byte[] doubleToBytes( double value )
   {
      long lLong = Double.doubleToLongBits( value );
      return longToBytes( lLong );
   }

   /**
    * Transforme un long en tableau d'octets
    * 
    * @param value
    *           valeur à transformer
    * @return tableau d'octets
    */
   public static byte[] longToBytes( long value )
   {
      return new byte[] {};
   }

   /**
    * Transforme un booléen en tableau d'octets
    * 
    * @param pValeur
    *           valeur booléenne à transformer
    * @return tableau d'octets
    */
   public static byte[] booleanToBytes( boolean pValeur )
   {
      byte j[] = new byte[1];
      j[0] = (byte)(pValeur ? 1 : 0);
      return j;
   }

   /**
    * Retourne une liste de chaines de caractères à partir d'un tableau de WDObjet
    * 
    * @param pTabWDObjet
    *           tableau d'objet WD
    * @return une liste de chaines
    */
   public static String[] getStringValues( WDObjet[] pTabWDObjet )
   {
      String lTabString[] = new String[pTabWDObjet.length];

      // On récupère les String de chaque WDObjet
      for( int i = 0; i < lTabString.length; i++ )
      {
         try
         {
            lTabString[i] = pTabWDObjet[i].getString();
         }
         catch( NumberFormatException e )
         {
            throw e;
         }
      }
      return lTabString;
   }

   /**
    * Retourne la WDDate correspondant à une valeur donnée
    * 
    * @param parDateVariantComplexe
    *           valeur à convertir
    * @param pVerif
    *           vérification de la WDDate si pVerif est à vrai
    * @param parVerifCalendaire
    *           paramètre de la vérification
    * @return WDDate
    */
   public final static WDDate getDateValue( WDObjet parDateVariantComplexe, boolean pVerif, boolean parVerifCalendaire )
   {
      WDDate lDate;

      // On vérifie si la valeur est déjà une WDDate
      if( parDateVariantComplexe.getValeur().isDate() )
      {
         // On renvoie la WDDate
         lDate = (WDDate)parDateVariantComplexe.getValeur();
      }
      else
      {
         // On convertit la valeur en une WDDate
         lDate = (WDDate)WDObjetFactory.wrapObjet( 24, parDateVariantComplexe );
      }

      if( pVerif )
      {
         try
         {
            // On lance une vérification de la WDDate
            lDate.verifDate( parVerifCalendaire );
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }

      // On retourne la WDDate
      return lDate;
   }

   /**
    * Retourne une chaîne contenant une date au format aaaa-mm-jj exemple: 1997-07-16
    * 
    * @param pDate
    *           la chaîne est calculée à partir de la date pDate
    * @return la chaîne générée
    */
   public final static String toIsoDateString( WDDate pDate )
   {
      StringBuffer sb = new StringBuffer( 10 );
      String lDate = pDate.getChaineAnnee() + '-';

      lDate += pDate.getChaineMois() + '-';
      lDate += pDate.getChaineJour();
      sb.append( lDate );
      return sb.toString();
   }

   /**
    * Retourne une chaîne contenant une date et une heure, au format aaaa-mm-jjThh:mm:ss.sss
    * 
    * @param pDateHeure
    *           la chaîne est calculée à partir de WDDateHeure
    * @return la chaîne générée
    */
   public final static String toIsoDateTimeWithMillis( WDDateHeure pDateHeure )
   {
      StringBuffer sb = new StringBuffer( 23 );
      String lDate = pDateHeure.getChaineAnnee() + '-';

      lDate += pDateHeure.getChaineMois() + '-';
      lDate += pDateHeure.getChaineJour() + 'T';
      sb.append( lDate );
      String lHeure = pDateHeure.getChaineHeure() + ':';
      lHeure += pDateHeure.getChaineMinute() + ':';
      lHeure += pDateHeure.getChaineSeconde() + '.';
      lHeure += pDateHeure.getChaineMilliseconde();
      sb.append( lHeure );
      return sb.toString();
   }

   /**
    * Retourne une chaîne décrivant l'heure : heure, minute, seconde puis au plus deux chiffres des millisecondes
    * 
    * @param pHeure
    *           la chaîne est calculée à partir de cette heure
    * @return la chaîne générée
    */
   public final static String toCompactTimeString( WDHeure pHeure )
   {
      int lNbMillisecondes, lNbCaracteres;
      lNbCaracteres = pHeure.getChaineMilliseconde().length();
      lNbMillisecondes = lNbCaracteres < 2 ? lNbCaracteres : 2;
      StringBuffer sb = new StringBuffer( 11 );
      sb.append( pHeure.getChaineHeure() + "" );
      sb.append( pHeure.getChaineMinute() + "" );
      sb.append( pHeure.getChaineSeconde() + "" );
      sb.append( pHeure.getChaineMilliseconde().substring( 0, lNbMillisecondes ) );

      return sb.toString();
   }

   /**
    * Convertit la date en chaîne avec le format par défaut, limitée aux 14 premiers caractères
    * 
    * @param pDate
    *           la date concernée
    * @return la chaîne de caractères correspondant
    */
   public final static String formatDateTimeToSeconds( Date pDate )
   {
      return formatDateTimeInZone( pDate, null ).substring( 0, 14 );
   }

   /**
    * Décode le tableau d'octets avec l'encodage par défaut
    * 
    * @param pBytes
    *           octets à décoder
    * @return chaîne java
    */
   public final static String decodeBytesDefault( byte[] pBytes )
   {
      return decodeBytesWithCharset( pBytes, LocaleCharsetMapper.getDefaultCharsetName() );
   }

   /**
    * Retourne le format utilisé pour convertir une date en chaîne
    * 
    * @return le format
    */
   private static SimpleDateFormat getDateFormat()
   {
      try
      {
         if( sDateFormat == null )
         {
            sDateFormat = new SimpleDateFormat( (String)sStringTranslator[103] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sDateFormat;
   }

   /**
    * Retourne la date correspondant à un nombre de jours depuis le 1er janvier 1800
    * 
    * @param pNombreJours
    *           nombre de jours, le 1er janvier 1800 valant 1
    * @return la date correspondante
    */
   public static Date dateFromDayCount( int pNombreJours )
   {
      int lDecallage = 0;
      GregorianCalendar lCalendrier = getCalendar();
      lCalendrier.clear();
      lCalendrier.set( 1800, 0, 1 );
      lCalendrier.add( Calendar.DATE, pNombreJours - 1 );

      // Correction appliquée aux dates anciennes
      if( lCalendrier.get( Calendar.YEAR ) < 1582
            || (lCalendrier.get( Calendar.YEAR ) == 1582 && lCalendrier.get( Calendar.MONTH ) <= 10
                  && lCalendrier.get( Calendar.DATE ) <= 4) )
      {
         int lCentaine = (lCalendrier.get( Calendar.YEAR ) - 1500) / 100;
         lDecallage = 10 - (lCentaine - lCentaine / 4);
      }

      lCalendrier.add( Calendar.DATE, -lDecallage );
      return lCalendrier.getTime();
   }

   /**
    * Convertit la chaîne en octets. Si le projet est en mode ANSI, l'encodage par défaut est utilisé.
    * 
    * @param pChaine
    *           chaîne java à encoder
    * @return tableau d'octets
    */
   public final static byte[] toAnsiBytes( String pChaine )
   {
      String lCharsetName;

      try
      {
         lCharsetName = WDProjet.getInstance().isModeAnsi() ? LocaleCharsetMapper.getDefaultCharsetName()
               : (String)sStringTranslator[106];
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return toBytesWithCharset( pChaine, lCharsetName );
   }

   /**
    * Encode une chaîne avec l'encodage fourni
    * 
    * @param pChaine
    *           chaîne java à encoder
    * @param pEncoding
    *           charset de transformation
    * @return un tableau d'octets au format demandé
    */
   public final static byte[] toBytesWithCharset( String pChaine, String pEncoding )
   {
      byte[] lChaineEnOctets;
      try
      {
         lChaineEnOctets = pChaine.getBytes( pEncoding );
      }
      catch( UnsupportedEncodingException e )
      {
         Logger.logError( (String)sStringTranslator[100] + pEncoding, e );
         lChaineEnOctets = pChaine.getBytes();
      }
      return lChaineEnOctets;
   }

   /**
    * Retourne une chaîne contenant une date au format aaaa-mm-jj
    * 
    * @param pDate
    *           la chaîne est calculée à partir de la date pDate
    * @return la chaîne générée
    */
   public final static String buildIsoDateString( WDDate pDate )
   {
      return new StringBuffer( 10 ).append( pDate.getChaineAnnee() ).append( '-' ).append( pDate.getChaineMois() )
            .append( '-' ).append( pDate.getChaineJour() ).toString();
   }

   /**
    * Retourne une chaîne décrivant l'heure : heure, minute, seconde puis millisecondes
    * 
    * @param pHeure
    *           la chaîne est calculée à partir de cette heure
    * @return la chaîne générée
    */
   public final static String toCompactTimeDigits( WDHeure pHeure )
   {
      StringBuffer sb = new StringBuffer( 12 );

      sb.append( pHeure.getChaineHeure() + "" );
      sb.append( pHeure.getChaineMinute() + "" );
      sb.append( pHeure.getChaineSeconde() + "" );
      sb.append( pHeure.getChaineMilliseconde() );
      return sb.toString();
   }

   /**
    * Normalise une chaîne à l'aide des 7 groupes du pattern de composants. Un groupe absent est remplacé par une
    * valeur par défaut.
    * 
    * @param pChaineDonnee
    *           chaîne à normaliser
    * @return chaîne normalisée
    */
   public static final String normalizeDateString( String pChaineDonnee )
   {
      String lRetour = (String)sStringTranslator[6];
      if( pChaineDonnee != null )
      {
         if( pChaineDonnee.equals( "" ) )
         {
            return "";
         }

         StringBuffer lFinale = new StringBuffer( 17 ); // Va contenir les 7 groupes de la RegExp testée
         String lChaine = null;
         Matcher lMatcher;

         lMatcher = getDateTimeComponentsPattern().matcher( pChaineDonnee );
         if( lMatcher.find() )
         {
            int lNbCompos = lMatcher.groupCount();

            for( int i = 1; i <= 7; i++ )
            {
               // On récupère chaque composant un par un
               lChaine = null;
               if( i <= lNbCompos )
                  lChaine = lMatcher.group( i );

               try
               {
                  if( (lChaine == null || lChaine.equals( "" )) )
                  {
                     // Composant absent : valeur par défaut
                     switch( i )
                     {
                        case 1:
                           lFinale.append( (String)sStringTranslator[10] );
                           break;
                        case 2:
                        case 3:
                           lFinale.append( (String)sStringTranslator[8] );
                           break;
                        case 4:
                        case 5:
                        case 6:
                           lFinale.append( (String)sStringTranslator[9] );
                           break;
                        case 7:
                           lFinale.append( (String)sStringTranslator[7] );
                           break;
                     }
                  }
                  else
                  {
                     lFinale.append( lChaine );
                  }
               }
               catch( NumberFormatException e )
               {
                  throw e;
               }
            }
            lRetour = lFinale.toString();
         }
      }
      return lRetour;
   }

   /**
    * Construit une date sous forme aaaammjj à partir d'une valeur et d'un masque. Les années ('A', 'Y') sont lues sur
    * 4 ou 2 chiffres, les mois ('M') et les jours ('D', 'J') sur 2 ou 1 chiffre.
    * 
    * @param pValeur
    *           chaîne contenant les valeurs de la date
    * @param pMaskStr
    *           masque de la date
    * @return la date construite, ou une chaîne vide si la valeur ne correspond pas au masque
    */
   public static final String buildDateCode( String pValeur, String pMaskStr )
   {
      int lIndexMotif = 0;

      // ToUpperCase pour eviter les erreurs sur les index
      pMaskStr = pMaskStr.toUpperCase();

      if( pMaskStr.length() > pValeur.length() )
      {
         pMaskStr = pMaskStr.substring( 0, pValeur.length() );
      }

      int lLenTab = pMaskStr.length();

      char lTab[] = new char[4];

      String lResultat = "";

      // Décalage dû aux composants lus sur plus de caractères que le masque
      int lErreurSep = 0;

      int iAnnee = 0;
      int iMois = 0;
      int iJour = 0;
      try
      {
         for( int i = 0; i < lLenTab; i++ )
         {
            char lCar = pMaskStr.charAt( i );
            switch( lCar )
            {
               case 'A':
               case 'Y':
                  try
                  {
                     Arrays.fill( lTab, 0, 4, lCar );
                     // On compare notre tableau avec le masque
                     lIndexMotif = pMaskStr.indexOf( new String( lTab, 0, 4 ) );
                  }
                  catch( IndexOutOfBoundsException e )
                  {
                     throw e;
                  }

                  if( (lIndexMotif == i) )
                  {
                     iAnnee = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 4 ) );
                     i += 3;
                  }
                  else
                  {
                     Arrays.fill( lTab, 0, 2, lCar );
                     lIndexMotif = pMaskStr.indexOf( new String( lTab, 0, 2 ), i );

                     if( (lIndexMotif == i) )
                     {
                        String lString = pValeur.substring( lErreurSep + i, lErreurSep + i + 2 );
                        iAnnee = parseInt( parseInt( lString ) <= 50 ? (String)sStringTranslator[2] + lString
                              : (String)sStringTranslator[1] + lString );
                        i++;
                     }
                  }
                  break;
               case 'M':
                  // Mois sur 2 chiffres puis sur 1 chiffre
                  lIndexMotif = pMaskStr.indexOf( (String)sStringTranslator[0], i );

                  if( (lIndexMotif == i) )
                  {
                     iMois = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 2 ) );
                     i++;
                  }
                  else
                  {
                     lIndexMotif = pMaskStr.indexOf( "", i );
                     if( lIndexMotif == i )
                     {
                        int iTmpMois = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 1 ) );
                        iMois = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 2 ) );
                        if( iTmpMois != iMois )
                        {
                           // Le mois occupe 2 caractères
                           lErreurSep += (1);
                        }
                        else
                        {
                           iMois = iTmpMois;
                        }
                     }
                  }
                  break;
               case 'D':
               case 'J':
                  Arrays.fill( lTab, 0, 2, lCar );
                  lIndexMotif = pMaskStr.indexOf( new String( lTab, 0, 2 ), i );

                  if( (lIndexMotif == i) )
                  {
                     // Jour sur 2 chiffres
                     String lString = pValeur.substring( lErreurSep + i, lErreurSep + i + 2 );
                     iJour = parseInt( lString );
                     i++;
                  }
                  else
                  {
                     // Jour sur 1 chiffre
                     lIndexMotif = pMaskStr.indexOf( lCar, i );
                     if( (lIndexMotif == i) )
                     {
                        iJour = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 1 ) );
                        int iTmpJourAn = parseInt( pValeur.substring( lErreurSep + i, lErreurSep + i + 2 ) );
                        if( iJour != iTmpJourAn )
                        {
                           // Le jour occupe 2 caractères
                           lErreurSep += (1);
                           iJour = iTmpJourAn;
                        }
                     }
                  }
                  break;
            }
         }

         if( (iAnnee == 0) || (iMois == 0) || (iJour == 0) )
         {
            return "";
         }
         else
         {
            if( pValeur.length() != lErreurSep + lLenTab )
               return "";

            // On stocke nos valeurs
            StringBuffer lPack = new StringBuffer( 8 );

            lPack.append( padInt( iAnnee, 4 ) ).append( padInt( iMois, 2 ) ).append( padInt( iJour, 2 ) );

            lResultat = lPack.toString();
         }
      }
      catch( IndexOutOfBoundsException e )
      {
         // La valeur est trop courte pour le masque
      }
      return (lResultat);
   }

   /**
    * Formate une date avec le format de date et heure
    * 
    * @param pDate
    *           la date au format Java
    * @return la String correspondant à cette date
    */
   public static final String formatDateShort( Date pDate )
   {
      String lRetour;
      if( pDate == null )
      {
         try
         {
            lRetour = (String)sStringTranslator[12];
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      else
      {
         lRetour = getDateTimeFormat().format( pDate );
      }
      return lRetour;
   }

   /**
    * Décode la chaîne d'octets. Si le projet est en mode ANSI, l'encodage par défaut est utilisé.
    * 
    * @param pBytes
    *           octets à décoder
    * @return chaîne java
    */
   public final static String decodeBytesAnsi( byte[] pBytes )
   {
      String lCharsetName;

      try
      {
         lCharsetName = WDProjet.getInstance().isModeAnsi() ? LocaleCharsetMapper.getDefaultCharsetName()
               : (String)sStringTranslator[106];
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return decodeBytesWithCharset( pBytes, lCharsetName );
   }

   /**
    * Retourne le pattern utilisé par formatTimeComponents
    * 
    * @return pattern
    */
   private static Pattern getTimeComponentsPattern()
   {
      try
      {
         if( sTimeComponentsPattern == null )
         {
            sTimeComponentsPattern = Pattern.compile( (String)sStringTranslator[3] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sTimeComponentsPattern;
   }

   /**
    * Convertit un entier en tableau d'octets
    * 
    * @param pValeur
    *           valeur à convertir
    * @return un tableau de byte
    */
   public static byte[] intToBytes( int pValeur )
   {
      byte[] rawBytes = {};

      return rawBytes;
   }

   /**
    * Retourne le libellé d'un type à partir de son code
    * 
    * @param pType
    *           code du type
    * @return libellé du type
    */
   public static String getTypeLabel( int pType )
   {
      String lChaine;

      switch( pType )
      {
         case 1:
            try
            {
               lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[27] );
            }
            catch( NumberFormatException e )
            {
               throw e;
            }

            break;

         case 4:
         case 8:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[80] );
            break;

         case 5:
         case 9:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[42] );
            break;

         case 10:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[68] );
            break;

         case 12:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[22] );
            break;

         case 14:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[56] );
            break;

         case 16:
         case 17:
         case 21:
         case 22:
         case 23:
         case 81:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[28] );
            break;

         case 19:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[28] );
            break;

         case 20:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[30] );
            break;

         case 24:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[37] );
            break;

         case 25:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[47] );
            break;

         case 26:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[41] );
            break;

         case 27:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[15] );
            break;

         case 28:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[62] );
            break;

         case 30:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[54] );
            break;

         case 34:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[25] );
            break;

         case 36:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[31] );
            break;

         case 37:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[67] );
            break;

         case 62:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[74] );
            break;

         case 70:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[17] );
            break;

         case 111:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[33] );
            break;

         case 1000:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[45] );
            break;

         case 1001:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[24] );
            break;

         case 1002:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[43] );
            break;

         case 1003:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[50] );
            break;

         case 1004:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[32] );
            break;

         case 1005:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[43] );
            break;

         case 1006:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[32] );
            break;

         case 1007:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[46] );
            break;

         case 1008:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[69] );
            break;

         case 1009:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[81] );
            break;

         case 1010:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[23] );
            break;

         case 1011:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[51] );
            break;

         case 1012:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[70] );
            break;

         case 1013:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[39] );
            break;

         case 1014:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[29] );
            break;

         case 1015:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[48] );
            break;

         case 1016:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[50] );
            break;

         case 1017:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[14] );
            break;

         case 1018:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[78] );
            break;

         case 1019:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[51] );
            break;

         case 1020:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[72] );
            break;

         case 1021:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[61] );
            break;

         case 1022:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[19] );
            break;

         case 1023:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[49] );
            break;

         case 1024:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[59] );
            break;

         case 1025:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[57] );
            break;

         case 1026:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[64] );
            break;

         case 2001:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[36] );
            break;

         case 2002:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[76] );
            break;

         case 2003:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[13] );
            break;

         case 2004:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[52] );
            break;

         case 2005:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[77] );
            break;

         case 2006:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[75] );
            break;

         case 2007:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[34] );
            break;

         case 2008:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[40] );
            break;

         case 2009:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[20] );
            break;

         case 2010:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[38] );
            break;

         case 2011:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[55] );
            break;

         case 2012:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[21] );
            break;

         case 2013:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[18] );
            break;

         case 2014:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[60] );
            break;

         case 2015:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[44] );
            break;

         case 2016:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[71] );
            break;

         case 2017:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[35] );
            break;

         case 2018:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[73] );
            break;

         case 2019:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[65] );
            break;

         case 2020:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[26] );
            break;

         case 2022:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[66] );
            break;

         case 2023:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[53] );
            break;

         case 2026:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[79] );
            break;

         case 2027:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[58] );
            break;

         case 2028:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[63] );
            break;

         default:
            lChaine = WDMSG.formatNoArgs( (String)sStringTranslator[16] );
      }

      return lChaine;
   }

   /**
    * Retourne le nom normalisé d'un identificateur, en minuscules :
    * <ul>
    * <li>un caractère <code>' '|'!'|'_'</code> est converti en <code>'_'</code></li>
    * <li><code>'@'</code> est converti en <code>'A'</code></li>
    * <li><code>'$'</code> est converti en <code>'S'</code></li>
    * <li><code>'.'</code> est conservé</li>
    * </ul>
    * 
    * @param pChaine
    *           nom à traduire
    * @return nom normalisé
    */
   public static String toNormalizedIdentifier( String pChaine )
   {
      char lCar;
      StringBuffer lRes = new StringBuffer(); // une pChaine de caractères pour construire la pChaine finale

      int i, len;
      pChaine = StringUtils.normalizeString( pChaine ).toLowerCase();
      for( i = 0; i < (len = pChaine.length()); i++ )
      {
         switch( (lCar = pChaine.charAt( i )) )
         {
            case ' ':
            case '!':
            case '_':
               lRes.append( '_' );
               break;

            case '@':
               lRes.append( 'A' );
               break;

            case '$':
               lRes.append( 'S' );
               break;

            case '.':
               try
               {
                  lRes.append( '.' );
               }
               catch( NumberFormatException e )
               {
                  throw e;
               }

               break;

            default: // si le caractère est une lettre ou un chiffre, on l'ajoute
               if( Character.isLetterOrDigit( lCar ) )
               {
                  lRes.append( lCar );
               }
               else if( i > 0 )
               { // on ajoute '_' si le caractère précédent n'est pas un '_'
                  try
                  {
                     if( pChaine.charAt( i - 1 ) != '_' )
                        lRes.append( '_' );
                  }
                  catch( NumberFormatException e )
                  {
                     throw e;
                  }
               }
         }
      }

      String lRetour = lRes.toString();
      if( lRetour.equals( "" ) )
      {
         lRetour = "";
      }
      if( Character.isDigit( lRetour.charAt( 0 ) ) )
      {
         lRetour = "" + lRetour.substring( 1, lRetour.length() );
      }
      return lRetour;
   }

   /**
    * Formate une date avec le format de date
    * 
    * @param pDate
    *           la date au format Java
    * @return la chaîne correspondant à cette date
    */
   public final static String formatTime( Date pDate )
   {
      String lRetour;
      if( pDate == null )
      {
         try
         {
            lRetour = (String)sStringTranslator[11];
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      else
      {
         lRetour = getDateFormat().format( pDate );
      }
      return lRetour;
   }

   /**
    * Retourne le calendrier de l'application
    * 
    * @return GregorianCalendar
    */
   public final static GregorianCalendar getCalendar()
   {
      try
      {
         if( sCalendar == null )
            sCalendar = new GregorianCalendar( Locale.FRANCE );
      }
      catch( NumberFormatException e )
      {
         throw e;
      }
      return sCalendar;
   }

   /**
    * Utilisé pour convertir un index 1-based en 0-based. Spécial: les index inférieurs à 1 sont conservés.
    * 
    * @param pIndex
    *           index 1-based
    * @return index 0-based
    */
   public final static int to0Based( int pIndex )
   {
      return pIndex >= 1 ? pIndex - 1 : pIndex;
   }

   /**
    * Retourne un type en fonction d'un nom de type
    * 
    * @param pNomType
    *           nom à convertir
    * @return le code correspondant, le type chaîne par défaut
    */
   public static int getTypeFromName( String pNomType )
   {
      int lTypeRetour = 0;

      try
      {
         if( (pNomType.equals( (String)sStringTranslator[84] )) )
         {
            lTypeRetour = 1;
         }
         else
         {
            if( (pNomType.equals( (String)sStringTranslator[92] )) )
            {
               lTypeRetour = WDChaine.getTypeChaineAnsiOuUnicode();
            }
            else if( (pNomType.equals( (String)sStringTranslator[88] )) )
            {
               lTypeRetour = 24;
            }
            else if( (pNomType.equals( (String)sStringTranslator[87] )) )
            {
               lTypeRetour = 26;
            }
            else if( (pNomType.equals( (String)sStringTranslator[85] )) )
            {
               lTypeRetour = 27;
            }
            else if( (pNomType.equals( (String)sStringTranslator[89] )) )
            {
               lTypeRetour = 8;
            }
            else if( (pNomType.equals( (String)sStringTranslator[83] )) )
            {
               lTypeRetour = 9;
            }
            else if( (pNomType.equals( (String)sStringTranslator[86] )) )
            {
               lTypeRetour = 25;
            }
            else if( (pNomType.equals( (String)sStringTranslator[90] )) )
            {
               lTypeRetour = 10;
            }
            else if( (pNomType.equals( (String)sStringTranslator[91] )) )
            {
               lTypeRetour = 12;
            }
            else
            {
               lTypeRetour = WDChaine.getTypeChaineAnsiOuUnicode();
            }
         }

         return lTypeRetour;
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

   }

   /**
    * Retourne les 8 premiers caractères de la date formatée avec le format de date et heure
    * 
    * @param pDate
    *           la date concernée
    * @return la chaîne correspondante
    */
   public final static String formatDateDigits( Date pDate )
   {
      String lRetour;
      if( pDate == null )
      {
         try
         {
            lRetour = (String)sStringTranslator[11];
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      else
      {
         lRetour = getDateTimeFormat().format( pDate ).substring( 0, 8 );
      }
      return lRetour;
   }

   /**
    * Retourne le pattern utilisé par formatDateComponents
    * 
    * @return pattern
    */
   private static Pattern getDateComponentsPattern()
   {
      try
      {
         if( sDateComponentsPattern == null )
         {
            sDateComponentsPattern = Pattern.compile( (String)sStringTranslator[102] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sDateComponentsPattern;
   }

   /**
    * Retourne les 6 premiers caractères de la date formatée avec le format de date et heure
    * 
    * @param pDate
    *           la date concernée
    * @return la chaîne correspondante
    */
   public final static String formatYearMonth( Date pDate )
   {
      String lRetour;
      if( pDate == null )
      {
         try
         {
            lRetour = (String)sStringTranslator[105];
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }
      else
      {
         lRetour = getDateTimeFormat().format( pDate ).substring( 0, 6 );
      }
      return lRetour;
   }

   /**
    * Convertit une chaîne en un BigDecimal.
    * 
    * @param pDecimalTexte
    *           la chaîne qui est une décimale texte
    * @return BigDecimal
    */
   public final static BigDecimal parseBigDecimal( final String pDecimalTexte )
   {
      BigDecimal lRetour;
      try
      {
         // On teste si la chaine est supportée par un Double Java
         Double.parseDouble( pDecimalTexte );
         lRetour = new BigDecimal( pDecimalTexte );
      }
      catch( final NumberFormatException e1 )
      {
         // Sinon on passe par la conversion de WDChaine
         lRetour = new BigDecimal( new WDChaine( pDecimalTexte ).atof() );
      }

      return lRetour;
   }

   /**
    * Retourne le pattern utilisé par normalizeDateString
    * 
    * @return pattern
    */
   private static Pattern getDateTimeComponentsPattern()
   {
      try
      {
         if( sDateTimeComponentsPattern == null )
         {
            sDateTimeComponentsPattern = Pattern.compile( (String)sStringTranslator[95] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sDateTimeComponentsPattern;
   }

   /**
    * Retourne le format de date et heure
    * 
    * @return le format
    */
   private static SimpleDateFormat getDateTimeFormat()
   {
      try
      {
         if( sDateTimeFormat == null )
         {
            sDateTimeFormat = new SimpleDateFormat( (String)sStringTranslator[94] );
         }
      }
      catch( NumberFormatException e )
      {
         throw e;
      }

      return sDateTimeFormat;

   }

   /**
    * Indique si la chaîne représente une valeur non nulle
    * 
    * @param pChaine
    *           chaîne testée
    * @return <code>false</code> si l'entier contenu dans la chaîne vaut 0
    */
   public final static boolean isNonZero( String pChaine )
   {
      boolean lRetour = true;

      if( !(pChaine.equals( (String)sStringTranslator[5] )) )
      {
         try
         {
            if( parseInt( pChaine ) == 0 )
               lRetour = false;
         }
         catch( NumberFormatException e )
         {
            throw e;
         }

      }

      return lRetour;
   }

   /**
    * Indique si une chaîne de caractères est numérique
    * 
    * @param pChaine
    *           chaîne de caractère testée
    * @return <code>true</code> si une chaîne de caractères est numérique
    */
   public static boolean isNumeric( String pChaine )
   {
      if( pChaine != null && !pChaine.equals( "" ) )
      {
         char c = pChaine.charAt( 0 );
         if( !Character.isDigit( c ) )
         {
            switch( c )
            {
               case '+':
               case '-':
                  if( pChaine.length() > 1 )
                  {
                     c = pChaine.charAt( 1 );
                     if( !Character.isDigit( c ) && c != '.'
                           || c == '.' && (pChaine.length() <= 2 || !Character.isDigit( pChaine.charAt( 2 ) )) )
                     {
                        return false;
                     }
                  }
                  else
                  {
                     return false;
                  }
                  break;

               case '.':
                  if( pChaine.length() <= 1 || !Character.isDigit( pChaine.charAt( 1 ) ) )
                     return false;
                  break;

               default:
                  return false;
            }
         }
      }
      else
      {
         return false;
      }
      return true;
   }

   /**
    * Normalise une chaîne à l'aide des 3 groupes du pattern de composants. Un groupe absent est remplacé par une
    * valeur par défaut.
    * 
    * @param pChaineDonnee
    *           chaîne à normaliser
    * @return chaîne normalisée
    */
   public static final String formatDateComponents( String pChaineDonnee )
   {
      String lRetour = (String)sStringTranslator[11];
      if( pChaineDonnee != null )
      {
         if( pChaineDonnee.equals( "" ) )
         {
            return "";
         }

         StringBuffer lFinale = new StringBuffer( 8 ); // Va contenir les 3 groupes de la RegExp testée
         String lChaine = null;
         Matcher lMatcher;

         lMatcher = getDateComponentsPattern().matcher( pChaineDonnee );
         if( lMatcher.find() )
         {
            int lNbCompos = lMatcher.groupCount();
            // Trois groupes
            for( int i = 1; i <= 3; i++ )
            {
               // On récupère chaque composant un par un
               lChaine = null;
               if( i <= lNbCompos )
                  lChaine = lMatcher.group( i );

               try
               {
                  if( (lChaine == null || lChaine.equals( "" )) )
                  {
                     // Composant absent : valeur par défaut
                     switch( i )
                     {
                        case 1:
                           lFinale.append( (String)sStringTranslator[10] );
                           break;
                        case 2:
                        case 3:
                           lFinale.append( (String)sStringTranslator[8] );
                           break;
                     }
                  }
                  else
                  {
                     lFinale.append( lChaine );
                  }
               }
               catch( NumberFormatException e )
               {
                  throw e;
               }
            }
            lRetour = lFinale.toString();
         }
      }
      return lRetour;
   }

   /**
    * Convertit la chaîne en tableau d'octets avec l'encodage par défaut
    * 
    * @param pChaine
    *           chaîne java à encoder
    * @return tableau d'octets
    */
   public final static byte[] toDefaultCharsetBytes( String pChaine )
   {
      return toBytesWithCharset( pChaine, LocaleCharsetMapper.getDefaultCharsetName() );
   }

   /**
    * Normalise une chaîne à l'aide des 4 groupes du pattern de composants. Un groupe absent est remplacé par une
    * valeur par défaut.
    * 
    * @param pChaineDonnee
    *           chaîne à normaliser
    * @return chaîne normalisée
    */
   public static final String formatTimeComponents( String pChaineDonnee )
   {
      String lRetour = (String)sStringTranslator[12];
      if( pChaineDonnee != null )
      {
         if( pChaineDonnee.equals( "" ) )
         {
            return "";
         }

         StringBuffer lFinale = new StringBuffer( 9 ); // Va contenir les 4 groupes de la regexp testée
         String lChaine = null;
         Matcher lMatcher;

         lMatcher = getTimeComponentsPattern().matcher( pChaineDonnee );
         if( lMatcher.find() )
         {
            int lNbCompos = lMatcher.groupCount();
            // Quatre groupes
            for( int i = 1; i <= 4; i++ )
            {
               // On récupère chaque composant un par un
               lChaine = null;
               if( i <= lNbCompos )
                  lChaine = lMatcher.group( i );

               try
               {
                  if( (lChaine == null || lChaine.equals( "" )) )
                  {
                     // Composant absent : valeur par défaut
                     switch( i )
                     {
                        case 1:
                        case 2:
                        case 3:
                           lFinale.append( (String)sStringTranslator[9] );
                           break;
                        case 4:
                           lFinale.append( (String)sStringTranslator[7] );
                           break;
                     }
                  }
                  else
                  {
                     lFinale.append( lChaine );
                  }
               }
               catch( NumberFormatException e )
               {
                  throw e;
               }
            }
            lRetour = lFinale.toString();
         }
      }
      return lRetour;
   }

   /**
    * Analyse le texte et retourne l'entier qu'il contient. Si le texte ne commence pas par un chiffre ou un symbole +
    * ou -, la valeur retournée sera 0.
    * 
    * @param pChaine
    *           un entier sous forme de texte
    * @return l'entier correspondant
    */
   public final static int parseInt( final String pChaine )
   {
      int lRetour = 0;
      // On enleve les espaces aux extrémités
      final char lTab[] = pChaine.trim().toCharArray();
      if( lTab.length != 0 )
      {
         int lIndex = 0;
         final int lSigneDefaut = 1;
         int lSigne;

         char c;
         try
         {
            c = lTab[0];
         }
         catch( final NumberFormatException e )
         {
            throw e;
         }

         // On commence par calculer le signe
         if( c == '+' )
         {
            lSigne = 1;
            lIndex = 1;
         }
         else if( lTab[0] == '-' )
         {
            lSigne = -1;
            lIndex = 1;
         }
         else
         {
            lSigne = lSigneDefaut;
         }

         // On lit les chiffres
         while( (lIndex < lTab.length) && (Character.isDigit( lTab[lIndex] )) )
         {
            lRetour = Character.digit( lTab[lIndex], 10 ) + (lRetour * 10);
            lIndex++;
         }

         lRetour *= lSigne;

      }
      return lRetour;
   }

   /**
    * Extrait et renvoie le long contenu dans une chaine. La chaine peut commencer par des espaces ou un signe (- ou
    * +).
    * <p>
    * Par exemple, la chaîne "+23,69" renvoie l'entier long 23.
    * 
    * @param pChaine
    *           chaine à analyser
    * @return le long contenu dans la chaine
    */
   public final static long parseLong( final String pChaine )
   {
      long lRetour = 0;
      // On enleve les espaces aux extrémités
      char[] lTab = pChaine.trim().toCharArray();
      if( lTab.length != 0 )
      {
         int lIndex = 0;
         final int lSigneDefaut = 1;
         int lSigne;

         char c;
         try
         {
            c = lTab[0];
         }
         catch( final NumberFormatException e )
         {
            throw e;
         }
         // On commence par calculer le signe
         if( c == '+' )
         {
            lSigne = 1;
            lIndex = 1;
         }
         else if( lTab[0] == '-' )
         {
            lSigne = -1;
            lIndex = 1;
         }
         else
         {
            lSigne = lSigneDefaut;
         }

         // On lit les chiffres
         try
         {
            while( (lIndex < lTab.length) && (Character.isDigit( lTab[lIndex] )) )
            {
               lRetour = Character.digit( lTab[lIndex], 10 ) + (lRetour * 10);
               lIndex++;
            }
         }
         catch( final NumberFormatException e )
         {
            throw e;
         }
         lRetour *= lSigne;
      }
      return lRetour;
   }

   private static char[] toDecodeChars( String pTab )
   {
      char[] lTab = pTab.toCharArray();
      if( lTab.length == 1 )
      {
         lTab[0] ^= (';');
      }
      return lTab;
   }

   private static String decodeString( char[] pTab )
   {
      // décoder la table avec un simple xor

      int _l_key;
      char c;

      final int KEY1 = (44);
      final int KEY2 = (64);
      final int KEY3 = (104);
      final int KEY4 = (4);
      final int KEY5 = (';');

      int len = pTab.length;
      for( int i = 0; len > i; i++ )
      {
         c = pTab[i];
         switch( i % 5 )
         {
            case 0:
               _l_key = KEY1;
               break;
            case 1:
               _l_key = KEY2;
               break;
            case 2:
               _l_key = KEY3;
               break;
            case 3:
               _l_key = KEY4;
               break;
            default:
               _l_key = KEY5;
         }
         pTab[i] = (char)(c ^ _l_key);
      }

      return new String( pTab ).intern();
   }
}
