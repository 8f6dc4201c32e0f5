/*
 * A WDReel with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDReel;

final class InternalReel extends WDReel {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
