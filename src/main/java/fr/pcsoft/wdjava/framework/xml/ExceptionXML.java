package fr.pcsoft.wdjava.framework.xml;

/**
 * Erreur de lecture d'un document XML.
 */
public class ExceptionXML extends Exception
{
}
