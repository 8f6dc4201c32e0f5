/*
 * A WDDateHeure initialised from a WDObjet through the superclass constructor. isVariableInterne
 * returns true to mark it internal.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDObjet;

final class InternalDateHeureFromObjet extends WDDateHeure {
    InternalDateHeureFromObjet(WDObjet objet) {
        super(objet);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
