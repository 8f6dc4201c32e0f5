package fr.pcsoft.wdandroid;

import android.widget.TextView;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class d implements Runnable {
	final WDAbstractLanceur	lanceur;
	final String strNouveauTitre;

	d(WDAbstractLanceur pLanceur, final String pTitre) {
		lanceur=pLanceur;
		strNouveauTitre=pTitre;
	}

	@Override
	public void run() {
		TextView tmp =(TextView) lanceur.findViewById(3);
		if(tmp!=null) {
			tmp.setText(strNouveauTitre);
			WDProjet.getInstance().razTitreSuivant();
		}
	}
}
