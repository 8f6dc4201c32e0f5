package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.io.IOException;

/**
 * Écrit des valeurs WL dans un document XML.
 */
public interface SerialiseurXML
{
	/** Nom sous lequel la valeur en cours d'écriture est sauvée. */
	String getNomCourant();

	void ecrire(String texte) throws IOException;

	/** Écrit une valeur dans une balise du nom donné. */
	void ecrireElement(String nom, WDObjet valeur) throws IOException;

	/**
	 * Opens a nesting level, which fermerNiveau closes.
	 */
	void ouvrirNiveau();

	void fermerNiveau();
}
