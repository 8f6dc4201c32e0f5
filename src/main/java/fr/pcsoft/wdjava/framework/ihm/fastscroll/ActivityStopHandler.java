package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.app.Activity;

/**
 * Arrêt d'une activité : ce qu'elle affiche par-dessus ses vues ne lui survit pas.
 */
public class ActivityStopHandler
{
	/**
	 * Ferme le sablier (ProgressDialog) ouvert sur l'activité qui s'arrête.
	 */
	public static void onStop(Activity activite)
	{
		// Only a dialog shown over this activity is closed. A dialog left showing on an activity
		// that is gone leaks its window.
		ProgressDialog.dismissIfOwnedBy(activite);
	}
}
