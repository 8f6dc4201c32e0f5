/*
 * Sorts class instances by a list of keys, each read by a ValueExtractor and each with its own
 * direction. The current key and its position live in fields. A tie on one key advances to the
 * next non-null extractor and compares again recursively, and the fields go back to the first key
 * once that tie is settled. Because of this shared state, one instance serves one comparison at a
 * time.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.poo.WDObjetClasse;

import java.util.Comparator;

class MultiKeyComparator implements Comparator<WDObjet> {

   private final ValueExtractor[] extractors;

   private final boolean[] ascending;

   private ValueExtractor currentExtractor;

   private boolean currentAscending;

   private int index;

   /**
    * Both arrays are indexed together and element 0 of each must exist. Later extractors may be
    * null and are skipped.
    */
   public MultiKeyComparator(ValueExtractor[] extractors, boolean[] ascending) {
      this.extractors = extractors;
      this.ascending = ascending;
      this.currentExtractor = extractors[0];
      this.currentAscending = ascending[0];
   }

   public int compare(WDObjet first, WDObjet second) {
      WDObjet firstValue = this.currentExtractor.extract(first.checkType(WDObjetClasse.class));
      WDObjet secondValue = this.currentExtractor.extract(second.checkType(WDObjetClasse.class));
      int result;
      if (firstValue.opEgal(secondValue)) {
         // Example with three keys where the second is null: a tie on key 0 moves the index to 1,
         // skips the null to reach 2, and compares by key 2 using ascending[2].
         if (this.index < this.extractors.length - 1) {
            ++this.index;

            // Skip empty keys until a usable one or the last one is reached.
            for (this.currentExtractor = this.extractors[this.index]; this.currentExtractor == null; this.currentExtractor = this.extractors[this.index]) {
               if (this.index >= this.extractors.length - 1) {
                  break;
               }

               ++this.index;
            }

            this.currentAscending = this.ascending[this.index];
            result = this.compare(first, second);
         } else {
            result = 0;
         }
         // Each comparison starts again from the first key.
         this.index = 0;
         this.currentExtractor = this.extractors[0];
         this.currentAscending = this.ascending[0];
      } else if (firstValue.opSup(secondValue)) {
         // opSup decides the order, and a descending key flips the sign.
         result = this.currentAscending ? 1 : -1;
      } else {
         result = this.currentAscending ? -1 : 1;
      }

      return result;
   }
}
