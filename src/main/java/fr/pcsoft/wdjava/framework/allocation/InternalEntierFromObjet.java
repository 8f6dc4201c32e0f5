/*
 * A WDEntier initialised from a WDObjet through the superclass constructor. isVariableInterne
 * returns true to mark it internal.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

final class InternalEntierFromObjet extends WDEntier {
    InternalEntierFromObjet(WDObjet value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
