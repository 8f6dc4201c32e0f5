package fr.pcsoft.wdjava.framework.ihm;

/**
 * Manière d'ouvrir une fenêtre.
 */
public enum FenetreType
{
	/** Fenêtre fille de la fenêtre en cours (sous Android : une activité ouverte par-dessus) */
	FILLE
}
