package fr.pcsoft.wdandroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.support.StrictModeHelper;

/**
 * Activité de lancement de l'application : affiche une vue de démarrage, démarre le projet puis ouvre sa
 * première fenêtre (run) et se termine.
 */
public abstract class WDAbstractLanceur extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// These three steps come before the project starts, so the application context and current
		// activity are in place before DemarrageProjet.
		StrictModeHelper.disableStrictMode();
		WDAppManager.init(getApplicationContext());
		// API calls such as LanceAppliAssociee reach the current activity through ActivityHolder.
		ActivityHolder.setActivity(this);
		// Vue de démarrage : son texte (id 3) reçoit le titre donné pendant le démarrage (voir TitreDemarrage)
		TextView titre = new TextView(this);
		titre.setId(3);
		titre.setText(getTitle());
		setContentView(titre);
		// Démarrage sur le thread principal, une fois la vue de démarrage en place
		UiDispatcher.runOnUiThread(new DemarrageProjet(this));
	}

	/**
	 * Ouvre la première fenêtre du projet démarré.
	 */
	public abstract void run();
}
