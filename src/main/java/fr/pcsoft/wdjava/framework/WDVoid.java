package fr.pcsoft.wdjava.framework;

/**
 * Retour d'une procédure qui ne renvoie rien : ne peut pas être utilisé comme valeur.
 */
public class WDVoid extends WDObjet
{
	/** Nom de la procédure. */
	private final String nom;

	public WDVoid(String nomProcedure)
	{
		nom = nomProcedure;
	}

	@Override
	public String getNom()
	{
		return nom;
	}

	@Override
	public boolean isValeurNull()
	{
		// Nothing else is overridden, so using this object as a value raises a WL error through
		// getValeurDeleguee().
		return true;
	}
}
