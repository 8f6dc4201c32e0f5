/*
 * Wraps a signed 32-bit int as a dynamic value and implements arithmetic, bitwise, comparison and
 * conversion operators on it. Each operator that takes a WDObjet first unwraps it with getValeur,
 * then switches on the operand's getTypeVar code to pick the result class: WDReel, the wider
 * WDEntier8, WDMonetaire or a string class. Unsupported operand types go to
 * WDErreurManager.throwMessage with a key from encodedStrings, a table built once at class load by
 * passing each literal through toChars and then decode. The only instance state is the int field
 * value; opInc and opDec change it in place, while the other operators return new objects.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.DoubleEquality;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;
import java.security.InvalidParameterException;

/**
 * <pre>
 * Encapsulation d'un entier Windev. Un WDEntier encapsule un entier signé.
 * </pre>
 */
public class WDEntier
		extends WDValueBase
		implements NumericValue
{

	/** Message keys, stored encoded. */
	private static final String[] encodedStrings = { decode( toChars( "" ) ),
			decode( toChars( "" ) ), decode( toChars( "" ) ),
			decode( toChars( "" ) ),
			decode( toChars( "" ) ), decode( toChars( "" ) ), decode( toChars( "" ) ) };

	/**
	 * Decodes a character array with a rotating XOR key.
	 */
	private static String decode( char[] chars )
	{
		int length = chars.length;
		for( int i = 0; length > i; i++ )
		{
			char c = chars[ i ];
			int key;
			// The key cycles with period 5 over the index, so index 7 gives 7 % 5 = 2 and uses 59,
			// and index 10 starts the cycle again with 116.
			switch( i % 5 )
			{
				case 0:
					key = 116;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 122;
					break;
			}
			// Each character is XORed in place, so the array passed in is overwritten and must not
			// be reused by the caller.
			chars[ i ] = (char)(key ^ c);
		}
		// Interning makes equal keys share one String instance.
		return new String( chars ).intern();
	}

	/**
	 * Converts a string to the character array expected by {@link #decode(char[])}.
	 */
	private static char[] toChars( String s )
	{
		char[] chars = s.toCharArray();
		// Only single-character input gets this extra XOR, which is applied before decode applies
		// its index-0 key.
		if( chars.length == 1 )
		{
			chars[ 0 ] ^= 0x7a;
		}
		return chars;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDiv( WDObjet n0 )
	{
		// Unwrapping comes first so that the zero test and the type switch both see the underlying
		// value rather than a wrapper.
		n0 = n0.getValeur();
		// Zero is tested through getDouble, so a divisor of 0.5 passes here and is not rejected.
		if( n0.getDouble() == 0 )
		{
			// The null return is reached only if throwMessage returns normally.
			WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( encodedStrings[ 1 ] ) );
			return null;
		}
		switch( n0.getTypeVar() )
		{
			case 1:
			case 8:
			case 9:
			case 12:
				// The quotient is always real, so 7 / 2 gives a WDReel holding 3.5 rather than a
				// truncated 3.
				return new WDReel( getDouble() / n0.getDouble() );
			case 10:
				// Operands with type code 10 keep the monetary type, but the quotient itself is
				// computed as a double.
				return new WDMonetaire( value / n0.getDouble() );
			default:
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( encodedStrings[ 0 ],
						"",
						getNomType(), n0.getNomType() ) );
				return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDiv( double n0 )
	{
		if( n0 == 0 )
		{
			WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( encodedStrings[ 1 ] ) );
			return null;
		}
		// Every primitive divisor yields a WDReel, so 6 / 3 gives 2.0 and not an integer.
		return new WDReel( getDouble() / n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDiv( int n0 )
	{
		if( n0 == 0 )
		{
			WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( encodedStrings[ 1 ] ) );
			return null;
		}
		return new WDReel( getDouble() / n0 );

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDiv( long n0 )
	{
		if( n0 == 0 )
		{
			WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( encodedStrings[ 1 ] ) );
			return null;
		}
		return new WDReel( getDouble() / n0 );

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMod( WDObjet n0 )
	{
		n0 = n0.getValeur();
		// Here zero is tested through getLong, so a divisor of 0.5 truncates to 0 and is rejected,
		// unlike in opDiv.
		if( n0.getLong() == 0 )
		{
			WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( encodedStrings[ 1 ] ) );
			return null;
		}
		switch( n0.getTypeVar() )
		{
			case 1:
			case 8:
			case 9:
			case 10:
			case 12:
				// The remainder follows Java's sign rule on longs, so -7 mod 3 gives -1. The
				// result is a WDEntier8 even when both sides are 32-bit.
				return new WDEntier8( value % n0.getLong() );
			default:
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( encodedStrings[ 0 ],//
						encodedStrings[ 2 ],//
						getNomType(), n0.getNomType() ) );
				return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMoins( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 12:
				return new WDReel( value - n0.getDouble() );
			case 9:
			case 27:
				return new WDEntier8( value - n0.getLong() );
			case 1:
			case 8:
				// Operands with codes 1 and 8 are routed through opMoins(int), which returns the
				// narrowest type that holds the result.
				return opMoins( n0.getInt() );
			case 10:
				// Both sides become BigDecimal built from their decimal text, so the subtraction
				// is exact.
				return new WDMonetaire( getMonetaire().subtract( n0.getMonetaire() ) );
			default:
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( encodedStrings[ 0 ],//
						"",//
						getNomType(), n0.getNomType() ) );
				return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMoins( double n0 )
	{
		return new WDReel( value - n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMoins( int n0 )
	{
		// The operands are widened to long before subtracting, so the result cannot wrap. For
		// example, Integer.MIN_VALUE - 1 gives -2147483649, which fails the range test and becomes
		// a WDEntier8.
		long r = value - (long)n0;
		if( r <= Integer.MAX_VALUE && r >= Integer.MIN_VALUE )
		{
			// Narrowing through the long constructor loses nothing here because the range was
			// checked above.
			return new WDEntier( r );
		}
		return new WDEntier8( r );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMoins( long n0 )
	{
		return new WDEntier8( value - n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMoinsUnaire()
	{
		return new WDEntier( -value );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opInc()
	{
		// The value is mutated and this is returned, so every holder of this reference sees the
		// change, unlike the operators that build new objects.
		value++;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDec()
	{
		value--;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMult( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 12:
				return new WDReel( value * n0.getDouble() );
			case 1:
			case 8:
			case 9:
			case 27:
				// value is promoted to long before multiplying, and any of these integer codes
				// yields a WDEntier8 whatever the size of the product.
				return new WDEntier8( value * n0.getLong() );
			case 10:
				return new WDMonetaire( getMonetaire().multiply( n0.getMonetaire() ) );
			default:
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( encodedStrings[ 0 ],//
						"",//
						getNomType(), n0.getNomType() ) );
				return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMult( double n0 )
	{
		return new WDReel( value * n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMult( int n0 )
	{
		// The cast to long makes 65536 * 65536 give 4294967296 instead of the int result 0.
		return new WDEntier8( value * (long)n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opMult( long n0 )
	{
		return new WDEntier8( value * n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 9:
				// Only type code 9 keeps all 64 bits in a WDEntier8.
				return new WDEntier8( getLong() | n0.getLong() );
			default:
				// The OR is computed on longs and then narrowed by the long constructor, which
				// keeps only the low 32 bits.
				return new WDEntier( value | n0.getLong() );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( double n0 )
	{
		long l = value;
		// Casting the double truncates toward zero, so 4 | 3.9 is computed as 4 | 3 = 7.
		return new WDEntier( l | (long)n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( int n0 )
	{
		return new WDEntier( value | n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( long n0 )
	{
		return new WDEntier8( getLong() | n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( String n0 )
	{
		// The string is converted with ConversionUtils.parseInt before the OR.
		return new WDEntier( value | ConversionUtils.parseInt( n0 ) );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuBinaire( boolean n0 )
	{
		// true counts as 1 and false as 0, so 6 | true gives 7.
		return new WDEntier( (n0 ? 1 : 0) | value );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 9:
				// As with OR, only type code 9 keeps 64 bits; the other codes are narrowed to int.
				return new WDEntier8( getLong() & n0.getLong() );
			default:
				return new WDEntier( value & n0.getLong() );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( double n0 )
	{
		long l = value;
		// The double operand is truncated toward zero before the AND, so 7 & 2.9 gives 2.
		return new WDEntier( l & (long)n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( int n0 )
	{
		return new WDEntier( value & n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( long n0 )
	{
		return new WDEntier8( getLong() & n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( String n0 )
	{
		return new WDEntier( value & ConversionUtils.parseInt( n0 ) );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opEtBinaire( boolean n0 )
	{
		return new WDEntier( (n0 ? 1 : 0) & value );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 9:
				// Only type code 9 keeps 64 bits; the other codes are narrowed to int.
				return new WDEntier8( getLong() ^ n0.getLong() );
			default:
				return new WDEntier( value ^ n0.getLong() );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( double n0 )
	{
		long l = value;
		// The double operand is truncated toward zero, so 5 ^ 1.7 is computed as 5 ^ 1 = 4.
		return new WDEntier( l ^ (long)n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( int n0 )
	{
		return new WDEntier( value ^ n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( long n0 )
	{
		return new WDEntier8( getLong() ^ n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( String n0 )
	{
		return new WDEntier( value ^ ConversionUtils.parseInt( n0 ) );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opOuExclusifBinaire( boolean n0 )
	{
		return new WDEntier( (n0 ? 1 : 0) ^ value );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opNonBinaire()
	{
		return new WDEntier( ~value );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDecalageBinaireGauche( int n0 )
	{
		// Java int shifts use only the low 5 bits of the count, so a shift by 33 behaves like a
		// shift by 1.
		return new WDEntier( value << n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opDecalageBinaireDroite( int n0 )
	{
		// This is an arithmetic shift that keeps the sign, so -8 shifted right by 1 gives -4.
		return new WDEntier( value >> n0 );
	}

	/** Valeur. */
	int value;

	/**
	 * Constructor.
	 */
	public WDEntier()
	{
		value = 0;
	}

	/**
	 * Retourne le type de la valeur. <br>
	 * 
	 * @return Type de la variable (WDVarNT)
	 */
	@Override
	public int getTypeVar()
	{
		// Code 8 is the value that the type switches in this class match when the other operand is
		// also a WDEntier.
		return 8;
	}

	@Override
	public boolean isEntier()
	{
		return true;
	}

	/**
	 * Constructor.
	 * 
	 * @param valeur Valeur
	 */
	public WDEntier( int valeur )
	{
		value = valeur;
	}

	/**
	 * Constructor.
	 * 
	 * @param valeur Valeur
	 */
	public WDEntier( double valeur )
	{
		super();
		// Delegates to setValeur(double), which truncates toward zero.
		this.setValeur( valeur );
	}

	/**
	 * Constructor.
	 * 
	 * @param valeur Valeur
	 */
	public WDEntier( long valeur )
	{
		super();
		// The cast keeps only the low 32 bits, so 4294967297L stores 1.
		value = (int)valeur;
	}

	/**
	 * Constructor.<br>
	 * Duplique la valeur de la variable Windev.
	 * 
	 * @param valeur WDObjet
	 */
	public WDEntier( WDObjet valeur )
	{
		super();
		// Copies the operand's current int, so later changes to the source are not reflected here.
		this.setValeur( valeur );
	}

	/**
	 * Constructor.
	 * 
	 * @param valeur Valeur
	 */
	public WDEntier( String valeur )
	{
		super();
		this.setValeur( valeur );
	}

	/**
	 * Constructor.
	 * 
	 * @param valeur Valeur
	 */
	public WDEntier( boolean valeur )
	{
		super();
		this.setValeur( valeur );
	}

	/**
	 * Retourne le nom celon les conventions WDL du type de la valeur contenue dans la variable.
	 * 
	 * @return Nom du type variable.
	 */
	@Override
	public String getNomType()
	{
		// The type name comes from the message resources and is also used in the operator error
		// messages.
		return WDMSG.formatNoArgs( encodedStrings[ 4 ] );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected double compare( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 1:
			case 8:
			case 9:
			case 10:
			case 12:
			case 27:
				// For numeric codes the sign of the double difference gives the order; comparing 3
				// with 5.5 returns -2.5.
				return (double)value - n0.getDouble();
			case 16:
			case 19:
			case 28:
			case 30:
				// String-like codes compare decimal text lexically, so 10 orders before "9"
				// because "10" < "9".
				return getString().compareTo( n0.getString() );
			default:
				// Any other type raises InvalidParameterException instead of going through
				// WDErreurManager.
				throw new InvalidParameterException( encodedStrings[ 3 ] );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean getBoolean()
	{
		return (getInt() != 0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDate()
	{
		// The int is read as a day count, turned into a date by dateFromDayCount and then
		// formatted by formatTime.
		return ConversionUtils.formatTime( ConversionUtils.dateFromDayCount( value ) );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getDouble()
	{
		return (double)value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getDuree()
	{
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getHeure()
	{
		// Negative values are reported through throwMessage before any formatting is attempted.
		if( value < 0 )
		{
			fr.pcsoft.wdjava.framework.exception.WDErreurManager
					.throwMessage( fr.pcsoft.wdjava.framework.ressource.message.WDMSG.formatArgsNoArgs( encodedStrings[ 6 ] ) );
		}
		// The int is read as milliseconds, formatted, and only the text from index 8 onward is
		// returned.
		return ConversionUtils.formatDateShort( ConversionUtils.dateFromMillis( value, false ) ).substring( 8 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getInt()
	{
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getLong()
	{
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal getMonetaire()
	{
		// Building the BigDecimal from decimal text keeps the value exact.
		return new BigDecimal( getString() );
	}

	/**
	 * Retourne la chaine de caractere correspondant au contenu de la variable.<br>
	 * 
	 * @return Chaine de caractere contenant la valeur de la variable.
	 */
	@Override
	public String getString()
	{
		return String.valueOf( value );
	}

	@Override
	public String getTypeXMLPourSerialisation()
	{
		return encodedStrings[ 5 ];
	}

	@Override
	public boolean isNull()
	{
		// A WDEntier counts as null exactly when it holds 0, so null and zero cannot be told
		// apart.
		return opEgal( 0 );
	}

	@Override
	public boolean opDiff( double n0 )
	{
		// Doubles are compared with DoubleEquality.approxEquals, so values that differ only
		// slightly from the int still count as equal.
		return !DoubleEquality.approxEquals( getDouble(), n0 );
	}

	@Override
	public boolean opDiff( int n0 )
	{
		return value != n0;
	}

	@Override
	public boolean opDiff( long n0 )
	{
		return value != n0;
	}

	@Override
	public boolean opDiff( WDObjet n0 )
	{
		n0 = n0.getValeur();
		// Only real-typed operands get the approximate test; every other type falls back to the
		// inherited equality rules.
		if( n0.isReel() )
		{
			return !DoubleEquality.approxEquals( getDouble(), n0.getDouble() );
		}
		return super.opDiff( n0 );
	}

	@Override
	public boolean opEgal( double n0 )
	{
		return DoubleEquality.approxEquals( getDouble(), n0 );
	}

	@Override
	public boolean opEgal( int n0 )
	{
		return value == n0;
	}

	@Override
	public boolean opEgal( long n0 )
	{
		return value == n0;
	}

	@Override
	public boolean opEgal( WDObjet n0 )
	{
		n0 = n0.getValeur();
		if( n0.isReel() )
		{
			return DoubleEquality.approxEquals( getDouble(), n0.getDouble() );
		}
		return super.opEgal( n0 );
	}

	@Override
	public boolean opInf( double n0 )
	{
		// Java promotes value to the operand's type, so 2 < 2.5 is true rather than being compared
		// after truncation.
		return value < n0;
	}

	@Override
	public boolean opInf( int n0 )
	{
		return value < n0;
	}

	@Override
	public boolean opInf( long n0 )
	{
		return value < n0;
	}

	@Override
	public boolean opInfEgal( double n0 )
	{
		return value <= n0;
	}

	@Override
	public boolean opInfEgal( int n0 )
	{
		return value <= n0;
	}

	@Override
	public boolean opInfEgal( long n0 )
	{
		return value <= n0;
	}

	@Override
	public boolean opSup( double n0 )
	{
		return value > n0;
	}

	@Override
	public boolean opSup( int n0 )
	{
		return value > n0;
	}

	@Override
	public boolean opSup( long n0 )
	{
		return value > n0;
	}

	@Override
	public boolean opSupEgal( double n0 )
	{
		return value >= n0;
	}

	@Override
	public boolean opSupEgal( int n0 )
	{
		return value >= n0;
	}

	@Override
	public boolean opSupEgal( long n0 )
	{
		return value >= n0;
	}

	@Override
	public void razVariable()
	{
		// Resets to 0, the same state as the no-argument constructor.
		value = 0;
	}

	@Override
	public void release()
	{
	}

	@Override
	public void setValeur( double valeur )
	{
		// The Java cast truncates toward zero, maps NaN to 0 and clamps out-of-range doubles to
		// the int bounds, so 1e12 stores Integer.MAX_VALUE.
		value = (int)valeur;
	}

	@Override
	public void setValeur( int valeur )
	{
		value = valeur;
	}

	@Override
	public void setValeur( long valeur )
	{
		// Keeps the low 32 bits of the long, as the long constructor does.
		value = (int)valeur;
	}

	@Override
	public void setValeur( WDObjet valeur )
	{
		// The argument is unwrapped first so that its current int is read instead of the
		// wrapper's.
		value = valeur.getValeur().getInt();
	}

	@Override
	public void setValeur( String valeur )
	{
		// Parses with ConversionUtils.parseInt and then reuses the int setter.
		this.setValeur( ConversionUtils.parseInt( valeur ) );
	}

	@Override
	public void setValeur( boolean valeur )
	{
		if( valeur )
		{
			value = 1;
		}
		else
		{
			value = 0;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opPlus( WDObjet n0 )
	{
		n0 = n0.getValeur();
		switch( n0.getTypeVar() )
		{
			case 12:
				return new WDReel( value + n0.getDouble() );
			case 9:
			case 27:
				return new WDEntier8( value + n0.getLong() );
			case 1:
			case 8:
				// Codes 1 and 8 go through opPlus(int), which returns a WDEntier when the sum fits
				// and a WDEntier8 otherwise.
				return opPlus( n0.getInt() );
			case 10:
				return new WDMonetaire( getMonetaire().add( n0.getMonetaire() ) );

			case 28:
			case 30:
				// Adding a string concatenates the decimal text, so 5 + "a" gives "5a"; the string
				// class of the result depends on the operand's code.
				return new WDChaine( getString() + n0.getString() );
			case 19:
			case 24:
			case 25:
				return new WDChaineA( getString() + n0.getString() );
			case 16:
				return new WDChaineU( getString() + n0.getString() );

			default:
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( encodedStrings[ 0 ],//
						"", //
						getNomType(), n0.getNomType() ) );
				return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opPlus( double n0 )
	{
		return new WDReel( value + n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opPlus( int n0 )
	{
		// The sum is widened to long, so Integer.MAX_VALUE + 1 gives 2147483648, which fails the
		// range test and is returned as a WDEntier8.
		long r = value + (long)n0;
		if( r <= Integer.MAX_VALUE && r >= Integer.MIN_VALUE )
		{
			return new WDEntier( r );
		}
		return new WDEntier8( r );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opPlus( long n0 )
	{
		// A long operand always produces a WDEntier8, even when the sum would fit in an int.
		return new WDEntier8( value + n0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WDValueBase opPlus( String n0 )
	{
		// The decimal text is concatenated with the string, and the resulting wrapper is built by
		// creerWDChaineFromString.
		return creerWDChaineFromString( getString() + n0 );
	}
}
