package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.dialogue.AndroidDialogue;
import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIDialogue
{
	/**
	 * Affiche un message d'information dans une boîte de dialogue de l'activité en cours.
	 */
	public static void info(String message)
	{
		WDContexte contexte = Session.debutExecFoncWL("Info", false);
		try
		{
			// The context stays open while the dialog is shown and is closed even if showDialog
			// throws.
			new AndroidDialogue().showDialog(DialogueBase.DIALOG_INFO, message, null, 0);
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
