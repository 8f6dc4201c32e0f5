package fr.pcsoft.wdjava.framework.ihm;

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

	void setBloqueTouchEvent(boolean bloque);

	/**
	 * Nom du gabarit de la fenêtre.
	 */
	String getNomGabarit();

	/**
	 * Composant Android de la fenêtre (son activité).
	 */
	Object getUIComp();
}
