package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;

/**
 * Barre de titres personnalisée dont la hauteur est imposée par l'{@link OngletView} parent.
 * <p>
 * Hérite de {@link TabTitleStrip} et remplace uniquement le comportement de mesure.
 *
 */
class FullWidthTitleStrip extends TabTitleStrip {

	/**
	 * Référence vers l'{@link OngletView} parent auquel est rattachée cette barre.
	 */
	final OngletView owner;
	/**
	 * Constructeur.
	 * <p>
	 * Appelle le constructeur de la super classe {@link TabTitleStrip}.
	 *
	 * @param onglet l'{@link OngletView} parent (référencé via {@link #owner})
	 * @param ctx le contexte Android
	 */
	FullWidthTitleStrip(OngletView onglet, Context ctx) {
		super(onglet, ctx) ;
		owner = onglet;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Conserve la largeur demandée et force la hauteur (EXACTLY)
	 * à celle fournie par le parent.
	 *
	 * @param wSpec spécification de largeur du parent
	 * @param hSpec spécification de hauteur du parent
	 */
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		int used = owner.getBarHeight();
		super.onMeasure(wSpec, MeasureSpec.makeMeasureSpec(used, MeasureSpec.EXACTLY));
	}
}
