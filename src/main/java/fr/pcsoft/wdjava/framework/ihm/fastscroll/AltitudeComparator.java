/*
 * Sorts weak references to text controls by the altitude each control reports, lowest first, and
 * holds the ChildrenCache it was built with.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.ihm.TextControl;

import java.lang.ref.WeakReference;
import java.util.Comparator;

class AltitudeComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        TextControl first = ((WeakReference<TextControl>) a).get();
        TextControl second = ((WeakReference<TextControl>) b).get();
        int firstAltitude = first._getAltitude();
        int secondAltitude = second._getAltitude();
        // Both references must still hold their control, because the results of get() are used
        // directly. The result is -1, 0 or 1: altitudes 3 and 7 give -1, and 7 and 7 give 0.
        return firstAltitude <= secondAltitude ? firstAltitude >= secondAltitude ? 0 : -1 : 1;
    }

    final ChildrenCache cache;

    AltitudeComparator(ChildrenCache childrencache) {
        super();
        cache = childrencache;
    }
}
