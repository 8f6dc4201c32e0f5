/*
 * Packs one date into a long holding day, month, year, weekday number and week of month, built
 * from either a WDDate or a Calendar. The rule classes read each field with a shift and a mask.
 * Equality, hashing and ordering use only day, month and year.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.WDDate;

import java.util.Calendar;

public class DateValue implements Comparable {
	// bits 0-7: day, 8-15: month, 16-31: year, 32-39: day of week, 40-47: week of month
	private long packed = 0;

	private DateValue(byte day, byte month, short year) {
		// Only the low 48 bits are used. Day 9 of month 12 fills the low 16 bits as 0x0C09, and
		// the year starts at bit 16.
		packed = ((day) | ((month & 0xFF) << 8) | (((int) year & 0xFFFF) << 16));
	}

	public DateValue(WDDate date) {
		this((byte) date._getJour(), (byte) date._getMois(), (short) date._getAnnee());
		// ceil(day / 7) counts which occurrence of that weekday the date is: days 1–7 give 1, 8–14
		// give 2, and 29–31 give 5. DayMonthYearRule compares against this value.
		byte weekOfMonth = (byte) Math.ceil(((double) date._getJour()) / 7.0);
		packed = (packed | (((long) (weekOfMonth & 0xFF)) << 40) | (((long) (date.getNumeroJour() & 0xFF)) << 32));
	}

	public DateValue(Calendar calendar) {
		int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
		// The Calendar month is converted to one-based and the weekday is mapped through
		// DateHelper, so both constructors fill the same layout.
		packed = ((monthDay) | ((DateHelper.toOneBased(calendar.get(Calendar.MONTH)) & 0xFF) << 8) | (((int) calendar.get(Calendar.YEAR) & 0xFFFF) << 16) | (((long) (DateHelper.toIsoWeekday(calendar.get(Calendar.DAY_OF_WEEK)) & 0xFF)) << 32) | (((long) (((byte) Math.ceil((double) monthDay / 7)) & 0xFF)) << 40));

	}

	public final byte getDay() {
		return (byte) (packed & 0xFFL);
	}

	/**
	 * Compares year, then month, then day; the weekday and week bits are ignored.
	 */
	public boolean isAfter(DateValue other) {
		short year = getYear();
		byte month = getMonth();
		return (year > other.getYear() || (year == other.getYear() && (month > other.getMonth() || (month == other.getMonth() && getDay() > other.getDay()))));
	}

	public String toKeyString() {
		// Year, month and day are padded by ConversionUtils.padInt to widths 4, 2 and 2. This is
		// the same field order that YearMonthDayRule patterns use.
		StringBuffer sb = new StringBuffer(8).append(ConversionUtils.padInt(getYear(), 4));
		sb.append(ConversionUtils.padInt(getMonth(), 2));
		sb.append(ConversionUtils.padInt(getDay(), 2));
		return sb.toString();
	}

	public boolean equalsDate(DateValue other) {
		return (other != null && getDay() == other.getDay() && getMonth() == other.getMonth() && getYear() == other.getYear());
	}

	public final byte getWeekOfMonth() {
		return (byte) ((packed >> 40) & 0xFFL);
	}

	public int compareDate(DateValue other) {
		// Returns 1 when later, 0 for the same day and -1 otherwise. A null argument throws inside
		// isAfter before equalsDate's null check is reached.
		return (isAfter(other)) ? 1 : ((equalsDate(other)) ? 0 : -1);
	}

	@Override
	public int compareTo(Object other) {
		// A non-DateValue argument throws ClassCastException.
		return compareDate((DateValue) other);
	}

	public final byte getDayOfWeek() {
		return (byte) ((packed >> 32) & 0xFFL);
	}

	public final byte getMonth() {
		return (byte) ((packed >> 8) & 0xFFL);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof DateValue) ? equalsDate((DateValue) other) : super.equals(other);
	}

	public final short getYear() {
		return (short) ((packed >> 16) & 0xFFFFL);
	}

	@Override
	public int hashCode() {
		// Packs the same three fields that equalsDate compares, so equal dates always produce
		// equal hashes.
		return ((((int) getYear()) & 0xFFFF) << 16) | ((((int) getMonth()) & 0xFF) << 8) | (((int) getDay()) & 0xFF);
	}

	@Override
	public String toString() {
		return getDay() + "/" + getMonth() + "/" + getYear();
	}

}
