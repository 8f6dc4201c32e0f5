/*
 * Turns a query tree into SQL text by double dispatch: each WDDescRequeteWDR element's getCodeSQL
 * calls the one method here that matches its class, so an implementation builds a query by asking
 * its child elements for their code.
 */
package fr.pcsoft.wdjava.framework.hf.requete;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Map;

/**
 * Génère le code SQL de chaque élément d'un arbre de requête (voir WDDescRequeteWDR.Element.getCodeSQL).
 */
public interface IGenerateurCodeSQL
{
	/**
	 * Requete.getCodeSQL passes a null parameter map, so a nested or union query arrives here
	 * without parameters.
	 */
	String genererRequete(WDDescRequeteWDR.Requete requete, Map<String,WDObjet> parametres) throws WDInvalidSQLException;

	String genererClauseSelect(WDDescRequeteWDR.Select clause) throws WDInvalidSQLException;

	String genererFrom(WDDescRequeteWDR.From clause) throws WDInvalidSQLException;

	String genererWhere(WDDescRequeteWDR.Where clause) throws WDInvalidSQLException;

	String genererGroupBy(WDDescRequeteWDR.GroupBy clause) throws WDInvalidSQLException;

	String genererHaving(WDDescRequeteWDR.Having clause) throws WDInvalidSQLException;

	String genererOrderBy(WDDescRequeteWDR.OrderBy clause) throws WDInvalidSQLException;

	String genererLimit(WDDescRequeteWDR.Limit clause) throws WDInvalidSQLException;

	String genererClauseInsert(WDDescRequeteWDR.Insert clause) throws WDInvalidSQLException;

	String genererClauseUpdate(WDDescRequeteWDR.Update clause) throws WDInvalidSQLException;

	String genererClauseDelete(WDDescRequeteWDR.Delete clause) throws WDInvalidSQLException;

	String genererSet(WDDescRequeteWDR.Set clause) throws WDInvalidSQLException;

	/**
	 * The ON condition may be absent: getConditionON then returns null because getElementAt gives
	 * null past the last element.
	 */
	String genererJointure(WDDescRequeteWDR.Jointure jointure) throws WDInvalidSQLException;

	String genererExpression(WDDescRequeteWDR.Expression expression) throws WDInvalidSQLException;

	String genererParametre(WDDescRequeteWDR.Parametre parametre) throws WDInvalidSQLException;

	/**
	 * Unlike the others, this and genererFichier declare no exception, matching Rubrique and
	 * Fichier getCodeSQL.
	 */
	String genererRubrique(WDDescRequeteWDR.Rubrique rubrique);

	String genererFichier(WDDescRequeteWDR.Fichier fichier);
}
