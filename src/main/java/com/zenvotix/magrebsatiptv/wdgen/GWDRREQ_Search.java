/*
 * Describes a query over the Chanels file that returns IDChanels, sChanel and sLogoImage where
 * sChanel contains Param1 and sGroupeChanel equals Param2. getCodeSQLOriginal holds the SQL text.
 * initArbre builds the same query as Select, From, Where and Limit clauses, whose WHERE is an AND
 * node with one LIKE child and one equality child. getNomFichier and getAliasFichier report the
 * single file both forms read.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.framework.hf.requete.EWDOptionRequete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR;
import fr.pcsoft.wdjava.framework.hf.requete.WDInvalidSQLException;

public class GWDRREQ_Search extends WDDescRequeteWDR
{

	@Override
	public String getNomLogique()
	{
		return "REQ_Search";
	}

	@Override
	public String getCodeSQLOriginal()
	{
		// The line that starts with -- is an SQL comment, so the second LIKE on sChanel takes no
		// part in the query. Param2 is therefore used only in the equality on sGroupeChanel.
		return "SELECT \r\n\tChanels.IDChanels AS IDChanels,\t\r\n\tChanels.sChanel AS sChanel,\t\r\n\tChanels.sLogoImage AS sLogoImage\r\nFROM \r\n\tChanels\r\nWHERE \r\n\tChanels.sChanel LIKE %{Param1#0}%\r\n\t--AND\tChanels.sChanel LIKE {Param2#1}%\r\n\tand Chanels.sGroupeChanel = {Param2#1}";
	}
	
	@Override
	public String getNomFichier(int index) {
		switch(index) {
			case 0:
				return "Chanels";
		}
		return null;
	}

	@Override
	public String getAliasFichier(int index) {
		switch(index) {
			case 0:
				return "Chanels";
		}
		return null;
	}

	@Override
	public WDDescRequeteWDR.Requete initArbre()
		throws WDInvalidSQLException
	{
		 Select wdfgsqlroot = new Select();
		wdfgsqlroot.setType( 1 );
			 Rubrique wdfgsqlroot_elt_1 = new Rubrique();
			wdfgsqlroot_elt_1.setNom( "IDChanels" );
			wdfgsqlroot_elt_1.setAlias( "IDChanels" );
			wdfgsqlroot_elt_1.setNomFichier( "Chanels" );
			wdfgsqlroot_elt_1.setAliasFichier( "Chanels" );
		wdfgsqlroot.ajouterElement(wdfgsqlroot_elt_1);
		 Rubrique wdfgsqlroot_elt_2 = new Rubrique();
			wdfgsqlroot_elt_2.setNom( "sChanel" );
			wdfgsqlroot_elt_2.setAlias( "sChanel" );
			wdfgsqlroot_elt_2.setNomFichier( "Chanels" );
			wdfgsqlroot_elt_2.setAliasFichier( "Chanels" );
		wdfgsqlroot.ajouterElement(wdfgsqlroot_elt_2);
		 Rubrique wdfgsqlroot_elt_3 = new Rubrique();
			wdfgsqlroot_elt_3.setNom( "sLogoImage" );
			wdfgsqlroot_elt_3.setAlias( "sLogoImage" );
			wdfgsqlroot_elt_3.setNomFichier( "Chanels" );
			wdfgsqlroot_elt_3.setAliasFichier( "Chanels" );
		wdfgsqlroot.ajouterElement(wdfgsqlroot_elt_3);
	 From wdfgsqlfrom = new From();
		 Fichier wdfgsqlfrom_elt_1 = new Fichier();
			wdfgsqlfrom_elt_1.setNom( "Chanels" );
			wdfgsqlfrom_elt_1.setAlias( "Chanels" );
		wdfgsqlfrom.ajouterElement(wdfgsqlfrom_elt_1);
	 Requete wdfgsqlrequete = new Requete( 1 );
	wdfgsqlrequete.ajouterClause(wdfgsqlroot);
	wdfgsqlrequete.ajouterClause(wdfgsqlfrom);
		 // The root of the WHERE is an AND that holds the two expressions added below, so a row
		 // must pass both. Its text copies the WHERE text, including the commented line, with the
		 // placeholders written without their #n suffix.
		 Expression wdfgsqlwhere_expr_1 = new Expression( 24, "AND", "Chanels.sChanel LIKE %{Param1}%\r\n\t--AND\tChanels.sChanel LIKE {Param2}%\r\n\tand Chanels.sGroupeChanel = {Param2}" );
			 // The first child is a contains match of sChanel against Param1, set up with the same
			 // LIKE flags as in REQ_Recherche. For example, a Param1 of "news" keeps the sChanel
			 // "Al news 24".
			 Expression wdfgsqlwhere_expr_1_expr_1 = new Expression( 32, "LIKE", "Chanels.sChanel LIKE %{Param1}%" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.LIKE_CASE_SENSITIVE, "0" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.LIKE_COMMENCE_PAR, "0" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.LIKE_CONTIENT, "1" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.LIKE_FINI_PAR, "0" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.NOT_LIKE, "0" );
				wdfgsqlwhere_expr_1_expr_1.ajouterOption( EWDOptionRequete.LIKE_CARACT_ECHAP, "92" );
				 Rubrique wdfgsqlwhere_expr_1_expr_1_elt_1 = new Rubrique();
					wdfgsqlwhere_expr_1_expr_1_elt_1.setNom( "Chanels.sChanel" );
					wdfgsqlwhere_expr_1_expr_1_elt_1.setAlias( "sChanel" );
					wdfgsqlwhere_expr_1_expr_1_elt_1.setNomFichier( "Chanels" );
					wdfgsqlwhere_expr_1_expr_1_elt_1.setAliasFichier( "Chanels" );
				wdfgsqlwhere_expr_1_expr_1.ajouterElement(wdfgsqlwhere_expr_1_expr_1_elt_1);
				 Parametre wdfgsqlwhere_expr_1_expr_1_elt_2 = new Parametre();
					wdfgsqlwhere_expr_1_expr_1_elt_2.setNom( "Param1" );
				wdfgsqlwhere_expr_1_expr_1.ajouterElement(wdfgsqlwhere_expr_1_expr_1_elt_2);
			wdfgsqlwhere_expr_1.ajouterElement(wdfgsqlwhere_expr_1_expr_1);
			 // The second child is an exact equality between sGroupeChanel and Param2. With Param1
			 // "news" and Param2 "Info", a row is returned only if its sChanel contains "news" and
			 // its group is exactly "Info".
			 Expression wdfgsqlwhere_expr_1_expr_2 = new Expression( 9, "=", "Chanels.sGroupeChanel = {Param2}" );
				 Rubrique wdfgsqlwhere_expr_1_expr_2_elt_1 = new Rubrique();
					wdfgsqlwhere_expr_1_expr_2_elt_1.setNom( "Chanels.sGroupeChanel" );
					wdfgsqlwhere_expr_1_expr_2_elt_1.setAlias( "sGroupeChanel" );
					wdfgsqlwhere_expr_1_expr_2_elt_1.setNomFichier( "Chanels" );
					wdfgsqlwhere_expr_1_expr_2_elt_1.setAliasFichier( "Chanels" );
				wdfgsqlwhere_expr_1_expr_2.ajouterElement(wdfgsqlwhere_expr_1_expr_2_elt_1);
				 Parametre wdfgsqlwhere_expr_1_expr_2_elt_2 = new Parametre();
					wdfgsqlwhere_expr_1_expr_2_elt_2.setNom( "Param2" );
				wdfgsqlwhere_expr_1_expr_2.ajouterElement(wdfgsqlwhere_expr_1_expr_2_elt_2);
			wdfgsqlwhere_expr_1.ajouterElement(wdfgsqlwhere_expr_1_expr_2);
		 Where wdfgsqlwhere = new Where();
		wdfgsqlwhere.ajouterElement(wdfgsqlwhere_expr_1);
	wdfgsqlrequete.ajouterClause(wdfgsqlwhere);
		 // The Limit clause is appended last, after Where, with a record count of -1 and an offset
		 // of 0 passed as they are.
		 Limit wdfgsqllimit = new Limit();
		wdfgsqllimit.setType( 0 );
		wdfgsqllimit.setNbEnregs( -1 );
		wdfgsqllimit.setOffset( 0 );
	wdfgsqlrequete.ajouterClause(wdfgsqllimit);
		
		return wdfgsqlrequete;
	}

}
