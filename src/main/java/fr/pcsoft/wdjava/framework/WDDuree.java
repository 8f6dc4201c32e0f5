/*
 * Stores a signed duration as one millisecond count. Every getter, property and comparison is
 * computed from that count on demand, and every setter writes it directly or through another
 * value's getDuree().
 */
package fr.pcsoft.wdjava.framework;

/**
 * Durée WL, signée, en millisecondes.
 */
public class WDDuree extends WDValueBase
{
	private long millisecondes;

	public WDDuree()
	{
	}

	public WDDuree(long millisecondes)
	{
		this.millisecondes = millisecondes;
	}

	public WDDuree(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/**
	 * @param signe 1 ou -1
	 */
	public WDDuree(int jour, int heure, int minute, int seconde, int milliseconde, int signe)
	{
		// jour * 24L moves the whole sum into long arithmetic, so large day counts do not overflow
		// int; signe then applies to the total. Example: 1 day 2 h with signe -1 gives -93600000.
		millisecondes = signe * ((((jour * 24L + heure) * 60 + minute) * 60 + seconde) * 1000 + milliseconde);
	}

	@Override
	public int getTypeVar()
	{
		return 27;
	}

	@Override
	public boolean isDuree()
	{
		return true;
	}

	public boolean isDureeNegative()
	{
		return millisecondes < 0;
	}

	/* Composantes de la durée, du signe de la durée. */

	public int _getJour()
	{
		// Java division truncates toward zero and % keeps the dividend's sign, so each component
		// carries the duration's sign: -90061001 gives -1 day, -1 h, -1 min, -1 s and -1 ms.
		return (int) (millisecondes / DateConstants.MILLIS_PER_DAY);
	}

	public int _getHeure()
	{
		return (int) (millisecondes / DateConstants.MILLIS_PER_HOUR % 24);
	}

	public int _getMinute()
	{
		return (int) (millisecondes / DateConstants.MILLIS_PER_MINUTE % 60);
	}

	public int _getSeconde()
	{
		return (int) (millisecondes / DateConstants.MILLIS_PER_SECOND % 60);
	}

	public int _getMilliSeconde()
	{
		return (int) (millisecondes % DateConstants.MILLIS_PER_SECOND);
	}

	public int _getCentiemeSeconde()
	{
		// Built from the millisecond remainder: 234 ms gives 23 hundredths and 2 tenths.
		return _getMilliSeconde() / 10;
	}

	public int _getDixiemeSeconde()
	{
		return _getMilliSeconde() / 100;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// The table maps the property ordinal to a case; cases 1–5 build a new WDEntier from the
		// matching component, and others go to the base class.
		switch (TimeOfDayFieldIndex.timeOfDayOrdinals[propriete.ordinal()])
		{
			case 1:
				return new WDEntier(_getJour());
			case 2:
				return new WDEntier(_getHeure());
			case 3:
				return new WDEntier(_getMinute());
			case 4:
				return new WDEntier(_getSeconde());
			case 5:
				return new WDEntier(_getMilliSeconde());
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public long getDuree()
	{
		return millisecondes;
	}

	@Override
	public long getLong()
	{
		return millisecondes;
	}

	@Override
	public int getInt()
	{
		// Plain narrowing cast: a duration outside the int range wraps around.
		return (int) millisecondes;
	}

	@Override
	public double getDouble()
	{
		return millisecondes;
	}

	@Override
	public String getString()
	{
		return Long.toString(millisecondes);
	}

	@Override
	public boolean isNull()
	{
		// A zero duration counts as Null.
		return millisecondes == 0;
	}

	@Override
	protected double compare(WDObjet operande)
	{
		// Difference of the millisecond counts, returned as a double; its sign drives
		// WDValueBase's comparison operators.
		return millisecondes - operande.getValeur().getDuree();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		millisecondes = valeur.getValeur().getDuree();
	}

	@Override
	public void setValeur(String valeur)
	{
		// Wrapped in a WDChaine so that the text is converted by that class's getDuree().
		setValeur(new WDChaine(valeur));
	}

	@Override
	public void setValeur(int valeur)
	{
		millisecondes = valeur;
	}

	@Override
	public void setValeur(long valeur)
	{
		millisecondes = valeur;
	}

	@Override
	public void razVariable()
	{
		millisecondes = 0;
	}
}
