package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.FilsProvider;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Indirections WL : accès à un objet par son nom.
 */
public class WDIndirection
{
	/**
	 * Recherche un objet de l'interface par son nom ("FEN", "FEN.CHAMP"...) depuis l'objet en cours :
	 * le premier élément est cherché parmi l'objet en cours, ses parents et leurs fils, les suivants parmi les fils.
	 * @param nom nom de l'objet
	 * @param nType genre d'objet cherché (objet de l'interface)
	 * @return l'objet, ou null s'il n'est pas trouvé
	 */
	public static WDObjet chercherObjet(String nom, int nType)
	{
		// split takes a regular expression, hence the escaped dot: "FEN.CHAMP" gives ["FEN",
		// "CHAMP"].
		String[] noms = nom.split("\\.");
		Fenetre objet = null;
		// The search walks up from the current object and stops at the first match, so a closer
		// object wins over a farther one with the same name.
		for (Fenetre f = WDAppelContexte.getContexte().getObjetEnCours(); f != null && objet == null; f = f.getPere())
		{
			objet = f._getNom().equalsIgnoreCase(noms[0]) ? f : f instanceof FilsProvider ? ((FilsProvider) f).getFils(noms[0]) : null;
		}
		for (int i = 1; i < noms.length && objet != null; i++)
		{
			// An element that has no children, or a missing child, ends the search with null.
			objet = objet instanceof FilsProvider ? ((FilsProvider) objet).getFils(noms[i]) : null;
		}
		return objet;
	}
}
