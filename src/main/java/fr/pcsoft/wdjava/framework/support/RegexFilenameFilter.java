package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Filtre des fichiers et répertoires dont le nom correspond à un filtre avec jokers (* et ?).
 */
final class RegexFilenameFilter implements FilenameFilter {
	private final Pattern pattern;

	RegexFilenameFilter(String filtre) {
		// "*.TXT" becomes ".*\.TXT"; matching ignores case, and DOTALL lets '*' match line breaks
		// too.
		pattern = Pattern.compile(StringUtils.escapeRegex(filtre, true), Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}

	@Override
	public boolean accept(File dir, String name) {
		// matches() requires the whole name to fit the pattern, not just part of it.
		return pattern.matcher(name).matches();
	}
}
