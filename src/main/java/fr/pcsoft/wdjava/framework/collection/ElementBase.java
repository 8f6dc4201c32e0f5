package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDTypeComplexe;

/**
 * Base des conteneurs WL dont les éléments sont rangés dans une liste (voir ElementCollection).
 */
public abstract class ElementBase extends WDTypeComplexe implements ElementContainer {
}
