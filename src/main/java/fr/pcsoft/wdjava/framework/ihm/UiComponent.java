package fr.pcsoft.wdjava.framework.ihm;

/**
 * Élément de l'interface qu'une fonction WL peut désigner (par l'objet ou par son nom).
 */
public interface UiComponent
{
}
