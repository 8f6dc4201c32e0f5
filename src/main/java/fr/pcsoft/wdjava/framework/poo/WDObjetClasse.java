package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Base des objets des classes WL générées.
 */
public abstract class WDObjetClasse extends WDObjet
{
}
