/*
 * Maps EWDPropriete ordinals to day-and-time part positions: day 1, hour 2, minute 3, second 4,
 * millisecond 5, and 0 for all others. Day sits at 1 here, whereas the date table gives it 3 after
 * year and month. A missing constant is skipped on its own.
 */
package fr.pcsoft.wdjava.framework;

class TimeOfDayFieldIndex {
   static final int[] timeOfDayOrdinals = new int[EWDPropriete.values().length];

   static {
      try {
         timeOfDayOrdinals[EWDPropriete.PROP_JOUR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeOfDayOrdinals[EWDPropriete.PROP_HEURE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeOfDayOrdinals[EWDPropriete.PROP_MINUTE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeOfDayOrdinals[EWDPropriete.PROP_SECONDE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeOfDayOrdinals[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
