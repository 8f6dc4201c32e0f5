/*
 * A WDMonetaire with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDMonetaire;

final class InternalMonetaire extends WDMonetaire {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
