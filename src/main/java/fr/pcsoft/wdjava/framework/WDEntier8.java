/*
 * Holds a 64-bit signed integer for the framework's dynamic value system and implements its
 * arithmetic, bitwise, comparison and conversion operations. Each operation that takes a WDObjet
 * first unwraps it with getValeur, then switches on the operand's getTypeVar code to pick the
 * result type: WDEntier8 for integer-like codes, WDReel or WDMonetaire for others, and string
 * concatenation for text codes in opPlus. Unsupported types and zero divisors are reported through
 * WDErreurManager with a message from the strings table, and the method then returns null. opInc
 * and opDec mutate this instance; the other operators build a new one.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.DoubleEquality;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;
import java.security.InvalidParameterException;

public class WDEntier8 extends WDValueBase implements IWDEntier
{
	/**
	 * Sole state; every getter derives from it and every setter overwrites it.
	 */
	private long value;

	public WDEntier8()
	{
		value = 0;
	}

	/**
	 * Goes through setValeur(double), so the fraction is truncated toward zero.
	 */
	public WDEntier8(double pValeur)
	{
		setValeur(pValeur);
	}

	public WDEntier8(int pValeur)
	{
		value = pValeur;
	}

	public WDEntier8(long pValeur)
	{
		value = pValeur;
	}

	/**
	 * Copies the operand's current long value once; later changes to the operand are not seen
	 * here.
	 */
	public WDEntier8(WDObjet pValeur)
	{
		setValeur(pValeur);
	}

	public WDEntier8(String pValeur)
	{
		setValeur(pValeur);
	}

	public WDEntier8(boolean pValeur)
	{
		setValeur(pValeur);
	}

	@Override
	protected double compare(WDObjet pWDObjet)
	{
		// Unwrapping first makes the type switch act on the held value rather than on any wrapper
		// around it.
		pWDObjet = pWDObjet.getValeur();
		// Numeric operands compare by value, text-like ones as strings
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 10:
			case 12:
			case 27:
				// The long is widened to double, so operands beyond 2^53 may compare equal when
				// their exact values differ; only the sign of the difference matters to callers.
				return value - pWDObjet.getDouble();

			case 16:
			case 19:
			case 28:
			case 30:
				return getString().compareTo(pWDObjet.getString());
		}
		// Any type code not listed above cannot be compared and raises an exception instead of
		// returning an order.
		throw new InvalidParameterException(strings[5]);
	}
	/**
	 * Shared message texts looked up by index: 0 is passed on a zero divisor, 1 on an incompatible
	 * operand type, 2 as the modulo operator argument, 3 as the XML type and 4 as the display type
	 * name.
	 */
	private static final String[] strings = new String[] {
    decipher(toChars("")),
        decipher(toChars("")),
        decipher(toChars("")),
        decipher(toChars("")),
        decipher(toChars("")),
        decipher(toChars(""))};
	@Override
	public boolean getBoolean()
	{
		return getLong() != 0;
	}

	@Override
	public double getDouble()
	{
		return value;
	}

	@Override
	public long getDuree()
	{
		return value;
	}

	@Override
	public int getInt()
	{
		// Narrowing keeps the low 32 bits, so 4294967297 becomes 1.
		return (int) value;
	}

	@Override
	public long getLong()
	{
		return value;
	}

	@Override
	public BigDecimal getMonetaire()
	{
		// Going through the decimal string gives an exact BigDecimal for the full long range, with
		// no double rounding.
		return new BigDecimal(getString());
	}

	@Override
	public String getNomType()
	{
		return WDMSG.formatNoArgs(strings[4]);
	}

	@Override
	public String getString()
	{
		return Long.toString(value);
	}

	@Override
	public int getTypeVar()
	{
		return 9;
	}

	@Override
	public String getTypeXMLPourSerialisation()
	{
		return strings[3];
	}

	@Override
	public boolean isEntier()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		// Zero is treated as the null value of this type.
		return value == 0l;
	}

	@Override
	public WDValueBase opDec()
	{
		// Changes this object in place and returns it, unlike opMoins, which builds a new one.
		value--;
		return this;
	}
	@Override
	public boolean opDiff(double pDouble)
	{
		// Uses approximate equality, so tiny floating errors in pDouble do not make the values
		// differ.
		return !DoubleEquality.approxEquals(getDouble(), pDouble);
	}

	@Override
	public boolean opDiff(int pInt)
	{
		return value != pInt;
	}

	@Override
	public boolean opDiff(long pLong)
	{
		return value != pLong;
	}

	@Override
	public boolean opDiff(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		boolean lbRes;
		// Real operands get the approximate comparison; every other type falls back to the base
		// class rule.
		if (pWDObjet.isReel())
		{
			lbRes = !DoubleEquality.approxEquals(getDouble(), pWDObjet.getDouble());
		}
		else
		{
			lbRes = super.opDiff(pWDObjet);
		}
		return lbRes;
	}

	@Override
	public WDValueBase opDiv(double pDouble)
	{
		WDValueBase lWDTemp;
		// Exact zero only: any nonzero divisor, however small, goes on to the division.
		if (pDouble == 0)
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[0]));
			lWDTemp = null;
		}
		else
		{
			// Division always produces a real, so 7 / 2 gives 3.5 instead of 3.
			lWDTemp = new WDReel(getDouble() / pDouble);
		}
		return lWDTemp;
	}

	@Override
	public WDValueBase opDiv(int pInt)
	{
		WDValueBase lWDTemp;
		if (pInt == 0)
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[0]));
			lWDTemp = null;
		}
		else
		{
			lWDTemp = new WDReel(getDouble() / pInt);
		}
		return lWDTemp;
	}

	@Override
	public WDValueBase opDiv(long pLong)
	{
		WDValueBase lWDTemp;
		if (pLong == 0)
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[0]));
			lWDTemp = null;
		}
		else
		{
			lWDTemp = new WDReel(getDouble() / pLong);
		}
		return lWDTemp;
	}

	@Override
	public WDValueBase opDiv(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		// The zero test runs before the type switch, so a zero operand of any type reports
		// division by zero.
		if (pWDObjet.getDouble() == 0)
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[0]));
			return null;
		}
		WDValueBase lWDTemp;
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 12:
				lWDTemp = new WDReel(getDouble() / pWDObjet.getDouble());
				break;

			case 10:
				// A monetary divisor keeps the result monetary instead of real.
				lWDTemp = new WDMonetaire(value / pWDObjet.getDouble());
				break;

			default:
				WDErreurManager.throwMessage(WDMSG.formatThreeArgs(strings[1], "", getNomType(), pWDObjet.getNomType()));
				lWDTemp = null;
				break;
		}
		return lWDTemp;
	}

	@Override
	public boolean opEgal(double pDouble)
	{
		return DoubleEquality.approxEquals(getDouble(), pDouble);
	}

	@Override
	public boolean opEgal(int pInt)
	{
		return value == pInt;
	}

	@Override
	public boolean opEgal(long pLong)
	{
		return value == pLong;
	}

	@Override
	public boolean opEgal(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		if (pWDObjet.isReel())
		{
			return DoubleEquality.approxEquals(getDouble(), pWDObjet.getDouble());
		}
		return super.opEgal(pWDObjet);
	}

	@Override
	public WDValueBase opEtBinaire(long pLong)
	{
		return new WDEntier8(getLong() & pLong);
	}

	@Override
	public WDValueBase opEtBinaire(WDObjet pWDObjet)
	{
		return new WDEntier8(value & pWDObjet.getLong());
	}

	@Override
	public WDValueBase opInc()
	{
		value++;
		return this;
	}

	@Override
	public boolean opInf(double pDouble)
	{
		return value < pDouble;
	}

	@Override
	public boolean opInf(int pInt)
	{
		return value < pInt;
	}

	@Override
	public boolean opInf(long pLong)
	{
		return value < pLong;
	}

	@Override
	public boolean opInfEgal(double pDouble)
	{
		return value <= pDouble;
	}

	@Override
	public boolean opInfEgal(int pInt)
	{
		return value <= pInt;
	}

	@Override
	public boolean opInfEgal(long pLong)
	{
		return value <= pLong;
	}

	@Override
	public WDValueBase opMod(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		// The divisor is read as a long, so an operand such as 0.5 truncates to 0 and takes this
		// error path.
		if (pWDObjet.getLong() == 0)
		{
			WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(strings[0]));
			return null;
		}
		WDValueBase lWDTemp;
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 10:
			case 12:
				// Java remainder takes the dividend's sign: -7 mod 3 gives -1 and 7 mod -3 gives
				// 1.
				lWDTemp = new WDEntier8(value % pWDObjet.getLong());
				break;

			default:
				WDErreurManager.throwMessage(WDMSG.formatThreeArgs(strings[1], strings[2], getNomType(), pWDObjet.getNomType()));
				lWDTemp = null;
				break;
		}
		return lWDTemp;
	}

	@Override
	public WDValueBase opMoins(double pDouble)
	{
		return new WDReel(value - pDouble);
	}

	@Override
	public WDValueBase opMoins(int pInt)
	{
		// Long arithmetic wraps silently on overflow, as do the other integer results in this
		// class.
		return new WDEntier8(value - pInt);
	}

	@Override
	public WDValueBase opMoins(long pLong)
	{
		return new WDEntier8(value - pLong);
	}

	@Override
	public WDValueBase opMoins(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		// Integer-like codes read the operand with getLong, so any fractional part is dropped
		// before subtracting.
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 27:
				return new WDEntier8(value - pWDObjet.getLong());

			case 12:
				return new WDReel(value - pWDObjet.getDouble());

			case 10:
				// Both sides become BigDecimal so the difference is exact.
				return new WDMonetaire(getMonetaire().subtract(pWDObjet.getMonetaire()));
		}
		WDErreurManager.throwMessage(WDMSG.formatThreeArgs(strings[1], "", getNomType(), pWDObjet.getNomType()));
		return null;
	}

	@Override
	public WDValueBase opMoinsUnaire()
	{
		// Negating Long.MIN_VALUE wraps back to Long.MIN_VALUE.
		return new WDEntier8(-value);
	}

	@Override
	public WDValueBase opMult(double pDouble)
	{
		return new WDReel(value * pDouble);
	}

	@Override
	public WDValueBase opMult(int pInt)
	{
		return new WDEntier8(value * pInt);
	}

	@Override
	public WDValueBase opMult(long pLong)
	{
		return new WDEntier8(value * pLong);
	}

	@Override
	public WDValueBase opMult(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 27:
				return new WDEntier8(value * pWDObjet.getLong());

			case 12:
				return new WDReel(value * pWDObjet.getDouble());

			case 10:
				// The product is computed exactly in BigDecimal before being wrapped as a monetary
				// value.
				return new WDMonetaire(getMonetaire().multiply(pWDObjet.getMonetaire()));
		}
		WDErreurManager.throwMessage(WDMSG.formatThreeArgs(strings[1], "", getNomType(), pWDObjet.getNomType()));
		return null;
	}

	@Override
	public WDValueBase opOuBinaire(long pLong)
	{
		return new WDEntier8(getLong() | pLong);
	}

	@Override
	public WDValueBase opOuBinaire(WDObjet pWDObjet)
	{
		return new WDEntier8(value | pWDObjet.getLong());
	}

	@Override
	public WDValueBase opOuExclusifBinaire(long pLong)
	{
		return new WDEntier8(getLong() ^ pLong);
	}

	@Override
	public WDValueBase opOuExclusifBinaire(WDObjet pWDObjet)
	{
		return new WDEntier8(value ^ pWDObjet.getLong());
	}

	@Override
	public WDValueBase opPlus(double pDouble)
	{
		return new WDReel(value + pDouble);
	}

	@Override
	public WDValueBase opPlus(int pInt)
	{
		return new WDEntier8(value + pInt);
	}

	@Override
	public WDValueBase opPlus(long pLong)
	{
		return new WDEntier8(value + pLong);
	}

	@Override
	public WDValueBase opPlus(WDObjet pWDObjet)
	{
		pWDObjet = pWDObjet.getValeur();
		WDValueBase lWDTemp;
		// The same numeric rules as opMoins and opMult apply, plus text codes, where the integer's
		// decimal form is concatenated in front of the operand's text.
		switch (pWDObjet.getTypeVar())
		{
			case 1:
			case 8:
			case 9:
			case 27:
				lWDTemp = new WDEntier8(value + pWDObjet.getLong());
				break;

			case 12:
				lWDTemp = new WDReel(value + pWDObjet.getDouble());
				break;

			case 10:
				lWDTemp = new WDMonetaire(getMonetaire().add(pWDObjet.getMonetaire()));
				break;

			// The string class of the result follows the operand's code, so concatenation keeps
			// the operand's text kind.
			case 19:
			case 24:
			case 25:
				lWDTemp = new WDChaineA(getString() + pWDObjet.getString());
				break;

			case 16:
				lWDTemp = new WDChaineU(getString() + pWDObjet.getString());
				break;

			case 28:
			case 30:
				lWDTemp = new WDChaine(getString() + pWDObjet.getString());
				break;

			default:
				WDErreurManager.throwMessage(WDMSG.formatThreeArgs(strings[1], "", getNomType(), pWDObjet.getNomType()));
				lWDTemp = null;
				break;
		}
		return lWDTemp;
	}

	@Override
	public boolean opSup(double pDouble)
	{
		return value > pDouble;
	}

	@Override
	public boolean opSup(int pInt)
	{
		return value > pInt;
	}

	@Override
	public boolean opSup(long pLong)
	{
		return value > pLong;
	}

	@Override
	public boolean opSupEgal(double pDouble)
	{
		return value >= pDouble;
	}

	@Override
	public boolean opSupEgal(int pInt)
	{
		return value >= pInt;
	}

	@Override
	public boolean opSupEgal(long pLong)
	{
		return value >= pLong;
	}

	@Override
	public void razVariable()
	{
		value = 0;
	}

	@Override
	public void release()
	{

	}

	@Override
	public void setValeur(double pValeur)
	{
		// The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2; NaN gives 0 and
		// out-of-range values clamp to the long limits.
		value = (long) pValeur;
	}

	@Override
	public void setValeur(int pValeur)
	{
		value = pValeur;
	}

	@Override
	public void setValeur(long pValeur)
	{
		value = pValeur;
	}

	@Override
	public void setValeur(WDObjet pWDObjet)
	{
		// The argument is unwrapped before reading, so a wrapper around another value is read as
		// that value.
		value = pWDObjet.getValeur().getLong();
	}

	@Override
	public void setValeur(String pValeur)
	{
		// Text is parsed to a long and then stored through setValeur(long).
		setValeur(fr.pcsoft.wdjava.framework.support.ConversionUtils.parseLong(pValeur));
	}
	@Override
	public void setValeur(boolean pValeur)
	{
		// true is stored as 1 and false as 0, which getBoolean reads back through its nonzero
		// test.
		if (pValeur)
		{
			value = 1l;
		}
		else
		{
			value = 0l;
		}
	}
	/**
	 * Only a one-character input is changed, by XOR with a fixed character; longer or empty input
	 * is returned as its plain char array.
	 */
	private static char[] toChars(String value)
	{
    char carray[] = value.toCharArray();
    if (carray.length == 1)
    {
        carray[0] = (char)(carray[0]^'M');
    }
    return carray;
	}

	// XOR with a repeating five-value mask
	private static String decipher(char[] carray)
	{
		int len = carray.length;
		// The array is modified in place, so the caller's array holds the result after the loop.
		for (int i = 0; len > i; i++)
		{
			char c = carray[i];
			int m;
			switch (i % 5)
			{
				case 0:
					m = 0x31;
					break;
				case 1:
					m = 0x7e;
					break;
				case 2:
					m = 0x2a;
					break;
				case 3:
					m = 0x22;
					break;
				default:
					m = 0x4d;
					break;
			}
			carray[i] = (char) (c ^ m);
		}
		// Interning makes equal results share one String instance.
		return new String(carray).intern();
	}
}
