/*
 * Reads a six-char pattern as month (chars 0–1), week of month (char 3) and weekday (char 5).
 * Chars 2 and 4 are never read.
 */
package fr.pcsoft.wdjava.framework.support;

final class DayMonthYearRule extends DateFilter {
	DayMonthYearRule(String p) {
		super(p);
	}

	@Override
	public boolean matches(DateValue d) {
		return (d.getMonth() == ConversionUtils.parseInt(pattern.substring(0, 2)) && d.getWeekOfMonth() == ConversionUtils.parseInt(pattern.substring(3, 4)) && d.getDayOfWeek() == ConversionUtils.parseInt(pattern.substring(5, 6)));
	}
}
