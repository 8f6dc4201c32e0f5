package fr.pcsoft.wdjava.framework;

/**
 * Marque les entiers sur 8 octets.
 */
public interface IWDEntier
{
}
