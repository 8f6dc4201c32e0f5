package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;
import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

/**
 * Barre d'onglets personnalisée.
 * <p>
 * Fonctionnalités :
 * <ul>
 *   <li>Affichage scrollable d'étiquettes cliquables (une par volet)</li>
 *   <li>Synchronisation de la sélection avec le controller (sur clic et notification de sélection)</li>
 *   <li>Scroll automatique pour mettre l'onglet actif en vue</li>
 *   <li>Limitation de la largeur des étiquettes selon le nombre de volets visibles</li>
 *   <li>Scroll différé annulé au détachement et relancé à l'attachement</li>
 * </ul>
 * <p>
 * Implémente {@link VoletSelectionListener} pour être notifié des changements de sélection
 * et {@link View.OnClickListener} pour réagir aux clics sur les étiquettes.
 *
 */
public class TabBar extends HorizontalScrollView implements View.OnClickListener, VoletSelectionListener {

	/**
	 * Controller gérant la sélection et les styles des onglets
	 */
	TabBarController controller              = null;

	/**
	 * Conteneur natif (<code>android.widget.LinearLayout</code>) contenant l’ensemble des étiquettes de volets.
	 * <p>
	 * Géré dynamiquement selon le nombre de volets fournis par le modèle.
	 */
	private LinearLayout tabContainer;

	/**
	 * Runnable planifié pour effectuer un scroll différé vers l’onglet sélectionné.
	 */
	Runnable pendingScroll;

	/**
	 * Limite de largeur maximale pour les étiquettes d’onglets (en pixels).
	 * <ul>
	 *   <li><b>-1</b> → aucune limite</li>
	 *   <li><b>&gt; 0</b> → largeur max autorisée</li>
	 * </ul>
	 * <p>
	 * Recalculée dans {@link #onMeasure(int, int)} selon la largeur disponible :
	 * <ul>
	 *   <li>0 ou 1 volet visible → aucune limite</li>
	 *   <li>2 volets visibles → 50% de la largeur</li>
	 *   <li>3 volets ou plus → 40% de la largeur</li>
	 * </ul>
	 */
	int tabWidthLimit = -1;

	/**
	 * Constructeur.
	 *
	 * @param ctx le contexte Android
	 * @param controller le controller de sélection des onglets
	 */
	public TabBar(Context ctx, TabBarController controller) {
		super(ctx);
		this.controller = controller;

		controller.addSelectionListener(this, 0);
		// Crée et configure un LinearLayout comme conteneur d'onglets
		tabContainer = new LinearLayout(ctx);
		setHorizontalScrollBarEnabled(false); // Masque la scrollbar horizontale native
		// Ajoute le conteneur : largeur selon le contenu, hauteur du parent
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Désenregistre le gestionnaire de sélection auprès du controller,
	 * supprime le runnable de scroll en attente et nettoie la hiérarchie
	 * de vues pour libérer les ressources.
	 */
	public final void release() {
		if (controller != null) {
			controller.removeSelectionListener(this);
			controller = null;
		}
		tabContainer = null;
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
			pendingScroll = null;
		}
		removeAllViews();
	}

	/**
	 * Définit l'icône (drawable) d'une étiquette de volet à la position donnée.
	 *
	 * @param d     le drawable à associer à l'étiquette
	 * @param index l'index de l'étiquette (0..N-1)
	 */
	public final void setTabIcon(Drawable d, int index) {
		if (index >= 0 && index < tabContainer.getChildCount()) {
			((TabLabel) tabContainer.getChildAt(index)).setLabelIcon(d);
		}
	}

	/**
	 * Retourne l'étiquette de volet située à l'index donné dans le conteneur interne.
	 * <p>
	 * Les index correspondent à ceux du conteneur interne, pas à partir des volets du modèle.
	 *
	 * @param index l'index de la tabulation.
	 * @return l'étiquette correspondante, ou {@code null} si l'index est hors limites
	 */
	public final TextView getTab(int index) {
		return (index < 0 || index >= getTabCount()) ? null : (TextView) tabContainer.getChildAt(index);
	}

	/**
	 * Met à jour visuellement la sélection en fonction du contrôleur partagé
	 * ({@link TabBarController}).
	 * <p>
	 * Pour l'onglet sélectionné, fait défiler la tabBar pour le rendre visible
	 */
	public void updateSelection() {
		int selectedIndex = controller.getSelectedIndex(), count = tabContainer.getChildCount();
		if (selectedIndex >= 0 && selectedIndex < count) {
			for (int i = 0; i < count; i++) {
				TabLabel label  = (TabLabel) tabContainer.getChildAt(i);
				boolean  select = i == selectedIndex;
				if (label.isSelected() != select) {
					label.applyStyle(select ? controller.getSelectedStyle() : controller.getUnselectedStyle());
					label.setSelected(select);
				}
				if (select) {
					// Fait défiler la ligne des onglets jusqu'à l'onglet actif
					scrollToTab(selectedIndex);
				}
			}
		}
	}

