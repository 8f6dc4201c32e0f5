package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ fenêtre interne : donne accès à la fenêtre qu'il a chargée.
 */
public interface FenetreInterneProvider
{
	DialogOptions getFenetreInterneChargee();
}
