/*
 * Contract for a table that writes itself through a SerialiseurXML and reloads itself from a
 * LecteurXML with a DeserialiseurXML.
 */
package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.exception.ExceptionConfiguration;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import java.io.IOException;

/**
 * Tableau sauvé et relu en XML.
 */
public interface IWDTableauClasse
{
	/**
	 * Write errors reach the caller as IOException.
	 */
	void serialiser_XML(SerialiseurXML sortie) throws IOException;

	/**
	 * Reading problems surface as ExceptionConfiguration, not IOException.
	 */
	void deserialiser_XML(DeserialiseurXML deserialiseur, LecteurXML entree) throws ExceptionConfiguration;
}
