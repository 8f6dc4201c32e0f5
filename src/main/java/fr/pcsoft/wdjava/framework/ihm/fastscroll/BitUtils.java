/*
 * Static helpers on int bit fields: set or clear one bit by index, test one bit, or test a whole
 * mask.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

public class BitUtils
{

	public static final int withBit( int value, int bitIndex, boolean enable )
	{
		return enable ? ( 1 << bitIndex) |  value : ( ~(1 << bitIndex) & (value) );
	}

	public static final boolean hasMask( int value, int mask )
	{
		// True only when every mask bit is present, so hasMask(6, 2) is true but hasMask(6, 3) is
		// false.
		return ( value & mask ) == mask;
	}

	public static final boolean isBitSet( int value, int bitIndex )
	{
		return ((value >> bitIndex) & 1) == 1;
	}

}
