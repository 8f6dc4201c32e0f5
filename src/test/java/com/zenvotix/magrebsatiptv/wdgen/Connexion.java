package com.zenvotix.magrebsatiptv.wdgen;

import android.app.Activity;
import android.widget.EditText;

import com.zenvotix.magrebsatiptv.AppHost;

/** Logs in from the launcher against the provider's stand-in, as a user does. */
final class Connexion {
	private Connexion() {
	}

	/**
	 * Starts the provider and the app, types the code in the first window (phone or tablet) and logs in; returns
	 * the activity the app opened last (the channel window).
	 */
	static Activity parCode(String code) throws Exception {
		// Started first, so the "serveur" setting is in place when the app launches.
		AppHost.demarrerFournisseur();
		Activity login = AppHost.demarrer();
		GWDPMagrebSatIPTV p = GWDPMagrebSatIPTV.ms_Project;
		// The screen qualifiers pick which code window the launcher opens.
		if (login instanceof GWDFFEN_Step_IPTV_Tab.WDActiviteFenetre) {
			((EditText) p.mWD_FEN_Step_IPTV_Tab.mWD_Sai_Code.getVue()).setText(code);
			p.mWD_FEN_Step_IPTV_Tab.mWD_BTN_Entrez.getVue().performClick();
		} else {
			((EditText) p.mWD_FEN_Step_IPTV.mWD_Sai_Code.getVue()).setText(code);
			p.mWD_FEN_Step_IPTV.mWD_BTN_Entrez.getVue().performClick();
		}
		// The window the login opened; null if it opened none.
		return AppHost.suivante();
	}

	/** After each test: the provider stops, the data layer is released. */
	static void fin() throws Exception {
		AppHost.arreterFournisseur();
		AppHost.arreterDonnees();
	}
}
