package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIZoneRepetee
{
	/**
	 * Réaffiche la zone depuis la première ligne, relue dans sa source ; "Reset" la ramène d'abord au fichier de
	 * ses attributs.
	 */
	public static void zoneRepeteeAffiche(WDZoneRepetee zone, WDObjet option)
	{
		WDContexte contexte = Session.debutExecFoncWL("ZoneRépétéeAffiche", false);
		try
		{
			// Only "Reset", in any case, resets the source. Any other option just redisplays.
			zone.afficher(option.getString().equalsIgnoreCase("Reset"));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/**
	 * Indice de la première ligne affichée.
	 */
	public static WDObjet zoneRepeteePosition(WDZoneRepetee zone)
	{
		WDContexte contexte = Session.debutExecFoncWL("ZoneRépétéePosition", false);
		try
		{
			// Wrapped as WDEntier because WL functions return WL objects.
			return new WDEntier(zone.getPosition());
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/**
	 * Fait défiler la zone jusqu'à la ligne donnée, qui devient la première affichée.
	 */
	public static void zoneRepeteePosition(WDZoneRepetee zone, int position)
	{
		WDContexte contexte = Session.debutExecFoncWL("ZoneRépétéePosition", false);
		try
		{
			// The position is passed to the zone without any range check.
			zone.setPosition(position);
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
