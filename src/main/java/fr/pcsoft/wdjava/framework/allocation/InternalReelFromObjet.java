/*
 * A WDReel initialised from a WDObjet through the superclass constructor, and marked internal by
 * isVariableInterne.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

final class InternalReelFromObjet extends WDReel {
    InternalReelFromObjet(WDObjet objet) {
        super(objet);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
