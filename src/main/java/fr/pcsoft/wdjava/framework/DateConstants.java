package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.util.GregorianCalendar;

/**
 * Interface d'acces aux constantes de l'api concernant la gestion des dates.
 */
public interface DateConstants {
   /**
    * Le nombre de millisecondes contenu dans une journee.
    * 
    * Vaut 86400000.
    */
   int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
   byte DAY_CODE_A = 2;
   byte DAY_CODE_B = 2;
   /**
    * Le nombre de millisecondes contenu dans une heure.
    * 
    * Vaut 3600000.
    */
   int MILLIS_PER_HOUR = 60 * 60 * 1000;
   byte FLAG_A = 1;
   byte FLAG_B = 0;
   String EMPTY_TEXT = "";
   byte FLAG_C = 1;
   int MILLIS_PER_SECOND = 1000;
   byte DAY_CODE_C = 3;
   int MAX_DAY = 31;
   byte MONTH_BASE = 0;
   int YEAR_LIMIT = 1799;
   byte FLAG_D = 4;
   int MONTHS_PER_YEAR = 12;
   byte MAX_TWO_DIGIT_YEAR = 99;
   int MILLIS_PER_MINUTE = 60 * 1000;
   byte CODE_S = 2;
   byte CODE_T = 3;
   byte CODE_U = 0;
   byte CODE_V = 99;
   byte CODE_W = 0;
   byte CODE_X = 4;
   String EMPTY_TEXT_B = "";
   byte FLAG_E = 4;
   /**
    * L'objet Calendar utilise pour traiter les dates.
    */
   GregorianCalendar CALENDAR = ConversionUtils.getCalendar();
}
