package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.content.Context;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;

/**
 * Collection de procédures Java : accès à l'activité et au contexte Android.
 */
public class WDCollProcAndroid extends WDCollProc
{
	/**
	 * Activité en cours (celle de la fenêtre en cours si l'activité courante se ferme).
	 */
	public static Activity getActiviteEnCours()
	{
		return ActivityHolder.getActivity(true);
	}

	public static Context getContexteApplication()
	{
		// Requires a current activity; the application context returned lives longer than that
		// activity.
		return getActiviteEnCours().getApplicationContext();
	}
}
