package fr.pcsoft.wdjava.framework.ihm;

/**
 * Ancien champ onglet, affiché par un TabHost (WDOngletTabHost).
 */
class WDOnglet_old {

	/** Police des libellés des onglets */
	Police policeLibelles;
}
