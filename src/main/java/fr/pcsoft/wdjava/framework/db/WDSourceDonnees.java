package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Variable WL de type Source de Données : elle désigne la source (fichier ou requête) qui lui est affectée.
 */
public class WDSourceDonnees extends WDObjet implements DataSource
{
	private DataSource2 source = null;

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Any value that is not a DataSource2 throws ClassCastException.
		source = (DataSource2) valeur;
	}

	@Override
	public boolean isSourceDonnees()
	{
		return true;
	}

	@Override
	public WDObjet chercherSousElement(String elementName)
	{
		// Delegating calls require a source to have been assigned first.
		return source.chercherSousElement(elementName);
	}

	@Override
	public String getNomSourceDonnees()
	{
		return source.getNomSourceDonnees();
	}

	@Override
	public DataSource getSourceDonnees()
	{
		return source;
	}
}
