/*
 * An activity listener that ignores every lifecycle event except finish. When the activity
 * finishes, it resolves enter and exit animations for its stored closing code and overrides the
 * activity's pending transition. It then unregisters itself from the window, so it acts on a
 * single finish only. WindowTransition.applyActivityAnimation creates and registers it.
 */
package fr.pcsoft.wdjava.framework.ihm.transition;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityCallbacks;
import fr.pcsoft.wdjava.framework.ihm.activite.EcouteurActivite;

final class ActivityFinishListener
	implements EcouteurActivite
{
	/**
	 * Animation code passed to WindowTransition.getAnimationResourceId; a code that resolves to no
	 * resource makes onFinish leave the system transition unchanged.
	 */
	final int nAnimationEnFermeture;
	final ActivityCallbacks activite;

	ActivityFinishListener(int nAnimationEnFermeture, ActivityCallbacks activite)
	{
		this.nAnimationEnFermeture = nAnimationEnFermeture;
		this.activite = activite;
	}

	public void onStart(Activity activity)
	{
	}

	public void onResume(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onLowMemory(Activity activity)
	{
	}

	public void onNewIntent(Activity activity, Intent intent)
	{
	}

	public void onConfigurationChanged(Activity activity)
	{
	}

	public void onSelectOption(Activity activity, MenuItem menuitem)
	{
	}

	public void onSaveInstanceState(Activity activity, Bundle bundle)
	{
	}

	public void onFinish(Activity activity)
	{
		try
		{
			Resources resources = activity.getResources();
			int enterAnimationId = WindowTransition.getAnimationResourceId(resources, nAnimationEnFermeture, true);
			int exitAnimationId = WindowTransition.getAnimationResourceId(resources, nAnimationEnFermeture, false);
			// getIdentifier returns 0 for a missing name, so the override is applied only when
			// both directions resolved.
			if(enterAnimationId > 0 && exitAnimationId > 0)
				activity.overridePendingTransition(enterAnimationId, exitAnimationId);
		}
		finally
		{
			// Runs in finally so the listener is detached even if resource lookup throws; the null
			// checks skip removal when there is no callbacks object or window.
			if(activite != null && activite.getFenetre() != null)
				activite.getFenetre().supprimerEcouteurActivite(this);
		}
	}

	public void onDestroy(Activity activity)
	{
	}

	public void onCreate(Activity activity, Bundle bundle)
	{
	}
}
