/*
 * A WDHeure with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDHeure;

final class InternalHeure extends WDHeure {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
