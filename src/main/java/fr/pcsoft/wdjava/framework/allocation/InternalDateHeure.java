/*
 * A WDDateHeure with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDDateHeure;

final class InternalDateHeure extends WDDateHeure {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
