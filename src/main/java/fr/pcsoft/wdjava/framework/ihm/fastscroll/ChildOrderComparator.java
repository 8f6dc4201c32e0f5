/*
 * Orders weak references to text controls so that navigable controls come first. Navigable
 * controls are then sorted by ascending tab number, and the others by ascending altitude.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.TextControl;

import java.lang.ref.WeakReference;
import java.util.Comparator;

/**
 * Classe de comparaison de champs : les champs navigables d'abord,
 * puis par N° de tabulation (navigables) ou par altitude (non navigables).<br>
 *
 */
class ChildOrderComparator
      implements Comparator
{
   /**
    * The cache argument is not kept, so the comparator holds no state.
    */
   ChildOrderComparator(ChildrenCache obj)
   {
      super();
   }

   /*
    * (non-Javadoc)
    *
    * @see java.util.Comparator#compare(java.lang.Object,
    * java.lang.Object)
    */
   @Override
   public int compare(Object o1,
                      Object o2)
   {
      // The default of -1 is the result when only the left control is navigable, which places it
      // first.
      int i = -1;
      TextControl lhs = ((WeakReference<TextControl>) o1).get();
      TextControl rhs = ((WeakReference<TextControl>) o2).get();
      // Both referents are dereferenced directly, so every list entry must still point to a live
      // control while sorting.
      boolean lhsNavigable = lhs.estNavigable(true);
      boolean rhsNavigable = rhs.estNavigable(true);
      if (lhsNavigable == rhsNavigable)
      {
         if (!lhsNavigable)
         {
            int lhsOrder = lhs._getAltitude();
            int rhsOrder = rhs._getAltitude();
            if (lhsOrder > rhsOrder)
            {
               i = 1;
            }
            else
               if (lhsOrder < rhsOrder)
               {
                  i = -1;
               }
               else
               {
                  i = 0;
               }
         }
         else
         {
            int lhsOrder = lhs._getNumTab();
            int rhsOrder = rhs._getNumTab();
            if (lhsOrder > rhsOrder)
            {
               i = 1;
            }
            else
               if (lhsOrder < rhsOrder)
               {
                  i = -1;
               }
               else
               {
                  i = 0;
               }
         }
      }
      else
         if (!lhsNavigable)
         {
            // A non-navigable left control sorts after a navigable right one.
            i = 1;
         }
      return i;
   }
}
