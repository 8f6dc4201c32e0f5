package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Clés des options d'un élément d'arbre de requête (valeur texte, "0"/"1" pour un booléen).
 */
public enum EWDOptionRequete
{
	/**
	 * Options are kept in an EnumMap, so each key holds one value and a later value replaces it.
	 */
	LIKE_CASE_SENSITIVE,
	LIKE_COMMENCE_PAR,
	LIKE_CONTIENT,
	LIKE_FINI_PAR,
	NOT_LIKE,
	/** Code du caractère d'échappement du LIKE. */
	LIKE_CARACT_ECHAP,
	NOT_IN,
	NOT_BETWEEN,
	MATCH_AGAINST_ALL,
	TYPE_SOUS_REQUETE,
	OPERATEUR_SOUS_REQUETE,
	/** Index (0 = première) de la rubrique du SELECT triée. */
	INDEX_RUB,
	SELECT,
	TRI
}
