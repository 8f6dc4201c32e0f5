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
	 * Composant Android de la fenêtre (son activité).
	 */
	Object getUIComp();
}
