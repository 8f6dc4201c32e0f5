package fr.pcsoft.wdjava.framework.xml.lecture;

import fr.pcsoft.wdjava.framework.xml.ExceptionXML;

/**
 * Lecture d'un document XML, noeud par noeud.
 */
public interface LecteurXML
{
	/** Définit le noeud attendu par {@link #lireNoeud(String)} et ses options de lecture. */
	void definirNoeud(String nom, boolean option1, int mode1, int mode2, boolean option2, int mode3);

	/** Lit le noeud défini ; false s'il n'est pas présent. */
	boolean lireNoeud(String nom) throws ExceptionXML;

	/** Descend dans les noeuds fils du noeud courant. */
	void entrerNoeud() throws ExceptionXML;

	/** Passe au noeud suivant ; false à la fin du niveau. */
	boolean suivant() throws ExceptionXML;

	/**
	 * Declares ExceptionXML like the moves between nodes; getTypeNoeud and getNomNoeud declare
	 * none.
	 */
	String getTexte() throws ExceptionXML;

	/** Type du noeud courant (1 : élément). */
	int getTypeNoeud();

	String getNomNoeud();
}
