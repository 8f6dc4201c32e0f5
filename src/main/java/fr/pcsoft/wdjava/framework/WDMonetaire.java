/*
 * Holds a monetary amount as a BigDecimal that every constructor except the no-argument one, and
 * both setValeur overloads, round to six decimals with rounding mode 4 (half-up). The operator
 * methods unwrap their operand with getValeur() and then branch on its kind: string, integer or
 * boolean, real, monetary, or other. Arithmetic returns a new WDMonetaire, or a WDEntier for
 * modulo, and leaves this instance unchanged, except opInc and opDec, which update value in place.
 * Unsupported operands and conversions to date or time are reported through WDErreurManager, with
 * message keys taken from the static stringTable that is built when the class loads.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.DoubleEquality;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

public class WDMonetaire extends WDValueBase implements NumericValue
{
	/**
	 * Filled once at class load by passing each literal through toCharBuffer and then
	 * decodeString; the entries are used only by index, as message keys and as the serialisation
	 * type name.
	 */
	private static final String[] stringTable = {
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer("")),
		decodeString(toCharBuffer(""))
	};

	/**
	 * The amount itself; release() sets it to null, after which any method that reads it throws
	 * NullPointerException.
	 */
	private BigDecimal value;

	public WDMonetaire()
	{
		super();
		value = new BigDecimal( 0 );
	}

	/**
	 * Valeur ramenee a 6 decimales, arrondi au plus proche (mode 4).
	 */
	public WDMonetaire( double p_valeur )
	{
		super();
		// new BigDecimal(double) keeps the exact binary expansion, so 0.1 first becomes
		// 0.1000000000000000055… and only the half-up setScale brings it to 0.100000.
		value = new BigDecimal( p_valeur ).setScale( 6, 4 );
	}

	public WDMonetaire( int p_valeur )
	{
		super();
		value = new BigDecimal( p_valeur ).setScale( 6, 4 );
	}

	public WDMonetaire( long p_valeur )
	{
		super();
		value = new BigDecimal( p_valeur ).setScale( 6, 4 );
	}

	public WDMonetaire( WDObjet p_autre )
	{
		super();
		setValeur( p_autre );
	}

	public WDMonetaire( String p_chaine )
	{
		super();
		BigDecimal l_monetaire;
		try
		{
			// Called only to check the text; when it parses, the BigDecimal is built from the
			// exact text rather than from a double, so "0.1" stays exactly 0.1.
			Double.parseDouble( p_chaine );
			// Text such as "Infinity" passes Double.parseDouble but makes this constructor throw
			// NumberFormatException, which the catch below also handles.
			l_monetaire = new BigDecimal( p_chaine );
		}
		catch( NumberFormatException ex_nfe )
		{
			// Fallback for text that is not a plain number: WDChaine.atof() supplies a double,
			// which then takes the same exact-binary path as the double constructor.
			l_monetaire = new BigDecimal( new WDChaine( p_chaine ).atof() );
		}
		value = l_monetaire.setScale( 6, 4 );
	}

	public WDMonetaire( BigDecimal p_valeur )
	{
		super();
		value = p_valeur.setScale( 6, 4 );
	}

	public WDMonetaire( boolean p_valeur )
	{
		super();
		value = ( p_valeur ? new BigDecimal( 1 ) : new BigDecimal( 0 ) ).setScale( 6,
			4 );
	}

	/**
	 * Decryptage
	 */
	private static String decodeString( char[] pi_chaine )
	{
		// XORs each character in place with a key chosen by its position modulo 5, so the key
		// pattern repeats every five characters; the array passed in is overwritten and then
		// interned as a String.
		int l_longueur = pi_chaine.length;
		for( int i = 0; i < l_longueur; i++ )
		{

			char l_char = pi_chaine[i];
			int l_cle;
			switch( i % 5 )
			{
			case 0:
				l_cle = 0x15;
				break;

			case 1:
				l_cle = 0x3E;
				break;

			case 2:
				l_cle = 0x24;
				break;

			case 3:
				l_cle = 0x5A;
				break;

			default:
				l_cle = 0x07;
				break;
			}
			pi_chaine[i] = (char) (l_char ^ l_cle);
		}
		return new String( pi_chaine ).intern();
	}

	/**
	 * Prepare la chaine en argument pour le decryptage
	 */
	private static char[] toCharBuffer( String pi_chaine)
	{
		// Returns a fresh char array, so decodeString's in-place changes never touch the literal.
		char[] l_unicode = pi_chaine.toCharArray();
		if (l_unicode.length==1)
		{// une chaine de moins de deux caracteres a son premier caractere masque
			l_unicode[0]^=0x7;
		}
		return l_unicode;
	}

	@Override
	protected double compare( WDObjet p_a )
	{
		return 0;
	}

	@Override
	public boolean getBoolean()
	{
		// Goes through getInt, which truncates, so 0.5 gives false and -1.2 gives true.
		return getInt() != 0;
	}

	@Override
	public String getDate()
	{
		// A monetary amount has no date form, so this reports a type error; null is what is
		// returned if throwMessage comes back.
		WDErreurManager.throwMessage( WDMSG.formatTwoArgs( stringTable[8],
			WDMSG.getMessage( stringTable[2] ),
			WDMSG.getMessage( stringTable[10] ) ) );
		return null;
	}

	@Override
	public String getDateHeure()
	{
		WDErreurManager.throwMessage( WDMSG.formatTwoArgs( stringTable[8],
			WDMSG.getMessage( stringTable[2] ),
			WDMSG.getMessage( stringTable[7] ) ) );
		return null;
	}

	@Override
	public double getDouble()
	{
		return value.doubleValue();
	}

	@Override
	public long getDuree()
	{
		// longValue() drops the fraction, so 12.9 becomes 12.
		return value.longValue();
	}

	@Override
	public String getHeure()
	{
		WDErreurManager.throwMessage( WDMSG.formatTwoArgs( stringTable[8], WDMSG.getMessage( stringTable[2] ), WDMSG.getMessage( stringTable[11] ) ) );
		return null;
	}

	@Override
	public int getInt()
	{
		return value.intValue();
	}

	@Override
	public long getLong()
	{
		return value.longValue();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		// Hands out the internal BigDecimal; since BigDecimal is immutable, callers cannot change
		// this amount through it.
		return value;
	}

	@Override
	public String getNomType()
	{
		return WDMSG.getMessage( stringTable[2] );
	}

	@Override
	public String getString()
	{
		String l_resultat = value.toString();
		if( l_resultat.indexOf( "" ) != -1 )
		{
			// retire les caracteres de fin
			while( l_resultat.endsWith( "" ) )
			{
				l_resultat = l_resultat.substring( 0, l_resultat.length() - 1 );
			}
			if( l_resultat.endsWith( "" ) )
			{
				l_resultat = l_resultat.substring( 0, l_resultat.length() - 1 );
			}
		}
		return l_resultat;
	}

	@Override
	public int getTypeVar()
	{
		return 10;
	}

	@Override
	public String getTypeXMLPourSerialisation()
	{

		return stringTable[9];
	}

	@Override
	public boolean isDecimal()
	{
		return true;
	}

	@Override
	public boolean isMonetaire()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		// Zero test done through equality, so any amount that compares equal to 0 counts as null,
		// whatever its scale.
		return opEgal( 0 );
	}

	@Override
	public WDValueBase opDec()
	{
		value = value.subtract( new BigDecimal( "" ) );
		return this;
	}

	@Override
	public boolean opDiff( WDObjet p_a )
	{
		boolean l_resultat = true;
		// Unwraps the operand first so that a variable holding a value is dispatched on the kind
		// of that value.
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) != 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() )
			{
				// Integers and booleans go through their text into BigDecimal; compareTo ignores
				// scale, so 2.000000 and 2 compare equal.
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) != 0;
			}
			else
			{
				if( p_a.isReel() )
				{
					// Reals are compared approximately through DoubleEquality, not exactly, unlike
					// the monetary branch below.
					l_resultat = ! DoubleEquality.approxEquals( this.getDouble(), p_a.getDouble() );
				}
				else if( p_a.isMonetaire() )
				{
					l_resultat = value.compareTo( p_a.getMonetaire() ) != 0;
				}
				else
				{
					WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], stringTable[6], WDMSG
						.getMessage( stringTable[2] ), p_a.getNomType() ) );
					// Value returned if throwMessage comes back after reporting the incompatible
					// operand type.
					l_resultat = false;
				}
			}
		}
		return l_resultat;
	}

	@Override
	public WDValueBase opDiv( WDObjet p_a )
	{
		WDValueBase l_resultat = null;
		p_a = p_a.getValeur();
		if( p_a.isEntier() || p_a.isBooleen() )
		{
			if( p_a.getInt() == 0 )
			{
				WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( stringTable[0] ) );
			}
			else
			{
				// The two-argument divide keeps the dividend's scale and rounds with mode 4, e.g.
				// 10.000000 / 3 gives 3.333333.
				l_resultat = new WDMonetaire( value.divide( new BigDecimal( p_a.getValeur().getString() ),
					4 ) );
			}
		}
		else
		{
			if( p_a.isReel() )
			{
				// Exact zero check on the double; a nonzero real is divided using its text form,
				// so its decimal digits are kept.
				if( p_a.getDouble() == 0.0 )
				{
					WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( stringTable[0] ) );
				}
				else
				{
					l_resultat = new WDMonetaire( value.divide( new BigDecimal( p_a.getValeur().getString() ),
						4 ) );
				}
			}
			else if( p_a.isMonetaire() )
			{
				// The zero test uses the double form of the monetary divisor, and the division
				// itself uses the exact BigDecimal.
				if( p_a.getDouble() == 0.0 )
				{
					WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( stringTable[0] ) );
				}
				else
				{
					l_resultat = new WDMonetaire( value.divide( p_a.getMonetaire(), 4 ) );
				}
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1],
					"",
					WDMSG.getMessage( stringTable[2] ),
					p_a.getNomType() ) );
			}
		}
		return l_resultat;
	}

	@Override
	public boolean opEgal( WDObjet p_a )
	{

		boolean l_resultat = true;
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) == 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() )
			{
				// Same text-to-BigDecimal conversion as opDiff, so equality for integers and
				// booleans is exact.
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) == 0;
			}
			else if( p_a.isReel() )
			{
				l_resultat = DoubleEquality.approxEquals( this.getDouble(), p_a.getDouble() );
			}
			else if( p_a.isMonetaire() )
			{
				l_resultat = value.compareTo( p_a.getMonetaire() ) == 0;
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], "", WDMSG
					.getMessage( stringTable[2] ), p_a.getNomType() ) );
				l_resultat = false;
			}
		}
		return l_resultat;
	}

	@Override
	public WDValueBase opInc()
	{
		value = value.add( new BigDecimal( "" ) );
		return this;
	}

	@Override
	public boolean opInf( WDObjet p_a )
	{
		boolean l_resultat = true;
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) < 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
			{
				// Unlike equality, ordering also sends reals through their text into an exact
				// BigDecimal comparison, with no tolerance.
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) < 0;

			}
			else if( p_a.isMonetaire() )
			{
				l_resultat = value.compareTo( p_a.getMonetaire() ) < 0;
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], "", WDMSG
					.getMessage( stringTable[2] ), p_a.getNomType() ) );
				l_resultat = false;
			}
		}
		return l_resultat;
	}

	@Override
	public boolean opInfEgal( WDObjet p_a )
	{
		boolean l_resultat = true;
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) <= 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
			{
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) <= 0;
			}
			else if( p_a.isMonetaire() )
			{
				l_resultat = value.compareTo( p_a.getMonetaire() ) <= 0;
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], stringTable[4], WDMSG
					.getMessage( stringTable[2] ), p_a.getNomType() ) );
				l_resultat = false;
			}
		}
		return l_resultat;
	}

	@Override
	public WDValueBase opMod( WDObjet p_a )
	{
		WDValueBase l_resultat = null;
		p_a = p_a.getValeur();
		if( p_a.isEntier() || p_a.isReel() || p_a.isMonetaire() )
		{
			// Both operands are truncated to int before the test, so a divisor of 0.5 counts as
			// zero and raises the error.
			if( p_a.getInt() == 0 )
			{
				WDErreurManager.throwMessage( WDMSG.formatArgsNoArgs( stringTable[0] ) );
			}
			else
			{
				// Integer remainder on truncated values, with the sign of the dividend: 7.9 mod
				// 2.5 becomes 7 % 2 = 1, and -7 mod 2 gives -1; booleans are not accepted here,
				// unlike the other operators.
				l_resultat = new WDEntier( getInt() % p_a.getInt() );
			}
		}
		else
		{
			WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], stringTable[5], WDMSG
				.getMessage( stringTable[2] ), p_a.getNomType() ) );
		}
		return l_resultat;
	}

	@Override
	public WDValueBase opMoins( WDObjet p_a )
	{
		WDValueBase l_resultat = null;
		p_a = p_a.getValeur();
		if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
		{
			// Subtraction is exact; the result is then rounded back to six decimals by the
			// BigDecimal constructor.
			l_resultat = new WDMonetaire( value.subtract( new BigDecimal( p_a.getValeur().getString() ) ) );
		}
		else if( p_a.isMonetaire() )
		{
			l_resultat = new WDMonetaire( value.subtract( p_a.getMonetaire() ) );
		}
		else
		{
			WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], "",
				WDMSG.getMessage( stringTable[2] ), p_a.getNomType() ) );
		}
		return l_resultat;

	}

	@Override
	public WDValueBase opMoinsUnaire()
	{
		// negate() keeps the scale, and the constructor rounds it again to six decimals.
		return new WDMonetaire( value.negate() );
	}

	@Override
	public WDValueBase opMult( WDObjet p_a )
	{
		WDValueBase l_resultat = null;
		p_a = p_a.getValeur();
		if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
		{
			// A product can have up to twelve decimals, and the constructor rounds it half-up to
			// six, e.g. 0.333333 × 3 gives 0.999999 exactly.
			l_resultat = new WDMonetaire( value.multiply( new BigDecimal( p_a.getValeur().getString() ) ) );
		}
		else if( p_a.isMonetaire() )
		{
			l_resultat = new WDMonetaire( value.multiply( p_a.getMonetaire() ) );
		}
		else
		{
			WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], "",
				WDMSG.getMessage( stringTable[2] ), p_a.getNomType() ) );
		}
		return l_resultat;
	}

	@Override
	public WDValueBase opPlus( WDObjet p_a )
	{
		WDValueBase l_resultat = null;
		p_a = p_a.getValeur();
		if( p_a.isChaine() || p_a.isDate() || p_a.isHeure() || p_a.isHeure() )
		{
			// Strings, dates and times are joined as text to this amount's string form, giving a
			// WDChaine rather than a number.
			l_resultat = new WDChaine( getString() + p_a.getString() );
		}
		else if( p_a.isMonetaire() )
		{
			l_resultat = new WDMonetaire( value.add( p_a.getMonetaire() ) );
		}
		else
		{
			// Every other operand type is parsed from its text; text that is not a valid decimal
			// makes BigDecimal throw NumberFormatException.
			l_resultat = new WDMonetaire( value.add( new BigDecimal( p_a.getValeur().getString() ) ) );
		}
		return l_resultat;
	}

	@Override
	public boolean opSup( WDObjet p_a )
	{
		boolean l_resultat = true;
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) > 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
			{
				// Reals are compared exactly here too, through their text form, in the same way as
				// opInf.
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) > 0;
			}
			else if( p_a.isMonetaire() )
			{
				l_resultat = value.compareTo( p_a.getMonetaire() ) > 0;
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], "", WDMSG
					.getMessage( stringTable[2] ), p_a.getNomType() ) );
				l_resultat = false;
			}
		}
		return l_resultat;
	}

	@Override
	public boolean opSupEgal( WDObjet p_a )
	{
		boolean l_resultat = true;
		p_a = p_a.getValeur();
		if( p_a.isChaine() )
		{
			l_resultat = getString().compareTo( p_a.getString() ) >= 0;
		}
		else
		{
			if( p_a.isEntier() || p_a.isBooleen() || p_a.isReel() )
			{
				BigDecimal l_a = new BigDecimal( p_a.getString() );
				l_resultat = value.compareTo( l_a ) >= 0;
			}
			else if( p_a.isMonetaire() )
			{
				l_resultat = value.compareTo( p_a.getMonetaire() ) >= 0;
			}
			else
			{
				WDErreurManager.throwMessage( WDMSG.formatThreeArgs( stringTable[1], stringTable[3], WDMSG
					.getMessage( stringTable[2] ), p_a.getNomType() ) );
				l_resultat = false;
			}
		}
		return l_resultat;
	}

	@Override
	public void razVariable()
	{
		// Resets to zero with scale 0 instead of the six-decimal scale the constructors produce.
		value = new BigDecimal( 0 );
	}

	@Override
	public void release()
	{
		value = null;
	}

	@Override
	public void setValeur( WDObjet p_autre )
	{
		// Takes the other object's monetary form and rounds it half-up to six decimals, which
		// keeps the scale the same as the constructors give.
		value = p_autre.getMonetaire().setScale( 6, 4 );
	}

	@Override
	public void setValeur( String p_valeur )
	{
		// The string is parsed by ConversionUtils and then rounded to six decimals, in the same
		// way as the other setters.
		value = ConversionUtils.parseBigDecimal( p_valeur ).setScale(6,
			4 );
	}

}
