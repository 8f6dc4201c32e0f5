/*
 * Maps EWDPropriete ordinals to date-time part positions, year through millisecond giving 1 to 7
 * in that order. All other properties stay 0. A NoSuchFieldError for one constant is caught on its
 * own, so that property reads 0 while the rest keep their numbers.
 */
package fr.pcsoft.wdjava.framework;

class DateTimeFieldIndex {
   /**
    * Sized to all EWDPropriete values, so any property's ordinal is a valid index.
    */
   static final int[] dateTimeOrdinals = new int[EWDPropriete.values().length];

   static {
      try {
         dateTimeOrdinals[EWDPropriete.PROP_ANNEE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_MOIS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_JOUR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_HEURE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_MINUTE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_SECONDE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         dateTimeOrdinals[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
