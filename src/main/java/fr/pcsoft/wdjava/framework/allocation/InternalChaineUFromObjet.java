/*
 * A WDChaineU initialised from a WDObjet through the superclass constructor. isVariableInterne
 * returns true to mark it internal.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;

final class InternalChaineUFromObjet extends WDChaineU {
    InternalChaineUFromObjet(WDObjet objet) {
        super(objet);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
