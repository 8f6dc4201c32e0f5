package fr.pcsoft.wdjava.framework;

/**
 * Base des types WL composés d'éléments (séries, tableaux).
 */
public abstract class WDTypeComplexe extends WDObjet
{
}
