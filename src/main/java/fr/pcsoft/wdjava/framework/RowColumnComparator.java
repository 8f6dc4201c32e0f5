/*
 * Orders rows, each a WDTableau, by the value in one fixed column. It returns 0, 1 or -1, with the
 * sign flipped when descending. Only that column is read, so rows equal there compare as 0.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

class RowColumnComparator implements Comparator {

   private boolean ascending = true;

   private int columnIndex = 0;

   public RowColumnComparator(int columnIndex, boolean ascending) {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
   }

   /**
    * Example: column values 5 and 3 give 1 when ascending and -1 when descending.
    */
   public int compare(Object o1, Object o2) {
      WDTableau first = (WDTableau)o1;
      WDTableau second = (WDTableau)o2;
      int result;
      if (first.get(this.columnIndex).opEgal(second.get(this.columnIndex))) {
         result = 0;
      } else if (first.get(this.columnIndex).opSup(second.get(this.columnIndex))) {
         result = this.ascending ? 1 : -1;
      } else {
         result = this.ascending ? -1 : 1;
      }

      return result;
   }
}
