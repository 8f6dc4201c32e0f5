package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * <p>
 * Interface des classes pouvant servir de source de données.
 * </p>
 */
public interface DataSource
{
	/**
	 * Recherche un sous-élément de la source de données.
	 * 
	 * @param elementName le nom du sous-élément
	 * @return le sous-élément trouvé
	 */
	WDObjet chercherSousElement(String elementName);
	
	/**
	 * Renvoie le nom complet de la source de donnée correspondant à cette source.
	 * @return Le nom complet de la source de donnée.
	 */
	String getNomSourceDonnees();
	
	/**
	 * Retourne la source de données correspondante.
	 * @return La source de donnée.
	 */
	DataSource getSourceDonnees();
}
