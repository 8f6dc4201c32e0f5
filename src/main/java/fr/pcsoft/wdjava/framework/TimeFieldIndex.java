/*
 * Maps EWDPropriete ordinals to time part positions: hour 1, minute 2, second 3, millisecond 4,
 * and 0 for every other property. Each assignment is guarded on its own, so a missing constant
 * leaves the rest in place.
 */
package fr.pcsoft.wdjava.framework;

class TimeFieldIndex {
   static final int[] timeFieldOrdinals = new int[EWDPropriete.values().length];

   static {
      try {
         timeFieldOrdinals[EWDPropriete.PROP_HEURE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeFieldOrdinals[EWDPropriete.PROP_MINUTE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeFieldOrdinals[EWDPropriete.PROP_SECONDE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         timeFieldOrdinals[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
