package fr.pcsoft.wdjava.framework.support;

/**
 * Tailles en mémoire des valeurs, pour dimensionner les blocs de lignes lues.
 */
public class TypeSizes
{
	/** Taille d'une chaîne : son en-tête d'objet et deux octets par caractère. */
	public static int getStringSize(String chaine)
	{
		return chaine == null ? 0 : 40 + 2 * chaine.length();
	}
}
