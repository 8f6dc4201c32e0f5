package fr.pcsoft.wdjava.framework.ihm.multitouch;

/**
 * Gestion du toucher d'une image zoomable : aucune, simple (déplacement) ou multitouch (zoom par pincement).
 */
public enum TouchMode
{
	/**
	 * No touch handling: the image neither moves nor zooms.
	 */
	AUCUN,
	SIMPLE,
	MULTITOUCH
}
