package fr.pcsoft.wdjava.framework.ihm.menu;

import android.view.Menu;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.Police;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu d'une fenêtre (principal ou contextuel) : ses options, ajoutées au menu Android à chaque affichage.
 */
public abstract class MenuContainer extends Fenetre
{
	/**
	 * Null until setFenetre is called; getPere returns null until then.
	 */
	private WDFenetre fenetre = null;
	private String nom = "";
	private final List<WDOptionMenu> options = new ArrayList<WDOptionMenu>();

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void setFenetre(WDFenetre fenetre) { this.fenetre = fenetre; }
	public void setNom(String nom) { this.nom = nom; }

	public void ajouterMenu(WDOptionMenu option)
	{
		// Options keep their insertion order and duplicates are not checked, so the lookups below
		// return the first match.
		options.add(option);
	}

	/**
	 * Ajoute les options au menu Android.
	 */
	public void remplir(Menu menu)
	{
		for (WDOptionMenu option : options)
		{
			option.ajouterA(menu);
		}
	}

	// Sans effet sous Android : les options ont le style des menus du système.
	public void setQuid(long quid) { }
	public void setType(int type) { }
	public void setStyleOptionRepos(int couleur, int couleurFond, Police police) { }
	public void setStyleOptionSurvol(int couleur, int couleurFond, Police police) { }

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public Fenetre getPere()
	{
		return fenetre;
	}

	@Override
	public WDObjet getMaSource()
	{
		return null;
	}

	@Override
	public void prendreFocus()
	{
	}

	/**
	 * The live list is returned, so changes made to it change the menu.
	 */
	public List<WDOptionMenu> getOptions()
	{
		return options;
	}

	/**
	 * Option du menu par son numéro, null si le menu ne l'a pas.
	 */
	public WDOptionMenu chercherOption(int numero)
	{
		for (WDOptionMenu option : options)
		{
			// Option numbers default to 0, so looking up 0 finds the first option that was never
			// numbered.
			if (option.getNumero() == numero)
			{
				return option;
			}
		}
		return null;
	}

	/**
	 * Option du menu par son nom (sans tenir compte de la casse), null si le menu ne l'a pas.
	 */
	public WDOptionMenu chercherOption(String nom)
	{
		for (WDOptionMenu option : options)
		{
			// option._getNom() must not be null. A null nom matches nothing, because
			// equalsIgnoreCase(null) is false.
			if (option._getNom().equalsIgnoreCase(nom))
			{
				return option;
			}
		}
		return null;
	}
}
