package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.xml.ExceptionXML;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

/**
 * Relit les valeurs d'un document XML écrit par un {@link SerialiseurXML}.
 */
public interface DeserialiseurXML
{
	/** Valeur du noeud courant du lecteur : une instance de classe ou une valeur simple (null si vide). */
	Object lireValeur(LecteurXML entree) throws ExceptionXML;
}
