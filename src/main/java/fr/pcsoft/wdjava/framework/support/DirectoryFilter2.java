package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that accepts only directories, as reported by File.isDirectory.
 */
final class DirectoryFilter2 implements FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory();
	}
}
