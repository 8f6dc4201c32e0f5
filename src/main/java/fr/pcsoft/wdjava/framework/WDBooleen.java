/*
 * Boolean value stored as a Java boolean and shown everywhere as 1 or 0. The numeric, money and
 * text getters all go through getInt. Every setter treats any nonzero number as true. Text is read
 * as an integer before the same nonzero test.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.math.BigDecimal;

/**
 * Booléen WL : Vrai vaut 1, Faux vaut 0.
 */
public class WDBooleen extends WDValueBase
{
	private boolean valeur;

	public WDBooleen()
	{
	}

	public WDBooleen(boolean valeur)
	{
		this.valeur = valeur;
	}

	public WDBooleen(String valeur)
	{
		setValeur(valeur);
	}

	public WDBooleen(WDObjet valeur)
	{
		setValeur(valeur);
	}

	@Override
	public int getTypeVar()
	{
		return 1;
	}

	@Override
	public boolean isBooleen()
	{
		return true;
	}

	@Override
	public boolean getBoolean()
	{
		return valeur;
	}

	@Override
	public int getInt()
	{
		// True reads as 1, "1" and 1.0; false reads as 0, "0" and 0.0, because every other getter
		// derives from this.
		return valeur ? 1 : 0;
	}

	@Override
	public long getLong()
	{
		return getInt();
	}

	@Override
	public double getDouble()
	{
		return getInt();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return BigDecimal.valueOf(getInt());
	}

	@Override
	public String getString()
	{
		return String.valueOf(getInt());
	}

	@Override
	public boolean isNull()
	{
		// False counts as null, so a new or reset boolean is null.
		return !valeur;
	}

	@Override
	protected double compare(WDObjet operande)
	{
		// Difference of the 0/1 values: true against false gives 1, false against true gives -1,
		// equal gives 0, whatever the operand's type.
		return getInt() - (operande.getValeur().getBoolean() ? 1 : 0);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getBoolean();
	}

	@Override
	public void setValeur(String valeur)
	{
		// Text is read as an integer, so "2" gives true and "0" gives false.
		this.valeur = ConversionUtils.parseInt(valeur) != 0;
	}

	@Override
	public void setValeur(int valeur)
	{
		this.valeur = valeur != 0;
	}

	@Override
	public void setValeur(long valeur)
	{
		this.valeur = valeur != 0;
	}

	@Override
	public void setValeur(double valeur)
	{
		this.valeur = valeur != 0;
	}

	@Override
	public void setValeur(boolean valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void razVariable()
	{
		valeur = false;
	}
}
