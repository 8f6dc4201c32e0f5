/*
 * A WDChaineA initialised from a String by its superclass constructor, and reported as an internal
 * variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineA;

final class InternalChaineAFromString extends WDChaineA {
    InternalChaineAFromString(String value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
