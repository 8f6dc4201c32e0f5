/*
 * Base for date rules. Subclasses parse the pattern text inside matches. Equality and hash use
 * only the pattern, across subclasses, so a HashSet keeps one rule per pattern.
 */
package fr.pcsoft.wdjava.framework.support;

abstract class DateFilter {
	protected String pattern = "";

	public DateFilter(String p) {
		pattern = p;
	}
	
	public abstract boolean matches(DateValue d);

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof DateFilter) ? ((DateFilter) obj).pattern.equals(pattern) : super.equals(obj);
	}

	@Override
	public int hashCode() {
		return pattern.hashCode();
	}
}
