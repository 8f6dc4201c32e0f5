/*
 * Accepts a path only when it is an existing directory; regular files and paths that do not exist
 * are rejected.
 */
package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter
	implements FileFilter
{
	@Override
	public boolean accept(File pathname)
	{
		return pathname.isDirectory();
	}
}
