/*
 * Text style contract; the flag constants are separate bits, so BOLD | ITALIC gives 3.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.text;

public interface TextStyle
{
	int NONE		= 0;
	int BOLD		= 1;
	int ITALIC	= 2;
	int UNDERLINE	= 4;
	int STRIKE		= 8;

	double getSize();
	
	boolean isBold( );
	boolean isItalic( );
	boolean isUnderline( );
	boolean isStrike( );
	String getFamily( );
	boolean isPartial();
}
