/*
 * Date stored as separate year, month and day integers. GregorianCalendar is used only for
 * conversions and arithmetic. The text form is AAAAMMJJ and the integer form is a day count from
 * ConversionUtils. Adding years, months or days goes through a calendar copy whose normalized
 * fields are read back. setAnnee, setMois and setJour clamp the day to the month's length, while
 * the SansVerif setters and the three-int constructor store values unchecked. estValide and
 * verifDate can check such values afterwards.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.DateHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date WL, au format AAAAMMJJ ; en entier, le nombre de jours depuis le 01/01/1800 (qui vaut 1).
 */
public class WDDate extends WDValueBase
{
	/**
	 * Can hold impossible values such as month 13, set through the constructor or the SansVerif
	 * setters.
	 */
	private int annee;
	private int mois;
	private int jour;

	/** Date du jour. */
	public WDDate()
	{
		setCalendrier(new GregorianCalendar());
	}

	public WDDate(String valeur)
	{
		setValeur(valeur);
	}

	public WDDate(WDObjet valeur)
	{
		setValeur(valeur);
	}

	public WDDate(int annee, int mois, int jour)
	{
		this.annee = annee;
		this.mois = mois;
		this.jour = jour;
	}

	private void setCalendrier(Calendar calendrier)
	{
		annee = calendrier.get(Calendar.YEAR);
		// Calendar months run from 0 to 11; stored months run from 1 to 12.
		mois = calendrier.get(Calendar.MONTH) + 1;
		jour = calendrier.get(Calendar.DAY_OF_MONTH);
	}

	private GregorianCalendar getCalendrier()
	{
		// The default GregorianCalendar is lenient, so out-of-range fields roll over: month 13
		// becomes January of the next year.
		return new GregorianCalendar(annee, mois - 1, jour);
	}

	@Override
	public int getTypeVar()
	{
		return 24;
	}

	@Override
	public boolean isDate()
	{
		return true;
	}

	public final int _getAnnee()
	{
		return annee;
	}

	public final int _getMois()
	{
		return mois;
	}

	public final int _getJour()
	{
		return jour;
	}

	public WDEntier getAnnee()
	{
		return new WDEntier(annee);
	}

	public WDEntier getMois()
	{
		return new WDEntier(mois);
	}

	public WDEntier getJour()
	{
		return new WDEntier(jour);
	}

	public String getChaineAnnee()
	{
		return ConversionUtils.padInt(annee, 4);
	}

	public String getChaineMois()
	{
		return ConversionUtils.padInt(mois, 2);
	}

	public String getChaineJour()
	{
		return ConversionUtils.padInt(jour, 2);
	}

