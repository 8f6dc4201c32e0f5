package fr.pcsoft.wdjava.framework.ihm.tab;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.WDVoletOnglet;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * Adaptateur personnalisé pour le {@link ViewPager} affichant les volets d'un onglet.
 * <p>
 * Gère :
 * <ul>
 *   <li>Instanciation et destruction des vues de volets</li>
 *   <li>Titres des pages</li>
 *   <li>Visibilité des volets (via {@link #getItemPosition(Object)})</li>
 * </ul>
 *
 */
class TabPagerAdapter extends PagerAdapter {

	/**
	 * Référence vers l'{@link OngletView} parent auquel est rattaché cet adaptateur.
	 */
	final OngletView owner;

	/**
	 * Dernière position pour laquelle {@link #getPageTitle(int)} a été appelé.
	 */
	private int lastTitlePosition = -1;
	
	/**
	 * Constructeur.
	 *
	 * @param onglet l'{@link OngletView} parent (référencé via {@link #owner})
	 */
	TabPagerAdapter(OngletView onglet) {
		super();
		owner = onglet;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Si l'objet est bien une instance de {@link WDVoletOnglet}, supprime
	 * la vue associée du container ({@link ViewPager}).
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (object instanceof WDVoletOnglet) {
			((ViewPager) container).removeView(((WDVoletOnglet) object).getPanel());
		}
	}
	final int getLastTitlePosition() {
		return lastTitlePosition;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Retourne le nombre de volets visibles du modèle, ou 0 sans modèle.
	 */
	@Override
	public int getCount() {
		return owner.model != null ? owner.model.getNbVoletsVisibles() : 0;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Gère la visibilité dynamique des volets :
	 * <ul>
	 *   <li>Retourne {@link PagerAdapter#POSITION_NONE} si le volet n'est pas visible.</li>
	 *   <li>Sinon convertit l'indice du volet dans le modèle en position du ViewPager</li>
	 *   <li>Retourne la position standard si l'objet n'est pas une instance de {@link WDVoletOnglet}</li>
	 * </ul>
	 */
	@Override
	public int getItemPosition(Object o) {
		if (o instanceof WDVoletOnglet) {
			if (!((WDVoletOnglet) o)._isVisible()) {
				return POSITION_NONE;
			}
			return owner.getModel().convertIndexModelToView(((WDVoletOnglet) o).getIndiceVolet());
		}
		return super.getItemPosition(o);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Retourne le titre (libellé) du volet à la position donnée,
	 * un espace si le libellé est vide, une chaine vide hors limites.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		lastTitlePosition = position ;
		if(position >= 0 && position < owner.model.getNbVolets()){
			String str = " ";
			String str2 = owner.model.get(owner.model.convertIndexViewToModel(position))._getLibelle();
			if(! StringUtils.isEmpty(str2)){
				str = str2;
			}
			return str;
		}
		return "";
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Ajoute la vue du volet à la position demandée (ramenée au dernier volet si elle dépasse)
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		if (position >= getCount()) {
			position = getCount() - 1;
		}
		WDVoletOnglet volet = owner.model.get(owner.model.convertIndexViewToModel(position));
		
		// Ajoute la vue du volet dans le ViewPager
		((ViewPager) container).addView(volet.getPanel());
		return volet;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Vérifie que la vue correspond bien au volet stocké dans l'objet.
	 * Considère vrai si :
	 * <ul>
	 *   <li>L'objet est une instance de {@link WDVoletOnglet} et son panel est la vue donnée</li>
	 *   <li>Ou si la vue elle-même est l'objet passé (cas fallback)</li>
	 * </ul>
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (object instanceof WDVoletOnglet) {
			return ((WDVoletOnglet) object).getPanel() == view;
		} else {
			return view == object;
		}
	}
}
