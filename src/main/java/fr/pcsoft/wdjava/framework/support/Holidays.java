/*
 * Keeps one process-wide set of date rules built from text codes and tests dates against them.
 * addRule picks the rule class by code length. isHoliday converts a WDDate to a DateValue and asks
 * each rule in turn. computeHolidays separately fills a shared table of Easter-relative month/day
 * pairs, cached per year. clear, addRule and matchesAnyRule lock on the class, while isHoliday
 * reads rules without the lock.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class Holidays {
	/**
	 * Row indexes into holidayDates and the kind values passed to HolidayMatcher.
	 */
	private final static int	EASTER_SUNDAY	= 0;
	private final static int	ASCENSION	= 1;
	private final static int	EASTER_MONDAY	= 2;
	private final static int	WHIT_MONDAY	= 3;
	private final static int	GOOD_FRIDAY	= 4;
	private final static String	stringTable[];

	private static final String decodeChars(char[] _ch) {
      int _len = _ch.length;
      int _mask;
      for(int i=0;i<_len;i++) {
         switch (i % 5) {
            case 0:
               _mask = 45;
               break;
            case 1:
               _mask = 101;
               break;
            case 2:
               _mask = 28;
               break;
            case 3:
               _mask = 28;
               break;
            default:
               _mask = 95;
               break;
         }
         _ch[i] ^= _mask;
      }
      return new String(_ch).intern();
   }

   private static final char[] prepareChars(String _str) {
      char[] _ch = _str.toCharArray();
      int _len = _ch.length;
      if (_len==1) {
         _ch[0]^=95;
      }
      return _ch;
   }

	/**
	 * Null until the first addRule. clear empties the set but leaves it non-null, so after clear
	 * isHoliday no longer raises the missing-rules message.
	 */
	private static HashSet rules;

	/**
	 * Set to -1 by the static block, meaning no year has been computed yet.
	 */
	private static short cachedYear;

	/**
	 * Five rows of [month, day] indexed by the constants above. Null after Easter computation
	 * fails.
	 */
	static short[][] holidayDates;

	public synchronized static void clear() {
		if (rules != null) {
			rules.clear();
		}
	}

	/**
	 * Recomputes only when year differs from cachedYear, and takes no lock. A null Easter result
	 * clears the table but leaves cachedYear as it was.
	 */
	static final void computeHolidays(int year) {
		if (year != cachedYear) {
			short[] _easterDate = DateHelper.computeEaster(year);
			if (_easterDate != null) {
				if (holidayDates == null) {
					holidayDates = new short[5][2];					
				}
				
				// Easter Sunday
				holidayDates[EASTER_SUNDAY][0] = _easterDate[1];
				holidayDates[EASTER_SUNDAY][1] = _easterDate[2];
				
				GregorianCalendar cal = ConversionUtils.getCalendar();
				
				// Easter - 2 days
				cal.set(year, DateHelper.toZeroBased(_easterDate[1]), _easterDate[2]);
				// The offsets accumulate on one calendar: −2, then +3 lands on +1, +38 on +39 and
				// +11 on +50. DAY_OF_YEAR arithmetic crosses month ends, so Easter on day 31 of
				// month 3 gives 29/3 and 1/4.
				cal.add(Calendar.DAY_OF_YEAR, -2);
				holidayDates[GOOD_FRIDAY][0] = (short) DateHelper.toOneBased(cal.get(Calendar.MONTH));
				holidayDates[GOOD_FRIDAY][1] = (short) cal.get(Calendar.DAY_OF_MONTH);

				// Easter + 1 day
				cal.add(Calendar.DAY_OF_YEAR, 3);
				holidayDates[EASTER_MONDAY][0] = (short) DateHelper.toOneBased(cal.get(Calendar.MONTH));
				holidayDates[EASTER_MONDAY][1] = (short) cal.get(Calendar.DAY_OF_MONTH);
				
				// Easter + 39 days
				cal.add(Calendar.DAY_OF_YEAR, 38);
				holidayDates[ASCENSION][0] = (short) DateHelper.toOneBased(cal.get(Calendar.MONTH));
				holidayDates[ASCENSION][1] = (short) cal.get(Calendar.DAY_OF_MONTH);

				// Easter + 50 days
				cal.add(Calendar.DAY_OF_YEAR, 11);
				holidayDates[WHIT_MONDAY][0] = (short) DateHelper.toOneBased(cal.get(Calendar.MONTH));
				holidayDates[WHIT_MONDAY][1] = (short) cal.get(Calendar.DAY_OF_MONTH);
				
				// Stored only after every row is filled, so a later call for the same year skips
				// the work.
				cachedYear = (short) year;
			} else {
				holidayDates = null;				
			}
		}
	}

	/**
	 * Unknown two-char codes, six-char codes that fail the pattern in stringTable[4], and codes of
	 * any other length are dropped without notice. Four- and eight-char codes are not checked
	 * here, so bad digits only reach ConversionUtils.parseInt at match time. A null rule throws
	 * NullPointerException.
	 */
	public final static synchronized void addRule(String rule) {
		int kind;
		if (rules == null) {
			rules = new HashSet();
		}
		switch (rule.length()) {
		case 2:
			if (rule.equals(stringTable[3])) {
				kind = EASTER_SUNDAY;
			} else if (rule.equals(stringTable[6])) {
				kind = EASTER_MONDAY;
			} else if (rule.equals(stringTable[5])) {
				kind = ASCENSION;
			} else if (rule.equals(stringTable[2])) {
				kind = WHIT_MONDAY;
			} else if (rule.equals(stringTable[1])) {
				kind = GOOD_FRIDAY;
			} else {
				kind = -1;
			}
			// -1 marks a two-char code that matched none of the five entries.
			if (kind >= EASTER_SUNDAY) {
				rules.add(new HolidayMatcher(rule, kind));
			}
			break;
		case 4:
			rules.add(new DayMonthRule(rule));
			break;
		case 6:
			if (rule.matches(stringTable[4])) {
				rules.add(new DayMonthYearRule(rule));
			}
			break;
		case 8:
			rules.add(new YearMonthDayRule(rule));
			break;
		}
	}

	/**
	 * When no rule was ever added, reports the stringTable[0] message if showError is set. An
	 * invalid date returns false without any message.
	 */
	public static boolean isHoliday(WDDate date, boolean showError) {
		boolean isHoliday = false;
		if (rules == null) {
			if (showError) {
				WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(stringTable[0]));
			}
		} else if (date.estValide()) {
			isHoliday = matchesAnyRule(new DateValue(date));
		}
		return isHoliday;
	}

	synchronized public static boolean matchesAnyRule(DateValue date) {
		if (rules != null) {
			Iterator it = rules.iterator();
			while (it.hasNext()) {
				// Stops at the first matching rule. HashSet order is unspecified, but the boolean
				// result does not depend on it.
				if (((DateFilter) it.next()).matches(date)) {
					return true;
				}
			}
		}
		return false;
	}

	static {
		stringTable = new String[] { decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")) };
		
		rules = null;
		cachedYear = -1;
		holidayDates = null;
	}
}
