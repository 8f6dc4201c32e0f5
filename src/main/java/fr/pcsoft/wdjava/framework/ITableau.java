package fr.pcsoft.wdjava.framework;

/**
 * Tableau WL.
 */
public interface ITableau
{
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
