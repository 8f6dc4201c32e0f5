/*
 * A WDChaineU with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineU;

final class InternalChaineU extends WDChaineU {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
