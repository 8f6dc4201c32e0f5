package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;
import android.widget.TabHost;

/**
 * Contenu d'un onglet de WDOngletTabHost : la vue du volet.
 */
class OngletContent implements TabHost.TabContentFactory {

	private final View contenu;

	OngletContent(WDOngletTabHost tabHost, View contenu) {
		this.contenu = contenu;
	}

	/**
	 * The tag is ignored: the tab always shows the view given to the constructor.
	 */
	@Override
	public View createTabContent(String tag) {
		return contenu;
	}
}
