package fr.pcsoft.wdjava.framework.ihm;

/**
 * Disposition du contenu des lignes d'une zone répétée (aucune zone du projet n'en a).
 */
interface LayoutHelper
{
	/**
	 * The repeated zone whose rows this helper lays out.
	 */
	WDZoneRepetee getOwner();

	/** 1 : contenu aligné en bas de la ligne. */
	int getMode();
}
