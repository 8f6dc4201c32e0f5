/*
 * Orders WDObjet values directly by opEgal and opSup, returning 0, 1 or -1. When ascending is
 * false, 1 and -1 swap. Equality is tested first, so opSup only decides unequal pairs.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

class WDObjetComparator implements Comparator {

   private boolean ascending = true;

   public WDObjetComparator(boolean ascending) {
      this.ascending = ascending;
   }

   public int compare(Object o1, Object o2) {
      WDObjet first = (WDObjet)o1;
      WDObjet second = (WDObjet)o2;
      int result;
      if (first.opEgal(second)) {
         result = 0;
      } else if (first.opSup(second)) {
         result = this.ascending ? 1 : -1;
      } else {
         result = this.ascending ? -1 : 1;
      }

      return result;
   }
}
