package fr.pcsoft.wdjava.framework.ihm.tab;

import android.support.v4.view.ViewPager;

/**
 * {@link android.support.v4.view.ViewPager.OnPageChangeListener} interne
 * pour suivre les changements de pages dans le ViewPager
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Référence vers la {@link OngletView} propriétaire.
	 */
	private final OngletView owner;

	/**
	 * Constructeur.
	 *
	 * @param owner la {@link OngletView} propriétaire de ce listener
	 */
	PageChangeListener(OngletView owner) {
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Notifie tous les listeners de volet de la nouvelle sélection
	 * via {@link VoletSelectionListener#onSelectionVolet(int)}.
	 * Ignore la notification si aucun listener n'est enregistré.
	 */
	@Override
	public void onPageSelected(int position) {
		if (owner.tabListeners != null && !owner.tabListeners.isEmpty()) {
			for (VoletSelectionListener l : owner.tabListeners) {
				l.onSelectionVolet(owner.model.convertIndexViewToModel(position));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Non utilisé – aucune action effectuée lors du défilement des pages.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Rien à faire pendant le défilement
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Non utilisé – aucune action effectuée lors du changement d'état de scroll.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Rien à faire lors du changement d'état de scroll
	}
}
