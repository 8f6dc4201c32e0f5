package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.ExceptionSimple;
import fr.pcsoft.wdjava.framework.ihm.menu.MenuBuilder;

/**
 * Fenêtre vue par les boîtes de dialogue et la gestion d'erreurs.
 */
public interface DialogOptions
{
	String getNomFenetre();

	boolean isFenetreCree();

	String getTitreFenetre();

	/**
	 * Indique si la fenêtre ignore les événements tactiles (pendant une attente de message).
	 */
	boolean isBloqueTouchEvent();

	/**
	 * While this is true, the window ignores touch events.
	 */
	void setBloqueTouchEvent(boolean bloque);

	/**
	 * Nom du gabarit de la fenêtre.
	 */
	String getNomGabarit();

	/**
	 * Composant Android de la fenêtre (son activité).
	 */
	Object getUIComp();

	/**
	 * Erreur si la fenêtre n'est pas ouverte.
	 */
	void verifierOuverte() throws ExceptionSimple;

	/**
	 * Option du menu de la fenêtre par son numéro, null si elle n'existe pas.
	 */
	MenuBuilder chercherOptionMenu(int numero);

	/**
	 * Option du menu de la fenêtre par son nom, null si elle n'existe pas.
	 */
	MenuBuilder chercherOptionMenu(String nom);
}
