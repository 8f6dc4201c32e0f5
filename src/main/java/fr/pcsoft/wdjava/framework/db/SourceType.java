package fr.pcsoft.wdjava.framework.db;

/**
 * Nature de la source ouverte par un écouteur.
 */
public enum SourceType
{
}
