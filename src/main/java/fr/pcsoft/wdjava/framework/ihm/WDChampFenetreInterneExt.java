package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Champ fenêtre interne à pages : chaque page accueille une fenêtre interne, chargée par son nom quand la page est
 * montrée et déchargée quand elle ne l'est plus ; on passe d'une page à l'autre en glissant.
 */
public class WDChampFenetreInterneExt extends WDChampFenetreInterne
{
	/** Vue qui fait défiler les pages */
	ViewPager viewPager = null;
	/** Les pages sont redessinées même quand la fenêtre est créée */
	boolean miseAJourForcee = false;

	@Override
	protected View creerVue(Context contexte)
	{
		FrameLayout vue = (FrameLayout) super.creerVue(contexte);
		// viewPager stays null until the view is created, and the load and unload methods need it.
		viewPager = new ViewPager(contexte);
		// With no LayoutParams given, the pager fills the FrameLayout.
		vue.addView(viewPager);
		return vue;
	}

	/**
	 * Charge la fenêtre du projet de ce nom dans la page suivante du champ ; null si le projet n'a pas de fenêtre de
	 * ce nom.
	 */
	WDFenetre chargerFenetreInterne(String nom, WDObjet[] parametres)
	{
		WDFenetre fenetre = WDProjet.getInstance().getFenetre(nom, false);
		if (fenetre != null)
		{
			// The window's view is appended after the existing pages.
			viewPager.addView(fenetre.chargerFenetreInterne(getFenetre().getActivite(), parametres));
		}
		return fenetre;
	}

	/**
	 * Replace dans le champ (en dernier) la vue d'une fenêtre interne déjà chargée.
	 */
	void installerFenetreInterne(WDFenetre fenetre)
	{
		View vue = fenetre.getCompConteneur();
		// A view can have only one parent, and adding it while still attached elsewhere throws
		// IllegalStateException.
		if (vue.getParent() != null)
		{
			((ViewGroup) vue.getParent()).removeView(vue);
		}
		viewPager.addView(vue);
	}

	/**
	 * Retire la vue de la fenêtre interne du champ : la fenêtre n'est plus affichée.
	 */
	void dechargerFenetreInterne(WDFenetre fenetre)
	{
		// The view is removed from the pager before the window is destroyed.
		viewPager.removeView(fenetre.getCompConteneur());
		fenetre.activity_onDestroy(fenetre.getActivite());
	}

	/**
	 * Page montrée par le champ : sa fenêtre interne en est prévenue ; un changement de page par l'utilisateur
	 * exécute le code de modification du champ.
	 */
	void onPageAffichee(Page page, boolean changementPage)
	{
		// A page whose window is not loaded gets no resume.
		if (page.getFenetreInterne() != null)
		{
			page.getFenetreInterne().activity_onResume(page.getFenetreInterne().getActivite());
		}
		if (changementPage)
		{
			appelPCode(PCODE_MODIFICATION);
		}
	}

	/**
	 * Modèle des pages du champ.
	 */
	public interface IModeleDonnees
	{
		void onSelectPremierePage();

		void onSelectDernierePage();

		int getNbElement();

		Page getPageCourante();

		void updateUI();

		void release();
	}

	/**
	 * Page du champ : le nom de sa fenêtre interne, les paramètres de son chargement, et la fenêtre quand elle est
	 * chargée.
	 */
	public static class Page
	{
		/**
		 * -1 until setIndex gives the page its place.
		 */
		private int index = -1;
		private String nomFenetreInterne;
		private WDObjet[] params;
		private WDFenetre fenetreInterne = null;

		public Page(String nomFenetreInterne, WDObjet[] params)
		{
			this.nomFenetreInterne = nomFenetreInterne;
			this.params = params;
		}

		public int getIndex() { return index; }
		public void setIndex(int index) { this.index = index; }
		public String getNomFenetreInterne() { return nomFenetreInterne; }
		public WDObjet[] getParams() { return params; }
		public WDFenetre getFenetreInterne() { return fenetreInterne; }
		public void setFenetreInterne(WDFenetre fenetre) { fenetreInterne = fenetre; }

		/**
		 * La page n'est plus dans le champ : elle oublie sa fenêtre et ses paramètres.
		 */
		public void release()
		{
			// The window name is kept.
			fenetreInterne = null;
			params = null;
		}
	}
}
