package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.util.Comparator;

/**
 * Orders File objects by path string, ignoring case, so a/B.txt and a/b.txt compare as 0;
 * arguments that are not File objects throw ClassCastException.
 */
final class FilePathComparator implements Comparator {

	@Override
	public int compare(Object file1, Object file2) {
      return ((File)file1).getPath().compareToIgnoreCase(((File)file2).getPath());
	}
}
