/*
 * A WDChaineU built from a String through the same superclass constructor as
 * InternalChaineUFromString, and flagged internal.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineU;

final class InternalChaineUFromText extends WDChaineU {
    InternalChaineUFromText(String value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
