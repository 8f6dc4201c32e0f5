/*
 * Window component that can display itself in a popup for a given control.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface PopupDisplayable extends WDComposantFenetre
{
	void afficherDansPopup(TextControl champ);
}
