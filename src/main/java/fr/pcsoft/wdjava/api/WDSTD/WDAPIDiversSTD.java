package fr.pcsoft.wdjava.api.WDSTD;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIDiversSTD
{
	/**
	 * Ouvre le document ou l'URL avec l'application que l'appareil lui associe, depuis l'activité en cours.
	 * @return false si aucune application ne l'ouvre
	 */
	public static WDBooleen lanceAppliAssociee(String document)
	{
		WDContexte contexte = Session.debutExecFoncWL("LanceAppliAssociee", false);
		try
		{
			// The text is parsed as a URI as is. Only a missing handler gives false; other
			// exceptions propagate after the context closes.
			ActivityHolder.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document)));
			return new WDBooleen(true);
		}
		catch (ActivityNotFoundException e)
		{
			return new WDBooleen(false);
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDBooleen lanceAppliAssociee(WDObjet document)
	{
		// Uses the string form of any WL value.
		return lanceAppliAssociee(document.getString());
	}
}
