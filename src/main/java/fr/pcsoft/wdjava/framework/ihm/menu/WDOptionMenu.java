package fr.pcsoft.wdjava.framework.ihm.menu;

import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Option d'un menu : un élément du menu Android, placé selon son numéro ; le choisir exécute son code de
 * sélection.
 */
public class WDOptionMenu extends Fenetre implements MenuBuilder
{
	/** Événement Sélection de l'option */
	private static final int PCODE_SELECTION_MENU = 18;

	private MenuContainer conteneur = null;
	private String nom = "", libelle = "", image = "";
	/**
	 * numero is both the order within the Android menu and the key of
	 * MenuContainer.chercherOption.
	 */
	private int etat = 0, numero = 0;
	private boolean visible = true, cochee = false, dansActionBar = false, ecouteSelection = false;

	/**
	 * Les arguments de la génération (guide, totalité) ne changent rien à l'option sous Android.
	 */
	public WDOptionMenu(boolean guide)
	{
	}

	public WDOptionMenu(boolean totalite, boolean guide)
	{
	}

	public void initialiserObjet()
	{
	}

	/**
	 * Ajoute l'option au menu Android : libellé, image, état (0 : active), coche, visibilité et place dans la barre
	 * d'action.
	 */
	void ajouterA(Menu menu)
	{
		// Android sorts items by numero. Group and item id are NONE, so the click listener
		// identifies the option, not the id.
		MenuItem item = menu.add(Menu.NONE, Menu.NONE, numero, libelle);
		// 0 means no resource was found, and the item then stays without an icon.
		int idImage = WDProjet.getInstance().getIdRessource(image);
		if (idImage != 0)
		{
			item.setIcon(idImage);
		}
		item.setVisible(visible);
		// Only state 0 is enabled; any other value greys the option out.
		item.setEnabled(etat == 0);
		// An unchecked option stays non-checkable, so no check mark is shown.
		if (cochee)
		{
			item.setCheckable(true).setChecked(true);
		}
		// Even with IF_ROOM, Android moves the item to the overflow menu when the bar is full.
		item.setShowAsAction(dansActionBar ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
		// Returning true marks the click as handled even without a selection listener. Android
		// then does not pass it on to onOptionsItemSelected.
		item.setOnMenuItemClickListener(i -> {
			if (ecouteSelection)
			{
				appelPCode(PCODE_SELECTION_MENU);
			}
			return true;
		});
	}

	@Override
	protected void executerPCode(int evenement)
	{
		// Options ignore all other event codes.
		if (evenement == PCODE_SELECTION_MENU)
		{
			selectionOptionMenu();
		}
	}

	/**
	 * Without this call, choosing the option runs no WL code.
	 */
	public void activerEcouteurSelectionMenu() { ecouteSelection = true; }

	/** Code WL de la sélection de l'option, redéfini par les options générées. */
	public void selectionOptionMenu()
	{
	}

	public void setConteneurMenu(MenuContainer conteneur) { this.conteneur = conteneur; }
	public void setNom(String nom) { this.nom = nom; }
	public void setLibelle(String libelle) { this.libelle = libelle; }
	public void setEtat(int etat) { this.etat = etat; }
	public void setImage(String image) { this.image = image; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setCochee(boolean cochee) { this.cochee = cochee; }
	public void setNumero(int numero) { this.numero = numero; }
	public void setAffichageDansActionBar(boolean dansActionBar) { this.dansActionBar = dansActionBar; }

	// Sans effet : l'option est dans la fenêtre de son menu.
	public void setFenetre(WDFenetre fenetre) { }
	public void setQuid(long quid) { }
	public void setType(int type) { }

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public Fenetre getPere()
	{
		return conteneur;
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

	int getNumero()
	{
		return numero;
	}
}
