/*
 * Holds a WL date-time as a WDDate part and a WDHeure part, and routes each getter, setter,
 * property read and check to the part it concerns. Text flows in and out as AAAAMMJJHHMMSSLLL:
 * setValeur splits it after the eighth character, and getString joins the two parts' strings.
 * Comparison and cloning handle both parts together. The no-argument constructor must run first so
 * that both parts exist before any setValeur writes into them.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Date et heure WL, au format AAAAMMJJHHMMSSLLL.
 */
public class WDDateHeure extends WDValueBase
{
	/**
	 * Two separate mutable parts; getClone replaces both in the copy, so a clone never shares them
	 * with its source.
	 */
	private WDDate date;
	private WDHeure heure;

	/** Date et heure courantes. */
	public WDDateHeure()
	{
		date = new WDDate();
		heure = new WDHeure();
	}

	public WDDateHeure(String valeur)
	{
		// Creates both parts before setValeur writes into them; without it date and heure would
		// still be null here.
		this();
		setValeur(valeur);
	}

	public WDDateHeure(WDObjet valeur)
	{
		this();
		setValeur(valeur);
	}

	@Override
	public int getTypeVar()
	{
		return 26;
	}

	@Override
	public boolean isDateHeure()
	{
		return true;
	}

	public WDEntier getAnnee()
	{
		return date.getAnnee();
	}

	public WDEntier getMois()
	{
		return date.getMois();
	}

	public WDEntier getJour()
	{
		return date.getJour();
	}

	public WDEntier getTHeure()
	{
		return heure.getTHeure();
	}

	public WDEntier getMinute()
	{
		return heure.getMinute();
	}

	public WDEntier getSeconde()
	{
		return heure.getSeconde();
	}

	public String getChaineAnnee()
	{
		return date.getChaineAnnee();
	}

	public String getChaineMois()
	{
		return date.getChaineMois();
	}

	public String getChaineJour()
	{
		return date.getChaineJour();
	}

	public String getChaineHeure()
	{
		return heure.getChaineHeure();
	}

	public String getChaineMinute()
	{
		return heure.getChaineMinute();
	}

	public String getChaineSeconde()
	{
		return heure.getChaineSeconde();
	}

	public String getChaineMilliseconde()
	{
		return heure.getChaineMilliseconde();
	}

	public void setAnneeSansVerif(int annee)
	{
		date.setAnneeSansVerif(annee);
	}

	public void setMoisSansVerif(int mois)
	{
		date.setMoisSansVerif(mois);
	}

	public void setJourSansVerif(int jour)
	{
		date.setJourSansVerif(jour);
	}

	public void setHeureSansVerif(int heure)
	{
		this.heure.setHeureSansVerif(heure);
	}

	public void setMinuteSansVerif(int minute)
	{
		heure.setMinuteSansVerif(minute);
	}

	public void setSecondeSansVerif(int seconde)
	{
		heure.setSecondeSansVerif(seconde);
	}

	public void setMillisecondeSansVerif(int milliseconde)
	{
		heure.setMillisecondeSansVerif(milliseconde);
	}

	/** Erreur WL si la date ou l'heure est invalide. */
	public void verifDateHeure(boolean calendaire)
	{
		// The calendaire flag goes only to the date check, which runs before the time check.
		date.verifDate(calendaire);
		heure.verifHeure();
	}

	/** Millisecondes écoulées depuis le 01/01/1800 à 0 h. */
	public long getNbMillisecondesDepuisOrigine()
	{
		// Day value 1 is taken as the origin day, hence the -1; the L suffix makes the product
		// long. Example: getInt() 3 with time 00:00:01.500 gives 2 × 86400000 + 1500 = 172801500.
		return (date.getInt() - 1) * 86400000L + heure.getNbMillisecondes();
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// The table turns the property's ordinal into a case number: 1–3 go to the date part, 4–7
		// to the time part, and anything else to the base class.
		switch (DateTimeFieldIndex.dateTimeOrdinals[propriete.ordinal()])
		{
			case 1:
			case 2:
			case 3:
				return date.getProp(propriete);
			case 4:
			case 5:
			case 6:
			case 7:
				return heure.getProp(propriete);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public String getString()
	{
		return date.getString() + heure.getString();
	}

	@Override
	public String getDate()
	{
		return date.getString();
	}

	@Override
	public String getHeure()
	{
		return heure.getString();
	}

	@Override
	public String getDateHeure()
	{
		return getString();
	}

	@Override
	protected double compare(WDObjet operande)
	{
		// Compares the two AAAAMMJJHHMMSSLLL strings; both sides use the same fixed-width digit
		// layout, so text order follows time order.
		return getString().compareTo(operande.getValeur().getDateHeure());
	}

	@Override
	public WDObjet getClone()
	{
		// Object.clone copies only the field references, so both parts are cloned as well;
		// otherwise setters on the clone would change the original.
		final WDDateHeure clone = (WDDateHeure) super.getClone();
		clone.date = (WDDate) date.getClone();
		clone.heure = (WDHeure) heure.getClone();
		return clone;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getValeur().getDateHeure());
	}

	/** Depuis le format AAAAMMJJHHMMSSLLL. */
	@Override
	public void setValeur(String valeur)
	{
		// A value of 8 characters or fewer goes wholly to the date, and the time receives "",
		// which WDHeure parses as 00:00:00.000. A 17-character value gives 8 characters to the
		// date and 9 to the time.
		date.setValeur(valeur.length() > 8 ? valeur.substring(0, 8) : valeur);
		heure.setValeur(valeur.length() > 8 ? valeur.substring(8) : "");
	}

	@Override
	public void razVariable()
	{
		// Each part resets itself; the time part takes the current clock time, because
		// WDHeure.razVariable reads Calendar.
		date.razVariable();
		heure.razVariable();
	}
}
