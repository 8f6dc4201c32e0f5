/*
 * Starts the project on an AsyncTask background thread and holds the result until at least one
 * second has passed. Afterwards, if startup succeeded and the launcher is not already finishing,
 * the launcher is run and then finished. On failure the launcher is left open.
 */
package fr.pcsoft.wdandroid;

import android.os.AsyncTask;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class TacheDemarrage extends AsyncTask<Object, String, Boolean> {
	final WDAbstractLanceur	lanceur;

	TacheDemarrage(WDAbstractLanceur pLanceur) {
		lanceur=pLanceur;

	}

	@Override
	protected Boolean doInBackground(Object... pParams) {
		long lDebut=System.currentTimeMillis();
		boolean bResultat=WDProjet.getInstance().demarrer();
		// le démarrage dure au moins une seconde
		if(System.currentTimeMillis()-lDebut<1000L) {
			long lFin=lDebut+1000L;
			try {
				// For example, a startup that takes 300 ms is followed by a 700 ms sleep. If the
				// thread is interrupted, the sleep ends early.
				Thread.sleep(lFin-System.currentTimeMillis());
			} catch (InterruptedException e) {
			}
		}
		return Boolean.valueOf(bResultat);
	}

	@Override
	protected void onPostExecute(Boolean pResultat) {
		if(!lanceur.isFinishing()) {
			if(pResultat.booleanValue()) {
				lanceur.run();
				lanceur.finish();
			}
		}
	}
}
