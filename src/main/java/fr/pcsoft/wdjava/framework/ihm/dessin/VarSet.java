package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Ensemble de variables d'un même type, rangées par élément puis par indice.
 */
interface VarSet
{
	/**
	 * The type is shared by every element of the set.
	 */
	int getTypeElement();

	WDObjet getElement(int element, int indice);
}
