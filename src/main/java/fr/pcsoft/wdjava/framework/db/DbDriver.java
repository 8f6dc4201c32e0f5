package fr.pcsoft.wdjava.framework.db;

/**
 * Caractères de l'écriture textuelle des valeurs composées (clés composées, listes de valeurs)
 * échangées entre les sources de données et leurs pilotes.
 * <br>
 * Une valeur composée s'écrit : MULTI_VALUE_MARKER puis les entrées séparées par SEPARATOR_ARRAY,
 * chaque entrée étant "nom VALUE_SEPARATOR valeur".
 */
public interface DbDriver
{
	/** Début d'une valeur composée. */
	char MULTI_VALUE_MARKER = '\u0001';

	/** Séparateur des entrées d'une valeur composée. */
	char SEPARATOR_ARRAY = '\u0002';

	/** Séparateur entre le nom et la valeur d'une entrée. */
	char VALUE_SEPARATOR = '\u0003';
}
