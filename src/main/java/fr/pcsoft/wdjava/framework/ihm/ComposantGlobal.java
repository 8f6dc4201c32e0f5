package fr.pcsoft.wdjava.framework.ihm;

/**
 * Composant de fenêtre qui a des déclarations globales à exécuter lorsqu'il est attaché.
 */
public interface ComposantGlobal
{
	/**
	 * Runs the global declarations when the component is attached.
	 */
	void executerDeclarationGlobales();
}
