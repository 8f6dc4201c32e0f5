/*
 * A WDEntier8 holding the given long through its superclass constructor, and reported as an
 * internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDEntier8;

final class InternalEntier8FromLong extends WDEntier8 {
    InternalEntier8FromLong(long value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
