/*
 * A WDDate initialised from a WDObjet through the superclass constructor, and marked internal by
 * isVariableInterne.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDObjet;

final class InternalDateFromObjet extends WDDate {
    InternalDateFromObjet(WDObjet objet) {
        super(objet);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
