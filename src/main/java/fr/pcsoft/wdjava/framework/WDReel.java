/*
 * Holds a WL real in one double. Arithmetic returns new WDReel objects, except + with a string
 * operand, which joins text. Comparisons with a string operand also switch to text, using the
 * 15-significant-digit form produced by getString.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.DoubleEquality;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Réel WL (double précision).
 */
public class WDReel extends WDValueBase
{
	/** Chiffres significatifs d'un réel affiché. */
	private static final MathContext PRECISION_AFFICHAGE = new MathContext(15);

	private double valeur;

	public WDReel()
	{
	}

	public WDReel(double valeur)
	{
		this.valeur = valeur;
	}

	public WDReel(String valeur)
	{
		setValeur(valeur);
	}

	public WDReel(WDObjet valeur)
	{
		setValeur(valeur);
	}

	@Override
	public int getTypeVar()
	{
		return 12;
	}

	@Override
	public boolean isReel()
	{
		return true;
	}

	@Override
	public double getDouble()
	{
		return valeur;
	}

	@Override
	public int getInt()
	{
		// The narrowing cast truncates toward zero: -2.7 gives -2.
		return (int) valeur;
	}

	@Override
	public long getLong()
	{
		return (long) valeur;
	}

	@Override
	public boolean getBoolean()
	{
		return valeur != 0;
	}

	@Override
	public BigDecimal getMonetaire()
	{
		// valueOf goes through Double.toString, so 0.1 stays 0.1 rather than becoming the full
		// binary expansion.
		return BigDecimal.valueOf(valeur);
	}

	/** Le réel sur 15 chiffres significatifs, sans zéros inutiles. */
	@Override
	public String getString()
	{
		// BigDecimal cannot hold NaN or infinities and its constructor rejects them, so these are
		// printed with String.valueOf.
		if (Double.isNaN(valeur) || Double.isInfinite(valeur))
		{
			return String.valueOf(valeur);
		}
		// Rounds to 15 significant digits, then drops trailing zeros; toPlainString avoids
		// exponents. 0.1 + 0.2 shows "0.3", and 100.0 shows "100" rather than "1E+2".
		return new BigDecimal(valeur, PRECISION_AFFICHAGE).stripTrailingZeros().toPlainString();
	}

	@Override
	public boolean isNull()
	{
		return valeur == 0;
	}

	@Override
	protected double compare(WDObjet operande)
	{
		operande = operande.getValeur();
		// A string operand is compared as text: 10.0 against "9" compares "10" with "9" and gives
		// -8, so 10 ranks lower.
		return operande.isChaine() ? getString().compareTo(operande.getString()) : valeur - operande.getDouble();
	}

	@Override
	public boolean opEgal(WDObjet operande)
	{
		operande = operande.getValeur();
		// Non-string operands go through DoubleEquality.approxEquals rather than an exact ==.
		return operande.isChaine() ? super.opEgal(operande) : DoubleEquality.approxEquals(valeur, operande.getDouble());
	}

	@Override
	public WDValueBase opPlus(WDObjet operande)
	{
		operande = operande.getValeur();
		// 1.5 + "a" gives the text "1.5a", in the string type chosen by creerWDChaineFromString.
		return operande.isChaine() ? creerWDChaineFromString(getString() + operande.getString()) : new WDReel(valeur + operande.getDouble());
	}

	@Override
	public WDValueBase opMoins(WDObjet operande)
	{
		return new WDReel(valeur - operande.getDouble());
	}

	@Override
	public WDValueBase opMult(WDObjet operande)
	{
		return new WDReel(valeur * operande.getDouble());
	}

	@Override
	public WDValueBase opDiv(WDObjet operande)
	{
		final double diviseur = operande.getDouble();
		// The zero test runs before the division, which in double arithmetic would otherwise give
		// an infinity or NaN.
		if (diviseur == 0)
		{
			WDErreurManager.throwMessage("Division par 0");
		}
		return new WDReel(valeur / diviseur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// getDouble() on the operand itself delegates from a field to its value.
		this.valeur = valeur.getDouble();
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = ConversionUtils.decimalTextToDecimal(valeur);
	}

	@Override
	public void setValeur(int valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void setValeur(long valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void setValeur(double valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void setValeur(boolean valeur)
	{
		// true stores 1 and false stores 0.
		this.valeur = valeur ? 1 : 0;
	}

	@Override
	public void razVariable()
	{
		valeur = 0;
	}
}
