package fr.pcsoft.wdjava.framework.ihm;

/**
 * Volet d'une barre d'action : un onglet de la barre, montré par son libellé.
 */
public class WDVoletActionBar
{
	String libelle = "";

	/**
	 * A bar pane has only its label, so its initialisation steps do nothing.
	 */
	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setLibelle(String libelle) { this.libelle = libelle; }

	// Sans effet : le volet est dans la fenêtre de sa barre, et les volets du projet n'ont pas de fenêtre interne.
	public void setFenetre(WDFenetre fenetre) { }
	public void setFenetreInterne(String nomFenetre) { }
}
