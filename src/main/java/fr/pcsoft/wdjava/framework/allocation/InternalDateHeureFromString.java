/*
 * A WDDateHeure initialised from a String by its superclass constructor, and reported as an
 * internal variable.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDDateHeure;

final class InternalDateHeureFromString extends WDDateHeure {
    InternalDateHeureFromString(String value) {
        super(value);
    }

    @Override
    public boolean isVariableInterne() {
        return true;
    }
}
