package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.ihm.toast.Toaster;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIToast
{
	/**
	 * Affiche un message fugitif.
	 * @param duree 0 court, 1 long
	 * @param cadrageVertical 0 haut, 1 centre, 2 bas
	 * @param cadrageHorizontal 0 gauche, 1 centre, 2 droite
	 */
	public static void toastAffiche(String message, int duree, int cadrageVertical, int cadrageHorizontal)
	{
		WDContexte contexte = Session.debutExecFoncWL("ToastAffiche", false);
		try
		{
			// The ranges are not checked here. Message, duration and alignments reach Toaster
			// unchanged.
			Toaster.showToast(message, duree, cadrageVertical, cadrageHorizontal);
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
