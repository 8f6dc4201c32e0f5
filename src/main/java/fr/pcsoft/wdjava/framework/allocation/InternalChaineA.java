/*
 * A WDChaineA with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaineA;

final class InternalChaineA extends WDChaineA {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
