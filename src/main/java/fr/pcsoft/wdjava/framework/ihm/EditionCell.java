package fr.pcsoft.wdjava.framework.ihm;

import android.view.ViewParent;

/**
 * Vue de saisie posée dans une ligne de zone répétée (aucune zone du projet n'en a).
 */
interface EditionCell
{
	/**
	 * This has the same signature as View.getParent, so an Android view can implement it directly.
	 */
	ViewParent getParent();

	/** Indice, dans la liste, de la ligne en saisie. */
	int getIndiceCelluleEnEdition();

	void stopEdition();
}
