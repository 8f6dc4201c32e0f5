package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Compare deux lignes d'un tableau à deux dimensions sur plusieurs colonnes :
 * un numéro de colonne négatif trie cette colonne en ordre décroissant.
 */
class MultiColumnComparator implements Comparator {

   private final int[] colonnes;

   MultiColumnComparator(int[] colonnes) {
      this.colonnes = colonnes;
   }

   public int compare(Object o1, Object o2) {
      WDTableau first = (WDTableau)o1;
      WDTableau second = (WDTableau)o2;
      for (int colonne : this.colonnes) {
         // The sign gives the order. Column 0 has no sign and sorts descending, since 0 > 0 is
         // false.
         int index = Math.abs(colonne);
         if (!first.get(index).opEgal(second.get(index))) {
            boolean superieur = first.get(index).opSup(second.get(index));
            // With column -2, a greater value returns -1 and sorts first. With column 2 it returns
            // 1.
            return superieur == (colonne > 0) ? 1 : -1;
         }
      }
      // Rows equal on every listed column compare equal.
      return 0;
   }
}