	/**
	 * Retourne le nombre total d'étiquettes présentes dans la barre d'onglets.
	 *
	 * @return le nombre d'onglets
	 */
	public final int getTabCount() {
		return tabContainer.getChildCount();
	}

	/**
	 * Reconstruit entièrement la liste des étiquettes d’onglets.
	 * <p>
	 * Nettoie le conteneur, applique les drawables et styles, et les ajoute avec
	 * un layout horizontal équilibré (<code>LinearLayout.LayoutParams(0, MATCH_PARENT, 1)</code>).
	 * Affiche l'icône du volet si elle existe et masque les étiquettes des volets invisibles.
	 * S'appuie sur le modèle fourni par le controller pour créer les étiquettes.
	 */
	public final void rebuildTabs() {
		// Retire le scroll différé éventuel
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
			pendingScroll = null;
		}
		// Nettoie les vues existantes
		tabContainer.removeAllViews();

		WDOnglet.ModeleDonneesOnglet model = controller.getModel();
		// récupère le nombre de volets de l'onglet
		int tabCount = model.getNbVolets();

		// Crée un layout à poids égaux (chaque "tab" occupe 1 unité)
		LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

		// Ajoute une étiquette par volet du modèle
		for (int i = 0; i < tabCount; i++) {
			TabLabel label = new TabLabel(this, ActivityHolder.getActivity());
			label.setFocusable(true);
			label.setOnClickListener(this);
			label.applyStyle(controller.getUnselectedStyle());

			WDVoletOnglet volet = model.get(i);
			label.setText(volet._getLibelle());

			// tab image
			Drawable img = volet.getDrawable();
			if (img != null) {
				label.setLabelIcon(img);
			}
			if (!volet._isVisible()) {
				label.setVisibility(GONE);
			}
			// ajout de la nouvelle étiquette
			tabContainer.addView(label, labelLp);
		}
		updateSelection();
		requestLayout();
	}

	/**
	 * Lors de l’attachement à la fenêtre, exécute le scroll différé éventuel.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	/**
	 * Lors du détachement de la fenêtre, annule le scroll différé éventuel.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
	}

	/**
	 * Lors du clic sur une étiquette, envoie au controller la demande de changement d'onglet (via le tab)
	 *
	 * @param view la vue cliquée.
	 */
	@Override
	public void onClick(View view) {
		int index = tabContainer.indexOfChild(view);
		if (index != controller.getSelectedIndex()) {
			controller.selectTab(index, true);
		}
	}

	/**
	 * Calcule la taille de la barre d’onglets et la limite <b>tabWidthLimit</b>
	 * de largeur des étiquettes.
	 *
	 * Fait défiler jusqu'à l’onglet sélectionné si la largeur mesurée a changé.
	 *
	 * @param wSpec largeur imposée par le parent
	 * @param hSpec hauteur imposée par le parent
	 */
	@Override
	public void onMeasure(int wSpec, int hSpec) {
		// S'assure que la HorizontalScrollView remplit la largeur du parent
		setFillViewport(true);
		// Détermine le nombre de volets réellement affichés
		int childCount = tabContainer.getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			if (tabContainer.getChildAt(i).getVisibility() != View.VISIBLE) {
				childCount--;
			}
		}
		tabWidthLimit = -1;
		if (childCount > 1) {
			if (childCount > 2) {
				// 40% de l'available
				tabWidthLimit = (int) (MeasureSpec.getSize(wSpec) * 0.4f);
			} else {
				// 50%
				tabWidthLimit = MeasureSpec.getSize(wSpec) / 2;
			}
		}

		int oldW = getMeasuredWidth();

		// Applique la hauteur imposée par le TabBarController
		super.onMeasure(wSpec, MeasureSpec.makeMeasureSpec(controller.getBarHeight(), MeasureSpec.EXACTLY));

		if (oldW != getMeasuredWidth()) {
			// Défile jusqu’à l’onglet sélectionné
			scrollToTab(controller.getSelectedIndex());
		}
	}

	/**
	 * Fait défiler horizontalement la barre d’onglets pour rendre visible l’onglet donné.
	 *
	 * @param index l’index de l’étiquette à rendre visible dans le conteneur
	 */
	private final void scrollToTab(int index) {
		// Annule tout scroll différé précédent
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
			pendingScroll = null;
		}
		if (index >= 0 && index < tabContainer.getChildCount()) {
			TabLabel tab = (TabLabel) tabContainer.getChildAt(index);

			pendingScroll = new TabScrollRunnable(this, tab);
			post(pendingScroll);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Reçoit la notification de sélection d'un volet depuis le gestionnaire de selection
	 */
	@Override
	public void onSelectionVolet(int indiceVolet) {
	    updateSelection();
	}
}
