/*
 * A WDBuffer that reports itself as an internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBuffer;

final class InternalBuffer extends WDBuffer {
    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
