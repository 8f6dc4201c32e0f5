package fr.pcsoft.wdjava.framework.ihm;

/**
 * Liste reliée à un fichier vue par élément : l'élément courant et l'ajustement de sa valeur.
 */
public interface ElementListModel
{
	/**
	 * Index of the current element among the elements of the list.
	 */
	int getIndiceElementCourant();

	/** Vrai pendant l'ajustement de la valeur d'un élément. */
	boolean isValeurEnAjustement();
}
