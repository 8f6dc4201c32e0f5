/*
 * Matches any year where the month equals pattern chars 0–1 and the day equals chars 2–3; for
 * example, "1225" matches day 25 of month 12.
 */
package fr.pcsoft.wdjava.framework.support;

final class DayMonthRule extends DateFilter {
	DayMonthRule(String p) {
		super(p);
	}

	@Override
	public boolean matches(DateValue d) {
		return (d.getMonth() == ConversionUtils.parseInt(pattern.substring(0, 2)) && d.getDay() == ConversionUtils.parseInt(pattern.substring(2, 4)));
	}
}
