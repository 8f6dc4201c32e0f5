package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSource;

/**
 * Requête : source de données dont les enregistrements sont ceux de son code SQL.
 */
public class HfQueryable extends DataSource2
{
	/** Description de la requête du projet, null pour une requête SQL exécutée par programme. */
	private RequeteSource requete = null;
	private String queryText = "";
	private boolean prepared = false;

	public HfQueryable(String nom)
	{
		super(nom);
	}

	public HfQueryable(RequeteSource requete)
	{
		this(requete.getNomLogique());
		this.requete = requete;
		queryText = requete.getCodeSQLOriginal();
	}

	@Override
	public boolean isRequete()
	{
		return true;
	}

	public String getQueryText()
	{
		return queryText;
	}

	public boolean isPrepared()
	{
		return prepared;
	}

	/**
	 * Exécute la requête : son code SQL devient celui de la source.
	 * @param sql code SQL (celui de la requête si dejaPreparee)
	 * @param mode mode d'exécution
	 * @param parametres valeurs des paramètres
	 * @param dejaPreparee la requête a déjà été construite avec ce code
	 */
	public boolean execute(String sql, int mode, WDObjet[] parametres, boolean dejaPreparee)
	{
		if (!dejaPreparee)
		{
			queryText = sql;
			setDefaultQuery(sql);
		}
		prepared = true;
		return open("");
	}

	/** Exécute la requête si elle ne l'a pas encore été. */
	public void ensureExecuted()
	{
		if (!prepared)
			execute(queryText, 0, null, false);
	}

	/** Revient au code de la requête du projet. */
	public void clear()
	{
		queryText = requete != null ? requete.getCodeSQLOriginal() : "";
		prepared = false;
	}

	@Override
	public void release()
	{
		if (requete != null)
			requete.release();
		requete = null;
		super.release();
	}
}
