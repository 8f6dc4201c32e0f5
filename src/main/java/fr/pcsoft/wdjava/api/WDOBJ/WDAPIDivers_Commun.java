package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Base des fonctions WL diverses.
 */
public class WDAPIDivers_Commun
{
	/**
	 * Le paramètre n° numero de la fonction, vu comme un objet du type attendu.
	 * @throws IllegalArgumentException s'il n'est pas de ce type
	 */
	protected static <T> T convertParameter(WDObjet parametre, int numero, Class<T> classe)
	{
		T objet = parametre.checkType(classe);
		// checkType gives null when the parameter is not of that class. The message then names the
		// position and both types.
		if (objet == null)
		{
			throw new IllegalArgumentException("Paramètre " + numero + " : " + classe.getSimpleName() + " attendu, " + parametre.getNomType() + " reçu");
		}
		return objet;
	}
}
