/*
 * A WDEntier with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier;

final class InternalEntier extends WDEntier {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
