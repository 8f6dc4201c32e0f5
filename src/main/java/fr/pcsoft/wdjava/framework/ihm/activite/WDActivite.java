/*
 * Base Android activity for a window, passing each lifecycle, menu and key event to
 * ActivityLifecycle along with a callbacks object. Subclasses supply only the window to show. Each
 * override calls the framework method first and then hands the same arguments to
 * ActivityLifecycle. The callbacks object exposes this activity, its window and a restart flag,
 * and the activity adds no steps of its own to the lifecycle hooks. onCreate also initialises
 * WDAppManager before any of this work.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

/**
 * Activité d'une fenêtre : chaque fenêtre générée en déclare une (WDActiviteFenetre) qui donne la fenêtre
 * affichée. Les événements de l'activité passent à la fenêtre par ActivityLifecycle.
 */
public abstract class WDActivite extends Activity
{
	/** L'activité redémarre (onRestart) : la fenêtre a déjà reçu son démarrage */
	private boolean redemarrage = false;

	/**
	 * Bridge object given to every ActivityLifecycle call. It is the only holder of the
	 * redemarrage flag, through setRestarting and isStarted.
	 */
	private final ActivityCallbacks callbacks = new ActivityCallbacks()
	{
		@Override
		public Activity getActivity()
		{
			return WDActivite.this;
		}

		@Override
		public WDFenetre getFenetre()
		{
			// Calls the subclass's getFenetre on each request, so the window is never cached here.
			return WDActivite.this.getFenetre();
		}

		@Override
		public void setRestarting(boolean pRestarting)
		{
			redemarrage = pRestarting;
		}

		@Override
		public boolean isStarted()
		{
			// Returns the flag last written through setRestarting, which is false until the first
			// call.
			return redemarrage;
		}

		@Override
		public boolean prepareOptionsMenu(Menu pMenu)
		{
			// The activity has no condition of its own that would stop the menu from being shown.
			return true;
		}

		@Override
		public boolean handleOptionsItem(MenuItem pItem)
		{
			// False because the activity handles no menu option itself.
			return false;
		}

		@Override
		public boolean handleKeyDown(int iKeyCode, KeyEvent iEvent)
		{
			return false;
		}

		// Une activité de fenêtre n'a rien à faire de plus que la fenêtre aux étapes suivantes.

		@Override
		public void prepareResume()
		{
		}

		@Override
		public void handleActivityResult(int pRequestCode, int pResultCode, Intent pIntent)
		{
		}

		@Override
		public void handleNewIntent(Intent pIntent)
		{
		}

		@Override
		public void handleConfigurationChange(Configuration pConfig)
		{
		}

		@Override
		public void restoreState(Bundle pBundle)
		{
		}

		@Override
		public void saveState(Bundle pBundle)
		{
		}

		@Override
		public void preDestroy()
		{
		}

		@Override
		public void postDestroy()
		{
		}

		@Override
		public void preStart()
		{
		}

		@Override
		public void postRestart()
		{
		}

		@Override
		public void preStop()
		{
		}

		@Override
		public void prePause()
		{
		}

		@Override
		public void trimMemory()
		{
		}
	};

	/**
	 * Fenêtre affichée par l'activité.
	 */
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs on every onCreate with the application context, before ActivityLifecycle.onCreate
		// sees the saved state.
		WDAppManager.init(getApplicationContext());
		ActivityLifecycle.onCreate(callbacks, savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		ActivityLifecycle.onStart(callbacks);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		ActivityLifecycle.onRestart(callbacks);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityLifecycle.onResume(callbacks);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ActivityLifecycle.onPause(callbacks);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ActivityLifecycle.onStop(callbacks);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityLifecycle.onDestroy(callbacks);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		ActivityLifecycle.onNewIntent(callbacks, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ActivityLifecycle.onActivityResult(callbacks, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ActivityLifecycle.onConfigurationChanged(callbacks, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		ActivityLifecycle.onSaveInstanceState(callbacks, outState);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		ActivityLifecycle.onLowMemory(callbacks);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// If ActivityLifecycle reports the key as handled, the || stops there, so super.onKeyDown
		// (for example, Back closing the activity) is skipped. Otherwise the default handling
		// runs.
		return ActivityLifecycle.onKeyDown(callbacks, keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Unlike the other menu and key handlers, this one never falls back to super. The result
		// comes only from ActivityLifecycle.
		return ActivityLifecycle.onPrepareOptionsMenu(callbacks, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Same short-circuit as onKeyDown: the default item handling runs only when
		// ActivityLifecycle returns false.
		return ActivityLifecycle.onOptionsItemSelected(callbacks, item) || super.onOptionsItemSelected(item);
	}
}
