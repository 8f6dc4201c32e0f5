/*
 * Runnable that puts the new title into the launcher's view with id 3. Only when that view exists
 * does it also call razTitreSuivant on the project.
 */
package fr.pcsoft.wdandroid;

import android.widget.TextView;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class TitreDemarrage implements Runnable {
	final WDAbstractLanceur	lanceur;
	final String strNouveauTitre;

	TitreDemarrage(WDAbstractLanceur pLanceur, final String pTitre) {
		lanceur=pLanceur;
		strNouveauTitre=pTitre;
	}

	@Override
	public void run() {
		TextView titre = lanceur.findViewById(3);
		if(titre!=null) {
			titre.setText(strNouveauTitre);
			WDProjet.getInstance().razTitreSuivant();
		}
	}
}
