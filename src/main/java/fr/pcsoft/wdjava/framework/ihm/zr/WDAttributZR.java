package fr.pcsoft.wdjava.framework.ihm.zr;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;

/**
 * Attribut d'une zone répétée : une valeur par ligne, lue dans une rubrique de la source de la zone et affichée
 * dans une propriété d'un champ de la ligne. Sa valeur est celle de la ligne sélectionnée.
 */
public class WDAttributZR extends WDObjet
{
	private String nom = "";
	/**
	 * Null until setLiaisonFichier is called; the getters return null for an unbound attribute.
	 */
	private String fichier, rubrique;
	private TextControl champ = null;
	private EWDPropriete propriete = null;
	private WDZoneRepetee zone = null;

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setNom(String nom) { this.nom = nom; }

	@Override
	public String getNom()
	{
		return nom;
	}

	/**
	 * Rubrique (d'un fichier ou d'une requête) dont l'attribut prend la valeur dans chaque ligne.
	 */
	public void setLiaisonFichier(String fichier, String rubrique)
	{
		this.fichier = fichier;
		this.rubrique = rubrique;
	}

	public String getFichier()
	{
		return fichier;
	}

	public String getRubrique()
	{
		return rubrique;
	}

	public void setChampAssocie(TextControl champ) { this.champ = champ; }

	public TextControl getChampAssocie()
	{
		return champ;
	}

	public void setProprieteAssocie(EWDPropriete propriete) { this.propriete = propriete; }

	/**
	 * Montre la valeur d'une ligne dans la propriété associée du champ (seule la valeur est reliée dans le projet).
	 */
	public void affecterChamp(WDObjet valeur)
	{
		// Any other property is ignored. For PROP_VALEUR, champ must have been set beforehand.
		if (propriete == EWDPropriete.PROP_VALEUR)
		{
			champ.setValeur(valeur);
		}
	}

	public void setZoneRepetee(WDZoneRepetee zone) { this.zone = zone; }

	public int getIndiceAttribut()
	{
		// setZoneRepetee must have been called first, otherwise zone is null and this throws.
		return zone.getIndiceAttribut(this);
	}

	/**
	 * Valeur de l'attribut dans la ligne sélectionnée de la zone.
	 */
	@Override
	public WDObjet getValeur()
	{
		// Needs zone set, as getIndiceAttribut does.
		return zone.getValeurAttribut(this);
	}
}
