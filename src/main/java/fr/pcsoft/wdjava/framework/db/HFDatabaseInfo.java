package fr.pcsoft.wdjava.framework.db;

/**
 * Filtre posé sur une source de données : condition SQL, condition WL, rubrique filtrée et bornes.
 */
public class HFDatabaseInfo
{
	private final String filter;
	private final String condition;
	private final String keyName;
	private final String minBound;
	private final String maxBound;

	/**
	 * @param filter condition SQL du filtre
	 * @param condition condition donnée par le programme
	 * @param keyName rubrique sur laquelle porte le filtre
	 * @param minBound borne minimale (null si aucune)
	 * @param maxBound borne maximale (null si aucune)
	 */
	public HFDatabaseInfo(String filter, String condition, String keyName, String minBound, String maxBound)
	{
		this.filter = filter;
		this.condition = condition;
		this.keyName = keyName;
		// Missing bounds are stored as "", so hasBounds() needs no null checks. A bound given as
		// "" counts as no bound.
		this.minBound = minBound != null ? minBound : "";
		this.maxBound = maxBound != null ? maxBound : "";
	}

	public String getFilter()
	{
		return filter;
	}

	public String getCondition()
	{
		return condition;
	}

	public String getKeyName()
	{
		return keyName;
	}

	public String getMinBound()
	{
		return minBound;
	}

	public String getMaxBound()
	{
		return maxBound;
	}

	public boolean hasBounds()
	{
		// True when either bound is non-empty.
		return !minBound.equals("") || !maxBound.equals("");
	}
}
