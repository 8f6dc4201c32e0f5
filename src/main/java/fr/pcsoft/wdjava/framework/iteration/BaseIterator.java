package fr.pcsoft.wdjava.framework.iteration;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Itérateur sur les éléments d'un ensemble WL : chaque élément se lit par son indice (à partir de 1).
 */
public abstract class BaseIterator
{
	/** Valeur d'indice donné (à partir de 1) de l'élément en cours */
	public abstract WDObjet get(int indice);

	/** Référence vers l'élément en cours */
	public abstract WDObjet getRefProxy();

	public abstract void release();
}
