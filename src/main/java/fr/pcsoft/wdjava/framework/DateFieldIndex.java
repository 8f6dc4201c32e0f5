/*
 * Maps each EWDPropriete ordinal to a date part position: year 1, month 2, day 3, and 0 for every
 * other property. Each entry has its own try, so a missing constant leaves the others set.
 */
package fr.pcsoft.wdjava.framework;

class DateFieldIndex {
   static final int[] dateFieldOrdinals = new int[EWDPropriete.values().length];

   static {
      try {
         dateFieldOrdinals[EWDPropriete.PROP_ANNEE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateFieldOrdinals[EWDPropriete.PROP_MOIS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateFieldOrdinals[EWDPropriete.PROP_JOUR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
