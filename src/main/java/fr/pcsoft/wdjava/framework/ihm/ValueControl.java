package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ de saisie vu par les masques et filtres de saisie.
 */
public interface ValueControl {

	/**
	 * The text the view currently shows.
	 */
	String getTexteAffiche();

	void modifValeurInterne(String valeur);

	int getDebutSelection();

	int getFinSelection();

	void selectionnerTout();

	boolean isFinSaisieAutomatique();
}
