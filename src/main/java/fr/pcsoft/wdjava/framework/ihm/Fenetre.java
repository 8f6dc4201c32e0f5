package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Objet de l'interface qui porte du code WL : fenêtre, champ, groupe...
 */
public abstract class Fenetre extends WDObjet
{
	private boolean released = false;

	/**
	 * Nom de l'objet, sans celui de ses parents.
	 */
	public abstract String _getNom();

	/**
	 * Objet qui contient directement celui-ci (null pour une fenêtre).
	 */
	public abstract Fenetre getPere();

	/**
	 * Source de données (fichier, requête...) reliée à l'objet.
	 */
	public abstract WDObjet getMaSource();

	public abstract void prendreFocus();

	public boolean isFenetre()
	{
		return false;
	}

	public boolean isSuperChamp()
	{
		return false;
	}

	/**
	 * Fenêtre qui contient l'objet.
	 */
	public DialogOptions getFenetreMere()
	{
		Fenetre pere = getPere();
		while (pere != null && !pere.isFenetre())
		{
			pere = pere.getPere();
		}
		return (DialogOptions) pere;
	}

	/**
	 * Nom complet : noms des parents et de l'objet séparés par des points.
	 */
	public WDChaine getNomComplet()
	{
		Fenetre pere = getPere();
		return new WDChaine(pere == null ? _getNom() : pere.getNomComplet().getString() + "." + _getNom());
	}

	public boolean isReleased()
	{
		return released;
	}

	@Override
	public void release()
	{
		released = true;
		super.release();
	}
}
