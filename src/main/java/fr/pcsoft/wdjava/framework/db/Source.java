package fr.pcsoft.wdjava.framework.db;

/**
 * Cette interface représente une source de donnée
 */
public interface Source extends DataSource {

	/**
	 *	Permet de rechercher un élèment de la source
	 *	@param paNomElement nom de l'élément
	 *	@return élement de la source
	 */
	 <T extends Element2> T getElement(String paNomElement);
	 
	/**
	 *	Permet de rechercher un élèment de la source
	 *	@param paNomElement nom de l'élément
	 *	@return élement de la source
	 */
	 <T extends Element2> T requireElement(String paNomElement);
	
	
}
