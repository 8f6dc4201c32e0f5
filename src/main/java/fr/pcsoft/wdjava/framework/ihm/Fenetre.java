package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Objet de l'interface qui porte du code WL : fenêtre, champ, groupe...
 */
public abstract class Fenetre extends WDObjet
{
	private boolean released = false;

	/** Noeud où la persistance range l'objet, et type du support qui l'a nommé */
	private String nomNoeudPersistance = "";
	/**
	 * -1 until setNomNoeudPersistance is called.
	 */
	private int typeSupportPersistance = -1;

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

	/** Objet qui a une valeur (un volet d'onglet n'en a pas) */
	protected boolean isEvaluable()
	{
		return true;
	}

	public boolean isGroupe()
	{
		return false;
	}

	public boolean isVoletOnglet()
	{
		return false;
	}

	public boolean isSuperChamp()
	{
		return false;
	}

	public boolean isZoneRepetee()
	{
		return false;
	}

	public boolean isColonne()
	{
		return false;
	}

	public String getNomNoeudPersistance()
	{
		return nomNoeudPersistance;
	}

	public int getTypeSupportPersistance()
	{
		return typeSupportPersistance;
	}

	public void setNomNoeudPersistance(String nom, int typeSupport)
	{
		nomNoeudPersistance = nom;
		typeSupportPersistance = typeSupport;
	}

	/**
	 * Fenêtre qui contient l'objet.
	 */
	public DialogOptions getFenetreMere()
	{
		Fenetre pere = getPere();
		// The walk starts at the parent, so a window gets its own enclosing window, or null if it
		// has none.
		while (pere != null && !pere.isFenetre())
		{
			pere = pere.getPere();
		}
		// The cast requires every object whose isFenetre is true to implement DialogOptions.
		return (DialogOptions) pere;
	}

	/**
	 * Nom complet : noms des parents et de l'objet séparés par des points.
	 */
	public WDChaine getNomComplet()
	{
		Fenetre pere = getPere();
		// Built recursively from the top: a field "Saisie" in window "Fen" gives "Fen.Saisie".
		return new WDChaine(pere == null ? _getNom() : pere.getNomComplet().getString() + "." + _getNom());
	}

	/**
	 * Exécute le code WL de l'événement donné (17 modification, 18 clic...) avec l'objet en cours dans le contexte d'appel.
	 */
	public void appelPCode(int evenement)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		// finPCode runs in finally, so the context is restored even if the event code throws.
		// initPCode and finPCode must stay paired.
		contexte.initPCode(evenement, this);
		try
		{
			executerPCode(evenement);
		}
		finally
		{
			contexte.finPCode();
		}
	}

	/**
	 * Code WL de l'événement : aucun par défaut.
	 */
	protected void executerPCode(int evenement)
	{
	}

	public boolean isReleased()
	{
		return released;
	}

	@Override
	public void release()
	{
		// The flag is set before super.release, so isReleased is already true during the parent
		// release.
		released = true;
		super.release();
	}

	/**
	 * Numéro d'ordre de navigation (tabulation) : seuls les champs en ont un.
	 */
	public int _getNumTab()
	{
		return 0;
	}
}
