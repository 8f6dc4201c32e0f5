/*
 * Fills a table at class load that maps EWDPropriete constants, by ordinal, to the codes 1 to 7,
 * so a property can be turned into a small code by array index.
 */
package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PropertyOrdinalMap {

   /**
    * Sized to every EWDPropriete constant; any constant not assigned below keeps 0, so 0 means no
    * code.
    */
   static final int[] ordinals = new int[EWDPropriete.values().length];

   static
   {
      // Each assignment has its own try, so a NoSuchFieldError on one constant still lets the
      // others be mapped.
      try {
         ordinals[EWDPropriete.PROP_ANNEE.ordinal()] = 1;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_MOIS.ordinal()] = 2;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_JOUR.ordinal()] = 3;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_HEURE.ordinal()] = 4;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_MINUTE.ordinal()] = 5;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_SECONDE.ordinal()] = 6;
      } catch (final NoSuchFieldError ex) {
      }
      try {
         ordinals[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 7;
      } catch (final NoSuchFieldError ex) {
      }
   }
}
