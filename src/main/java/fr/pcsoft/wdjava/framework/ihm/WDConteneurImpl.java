package fr.pcsoft.wdjava.framework.ihm;

/**
 * Fils d'un onglet.
 */
class WDConteneurImpl extends WDConteneurManager
{
	/**
	 * The container starts with no children; they are added through ajouterObjetAPCode.
	 */
	WDConteneurImpl(WDOnglet onglet)
	{
	}
}
