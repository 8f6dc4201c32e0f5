/*
 * Starts the project and runs the launcher only if the start succeeds; the launcher is finished in
 * either case.
 */
package fr.pcsoft.wdandroid;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class DemarrageProjet implements Runnable {
	final WDAbstractLanceur	lanceur;

	DemarrageProjet(WDAbstractLanceur pLanceur) {
		lanceur=pLanceur;
	}

	@Override
	public void run() {
		if(WDProjet.getInstance().demarrer()) {
			lanceur.run();
		}
		lanceur.finish();
	}
}
