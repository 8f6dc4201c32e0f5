package fr.pcsoft.wdjava.framework.ihm;

/**
 * Écouteur de la fermeture d'une fenêtre.
 */
public interface CloseListener
{
	/**
	 * Receives the window that is closing.
	 */
	void onFermeture(WDFenetre fenetre);
}
