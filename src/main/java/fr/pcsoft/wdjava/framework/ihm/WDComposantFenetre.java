package fr.pcsoft.wdjava.framework.ihm;

/**
 * Composant installé dans une fenêtre (fenêtre interne, volet...).
 */
public interface WDComposantFenetre
{
}
