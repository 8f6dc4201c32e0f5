/*
 * WDOngletTabHost subclass that only keeps its own reference to the WDOnglet_old it was built for.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;

class OngletTabHostImpl extends WDOngletTabHost {

	final WDOnglet_old onglet;

	OngletTabHostImpl(WDOnglet_old _onglet,Context _context) {
		super(_onglet,_context);
		onglet=_onglet;
	}

}
