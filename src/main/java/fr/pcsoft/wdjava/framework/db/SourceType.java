package fr.pcsoft.wdjava.framework.db;

/**
 * Nature de la source ouverte par un écouteur.
 */
public enum SourceType
{
	/** Connexion. */
	ITEM,
	/** Fichier. */
	TABLE,
	/** Requête. */
	FILTER,
	/** Rubrique de la source courante. */
	FIELD
}
