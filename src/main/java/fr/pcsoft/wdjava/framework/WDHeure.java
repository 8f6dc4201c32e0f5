/*
 * Keeps a time of day as hour, minute, second and millisecond fields, filled from HHMMSSLLL text,
 * from a count of hundredths of a second, or from the current clock. Output goes the other way:
 * getString pads the fields back to HHMMSSLLL, and getInt turns them into hundredths since
 * midnight, so an integer round trip drops the last millisecond digit. Setters named SansVerif
 * store any value; estValide and verifHeure check the ranges afterwards.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.util.Calendar;

/**
 * Heure WL, au format HHMMSSLLL ; en entier, le nombre de centièmes de seconde depuis minuit.
 */
public class WDHeure extends WDValueBase
{
	private int heure;
	private int minute;
	private int seconde;
	private int milliseconde;

	/** Indicateur AM/PM de la saisie en mode 12 heures. */
	private String ampm = "";

	/** Heure courante. */
	public WDHeure()
	{
		// A new time defaults to now, not to midnight.
		razVariable();
	}

	public WDHeure(String valeur)
	{
		setValeur(valeur);
	}

	public WDHeure(WDObjet valeur)
	{
		setValeur(valeur);
	}

	public WDHeure(int heure, int minute, int seconde)
	{
		// milliseconde keeps its default 0 here, and the current clock is not read.
		this.heure = heure;
		this.minute = minute;
		this.seconde = seconde;
	}

	@Override
	public int getTypeVar()
	{
		return 25;
	}

	@Override
	public boolean isHeure()
	{
		return true;
	}

	public final int _getHeure()
	{
		return heure;
	}

	public final int _getMinute()
	{
		return minute;
	}

	public WDEntier getTHeure()
	{
		return new WDEntier(heure);
	}

	public WDEntier getMinute()
	{
		return new WDEntier(minute);
	}

	public WDEntier getSeconde()
	{
		return new WDEntier(seconde);
	}

	public String getChaineHeure()
	{
		return ConversionUtils.padInt(heure, 2);
	}

	public String getChaineMinute()
	{
		return ConversionUtils.padInt(minute, 2);
	}

	public String getChaineSeconde()
	{
		return ConversionUtils.padInt(seconde, 2);
	}

	public String getChaineMilliseconde()
	{
		return ConversionUtils.padInt(milliseconde, 3);
	}

	public String getAMPM()
	{
		return ampm;
	}

	public void setAMPM(String ampm)
	{
		this.ampm = ampm;
	}

	public void setHeureSansVerif(int heure)
	{
		this.heure = heure;
	}

	public void setMinuteSansVerif(int minute)
	{
		this.minute = minute;
	}

	public void setSecondeSansVerif(int seconde)
	{
		this.seconde = seconde;
	}

	public void setMillisecondeSansVerif(int milliseconde)
	{
		this.milliseconde = milliseconde;
	}

	public boolean estValide()
	{
		// Ranges are 0–23, 0–59, 0–59 and 0–999; values written by the SansVerif setters are
		// checked only here.
		return heure >= 0 && heure < 24 && minute >= 0 && minute < 60 && seconde >= 0 && seconde < 60 && milliseconde >= 0 && milliseconde < 1000;
	}

	/** Erreur WL si l'heure est invalide. */
	public void verifHeure()
	{
		if (!estValide())
		{
			WDErreurManager.throwMessage("Heure invalide : " + getString());
		}
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// The table maps the property ordinal to a case; 1–3 reuse the WDEntier getters, 4 builds
		// the millisecond value, and the rest go to the base class.
		switch (TimeFieldIndex.timeFieldOrdinals[propriete.ordinal()])
		{
			case 1:
				return getTHeure();
			case 2:
				return getMinute();
			case 3:
				return getSeconde();
			case 4:
				return new WDEntier(milliseconde);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public String getString()
	{
		return getChaineHeure() + getChaineMinute() + getChaineSeconde() + getChaineMilliseconde();
	}

	@Override
	public String getHeure()
	{
		return getString();
	}

	/** Millisecondes depuis minuit. */
	final long getNbMillisecondes()
	{
		// Int arithmetic up to the seconds (at most 86399 for valid fields), then 1000L widens the
		// product to long.
		return ((heure * 60 + minute) * 60 + seconde) * 1000L + milliseconde;
	}

	@Override
	public int getInt()
	{
		// Hundredths since midnight: 12:32:03.456 gives 45123456 / 10 = 4512345, dropping the last
		// millisecond digit.
		return (int) (getNbMillisecondes() / 10);
	}

	@Override
	public long getLong()
	{
		return getInt();
	}

	@Override
	public double getDouble()
	{
		return getInt();
	}

	@Override
	protected double compare(WDObjet operande)
	{
		operande = operande.getValeur();
		// Numeric operands are compared in hundredths; anything else is compared as HHMMSSLLL
		// text.
		return operande.isNumerique() ? getInt() - operande.getInt() : getString().compareTo(operande.getHeure());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Unwraps a field first, so a field holding a number is read as a number.
		valeur = valeur.getValeur();
		if (valeur.isNumerique())
		{
			setValeur(valeur.getInt());
		}
		else
		{
			setValeur(valeur.getHeure());
		}
	}

	/** Depuis le format HHMMSS suivi des centièmes (2 chiffres) ou des millièmes (3 chiffres). */
	@Override
	public void setValeur(String valeur)
	{
		// Positions beyond the end read as 0 through extraireEntier, so "1230" gives 12:30:00.000.
		heure = extraireEntier(valeur, 0, 2);
		minute = extraireEntier(valeur, 2, 4);
		seconde = extraireEntier(valeur, 4, 6);
		// Exactly 8 characters means two digits of hundredths, scaled by 10: "12304512" gives 120
		// ms. Any other length reads up to 3 digits as milliseconds.
		milliseconde = valeur.length() == 8 ? extraireEntier(valeur, 6, 8) * 10 : extraireEntier(valeur, 6, 9);
	}

	/** Depuis un nombre de centièmes de seconde. */
	@Override
	public void setValeur(int valeur)
	{
		// Inverse of getInt: 4512345 gives 12 h, 752 % 60 = 32 min, 45123 % 60 = 3 s and 45
		// hundredths, so 450 ms.
		heure = valeur / 360000;
		minute = valeur / 6000 % 60;
		seconde = valeur / 100 % 60;
		milliseconde = valeur % 100 * 10;
	}

	@Override
	public void setValeur(long valeur)
	{
		// Narrowed to int, then read as hundredths.
		setValeur((int) valeur);
	}

	@Override
	public void setValeur(double valeur)
	{
		// The cast drops the fraction of the double before it is read as hundredths.
		setValeur((int) valeur);
	}

	@Override
	public void razVariable()
	{
		// Calendar.getInstance() reads the clock in the default time zone; the AM/PM indicator is
		// left as it was.
		final Calendar maintenant = Calendar.getInstance();
		heure = maintenant.get(Calendar.HOUR_OF_DAY);
		minute = maintenant.get(Calendar.MINUTE);
		seconde = maintenant.get(Calendar.SECOND);
		milliseconde = maintenant.get(Calendar.MILLISECOND);
	}
}
