package fr.pcsoft.wdjava.framework.pourtout;

import fr.pcsoft.wdjava.framework.core.IWDReleasable;

/**
 * Parcours (POUR TOUT) en cours, empilé dans le contexte d'appel.
 */
public interface IWDParcours extends IWDReleasable
{
}
