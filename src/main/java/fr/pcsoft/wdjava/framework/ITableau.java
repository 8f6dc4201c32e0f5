package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.collection.ElementContainer;

/**
 * Tableau WL.
 */
public interface ITableau extends ElementContainer
{
	/**
	 * Dimensions passed to getNbElement(int) run from 1 to this count.
	 */
	int getNbDimension();

	long getNbElement();

	/** Nombre d'éléments de la dimension (1 pour la première). */
	long getNbElement(int dimension);

	long getNbElementTotal();

	/** Type WL des éléments. */
	int getTypeElement();

	int getTypeCleTableau();

	boolean estDynamique();

	boolean isAvecDoublons();
}
