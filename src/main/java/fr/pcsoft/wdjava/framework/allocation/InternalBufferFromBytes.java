/*
 * A WDBuffer built from a byte array by its superclass constructor, and reported as an internal
 * variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBuffer;

final class InternalBufferFromBytes extends WDBuffer {
    InternalBufferFromBytes(byte[] value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
