package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Cellule d'une ligne de zone répétée : les valeurs des attributs de la ligne.
 */
class WDChampCellule
{
	private final WDObjet[] valeurs;

	/**
	 * The array is kept as given, so later changes to it show in the cell.
	 */
	WDChampCellule(WDObjet[] valeurs)
	{
		this.valeurs = valeurs;
	}

	WDObjet getValeurAttribut(int indice)
	{
		// The index must be within the array given to the constructor.
		return valeurs[indice];
	}

	/** Style propre de la ligne : la cellule n'a que les valeurs, null (style de la zone). */
	Object getInfoStyle(int type)
	{
		return null;
	}
}
