package fr.pcsoft.wdjava.framework.db;

/**
 * Curseur de parcours d'une source de données.
 */
public class HFCursor
{
}
