package fr.pcsoft.wdjava.framework.ihm;

import android.app.ActionBar;

/**
 * Barre d'action d'une fenêtre : la barre d'action Android qu'elle pilote, sous un nom.
 */
public abstract class ActionBarBase
{
	/**
	 * Neither field is assigned in this class.
	 */
	protected ActionBar actionBar;
	protected String nom;

	/**
	 * Vrai pour la barre par défaut d'une fenêtre qui n'a pas de champ barre d'action.
	 */
	public abstract boolean isActionBarDefaut();
}
