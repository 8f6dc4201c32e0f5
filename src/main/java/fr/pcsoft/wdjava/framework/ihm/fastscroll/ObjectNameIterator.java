/*
 * Walks project object names one call at a time through a single static iterator. startIteration
 * picks a list by mode and returns its first name, and each nextName call returns the next one. An
 * empty string means the walk is over, and after that nextName keeps returning empty. Mode -130
 * covers window names and then query names, mode 2 only windows, and mode 8 only queries. Any
 * other mode returns nothing. Both methods are synchronized on the class because the cursor is
 * shared, so only one walk exists at a time.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.Iterator;

public class ObjectNameIterator {
    private static Iterator iterator = null;
    private static int state = -130;

    public static final synchronized String nextName() {
        if (iterator == null) {
            return "";
        }

        switch (state) {
            case -130:
            case 2:
                // Window entries are WDObjet objects named through getNom, while query entries are
                // named through toString.
                if (iterator.hasNext()) {
                    return ((WDObjet) iterator.next()).getNom();
                }

                // In mode -130, running out of windows switches the state to 8, so this call and
                // later ones continue through the query list.
                if (state == -130) {
                    state = 8;
                    iterator = WDProjet.getInstance().getLstRequete();
                    if (iterator != null && iterator.hasNext()) {
                        return iterator.next().toString();
                    }
                }

                // In mode 2, or when there are no queries, the walk ends here.
                iterator = null;
                return "";
            case 8:
                if (iterator.hasNext()) {
                    return iterator.next().toString();
                } else {
                    iterator = null;
                    return "";
                }
            default:
                return "";
        }

    }

    /**
     * Sets the shared mode before picking a list. This restarts any walk in progress, even for a
     * mode that returns nothing.
     */
    public static final synchronized String startIteration(int state) {
        ObjectNameIterator.state = state;
        WDProjet p = WDProjet.getInstance();
        switch (ObjectNameIterator.state) {
            case -130:
            case 2:
                iterator = p.getLstFenetre();
                if (iterator != null) {
                    if (iterator.hasNext()) {
                        return ((WDObjet) iterator.next()).getNom();
                    } else {
                        iterator = null;
                        return "";
                    }
                } else {
                    return "";
                }
            case 8:
                iterator = p.getLstRequete();
                if (iterator != null && iterator.hasNext()) {
                    return iterator.next().toString();
                } else {
                    iterator = null;
                    return "";
                }
            default:
                return "";
        }

    }
}
