/*
 * Maps list positions to alphabetical sections for Android fast scrolling, with subclasses
 * supplying the item count and each item's text. Section-to-position lookups search the items by
 * leading character with a primary-strength collator and cache each answer under the section's
 * first character. Because it is a DataSetObserver, it empties that cache when the data changes or
 * is invalidated, so positions are recomputed on the next lookup.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.database.DataSetObserver;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.Arrays;

public abstract class AlphaSectionIndexer
      extends DataSetObserver
      implements SectionIndexer
{
   private String[] sections =
   {"#", "", "", "", "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "", "", "", "" };
   private SparseIntArray positionCache = new SparseIntArray(sections.length);
   private Collator collator = Collator.getInstance();

   public AlphaSectionIndexer()
   {
      super();
      // Primary strength makes the comparison ignore case and accents, so an item starting with a
      // lowercase or accented letter matches its base section.
      collator.setStrength(Collator.PRIMARY);
   }

   private final int compareSection(String item,
                                    String section)
   {
      // Only the item's first character is compared, and an empty item is compared as a space.
      String s2 = (item.length() > 0) ? String.valueOf(item.charAt(0)) : " ";
      return collator.compare(s2, section);
   }

   public abstract int getItemCount();

   public abstract String getItemText(int position);

   public void release()
   {
      sections = null;
      if (null != positionCache)
      {
         positionCache.clear();
         positionCache = null;
      }
      collator = null;
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.SectionIndexer#getPositionForSection(int)
    */
   @Override
   public int getPositionForSection(int sectionIndex)
   {
      if (sectionIndex < 0)
      {
         sectionIndex = 0;
      }
      else
         if (sectionIndex >= sections.length)
         {
            sectionIndex = sections.length - 1;
         }
      int count = getItemCount();
      int min = 0;
      String curSection = sections[sectionIndex];
      int firstIndex = positionCache.get(curSection.charAt(0), -1);
      if (0 > firstIndex)
      {
         // When the previous section's start is cached, it becomes the lower bound, because this
         // section cannot begin before it.
         if (sectionIndex > 0)
         {
            String prevSection = sections[sectionIndex - 1];
            min = positionCache.get(prevSection.charAt(0), -1);
            if (0 > min)
            {
               min = 0;
            }
         }
         firstIndex = (count + min) / 2;
         int max = count;
         // The range narrows until it settles on the first item not below the section, or on count
         // when every item is below it. For example, with 10 items where items 0 to 3 sort lower,
         // the probes visit 5, 2, 4 and 3, and the loop ends at 4.
         while (min < max)
         {
            // compare section at firstIndex, -1 =
            // lower in alpha , 1 = higher in alpha, 0 = same
            int comp = compareSection(getItemText(firstIndex), curSection);
            if (comp != 0)
            {
               if (comp < 0)
               {
                  firstIndex++;
                  if (firstIndex >= count)
                  {
                     firstIndex = count;
                     break;
                  }
               }
               else
               {
                  max = firstIndex;
                  firstIndex = min;
               }
            }
            else
            {
               if (min == firstIndex)
               {
                  break;
               }
               max = firstIndex;
               firstIndex = min;
            }
            int middle = (max + firstIndex) / 2;
            min = firstIndex;
            firstIndex = middle;
         }
         // The result is cached even when it equals count, so a section with no items reports the
         // end of the list until the cache is cleared.
         positionCache.put(curSection.charAt(0), firstIndex);
      }
      return firstIndex;
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.SectionIndexer#getSectionForPosition(int)
    */
   @Override
   public int getSectionForPosition(int position)
   {
      String section = getItemText(position);
      String firstLetter = (section.length() > 0) ? section.substring(0, 1) : "";
      // Arrays.binarySearch uses exact String ordering rather than the collator, and when the
      // letter is not found the result falls back to section 0.
      int index = Arrays.binarySearch(sections, firstLetter);
      return index < 0 ? 0 : index;
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.SectionIndexer#getSections()
    */
   @Override
   public Object[] getSections()
   {
      return sections;
   }

   /*
    * (non-Javadoc)
    *
    * @see android.database.DataSetObserver#onChanged()
    */
   @Override
   public void onChanged()
   {
      positionCache.clear();
   }

   /*
    * (non-Javadoc)
    *
    * @see android.database.DataSetObserver#onInvalidated()
    */
   @Override
   public void onInvalidated()
   {
      positionCache.clear();
   }
}
