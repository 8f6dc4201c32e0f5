package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;

/**
 * Volet d'un onglet : ses champs, son libellé, son image, son état et sa visibilité.
 */
public interface OngletVolet
{
	/**
	 * The field joins the pane under this name.
	 */
	void ajouterFils(String nom, TextControl champ);

	WDEntier getEtat();

	WDEntier getEtatInitial();

	void setEtat(int etat);

	void setEtatInitial(int etat);

	WDChaine getImage();

	void setImage(String image);

	WDChaine getLibelle();

	void setLibelle(String libelle);

	/**
	 * getVisible gives the current visibility; getVisibleInitial gives the one set with
	 * setVisibleInitial.
	 */
	WDBooleen getVisible();

	WDBooleen getVisibleInitial();

	void setVisibleInitial(boolean visible);

	/**
	 * Position of the pane in its tab.
	 */
	void setIndice(int indice);

	/** Position du volet dans son onglet : x, y (sous la barre d'onglets placée en haut) */
	int[] getPositionVolet();
}
