package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts regular files whose whole name matches a case-insensitive pattern built from
 * StringUtils.escapeRegex.
 */
public class RegexFileFilter implements FileFilter {

	String source="";
	Pattern pattern;
	
	public RegexFileFilter(String _regex) {
		pattern = Pattern.compile(StringUtils.escapeRegex(_regex, true),Pattern.DOTALL | Pattern.CASE_INSENSITIVE );
	}
	
	@Override
	public boolean accept(File f) {
		// Directories are rejected before matching, and matches() requires the full name to fit
		// the pattern, not just a substring.
		if ((f.isDirectory())) return false;
		return pattern.matcher(f.getName()).matches();			
	}
}
