/*
 * A WDChaineU initialised from a String by its superclass constructor, and reported as an internal
 * variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineU;

final class InternalChaineUFromString extends WDChaineU {
    InternalChaineUFromString(String value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
