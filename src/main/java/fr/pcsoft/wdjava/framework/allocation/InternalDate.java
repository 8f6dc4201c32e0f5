/*
 * A WDDate with default construction that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDDate;

final class InternalDate extends WDDate {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
