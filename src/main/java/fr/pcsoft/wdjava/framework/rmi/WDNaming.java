/*
 * lookup ignores its path and always returns null, so callers never get a remote object from it.
 */
package fr.pcsoft.wdjava.framework.rmi;

public class WDNaming {
	public static Object lookup(String path)
	{
		return null;
	}
}
