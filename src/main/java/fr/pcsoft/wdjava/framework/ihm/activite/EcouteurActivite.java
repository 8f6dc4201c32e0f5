/*
 * Callbacks for the events of a window's activity. Each method receives the Activity concerned,
 * plus the Bundle, Intent or menu item that comes with that event.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Écouteur des événements de l'activité d'une fenêtre (voir WDFenetre.ajouterEcouteurActivite).
 */
public interface EcouteurActivite
{
	void onCreate(Activity activity, Bundle bundle);
	void onStart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	void onLowMemory(Activity activity);
	void onNewIntent(Activity activity, Intent intent);
	void onConfigurationChanged(Activity activity);
	void onSelectOption(Activity activity, MenuItem menuitem);
	/**
	 * The Bundle is the one the activity is saving its state into.
	 */
	void onSaveInstanceState(Activity activity, Bundle bundle);
	/** La fenêtre ferme son activité */
	void onFinish(Activity activity);
}
