/*
 * Color abstraction exposing ARGB value, encoded form and system flag.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.color;

public interface ColorValue
{
	int getArgb( );

	boolean isSystem();

	int getEncoded();
}
