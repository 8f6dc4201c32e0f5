/*
 * Matches one exact date read as year (chars 0–3), month (4–5) and day (6–7), the same field order
 * as DateValue.toKeyString.
 */
package fr.pcsoft.wdjava.framework.support;

final class YearMonthDayRule extends DateFilter {

	YearMonthDayRule(String p) {
		super(p);
	}

	@Override
	public boolean matches(DateValue d) {
		return (d.getYear() == ConversionUtils.parseInt(pattern.substring(0, 4)) && d.getMonth() == ConversionUtils.parseInt(pattern.substring(4, 6)) && d.getDay() == ConversionUtils.parseInt(pattern.substring(6, 8)));
	}

}