	/** Jour de la semaine : 1 pour lundi ... 7 pour dimanche. */
	public int getNumeroJour()
	{
		// Calendar gives Sunday 1 to Saturday 7; Monday 2 gives (2+5)%7+1 = 1, Sunday 1 gives 6+1
		// = 7, Saturday 7 gives 12%7+1 = 6.
		return (getCalendrier().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	}

	public String getJourEnLettre()
	{
		return DateHelper.getDayName(getNumeroJour());
	}

	public String getJourEnLettreSur3()
	{
		return DateHelper.getShortDayName(getNumeroJour());
	}

	public String getMoisEnLettre()
	{
		return DateHelper.getMonthName(mois);
	}

	public String getMoisEnLettreSur3()
	{
		return DateHelper.getShortMonthName(mois);
	}

	public boolean isBissextile()
	{
		return getCalendrier().isLeapYear(annee);
	}

	/** Rang du jour dans son année. */
	public int nbJourAnneeCourante()
	{
		// The day count minus that of 1 January, plus 1: 1 January gives 1 and 1 February gives
		// 32.
		return getInt() - ConversionUtils.julianDay(annee, 1, 1) + 1;
	}

	private int getNbJourMois()
	{
		// Length of the stored month, for example 28 or 29 for February.
		return new GregorianCalendar(annee, mois - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Date existante du calendrier. */
	public boolean estValide()
	{
		return mois >= 1 && mois <= 12 && jour >= 1 && jour <= getNbJourMois();
	}

	/**
	 * Erreur WL si la date est invalide.
	 * @param calendaire vérifie aussi que le jour existe dans le mois
	 */
	public void verifDate(boolean calendaire)
	{
		// Without the calendar check the day is only bounded by 31, so 31 April passes.
		if (calendaire ? !estValide() : mois < 1 || mois > 12 || jour < 1 || jour > 31)
		{
			WDErreurManager.throwMessage("Date invalide : " + getString());
		}
	}

	public void setAnneeSansVerif(int annee)
	{
		this.annee = annee;
	}

	public void setMoisSansVerif(int mois)
	{
		this.mois = mois;
	}

	public void setJourSansVerif(int jour)
	{
		this.jour = jour;
	}

	public void setAnnee(int annee)
	{
		this.annee = annee;
		// 29 February moved to a non-leap year becomes 28 February.
		ajusterJour();
	}

	public void setMois(int mois)
	{
		if (mois < 1 || mois > 12)
		{
			WDErreurManager.throwMessage("Mois invalide : " + mois);
		}
		this.mois = mois;
		// Day 31 moved to April becomes 30.
		ajusterJour();
	}

	/** Un jour au-delà de la fin du mois donne le dernier jour du mois. */
	public void setJour(int jour)
	{
		if (jour < 1)
		{
			WDErreurManager.throwMessage("Jour invalide : " + jour);
		}
		this.jour = jour;
		// Day 35 in a 30-day month becomes 30.
		ajusterJour();
	}

	private void ajusterJour()
	{
		jour = Math.min(jour, getNbJourMois());
	}

	/** Ajoute des années, des mois ou des jours (..Année, ..Mois, ..Jour). */
	public void opIncProp(EWDPropriete propriete, WDObjet valeur)
	{
		ajouter(propriete, valeur.getInt());
	}

	public void opDecProp(EWDPropriete propriete, WDObjet valeur)
	{
		ajouter(propriete, -valeur.getInt());
	}

	private void ajouter(EWDPropriete propriete, int nombre)
	{
		final GregorianCalendar calendrier = getCalendrier();
		// DateFieldIndex maps the property to 1 for year, 2 for month and 3 for day; any other
		// property is a WL error.
		switch (DateFieldIndex.dateFieldOrdinals[propriete.ordinal()])
		{
			case 1:
				calendrier.add(Calendar.YEAR, nombre);
				break;
			case 2:
				// Calendar.add clamps the day, so one month after 31 January gives the last day of
				// February.
				calendrier.add(Calendar.MONTH, nombre);
				break;
			case 3:
				calendrier.add(Calendar.DAY_OF_MONTH, nombre);
				break;
			default:
				WDErreurManager.throwMessage("Propriété invalide pour une date : " + propriete);
		}
		// Reads back the normalized fields, so carries across months and years are kept.
		setCalendrier(calendrier);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (DateFieldIndex.dateFieldOrdinals[propriete.ordinal()])
		{
			case 1:
				return getAnnee();
			case 2:
				return getMois();
			case 3:
				return getJour();
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public String getString()
	{
		return getChaineAnnee() + getChaineMois() + getChaineJour();
	}

	@Override
	public String getDate()
	{
		return getString();
	}

	@Override
	public String getDateHeure()
	{
		// The time part is nine zeros, for hours, minutes, seconds and milliseconds.
		return getString() + "000000000";
	}

	@Override
	public int getInt()
	{
		// Day count where 01/01/1800 is 1; compare uses it for numeric operands and setValeur(int)
		// converts it back.
		return ConversionUtils.julianDay(annee, mois, jour);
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
		// A numeric operand compares by day count; otherwise the comparison uses text, which sorts
		// by date because AAAAMMJJ has a fixed width.
		return operande.isNumerique() ? getInt() - operande.getInt() : getString().compareTo(operande.getDate());
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isNumerique())
		{
			// A numeric value is taken as a day count, not as AAAAMMJJ digits.
			setValeur(valeur.getInt());
		}
		else
		{
			setValeur(valeur.getDate());
		}
	}

	/** Depuis le format AAAAMMJJ. */
	@Override
	public void setValeur(String valeur)
	{
		// Fixed positions: characters 0 to 3 hold the year, 4 to 5 the month and 6 to 7 the day.
		annee = extraireEntier(valeur, 0, 4);
		mois = extraireEntier(valeur, 4, 6);
		jour = extraireEntier(valeur, 6, 8);
	}

	/** Depuis un nombre de jours. */
	@Override
	public void setValeur(int valeur)
	{
		final Calendar calendrier = new GregorianCalendar();
		calendrier.setTime(ConversionUtils.dateFromDayCount(valeur));
		setCalendrier(calendrier);
	}

	@Override
	public void setValeur(long valeur)
	{
		// Long and double values are cast to int, so a fractional day is dropped.
		setValeur((int) valeur);
	}

	@Override
	public void setValeur(double valeur)
	{
		setValeur((int) valeur);
	}

	@Override
	public void razVariable()
	{
		// Reset gives today's date, not an empty date.
		setCalendrier(new GregorianCalendar());
	}
}
