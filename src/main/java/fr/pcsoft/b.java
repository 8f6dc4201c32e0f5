package fr.pcsoft;

public interface b {

	/**
	 * Constante pour le booléen FAUX
	 */
	boolean	a = 	false;
}
