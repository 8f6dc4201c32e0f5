/*
 * Runs a loop over an ElementCollection on top of ParcoursConteneurBase. After the base
 * initialisation it rejects a loop variable whose type code differs from the collection's element
 * type. The error message key is built once, when the class loads, by decode.
 */
package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.parcours.ParcoursConteneurBase;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

class Traversal extends ParcoursConteneurBase {
    private final static String CLE_MESSAGE = decode(toChars(""));
	/**
	 * Kept apart from the container handed to the base class, because initialiser needs it to call
	 * getTypeElement.
	 */
	final ElementCollection owner;

    Traversal(ElementCollection owner, ElementContainer tableau, WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, boolean parcoursInverse, boolean toujoursCroissant) {
        super(tableau, variableParcours, valeurMin, valeurMax, parcoursInverse, toujoursCroissant);
        this.owner = owner;
    }

    private static char[] toChars(String chars) {
        char[] chars_c = chars.toCharArray();
        if (chars_c.length == 1) chars_c[0] ^= 120;
        return chars_c;
    }

    /**
     * Uses the same scheme as ElementCollection, with its own five keys: each character is XORed
     * with the key for its position modulo 5, and the result is interned.
     */
    private static String decode(char[] chars) {
        final int len = chars.length;
        for (int i = 0; i < len; i++) {
            int c;
            int r = i % 5;
            switch (r) {
            case 0:
                c = 96;
                break;
            case 1:
                c = 39;
                break;
            case 2:
                c = 21;
                break;
            case 3:
                c = 116;
                break;
            default:
                c = 120;
            }
            chars[i] = (char) (c ^ chars[i]);
        }
        return new String(chars).intern();
    }

    @Override
    protected void initialiser() {
        // The base initialisation runs first, so the type check sees the loop variable in the
        // state the base leaves it.
        super.initialiser();
        // La variable de parcours doit avoir le type des éléments de la collection
        if (variableParcours.getTypeVar() != owner.getTypeElement()) {
            // The message receives the loop variable's type name and the label of the expected
            // element type.
            WDErreurManager.throwMessage(WDMSG.formatTwoArgs(CLE_MESSAGE, variableParcours.getNomType(), ConversionUtils.getTypeLabel(owner.getTypeElement())));
        }

    }

}
