package fr.pcsoft.wdjava.framework.support;

/**
 * Tailles en mémoire des valeurs, pour dimensionner les blocs de lignes lues.
 */
public class TypeSizes
{
	/** Taille d'une chaîne : son en-tête d'objet et deux octets par caractère. */
	public static int getStringSize(String chaine)
	{
		// Example: "abc" gives 40 + 2 × 3 = 46; null gives 0, like the variable-size types below.
		return chaine == null ? 0 : 40 + 2 * chaine.length();
	}

	/** Taille en octets d'une valeur du type WL donné ; 0 pour les types de taille variable (chaînes, buffers...). */
	public static int getTypeSize(int type)
	{
		switch (type)
		{
			case 1: return 1; // booléen
			case 4: case 8: case 14: return 4; // entier, réel sur 4
			case 5: case 9: case 10: case 12: case 27: return 8; // entier sur 8, monétaire, réel, durée
			case 24: return 8; // date AAAAMMJJ
			case 25: return 9; // heure HHMMSSCCC
			case 26: return 17; // date-heure
			default: return 0;
		}
	}
}
