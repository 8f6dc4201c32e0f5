package fr.pcsoft.wdjava.framework;

/**
 * Valeur d'une variable déclarée mais pas encore allouée : toute utilisation est une erreur WL.
 */
public final class WDVarNonAllouee extends WDObjet
{
	/**
	 * A single shared instance. Since getValeur() returns the instance itself, any conversion or
	 * operator raises a WL error.
	 */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}
}
