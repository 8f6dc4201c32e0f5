/*
 * A WDChaineA built from a String through the same superclass constructor as
 * InternalChaineAFromString, and flagged internal.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineA;

final class InternalChaineAFromText extends WDChaineA {
    InternalChaineAFromText(String value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
