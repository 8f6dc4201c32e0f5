package fr.pcsoft.wdjava.framework.ihm;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.ArrayList;
import java.util.List;

/**
 * Barre d'action d'une fenêtre : la barre d'action de son activité, avec un onglet par volet. Sa valeur est
 * l'indice (à partir de 1) de l'onglet sélectionné ; en changer exécute son code de modification.
 */
public class WDActionBar extends Fenetre implements ActionBar.TabListener
{
	private WDFenetre fenetre = null;
	private String nom = "";
	private final WDEntier valeur = new WDEntier();
	private final List<WDVoletActionBar> volets = new ArrayList<WDVoletActionBar>();
	private boolean ecouteModification = false;

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	/**
	 * Active les écouteurs de la barre (activerEcouteur...) : la barre générée ne l'appelle pas elle-même.
	 */
	public void activerEcoute()
	{
	}

	/**
	 * Fin de l'initialisation : les onglets des volets sont ajoutés à la barre d'action de l'activité de la
	 * fenêtre, le premier sélectionné.
	 */
	public void terminerInitialisation()
	{
		activerEcoute();
		// The window and its activity must exist before this runs.
		ActionBar barre = fenetre.getActivite().getActionBar();
		barre.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Set to 1 before the tabs are added. Adding the first tab selects it, and onTabSelected
		// then sees position 0 + 1 == 1, so no modification code runs at start.
		valeur.setValeur(1);
		for (WDVoletActionBar volet : volets)
		{
			// Tabs follow the order of ajouterVolet calls.
			barre.addTab(barre.newTab().setText(volet.libelle).setTabListener(this));
		}
	}

	public void ajouterVolet(WDVoletActionBar volet)
	{
		volets.add(volet);
	}

	@Override
	public void onTabSelected(ActionBar.Tab onglet, FragmentTransaction transaction)
	{
		// getPosition is 0-based and the value 1-based. Example: the third tab has position 2 and
		// value 3. Selecting the tab already held does nothing.
		if (onglet.getPosition() + 1 != valeur.getInt())
		{
			valeur.setValeur(onglet.getPosition() + 1);
			if (ecouteModification)
			{
				appelPCode(TextControl.PCODE_MODIFICATION);
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab onglet, FragmentTransaction transaction)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab onglet, FragmentTransaction transaction)
	{
	}

	@Override
	protected void executerPCode(int evenement)
	{
		// Other event codes are ignored.
		if (evenement == TextControl.PCODE_MODIFICATION)
		{
			modification();
		}
		else if (evenement == TextControl.PCODE_CLIC)
		{
			clicSurBoutonGauche();
		}
	}

	public void activerEcouteurModification() { ecouteModification = true; }

	/**
	 * Le clic sur la zone d'accueil de la barre (son icône et son titre ; son bouton de navigation sur une barre
	 * Toolbar) exécute son code de clic : la fenêtre le reçoit comme l'option android.R.id.home (voir
	 * WDFenetre.activity_onOptionsItemSelected).
	 */
	public void activerEcouteurClic()
	{
		// Needs the window's activity, so call it only after setFenetre.
		ActionBar barre = fenetre.getActivite().getActionBar();
		barre.setHomeButtonEnabled(true);
		barre.setDisplayHomeAsUpEnabled(true);
	}

	/** Code WL des événements, redéfini par la barre générée. */
	public void modification()
	{
	}

	public void clicSurBoutonGauche()
	{
	}

	@Override
	public WDObjet getValeur()
	{
		return valeur;
	}

	public void setFenetre(WDFenetre fenetre) { this.fenetre = fenetre; }
	public void setNom(String nom) { this.nom = nom; }

	// Sans effet : la barre a les couleurs et le fond du thème, sans action sur l'icône de l'application.
	public void setNote(String note) { }
	public void setCouleur(int couleur) { }
	public void setCouleurFond(int couleur) { }
	public void setActionHome(int action) { }
	public void setImageFond(String image) { }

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
}
