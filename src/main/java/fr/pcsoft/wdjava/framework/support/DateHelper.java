/*
 * Static helpers for WDDate, WDHeure, WDDuree and WDDateHeure values. They format dates, times and
 * durations from masks, build month and week boundary dates, compute differences between dates,
 * look up day and month names, compute Easter, and convert between Calendar weekdays and a
 * Monday-first 1-to-7 numbering. Mask tokens, fallback label keys and error keys all come from the
 * private strings table, which decodeString fills once at class load and which is read only by
 * index. Day and month names come first from the project's configured lists and fall back to
 * message labels. Several helpers change their argument in place when it reports
 * isVariableInterne, and otherwise work on a clone.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper
{
	/**
	 * Months are numbered 1 to 12, unlike Calendar.MONTH, which starts at 0.
	 */
	public static final byte JANVIER = 1;
	public static final byte FEVRIER = 2;
	public static final byte MARS = 3;
	public static final byte AVRIL = 4;
	public static final byte MAI = 5;
	public static final byte JUIN = 6;
	public static final byte JUILLET = 7;
	public static final byte AOUT = 8;
	public static final byte SEPTEMBRE = 9;
	public static final byte OCTOBRE = 10;
	public static final byte NOVEMBRE = 11;
	public static final byte DECEMBRE = 12;
	/**
	 * Weekdays run from Monday 1 to Sunday 7, while Calendar numbers Sunday 1 to Saturday 7;
	 * toDisplayWeekday and toIsoWeekday translate between the two.
	 */
	public static final byte LUNDI = 1;
	public static final byte MARDI = 2;
	public static final byte MERCREDI = 3;
	public static final byte JEUDI = 4;
	public static final byte VENDREDI = 5;
	public static final byte SAMEDI = 6;
	public static final byte DIMANCHE = 7;
	public static final int NB_JOUR_SEMAINE = 7;
	public static final int getCurrentYear()
	{
		return new WDDate()._getAnnee();
	}
	public static final int getCurrentMonth()
	{
		return new WDDate()._getMois();
	}
	/**
	 * Adds one, so a zero-based index of 0 becomes 1; toZeroBased does the reverse.
	 */
	public static final int toOneBased(int iMonth)
	{
		return iMonth+1;
	}
	/**
	 * Subtracts the start's getInt value from the end's, so the result is negative when dateFin's
	 * value is the smaller one.
	 */
	public static final int daysBetween(WDDate dateDebut, WDDate dateFin)
	{
		return dateFin.getInt() - dateDebut.getInt();
	}

	/**
	 * Same subtraction on the getValeur integers of the two times; the result is negative when
	 * heureFin's value is smaller.
	 */
	public static int timeDifference(WDHeure heureDeb, WDHeure heureFin)
	{
		return heureFin.getValeur().getInt() - heureDeb.getValeur().getInt();
	}

	/**
	 * Turns a local wall-clock value into UTC by subtracting the zone offset and the daylight
	 * offset, using the default zone when timeZone is null. Example: for a zone at +1 hour with no
	 * daylight saving, 3600000 is subtracted.
	 */
	public static final long toUtcMillis(long millis, TimeZone timeZone)
	{
		Calendar calendar;
		if (timeZone!=null)
		{
			calendar = Calendar.getInstance(timeZone);
		}
		else
		{
			calendar = Calendar.getInstance();
		}
		calendar.setTimeInMillis(millis);
		// The offsets are looked up by treating millis as a UTC instant, so near a daylight-saving
		// change the offset used is the one in force at millis taken as UTC.
		int dst = calendar.get(Calendar.DST_OFFSET);
		return millis - (calendar.get(Calendar.ZONE_OFFSET) + dst);
	}
	/**
	 * Decoded once when the class loads. Every mask token, label key and error key below is read
	 * from here by index, so the order of entries must not change.
	 */
	private static final String[] strings={decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
			decodeString(toXorChars(""))};
	/**
	 * Days per month for a common year, indexed from 0; formatDateDifference clones it and sets
	 * February to 29 in leap years.
	 */
	private static final int[] daysInMonth={31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	/**
	 * Months outside 1 to 12 are reported through WDErreurManager. Year and month are set before
	 * day 31, so the day applies to the requested month.
	 */
	public static final WDDate createMonthEndDate(int anneeCourante, int moisCourant)
	{
		if (moisCourant<1 || moisCourant>12)
		{
			WDErreurManager.throwWithParams(new String[]{WDMSG.getMessage(strings[25])});
		}
		WDDate dateFin=(WDDate)WDObjetFactory.createObjet(24);
		dateFin.setAnnee(anneeCourante);
		dateFin.setMois(moisCourant);
		dateFin.setJour(31);
		return dateFin;
	}
	public static final WDDate getWeekDate(int iWeekNum, int iYear, boolean bFirstDay)
	{
		// Determine first day of first week of given year
		Calendar firstDayOfFirstWeek = Calendar.getInstance();
		// Only YEAR and DAY_OF_YEAR are set, so the time of day from getInstance is kept and
		// carried into the formatted result.
		firstDayOfFirstWeek.set(Calendar.YEAR, iYear);
		firstDayOfFirstWeek.set(Calendar.DAY_OF_YEAR, 1);
		int iOffsetDays = 0;
		// Week 1 starts on the Monday on or before January 1 when that day falls Monday to
		// Thursday, otherwise on the next Monday. Example: a Friday gives offset 3, landing on
		// January 4, and week 3 then adds 3+14 = 17 days to January 1, or 6 more for the last day;
		// a Wednesday gives -2, going back to December 30.
		switch (firstDayOfFirstWeek.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.MONDAY:
				// OK pas d'offset a apporter
				break;
			case Calendar.TUESDAY:
				iOffsetDays = -1;
				break;
			case Calendar.WEDNESDAY:
				iOffsetDays = -2;
				break;
			case Calendar.THURSDAY:
				iOffsetDays = -3;
				break;
			case Calendar.FRIDAY:
				iOffsetDays = 3;
				break;
			case Calendar.SATURDAY:
				iOffsetDays = 2;
				break;
			case Calendar.SUNDAY:
				iOffsetDays = 1;
				break;
		}
		// the week's last day is its Sunday
		if (!bFirstDay)
			iOffsetDays += 6;
		// move date to requested week
		firstDayOfFirstWeek.add(Calendar.DAY_OF_YEAR,iOffsetDays+(iWeekNum-1)*7);

		// create start or end day of calendar created from this instance
		return (WDDate)WDObjetFactory.createObjetFromString(24, ConversionUtils.formatDateTimeDefault(firstDayOfFirstWeek.getTime()));
	}
	/**
	 * Sets the day to 1 on a clone, or on dateACalculer itself when it is an internal variable, in
	 * which case the caller's object changes.
	 */
	public static final WDDate firstDayOfMonth(WDDate dateACalculer)
	{
		WDDate dateTemp = (!dateACalculer.isVariableInterne())?(WDDate)dateACalculer.getClone():dateACalculer;
		dateTemp.setJour(1);
		return dateTemp;
	}
	/**
	 * Walks the mask left to right. At each letter it tries the longest run of that letter first
	 * and writes the matching piece of the date, copying any other character as is. Example: mask
	 * "DD-YY" writes getChaineJour, then '-', then the last two characters of getChaineAnnee.
	 */
	public static final String formatDate(WDDate dateATransformerEnChaine, String pstrMasque)
	{
		dateATransformerEnChaine.verifDate(true);
		StringBuffer sbDateChaine = new StringBuffer("");
		// When the mask equals this table entry, the project's default date mask is used instead.
		if (pstrMasque.equals(strings[20]))
		{
			pstrMasque = WDProjet.getInstance().getFormatMasqueDate();
		}
		// Matching runs on an upper-cased copy so tokens are case-insensitive, while unmatched
		// characters are copied from the original mask so their case is kept.
		String upperMask = pstrMasque.toUpperCase();
		// Scratch buffer filled with the current letter; new String(cTmp, 0, n) gives a run of n
		// copies to test.
		char[] cTmp = new char[4];
		int iLenMask = pstrMasque.length();
		for (int iMask = 0; iMask < iLenMask;)
		{
			char cActif = upperMask.charAt(iMask);
			switch (cActif)
			{
				case 'J':
				case 'D':
				{// Jour
					Arrays.fill(cTmp, cActif);
					// An indexOf from iMask that returns iMask means the run starts exactly at the
					// current position.
					int iIndex = upperMask.indexOf(new String(cTmp, 0,4), iMask);
					if (iIndex == iMask)
					{
						// Le masque est 4 " Jour" ou 4 "Day"
						sbDateChaine.append(dateATransformerEnChaine.getJourEnLettre());
						iMask += 4;
					}
					else if (((iIndex = upperMask.indexOf(new String(cTmp, 0, 3),
							iMask)) == iMask))
					{
						// Le masque est 3 " Jou" ou 3 "Day"
						sbDateChaine.append(dateATransformerEnChaine.getJourEnLettreSur3());
						iMask += 3;
					}
					else if (((iIndex = upperMask.indexOf(new String(cTmp, 0, 2),
							iMask)) == iMask))
					{
						// Le masque est 2 'JJ' ou 'DD'
						sbDateChaine.append(dateATransformerEnChaine
								.getChaineJour());
						iMask += 2;
					}
					else if ((iIndex = pstrMasque.indexOf(new String(cTmp, 0, 1),
							iMask)) == iMask)
					{
						// Le masque est 1 'J' ou 'D'
						sbDateChaine.append(dateATransformerEnChaine._getJour());
						iMask++;
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sbDateChaine.append(pstrMasque.charAt(iMask));
						iMask++;
					}
				}
					break;
				case 'M':
					// Tokens from the strings table are tried in the order that advances 4, 3, 2
					// and then 1 characters; the first one starting at iMask wins.
					if (upperMask.indexOf(strings[24], iMask) == iMask)
					{
						// Le masque est 4 'Mois'
						sbDateChaine.append(dateATransformerEnChaine
								.getMoisEnLettre());
						iMask += 4;
					}
					else if (upperMask.indexOf(strings[23], iMask) == iMask)
					{
						// Le masque est 3 'Moi'
						sbDateChaine.append(dateATransformerEnChaine
								.getMoisEnLettreSur3());
						iMask += 3;
					}
					else if (upperMask.indexOf(strings[8], iMask) == iMask)
					{
						// Le masque est 2 'MM'
						sbDateChaine.append(dateATransformerEnChaine
								.getChaineMois());
						iMask += 2;
					}
					else if (pstrMasque.indexOf("", iMask) == iMask)
					{
						// Le masque est 1 'M'
						sbDateChaine.append(dateATransformerEnChaine._getMois());
						iMask++;
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sbDateChaine.append(pstrMasque.charAt(iMask));
						iMask++;
					}
					break;
				case 'Y':
				case 'A':
					Arrays.fill(cTmp, cActif);
					// Only runs of 4 and 2 are recognized. A single 'A' or 'Y' is copied
					// literally, and a run of three is read as a two-digit year followed by one
					// literal letter.
					if ((upperMask.indexOf(new String(cTmp, 0, 4), iMask)) == iMask)
					{
						// Le masque est 4 'AAAA' ou 'YYYY'
						sbDateChaine.append(dateATransformerEnChaine
								.getChaineAnnee());
						iMask += 4;
					}
					else if ((upperMask.indexOf(new String(cTmp, 0, 2), iMask)) == iMask)
					{
						// Le masque est 2 'AA' ou 'YY'
						sbDateChaine.append(dateATransformerEnChaine
								.getChaineAnnee().substring(2, 4));// Extrait
						// un
						// substring
						// pour
						// garder
						// les 2
						// derniers
						// digit
						iMask += 2;
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sbDateChaine.append(pstrMasque.charAt(iMask));
						iMask++;
					}
					break;

				default:
					// Caractere inconnu: on l'ajoute sans traitement
					sbDateChaine.append(pstrMasque.charAt(iMask));
					iMask++;
					break;
			}
		}
		return sbDateChaine.toString();
	}
	/**
	 * Builds a fixed 16-character string for dateHDroite minus dateHGauche: the sign, days padded
	 * to 7, then hours, minutes, seconds and hundredths each padded to 2.
	 */
	public static String formatDurationBetween(WDDateHeure dateHGauche, WDDateHeure dateHDroite)
	{
		long lDiff = dateHDroite.getNbMillisecondesDepuisOrigine()
				- dateHGauche.getNbMillisecondesDepuisOrigine();
		WDDuree duree = new WDDuree(lDiff);
		StringBuffer sb = new StringBuffer(16);
		int signe = 1;
		// The sign is written once, as the first character. Each field below is multiplied by
		// signe, which flips it when the duration is negative.
		if (duree.isDureeNegative())
		{
			signe = -1;
			sb.append('-');
		}
		else
		{
			sb.append('+');
		}
		sb.append(ConversionUtils.padInt(duree._getJour() * signe, 7));
		sb.append(ConversionUtils.padInt(duree._getHeure() * signe, 2));
		sb.append(ConversionUtils.padInt(duree._getMinute() * signe, 2));
		sb.append(ConversionUtils.padInt(duree._getSeconde() * signe, 2));
		sb.append(ConversionUtils.padInt((duree._getCentiemeSeconde() * signe), 2));

		return sb.toString();
	}
	/**
	 * Reads the mask one character at a time. 'J' writes the days unpadded; a two-character token
	 * from the strings table at 'H', 'M' or 'S' writes hours, minutes or seconds padded to 2; 'L'
	 * writes milliseconds, hundredths or tenths depending on the token found. '+' writes '-' only
	 * for a negative duration, other characters are copied, and unlike formatDate the matching is
	 * case-sensitive. An empty mask gives "".
	 */
	public static final String formatDuration(WDDuree durationAFormatter, String pstrMask)
	{
		StringBuffer sb = new StringBuffer("");
		int signe = 1;
		if (durationAFormatter.isDureeNegative())
		{
			signe = -1;
		}
		StringCharacterIterator stringIt = new StringCharacterIterator(pstrMask);
		char cActif = stringIt.first();
		// iActif mirrors the iterator position and is re-read at the end of each pass, which ends
		// the loop once the index reaches getEndIndex.
		int iActif = stringIt.getIndex();
		while (iActif<stringIt.getEndIndex())
		{
			switch (cActif)
			{
				case 'J':
					sb.append(durationAFormatter._getJour()*signe);
					cActif = stringIt.next();
					break;
				case 'H':
					if (pstrMask.indexOf(strings[16], iActif)==iActif)
					{
						int iHrsDuration = durationAFormatter._getHeure();
						sb.append(ConversionUtils.padInt(iHrsDuration * signe, 2));
						iActif += 2;
						// After a two-character token the iterator jumps past it. setIndex at the
						// end index returns DONE, but the loop stops on the index, not on that
						// character.
						cActif = stringIt.setIndex(iActif);
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sb.append(cActif);

						cActif = stringIt.next();
					}
					break;
				case 'M':
					if (pstrMask.indexOf(strings[8], iActif)==iActif)
					{
						int iMinsDuration = durationAFormatter._getMinute();
						sb.append(ConversionUtils.padInt(iMinsDuration * signe, 2));
						iActif += 2;
						cActif = stringIt.setIndex(iActif);
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sb.append(cActif);

						cActif = stringIt.next();
					}
					break;
				case 'S':
					if (pstrMask.indexOf(strings[15], iActif)==iActif)
					{
						int iSecsDuration = durationAFormatter._getSeconde();
						sb.append(ConversionUtils.padInt(iSecsDuration * signe, 2));
						iActif += 2;
						cActif = stringIt.setIndex(iActif);
					}
					else
					{
						// Caractere inconnu (); on l'ajoute
						// sans traitement
						sb.append(cActif);

						cActif = stringIt.next();
					}
					break;
				case 'L':
					// The three-character millisecond token is tried before the two-character
					// hundredths token; any other 'L' writes a single tenths value.
					if (pstrMask.indexOf(strings[17], iActif)==iActif)
					{
						int iMillisDuration = durationAFormatter._getMilliSeconde();
						sb.append(ConversionUtils.padInt(iMillisDuration * signe, 3));
						iActif += 3;
						cActif = stringIt.setIndex(iActif);
					}
					else if (pstrMask.indexOf(strings[14], iActif)==iActif)
					{
						int iCentisDuration = durationAFormatter._getCentiemeSeconde();
						sb.append(ConversionUtils.padInt(iCentisDuration * signe, 2));
						iActif += 2;
						cActif = stringIt.setIndex(iActif);
					}
					else
					{
						int iDixiemesDuration = durationAFormatter._getDixiemeSeconde();
						sb.append(String.valueOf(iDixiemesDuration * signe));
						cActif = stringIt.next();
					}
					break;
				case '+':
					// With no '+' in the mask, a negative duration gets no sign character at all.
					if (signe<0)
					{
						sb.append('-');
					}
					cActif = stringIt.next();
					break;
				default:
					// Caractere inconnu: on l'ajoute sans traitement
					sb.append(cActif);

					cActif = stringIt.next();
					break;
			}
			iActif = stringIt.getIndex();
		}
		return sb.toString();
	}
	/**
	 * Fills the time mask by successive replaceMask calls for the marker, hours, minutes, seconds
	 * and at most two millisecond digits; a null or empty mask gives "".
	 */
	public static final String formatTime(WDHeure heureAConvertir, String pstrMasque)
	{
		String strRet;
		String strMilliSecondes = heureAConvertir.getChaineMilliseconde();
		// Keeps at most two characters of the millisecond string, so a shorter string is used
		// whole instead of failing in substring.
		int iLimOfchar = Math.min(strMilliSecondes.length(), 2);
		if (pstrMasque!=null&&!pstrMasque.equals(""))
		{
			if (pstrMasque.equals(strings[20]))
			{
				pstrMasque = WDProjet.getInstance().getFormatMasqueHeure();
			}
			int iTmpHours = heureAConvertir._getHeure();
			String upperCaseMask = pstrMasque.toUpperCase();
			String strFacteurAm = strings[19];
			// The marker is searched in the upper-cased mask, so any case is found. In this
			// 12-hour mode 0 becomes 12, 12 stays 12 with the second marker, and 13 to 23 lose 12,
			// so 15 becomes 3.
			if (upperCaseMask.indexOf(strings[22])>=0)
			{
				if (iTmpHours>=12)
				{
					strFacteurAm = strings[21];
					if (iTmpHours>12)
					{
						iTmpHours = iTmpHours-12;
					}
				}
				else if (iTmpHours==0)
				{
					iTmpHours = 12;
				}
				pstrMasque = StringUtils.replaceMask(pstrMasque, strings[22], strFacteurAm,true);
			}
			strRet = pstrMasque;
			// Hours are padded to 2 from the possibly converted value, while minutes and seconds
			// come straight from WDHeure's own string getters.
			strRet = StringUtils.replaceMask(strRet, strings[16], ConversionUtils.padInt(iTmpHours, 2),true);
			strRet = StringUtils.replaceMask(strRet, strings[8], heureAConvertir.getChaineMinute(),true);
			strRet = StringUtils.replaceMask(strRet, strings[15], heureAConvertir.getChaineSeconde(),true);
			strRet = StringUtils.replaceMask(strRet, strings[18], strMilliSecondes.substring(0, iLimOfchar),true);
		}
		else
		{
			strRet = "";
		}
		return strRet;
	}
	/**
	 * Finds the last place chaineALocaliser occurs in the mask and copies the characters at the
	 * same positions from paramLibelleDate, cut short at its end. Returns "" when the token is not
	 * in the mask.
	 */
	public static final String findLastSegment(String paramLibelleDate, String pstrMasque,String chaineALocaliser)
	{
		StringBuffer bufNumerique= null;
		int iPositionDeLaChaineATraiter;
		iPositionDeLaChaineATraiter= pstrMasque.lastIndexOf(chaineALocaliser);
		if (iPositionDeLaChaineATraiter!=-1)
		{
			bufNumerique= new StringBuffer("");
			// When the token sits at or past the end of the label, nothing is copied and the
			// buffer stays empty.
			if(iPositionDeLaChaineATraiter<paramLibelleDate.length())
			{
				if ((iPositionDeLaChaineATraiter+chaineALocaliser.length())<paramLibelleDate.length())
				{
					bufNumerique.append(paramLibelleDate.substring(iPositionDeLaChaineATraiter,(iPositionDeLaChaineATraiter+chaineALocaliser.length())));
				}
				else
				{
					bufNumerique.append(paramLibelleDate.substring(iPositionDeLaChaineATraiter, paramLibelleDate.length()));
				}
			}
			// For these two tokens a prefix is inserted before the copied digits: a parsed value
			// of 50 or less takes strings[28], and anything larger takes strings[26].
			if (chaineALocaliser.compareTo(strings[29]) == 0|| chaineALocaliser.compareTo(strings[27]) == 0)
			{
				// Détection du siècle
				if (ConversionUtils.parseInt(bufNumerique.toString()) <= 50)
				{
					bufNumerique.insert(0, strings[28]);
				}
				else
				{
					bufNumerique.insert(0, strings[26]);
				}
			}
		}
		return bufNumerique!=null?bufNumerique.toString():"";
	}
	/**
	 * True only when both groups hold: one of two substrings or two regular expressions from the
	 * strings table is found, and strings[8] is present together with strings[7] or strings[11].
	 */
	public static final boolean isDateMask(String strMask)
	{
		return ((strMask.lastIndexOf(strings[10]) != -1 || strMask.matches(strings[12])  || strMask.lastIndexOf(strings[9]) != -1 || strMask.matches(strings[13]))
			&& ((strMask.indexOf(strings[8]) != -1) && ((strMask.indexOf(strings[7]) != -1) || (strMask.indexOf(strings[11]) != -1))));
	}
	/**
	 * Maps the Monday-first numbering to Calendar constants; 7 and every out-of-range value become
	 * Calendar.SUNDAY.
	 */
	public static final int toDisplayWeekday(int dayOfWeek)
	{
		int first;
		switch (dayOfWeek)
		{
			case LUNDI:
				first= Calendar.MONDAY;
				break;
			case MARDI:
				first= Calendar.TUESDAY;
				break;
			case MERCREDI:
				first= Calendar.WEDNESDAY;
				break;
			case JEUDI:
				first= Calendar.THURSDAY;
				break;
			case VENDREDI:
				first= Calendar.FRIDAY;
				break;
			case SAMEDI:
				first= Calendar.SATURDAY;
				break;
			default:
				first= Calendar.SUNDAY;
		}
		return first;
	}
	/**
	 * Reverse of toUtcMillis: adds the zone and daylight offsets at millis, using the default zone
	 * when timeZone is null. Example: with +2 hours in effect, 7200000 is added.
	 */
	public static final long toLocalMillis(long millis, TimeZone timeZone) {
		Calendar calendar;
		if (timeZone!=null) {
			calendar = Calendar.getInstance(timeZone);
		} else {
			calendar = Calendar.getInstance();
		}
		calendar.setTimeInMillis(millis);
		int dst = calendar.get(Calendar.DST_OFFSET);
		return dst+ calendar.get(Calendar.ZONE_OFFSET) + millis;
	}
	/**
	 * Same month check and construction as createMonthEndDate, with the day set to 1 after year
	 * and month.
	 */
	public static final WDDate createMonthStartDate(int anneeCourante, int moisCourant)
	{
		if (moisCourant<1 || moisCourant>12)
		{
			WDErreurManager.throwWithParams(new String[]{WDMSG.getMessage(strings[25])});
		}
		WDDate dateDeb=(WDDate)WDObjetFactory.createObjet(24);
		dateDeb.setAnnee(anneeCourante);
		dateDeb.setMois(moisCourant);
		dateDeb.setJour(1);
		return dateDeb;
	}
	/**
	 * Sets day 31 on a clone, or on the argument itself when it is an internal variable.
	 */
	public static final WDDate lastDayOfMonth(WDDate dateACalculer)
	{
		WDDate dateTemp = (!dateACalculer.isVariableInterne())?(WDDate)dateACalculer.getClone():dateACalculer;
		dateTemp.setJour(31);
		return dateTemp;
	}
	/**
	 * Keeps the first 8 characters of the formatDateDigits text for the current moment.
	 */
	public static final String getCurrentDateString8()
	{
		return ConversionUtils.formatDateDigits(new Date()).substring(0, 8);
	}
	/**
	 * Returns the gap as 8 digits, years padded to 4 then months and days to 2, borrowing a month
	 * when the end day is smaller than the start day. Returns "" if either date is invalid or
	 * dateFin is earlier. Example: from month 3 day 20 to month 5 day 10 of the same year gives
	 * "00000120".
	 */
	public static final String formatDateDifference(WDDate dateDebut, WDDate dateFin)
	{
		StringBuffer sbDiff = new StringBuffer("");
		if (dateDebut.estValide()&&dateFin.estValide())
		{
			if (dateFin.opInf(dateDebut))
			{
				// Dates inversées, on retourne une chaine vide
				sbDiff.setLength(0);
			}
			else
			{
				int anneeDiff = dateFin._getAnnee()-dateDebut._getAnnee();
				int moisDiff;
				if (dateFin._getMois()>=dateDebut._getMois())
				{
					moisDiff = dateFin._getMois()-dateDebut._getMois();
				}
				else
				{
					// Borrows a year: from month 10 to month 2 gives 12-10+2 = 4 months with one
					// year fewer.
					anneeDiff--;
					moisDiff = 12-dateDebut._getMois()+dateFin._getMois();
				}
				int jourDiff=0;
				if (dateFin._getJour()>=dateDebut._getJour())
				{
					jourDiff = dateFin._getJour()-dateDebut._getJour();
				}
				else
				{
					// Days are borrowed from the month before dateFin's month, wrapping month 1 to
					// 12. Example: start day 20 and end day 10 in month 5 use April's 30 days, so
					// 30-20+10 = 20 days, and one month is taken back.
					int moisPrecedent= dateFin._getMois()-1;
					if (moisPrecedent==0)
					{
						moisPrecedent = 12;
					}
					// Initialisation de ma table des jour du mois
					int[] iDaysInMonth = DateHelper.daysInMonth.clone();
					if (dateFin.isBissextile())
					{
						iDaysInMonth[1] = 29;
					}
					// On ajoute dans les jours du mois précédent le nombre de
					// jours du mois
					jourDiff=iDaysInMonth[moisPrecedent-1]-dateDebut._getJour()+dateFin._getJour();
					// When no whole month is left to take back, the borrow comes from the year,
					// leaving 11 months.
					if (moisDiff!=0)
					{
						moisDiff--;
					}
					else 
					{
						moisDiff=11;
						anneeDiff--;
					}
				}

				// Finalement on écrit dans la chaine le résultat correctement formaté
				if (anneeDiff<=9999&&moisDiff<12&&jourDiff<31)
				{
					// Reached only when years fit 4 digits, months are below 12 and days below 31;
					// otherwise the buffer is emptied.
					sbDiff = new StringBuffer(8);
					sbDiff.append(ConversionUtils.padInt(anneeDiff, 4));
					sbDiff.append(ConversionUtils.padInt(moisDiff, 2));
					sbDiff.append(ConversionUtils.padInt(jourDiff, 2));
				}
				else
				{
					sbDiff.setLength(0);
				}
			}
		}
		return sbDiff.toString();
	}
	/**
	 * Steps the date back numJour-1 days, so a day numbered 1 is unchanged; a clone is used unless
	 * the argument is an internal variable.
	 */
	public static final WDDate weekStart(WDDate dateACalculer)
	{
		WDDate dateTemp;
		dateTemp = (!dateACalculer.isVariableInterne())?(WDDate)dateACalculer.getClone():dateACalculer;
		int numJour = dateTemp.getNumeroJour();
		dateTemp.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(numJour-1));
		return dateTemp;
	}
	public static final String getNowTimestamp()
	{
		return ConversionUtils.formatDateTimeDefault(new Date());
	}
	/**
	 * Cuts the configured or default day name to its first 3 characters.
	 */
	public static final String getShortDayName(int numero)
	{
		String strDay = getDayName(numero);
		if (strDay.length()>3)
		{
			strDay = strDay.substring(0,3)+"";
		}
		return strDay;
	}
	/**
	 * Month names are cut to 3 characters, except June and July under project language 5, which
	 * keep 4.
	 */
	public static final String getShortMonthName(int numero)
	{
		String strMonth = getMonthName(numero);
		if (WDProjet.getInstance().getLangueCourante()==5 &&
				(numero==JUIN || numero==JUILLET))
		{
			if (strMonth.length()>4)
			{
				strMonth = strMonth.substring(0,4)+"";
			}
		}
		else if (strMonth.length()>3)
		{
			strMonth = strMonth.substring(0,3)+"";
		}
		return strMonth;
	}
	/**
	 * A date is accepted only when its string form is exactly 8 characters and estValide also
	 * holds.
	 */
	public static final boolean isValidDate(WDDate dateAVerifier)
	{
		boolean bValid = false;
		if (dateAVerifier.getString().length()==8)
		{
			bValid = dateAVerifier.estValide();
		}
		return bValid;
	}
	/**
	 * Moves forward 7-numJour days, so a day numbered 3 advances 4 days to the day numbered 7.
	 */
	public static final WDDate weekEnd(WDDate dateACalculer)
	{
		WDDate dateTemp;
		dateTemp = (!dateACalculer.isVariableInterne())?(WDDate)dateACalculer.getClone():dateACalculer;
		int numJour = dateTemp.getNumeroJour();
		dateTemp.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier((7-numJour)));
		return dateTemp;
	}
	public static final String getNowDate()
	{
		return ConversionUtils.formatTime(new Date());
	}
	public static final String getDayInitial(int numero)
	{
		String strDay = getDayName(numero);
		if (strDay.length()>1)
		{
			strDay = strDay.substring(0,1);
		}
		return strDay;
	}
	/**
	 * Takes the name from the project's month list when it has enough entries, and otherwise from
	 * that month's message label. Any number outside 1 to 11 returns December's name.
	 */
	public static final String getMonthName(int numero)
	{
		String strRet;
		String strJourMois = WDProjet.getInstance().getMoisAnnee();
		String[] jourMois = null;
		// A null list sends every month to its label; a list shorter than the month number falls
		// back for that month only.
		if (strJourMois!=null)
		{
			jourMois = StringUtils.splitItems(strJourMois);
		}
		switch (numero)
		{
			case JANVIER:
			{
				strRet = jourMois!=null&&jourMois.length>=1?jourMois[0]:WDMSG.getLabel(strings[38]);
			}
				break;
			case FEVRIER:
			{
				strRet = jourMois!=null&&jourMois.length>=2?jourMois[1]:WDMSG.getLabel(strings[35]);
			}
				break;
			case MARS:
			{
				strRet = jourMois!=null&&jourMois.length>=3?jourMois[2]:WDMSG.getLabel(strings[37]);
			}
				break;
			case AVRIL:
			{
				strRet = jourMois!=null&&jourMois.length>=4?jourMois[3]:WDMSG.getLabel(strings[34]);
			}
				break;
			case MAI:
			{
				strRet = jourMois!=null&&jourMois.length>=5?jourMois[4]:WDMSG.getLabel(strings[31]);
			}
				break;
			case JUIN:
			{
				strRet = jourMois!=null&&jourMois.length>=6?jourMois[5]:WDMSG.getLabel(strings[40]);
			}
				break;
			case JUILLET:
			{
				strRet = jourMois!=null&&jourMois.length>=7?jourMois[6]:WDMSG.getLabel(strings[39]);
			}
				break;
			case AOUT:
			{
				strRet = jourMois!=null&&jourMois.length>=8?jourMois[7]:WDMSG.getLabel(strings[36]);
			}
				break;
			case SEPTEMBRE:
			{
				strRet = jourMois!=null&&jourMois.length>=9?jourMois[8]:WDMSG.getLabel(strings[32]);
			}
				break;
			case OCTOBRE:
			{
				strRet = jourMois!=null&&jourMois.length>=10?jourMois[9]:WDMSG.getLabel(strings[33]);
			}
				break;
			case NOVEMBRE:
			{
				strRet = jourMois!=null&&jourMois.length>=11?jourMois[10]:WDMSG.getLabel(strings[41]);
			}
				break;

			case DECEMBRE:
			default:
			{
				strRet = jourMois!=null&&jourMois.length>=12?jourMois[11]:WDMSG.getLabel(strings[30]);
			}
		}
		return strRet;
	}
	/**
	 * Same lookup as getMonthName, using the project's weekday list with Monday first; numbers
	 * outside 1 to 7 give "".
	 */
	public static final String getDayName(int numero)
	{
		String strRet;
		String strJourMois = WDProjet.getInstance().getJourSemaine();
		String[] jourMois = null;
		if (strJourMois!=null)
		{
			jourMois = StringUtils.splitItems(strJourMois);
		}
		switch (numero)
		{
			case LUNDI:
			{
				strRet = jourMois!=null&&jourMois.length>=1?jourMois[0]:WDMSG.getLabel(strings[3]);
			}
				break;
			case MARDI:
			{
				strRet = jourMois!=null&&jourMois.length>=2?jourMois[1]:WDMSG.getLabel(strings[2]);
			}
				break;
			case MERCREDI:
			{
				strRet = jourMois!=null&&jourMois.length>=3?jourMois[2]:WDMSG.getLabel(strings[5]);
			}
				break;
			case JEUDI:
			{
				strRet = jourMois!=null&&jourMois.length>=4?jourMois[3]:WDMSG.getLabel(strings[6]);
			}
				break;
			case VENDREDI:
			{
				strRet = jourMois!=null&&jourMois.length>=5?jourMois[4]:WDMSG.getLabel(strings[0]);
			}
				break;
			case SAMEDI:
			{
				strRet = jourMois!=null&&jourMois.length>=6?jourMois[5]:WDMSG.getLabel(strings[4]);
			}
				break;
			case DIMANCHE:
			{
				strRet = jourMois!=null&&jourMois.length>=7?jourMois[6]:WDMSG.getLabel(strings[1]);
			}
				break;
			default:
			{
				strRet = "";
			}
		}
		return strRet;
	}
	/**
	 * Formats computeEaster's result as the year followed by month and day padded to 2; outside
	 * the supported range it returns "".
	 */
	public static String getEasterDate(int year)
	{
		short[] tabEaster = computeEaster(year);
		String strEaster = "";
		if (tabEaster != null)
		{
			StringBuffer sbDate = new StringBuffer(8);
			sbDate.append(tabEaster[0]);
			sbDate.append(ConversionUtils.padInt(tabEaster[1], 2));
			sbDate.append(ConversionUtils.padInt(tabEaster[2], 2));
			strEaster = sbDate.toString();
		}
		return strEaster;
	}
	/**
	 * Computes Gregorian Easter Sunday as {year, month, day}, returning null unless year is above
	 * 1583 and at most 9999. R1 is the position in the 19-year cycle, R3 and R4 are century
	 * corrections, R6 fixes the full moon, and D is that date counted as a day of March.
	 */
	static short[] computeEaster(int year)
	{
		short[] tabEaster = null;
		if (year > 1583 && year <= 9999)
		{
			int D, E, F;
			// Easter Sunday of the given year, returned as {year, month, day}
			int R1 = year % 19 + 1, R2 = year / 100 + 1, R3 = R2 * 3 / 4 - 12, R4 = (R2 * 8 + 5) / 25 - 5, R5 = year * 5 / 4
					- R3 - 10, R6 = (R1 * 11 + 20 + R4 - R3) % 30;

			// The two special cases push R6 up by one, so 24 becomes 25.
			if ((R6 == 24) || ((R6 == 25) && (R1 > 11)))
			{
				R6++;
			}

			// D counts days from March 1; values below 21 are moved 30 days later.
			D = 44 - R6;
			if (D < 21)
				D += 30;

			// Advances to the following Sunday, 1 to 7 days after D. A value above 31 falls in
			// April, so a raw E of 54 becomes month 4, day 23.
			E = D + 7 - (D + R5) % 7;

			if (E <= 31)
			{
				F = 3;
			}
			else
			{
				F = 4;
				E -= 31;
			}
			tabEaster = new short[] { (short) year, (short) F, (short) E };
		}
		return tabEaster;
	}
	/**
	 * Maps Calendar weekday constants to the Monday-first numbering; unknown values give DIMANCHE.
	 */
	public static final byte toIsoWeekday(int dayOfWeek)
	{
		byte first;
		switch (dayOfWeek)
		{
			case Calendar.FRIDAY:
				first= VENDREDI;
				break;
			case Calendar.SATURDAY:
				first= SAMEDI;
				break;
			case Calendar.SUNDAY:
				first= DIMANCHE;
				break;
			case Calendar.MONDAY:
				first= LUNDI;
				break;
			case Calendar.TUESDAY:
				first= MARDI;
				break;
			case Calendar.WEDNESDAY:
				first= MERCREDI;
				break;
			case Calendar.THURSDAY:
				first= JEUDI;
				break;
			default:
				first= DIMANCHE;
		}
		return first;
	}
	public static final int toZeroBased(int iValue)
	{
		return iValue-1;
	}
	/**
	 * XORs each character in place with a key that repeats every 5 positions, the fifth being '%',
	 * then returns the interned string; the passed array is modified.
	 */
	private static String decodeString(char[] pCryptedStr)
	{
		int iLen = pCryptedStr.length;
		for (int i = 0; iLen>i;i++)
		{
			char cKey = '%';
			switch (i%5)
			{
				case 0:
					cKey = 'n';
					break;
				case 1:
					cKey = '_';
					break;
				case 2:
					cKey = 'g';
					break;
				case 3:
					cKey = '@';
					break;
			}
			pCryptedStr[i] ^= cKey;
		}
		return new String(pCryptedStr).intern();
	}
	/**
	 * A single-character string gets an extra XOR with '%' before decodeString; longer strings
	 * pass through unchanged.
	 */
	private static char[] toXorChars(String s) {
		char[] tempValue = s.toCharArray();
		if (tempValue.length==1) {
			tempValue[0] = (char)(tempValue[0] ^ '%');
		}
		return tempValue;
	}
	public static String ms_strDateDefaut = null;
	public static String ms_strHeureDefaut = null;
}
