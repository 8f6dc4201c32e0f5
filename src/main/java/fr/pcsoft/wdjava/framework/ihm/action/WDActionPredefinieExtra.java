/*
 * Handles the predefined actions that open the first argument as a URL or toggle the current
 * activity's orientation, returning whether the id was one of these.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.net.HtmlUtils;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;

/**
 * Actions prédéfinies "extra"
 */
public class WDActionPredefinieExtra extends WDActionPredefinie {
	
	public static boolean executeExtra(int actionId, WDObjet[] arguments) {
		boolean executed = true;
		switch (actionId) {
			
		case ACTION_JOURNAL:
			checkParamCount(1, arguments);
			HtmlUtils.openUrl(arguments[0].toString());
			break;
			
		case ACTION_BASCULER_ORIENTATION:
			ImageUtils.toggleOrientation(ActivityHolder.getActivity());
			break;
		
		// Any other id, including ACTION_ACTIVITE, which the dispatcher also routes here, yields
		// false.
		default :
			executed = false;
			break;
		}
		
		return executed;
	}
}
