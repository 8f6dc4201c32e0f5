/*
 * Contract for a keyed style: property keys 1 to 6 and 10 select values, get may inherit through
 * getParent, set stores a value and reset clears.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public interface StyleSource {

	public int	FLAG_BIT_3	= 8;
	public int	FLAG_BIT_1	= 2;
	public int	FLAG_BIT_9	= 512;
	public int	PROPERTY_INTEGER	= 10;
	public int	FLAG_BIT_8	= 256;
	public int	PROPERTY_COLOR	= 2;
	public int	PROPERTY_FRAME	= 1;
	public int	FLAG_BIT_7	= 128;
	public int	PROPERTY_HIGHLIGHT_COLOR	= 3;
	/**
	 * Covers FLAG_BIT_0 to FLAG_BIT_5 (1+2+4+8+16+32 = 63); bits 7 to 9 lie outside it.
	 */
	public int	MASK_BITS_0_TO_5	= 63;
	public int	FLAG_NONE	= 0;
	public int	FLAG_BIT_0	= 1;
	public int	PROPERTY_TEXT_STYLE	= 4;
	public int	FLAG_BIT_4	= 16;
	public int	PROPERTY_SIZE	= 6;
	public int	PROPERTY_TRANSPARENT	= 5;
	public int	FLAG_BIT_2	= 4;
	public int	FLAG_BIT_5	= 32;

	public StyleSource getParent();
	public Object get(int property, boolean inherit);
	public void set(int property,Object value);
	public void reset();

}
