package fr.pcsoft.wdjava.framework;

/**
 * Constantes du framework.
 */
public interface FrameworkConstants
{
	/** EOT (caractère 26) : renvoyé en fin de fichier et en cas d'erreur d'une fonction de chaîne. */
	String controlCharString = String.valueOf((char) 26);
}
