/*
 * Turns a parsed query description (a Requete with its clauses and elements) into SQL text for the
 * database context given at construction. genererRequete dispatches on the query type to a
 * statement builder for select, update, insert or delete. That builder fetches each clause and
 * calls its getCodeSQL with this generator, and clauses and elements call back into the public
 * generer methods, so generation recurses through both sides. Between those calls the generator
 * keeps mutable state: the current query, the current clause, the parameter map and a builder
 * reference. Concurrent generations on one instance would therefore overwrite each other. Values
 * compared with columns go through formaterElement so the context can quote or convert them.
 */
package fr.pcsoft.wdjava.framework.hf.requete;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.db.AbstractDatabase;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.db.NativeDatabase;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Delete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Element;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Fichier;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.From;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.GroupBy;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Having;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Insert;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Jointure;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Limit;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Literal;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.OrderBy;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Parametre;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Requete;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Rubrique;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Select;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Set;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Update;
import fr.pcsoft.wdjava.framework.hf.requete.WDDescRequeteWDR.Where;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Classe permettant de g?n?rer le code SQL de la requ?te, en fonction de ses diff?rentes clauses
 */
public class RequeteSQLGenerator implements IGenerateurCodeSQL
{
  /**
   * Query being generated. genererRequete sets it and restores the previous one in its finally
   * block, so a nested query (union member or subquery) sees itself while it is generated and the
   * outer query afterwards. genererClauseSelect and genererOrderBy read it to find the query's
   * Limit clause.
   */
  private WDDescRequeteWDR.Requete requete = null;
  /**
   * Builder registered by the statement generator that ran last, exposed through getBuilderSQL.
   * genererSelect swaps its local builder when it wraps the text for an alias, a union or a
   * subquery, but this field keeps the builder first created.
   */
  private StringBuilder builderSQL = null;
  /**
   * Clause whose elements are being generated. Each clause generator sets it before generating its
   * elements, and nothing resets it afterwards, so it stays until the next clause sets it.
   * genererRubrique and genererFichier read it to choose between bare, table-qualified or
   * positional names and to decide whether to emit an alias.
   */
  private WDDescRequeteWDR.Clause clauseCourante = null;
  /**
   * Database abstraction. It supplies operator and function spellings by numeric code
   * (getOperateur), identifier quoting (enclose), literal escaping and typed value formatting.
   * Whether it is a NativeDatabase changes how parameters and literals are rendered.
   */
  private AbstractDatabase contexte = null;
  /**
   * Parameter values by name, read by genererParametre. genererRequete only replaces the map when
   * it is given a non-null one, so a nested call passing null keeps the outer query's values.
   */
  private Map<String,WDObjet> parametres = null;
  /**
   * Marker placed in front of binary parameter values rendered for a native context.
   * formaterElement recognises it and returns such text unchanged, so the value is not escaped a
   * second time.
   */
  private static final String prefixeParametre = decoderChaine(preparerChaine(""));
  /**
   * Keywords, separators and error messages, built once at class load through decoderChaine. The
   * code only refers to entries by index, so the order must stay stable. Index 8 is the separator
   * written between the items of every generated list (columns, values, tables, sort keys), and
   * index 26 precedes every alias.
   */
  private static final String[] chaines = {
      /*0*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*4*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*8*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*12*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*16*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*20*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*24*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*28*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*32*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*36*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*40*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*44*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*48*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*52*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*56*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*60*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*64*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*68*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*72*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*76*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")),
      /*80*/decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine("")), decoderChaine(preparerChaine(""))
     };

  /**
   * Transforms the array in place and returns the result as an interned String. Each character is
   * XORed with a five-character key taken cyclically, so position i uses key entry i % 5. For
   * example, in a seven-character input, positions 5 and 6 reuse key entries 0 and 1. The caller's
   * array is modified.
   */
  private static String decoderChaine(char[] chaine)
  {
    char[] cle = new char[] {94,6,39,93,65};
    int taille = chaine.length;
    for(int i=0;taille>i;i++)
      chaine[i]=(char)(chaine[i] ^ cle[i % cle.length]);
    return new String(chaine).intern();
  }

  /**
   * Copies the string into a new char array. Only a one-character string gets an extra XOR with
   * 0x41 before it reaches decoderChaine; strings of any other length pass through unchanged.
   */
  private static char[] preparerChaine(String chaine)
  {
    char[] tableau = chaine.toCharArray();
    if ( tableau.length == 1 ) {
      tableau[0] = (char)(tableau[0] ^ 0x41);
    }
    return tableau;
  }


  /**
   * Constructeur de la classe
   * @param contexte contexte contenant la requ?te
   */
  public RequeteSQLGenerator( AbstractDatabase contexte )
  {
    // Only the context is set here. Query, clause and parameters stay null until genererRequete
    // and the clause generators set them.
    this.contexte = contexte;
  }



  /**
   * Chooses how the raw text of a value is written, from the element's kind and the element it is
   * compared with or applied to (elementReference). A native parameter already carrying the binary
   * marker is returned as is. A parameter or literal compared with a column is formatted through
   * the column's analysis definition, or escaped as text when that definition is missing. Against
   * any other reference it is escaped unless the reference is a numeric expression. Column names
   * and sub-expressions are returned unchanged.
   */
  private final String formaterElement( WDDescRequeteWDR.Element element, String codeSQL, WDDescRequeteWDR.Element elementReference ) throws WDInvalidSQLException
  {
    String codeRetour = codeSQL;
    // The text was produced by genererParametre as a prefixed binary value for this same native
    // context, so formatting it again would corrupt it.
    if ( element instanceof Parametre && (this.contexte instanceof NativeDatabase) && codeSQL.startsWith(prefixeParametre))
    {
      codeRetour = codeSQL;
    }
    else if( element instanceof Parametre || element instanceof Literal )
    {
      if (elementReference instanceof Rubrique) {
        ColumnDef rubrique = ((Rubrique)elementReference).getRubriqueAnalyse();
        // Comparaison de litt?raux :
        Logger.logMessage(rubrique!=null, chaines[77]);
        if( rubrique!=null )
        {
          // Native contexts, and columns that need no conversion, format the raw string directly.
          // Otherwise the string is wrapped in a WDChaine and converted by the column's toSqlValue
          // first, so formatValue receives a typed value rather than text.
          if ((this.contexte instanceof NativeDatabase) || !rubrique.needsConversion()) {
            codeRetour = this.contexte.formatValue(rubrique,codeSQL,0);
          } else {
            Object valeur = rubrique.toSqlValue(new WDChaine(codeSQL));
            codeRetour = this.contexte.formatValue(rubrique,valeur,0);
          }
        }
        else
        {
          // No analysis definition is known for the column, so the value can only be treated as
          // plain text.
          codeRetour = this.contexte.escapeLiteral(codeSQL,0);
        }
      } else if( !(elementReference instanceof WDDescRequeteWDR.Expression) || !((WDDescRequeteWDR.Expression)elementReference).isNumerique() ) {
        codeRetour = this.contexte.escapeLiteral(codeSQL,0);
      }
    }

    return codeRetour;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une requ?te Delete.
   * @param requeteCourante requ?te ? g?n?rer
   * @return code SQL
   */
  private final String genererDelete( Requete requeteCourante ) throws WDInvalidSQLException
  {
    // Each statement generator starts its own builder and registers it, so getBuilderSQL reflects
    // the statement currently being produced.
    StringBuilder builderSQL = new StringBuilder();
    this.setBuilderSQL(builderSQL);
    Delete clauseDelete = requeteCourante.getClause(Delete.class);
    // A delete query without its Delete clause has no target table and cannot be written.
    if( clauseDelete==null )
    {
      throw new WDInvalidSQLException(chaines[2]);
    }
    String codeSQLDelete = clauseDelete.getCodeSQL(this);
    builderSQL.append( codeSQLDelete );

    Where clauseWhere = requeteCourante.getClause(Where.class);
    // Where is optional. genererWhere returns null for an empty condition, for instance when every
    // parameter it uses has no value, and then nothing is appended.
    if( clauseWhere!=null )
    {
      String codeSQLWhere = clauseWhere.getCodeSQL(this);
      if( codeSQLWhere!=null )
        builderSQL.append(' ').append(codeSQLWhere);
    }

    // Returns null instead of an empty string when nothing was produced, matching the other
    // generators.
    return builderSQL.length()>0?builderSQL.toString():null;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une requ?te Insert.
   * @param requeteCourante requ?te ? g?n?rer
   * @return code SQL
   */
  private final String genererInsert( Requete requeteCourante ) throws WDInvalidSQLException
  {
    // The column list and the value list are built from the Set clause rather than by genererSet,
    // because INSERT needs the two lists separated.
    StringBuilder builderSQL = new StringBuilder();
    this.setBuilderSQL(builderSQL);
    Insert clauseInsert = requeteCourante.getClause(Insert.class);
    if( clauseInsert==null )
    {
      throw new WDInvalidSQLException(chaines[78]);
    }
    String codeSQLInsert = clauseInsert.getCodeSQL(this);
    builderSQL.append( codeSQLInsert );

    // Without a Set clause there are no columns or values to insert.
    Set clauseSet = requeteCourante.getClause(Set.class);
    if( clauseSet==null )
    {
      throw new WDInvalidSQLException(chaines[61]);
    }

    int nbElements = clauseSet.getNbElement();
    // Elements come as column/value pairs, so an odd count leaves a column without a value.
    if( nbElements%2 != 0 )
    {
      throw new WDInvalidSQLException(chaines[64]);
    }

    int compteur = 0;
    StringBuilder sbColonnes = new StringBuilder();
    StringBuilder sbValeurs = new StringBuilder();
    // Steps by two: element i is the column and element i+1 its value.
    for( int i=0; i<nbElements; i++, i++ )
    {
      Element colonne = clauseSet.getElementAt(i), valeur = clauseSet.getElementAt(i+1);
      // The current clause is switched per element so the column is generated with Insert current
      // and the value with Set current; genererRubrique and genererFichier read that clause to
      // decide how names are written.
      this.setClauseCourante(clauseInsert);
      String codeSQLRubrique = colonne.getCodeSQL(this);
      this.setClauseCourante(clauseSet);
      String codeSQLValeur = valeur.getCodeSQL(this);
      // A pair is dropped entirely when either side yields null, for example a parameter with no
      // value, which keeps the two lists aligned. With three pairs whose middle value is unset,
      // two columns and two values are written.
      if( codeSQLRubrique!=null && codeSQLValeur!=null )
      {
        // The first kept pair opens both lists with '('; each later pair is preceded by the list
        // separator at index 8.
        if(compteur>0)
        {
          sbColonnes.append(chaines[8]);
          sbValeurs.append(chaines[8]);
        }
        else
        {
          sbColonnes.append('(');
          sbValeurs.append('(');
        }
        sbColonnes.append( codeSQLRubrique );
        // The value is formatted against its own column, so it is converted or quoted according to
        // that column's type.
        sbValeurs.append( formaterElement(valeur,codeSQLValeur,colonne) );
        compteur++;
      }
    }

    // When no pair was kept, the statement is only the INSERT clause text, with no column or value
    // list.
    if( compteur>0 )
      builderSQL.append(' ').append(sbColonnes).append(')').append(chaines[79]).append(sbValeurs).append(')');

    return builderSQL.length()>0?builderSQL.toString():null;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une requ?te Update.
   * @param requeteCourante requ?te ? g?n?rer
   * @return code SQL
   */
  private final String genererUpdate( Requete requeteCourante ) throws WDInvalidSQLException
  {
    StringBuilder builderSQL = new StringBuilder();
    this.setBuilderSQL(builderSQL);
    // Both the Update clause (target table) and the Set clause (assignments) are mandatory; Where
    // stays optional as in genererDelete.
    Update clauseUpdate = requeteCourante.getClause(Update.class);
    if( clauseUpdate==null )
      throw new WDInvalidSQLException(chaines[62]);
    String codeSQLUpdate = clauseUpdate.getCodeSQL(this);
    builderSQL.append( codeSQLUpdate );

    Set clauseSet = requeteCourante.getClause( Set.class );
    if( clauseSet==null )
      throw new WDInvalidSQLException(chaines[61]);
    String codeSQLSet = clauseSet.getCodeSQL(this);
    builderSQL.append(' ').append( codeSQLSet );


    Where clauseWhere = requeteCourante.getClause(Where.class);
    if( clauseWhere!=null )
    {
      String codeSQLWhere = clauseWhere.getCodeSQL(this);
      if( codeSQLWhere!=null )
        builderSQL.append(' ').append(codeSQLWhere);
    }

    return builderSQL.toString();
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une requ?te Select.
   * @param requeteCourante requ?te ? g?n?rer
   * @return code SQL
   */
  private final String genererSelect( Requete requeteCourante ) throws WDInvalidSQLException
  {
    StringBuilder builderSQL = new StringBuilder();
    this.setBuilderSQL(builderSQL);
    // Select and From are mandatory. The optional clauses follow in SQL order: Where, Group By,
    // Having, Order By, then Limit.
    Select clauseSelect = requeteCourante.getClause(Select.class);
    if( clauseSelect==null )
      throw new WDInvalidSQLException(chaines[74]);
    String codeSQLSelect = clauseSelect.getCodeSQL(this);
    builderSQL.append( codeSQLSelect );

    From clauseFrom = requeteCourante.getClause(From.class);
    if( clauseFrom==null )
      throw new WDInvalidSQLException(chaines[68]);

    String codeSQLFrom = clauseFrom.getCodeSQL(this);
    builderSQL.append(' ').append( codeSQLFrom );

    Where clauseWhere = requeteCourante.getClause(Where.class);
    if( clauseWhere!=null )
    {
      String codeSQLWhere = clauseWhere.getCodeSQL(this);
      if( codeSQLWhere!=null )
        builderSQL.append(' ').append(codeSQLWhere);
    }

    GroupBy clauseGroup = requeteCourante.getClause(GroupBy.class);
    if( clauseGroup!=null )
    {
      String codeSQLGroup = clauseGroup.getCodeSQL(this);
      if( codeSQLGroup!=null )
        builderSQL.append(' ').append(codeSQLGroup);
    }


    Having clauseHaving = requeteCourante.getClause(Having.class);
    if( clauseHaving!=null )
    {
      String codeSQL = clauseHaving.getCodeSQL(this);
      if( codeSQL!=null )
        builderSQL.append(' ').append(codeSQL);
    }

    OrderBy clauseOrderBy = requeteCourante.getClause(OrderBy.class);
    // When union members exist, ORDER BY is held back here and written after the last union
    // member, so it sorts the combined result instead of the first query only.
    if( clauseOrderBy!=null && requeteCourante.getNbRequetesUnion()==0 )
    {
      String codeSQLOrder = clauseOrderBy.getCodeSQL(this);
      if( codeSQLOrder!=null )
      {
        builderSQL.append(' ');
        // Records where the ORDER BY text lies in the builder. If 40 characters precede it, the
        // space makes the length 41, so the start is 41 and the end is 41 plus the clause length.
        // The offsets are relative to this builder, before any wrapping below.
        clauseOrderBy.setPositionDebut(builderSQL.length());
        builderSQL.append( codeSQLOrder );
        clauseOrderBy.setPositionFin(clauseOrderBy.getPositionDebut()+codeSQLOrder.length());
      }
    }

    Limit limit = requeteCourante.getClause(Limit.class);
    if( limit!=null )
    {
      String codeSQLLimite = limit.getCodeSQL(this);
      if( codeSQLLimite!=null )
      {
        // A Limit text starting with the index 71 string is already written by genererClauseSelect
        // right after the select keyword. Only other forms go at the end, so a limit appears once.
        if( !codeSQLLimite.trim().startsWith(chaines[71]))
        {
          builderSQL.append(' ').append( codeSQLLimite );
        }
      }
    }

    // Cas d'une requ?te r?f?renc?e dans une autre requ?te :
    if(!StringUtils.isEmpty(requeteCourante.getAlias()))
    {
      // A query with an alias is used as a derived table: its text is opened with '(' and followed
      // by the index 73 string and the alias.
      StringBuilder sbTemp = new StringBuilder(builderSQL.length());
      sbTemp.append('(').append(builderSQL).append(chaines[73]).append(requeteCourante.getAlias());
      builderSQL = sbTemp;
    }

    String strTypeSousRequete = requeteCourante.getOption(EWDOptionRequete.TYPE_SOUS_REQUETE);
    // An empty TYPE_SOUS_REQUETE option means the query is not a predicate operand, so its unions,
    // if any, are appended here. Otherwise the query is wrapped as a subquery below.
    if( StringUtils.isEmpty(strTypeSousRequete) )
    {
      int nbRequetesUnion = requeteCourante.getNbRequetesUnion();
      // Each union member adds the index 69 string, plus the index 5 string when it keeps
      // duplicates, then its own SQL generated through getCodeSQL with this generator.
      for( int i=0; i<nbRequetesUnion; i++ )
      {
        StringBuilder sbTemp = new StringBuilder(builderSQL.toString());
        sbTemp.append(chaines[69]);
        Requete requeteUnion = requeteCourante.getRequeteUnionAt(i);
        if( requeteUnion.isUnionAvecDoublons() )
          sbTemp.append(chaines[5]);
        sbTemp.append( requeteUnion.getCodeSQL(this) );
        builderSQL = sbTemp;
      }

      // Writes the ORDER BY held back above, now after all union members, and records its offsets
      // in the same way.
      if( nbRequetesUnion>0 && clauseOrderBy!=null )
      {
        String codeSQLOrder = clauseOrderBy.getCodeSQL(this);
        if( codeSQLOrder!=null )
        {
          builderSQL.append(' ');
          clauseOrderBy.setPositionDebut(builderSQL.length());
          builderSQL.append( codeSQLOrder );
          clauseOrderBy.setPositionFin(clauseOrderBy.getPositionDebut()+codeSQLOrder.length());
        }
      }

    }
    else
    {
      // Subquery types 0 to 3 select the keyword written before the parenthesised subquery. Type 0
      // selects none, so the text is not wrapped; an unknown type is an error.
      int type = ConversionUtils.parseInt(strTypeSousRequete);
      String strPrefix=null;
      switch( type )
      {
        case 0 :
          strPrefix=null;
          break;

        case 1 :
          strPrefix = chaines[70];
          break;

        case 2 :
          strPrefix = chaines[72];
          break;

        case 3 :
          strPrefix = chaines[75];
          break;

        default:
          throw new WDInvalidSQLException(chaines[76]);
      }
      if( !StringUtils.isEmpty(strPrefix) )
      {
        String operande = null;
        // The operand is the left side of the predicate, such as the column tested against the
        // subquery.
        if( requeteCourante.getOperande()!=null )
          operande = requeteCourante.getOperande().getCodeSQL(this);
        if( operande!=null )
        {
          String operateur = requeteCourante.getOption(EWDOptionRequete.OPERATEUR_SOUS_REQUETE);
          if( StringUtils.isEmpty(operateur))
            operateur = "";
          // Type 3 with no operator uses context operator 22, the same spelling genererExpression
          // writes for value lists. Type 2 with the operator equal to the index 67 string becomes
          // operator 26 followed by operator 22. In every other case the operator is appended to
          // the operand and the keyword is kept.
          if( type==3 && operateur.equals("") )
          {
            strPrefix = contexte.getOperateur(22);
          }
          else if( type==2 && operateur.equals(chaines[67]) )
          {
            strPrefix = contexte.getOperateur(26) + " " + contexte.getOperateur(22);
          }
          else
          {
            operande += " " + operateur;
          }
        }

        // Result is the operand, a space, the keyword and the subquery in parentheses. Without an
        // operand the text starts with the space and keyword.
        String codeSQL = builderSQL.toString();
        StringBuilder sbTemp = new StringBuilder(builderSQL.length());
        if( operande!=null)
        {
          sbTemp.append(operande);
        }
        sbTemp.append(' ').append(strPrefix);
        sbTemp.append('(').append(codeSQL).append(')');

        builderSQL = sbTemp;
      }
    }

    String codeSQLFinal = builderSQL.toString().trim();
    // Outer parentheses are removed only when the text starts with '(' and its first ')' is the
    // last character, so there is no inner closing parenthesis. For example, (SELECT a FROM t) is
    // unwrapped, but (SELECT COUNT(a) FROM t) is kept because its first ')' comes after a.
    if( codeSQLFinal.indexOf('(')==0 && codeSQLFinal.indexOf(')')==codeSQLFinal.length()-1 )
    {
      // On v?rifie que la requ?te ne soit pas une union :
      if( requeteCourante.getNbRequetesUnion()==0 )
      {
        // C'est uniquement une requ?te avec des parenth?ses autour, on peut enlever les parenth?ses :
        codeSQLFinal = codeSQLFinal.substring(1,codeSQLFinal.length()-1);
      }
    }

    return codeSQLFinal;
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Delete.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererClauseDelete( WDDescRequeteWDR.Delete clause ) throws WDInvalidSQLException
  {
    // Setting Delete as the current clause lets genererFichier drop an alias equal to the table
    // name. The clause must hold exactly one element, the table, written after the index 16
    // string.
    this.setClauseCourante(clause);
    StringBuilder builderSQL = new StringBuilder(chaines[16]);
    if( clause.getNbElement()!=1 )
      throw new WDInvalidSQLException(chaines[15]);
    WDDescRequeteWDR.Element element = clause.getElementAt(0);
    String codeSQL = element.getCodeSQL(this);
    builderSQL.append( codeSQL );
    return builderSQL.toString();
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une expression.
   * @param expression expression ? g?n?rer
   * @return code SQL
   */
  public final String genererExpression( WDDescRequeteWDR.Expression expression ) throws WDInvalidSQLException
  {
    // Dispatches on the operator or function code, and most branches ask the context for the
    // spelling of that code. A branch returns null when required operands produce no text. Callers
    // such as genererWhere then drop the whole condition, which is how conditions on unset
    // parameters disappear.
    int compteur = 0;
    StringBuilder builderSQL = new StringBuilder("");
    int nbElements = expression.getNbElement();
    String codeSQL = null;
    int type = expression.getTypeOperateurOuFonction();
    switch( type )
    {
      // Membership test: element 0 is the tested value, and the rest are the candidates.
      case 22:
      {
        WDDescRequeteWDR.Element eltTemp = expression.getElementAt(0);
        if( eltTemp==null )
          throw new WDInvalidSQLException(chaines[42]);
        codeSQL = eltTemp.getCodeSQL(this);
        builderSQL.append( codeSQL ).append(' ');
        String strNotIn = expression.getOption(EWDOptionRequete.NOT_IN);
        // The NOT_IN option counts only when present and non-zero; context operator 26 is then
        // written before operator 22.
        boolean bNotIn = (strNotIn!=null && ConversionUtils.isNonZero( strNotIn ) );
        if( bNotIn )
        {
          builderSQL.append(contexte.getOperateur(26)).append(' ');
        }
        builderSQL.append(contexte.getOperateur(22)).append(chaines[39]);
        nbElements = expression.getNbElement();
        // With exactly two elements, the second carries all candidate values in one delimited
        // string, which is split here.
        if( nbElements==2 )
        {
          // Le second ?l?ment contient une liste de valeurs ? d?couper
          WDDescRequeteWDR.Element eltListe = expression.getElementAt(1);
          codeSQL = eltListe.getCodeSQL(this);
          if( codeSQL==null )
            return null;
          List<String> listeValeurs = new LinkedList<String>();
          int tailleListe = codeSQL.length();
          StringBuilder sbValeur = new StringBuilder();
          // Quotes are dropped, and NUL, tab, ';' and LF each end a value. CR followed by LF
          // counts as one separator, while a lone CR stays in the value. For example, a;b CR LF c
          // gives a, b and c, and a;;b gives a, an empty value and b. A trailing separator adds no
          // extra value because an empty last buffer is not kept.
          for( int i=0; i<tailleListe; i++ )
          {
            char car = codeSQL.charAt(i);
            switch( car )
            {
              case '\'' : continue;
              case '\0' :
              case '\t' :
              case ';' :
              case '\n' :
                listeValeurs.add(sbValeur.toString());
                sbValeur.setLength(0);
                break;

              case '\r' :
                if( i<tailleListe-1 && codeSQL.charAt(i+1)=='\n' )
                {
                  i = i+1; // Passer le '\n' qui suit le '\r'
                  listeValeurs.add(sbValeur.toString());
                  sbValeur.setLength(0);
                  break;
                }
                sbValeur.append(car);
                break;

              default :
                sbValeur.append(car);
            }
          }
          if( sbValeur.length()>0 )
            listeValeurs.add(sbValeur.toString());
          // Each piece is formatted against the tested element, so the values are quoted or
          // converted according to that column.
          for( Iterator<String> elt=listeValeurs.iterator(); elt.hasNext(); )
          {
            if (compteur>0)
            {
              builderSQL.append( chaines[8] );
            }
            codeSQL=elt.next();
            String codeForme = formaterElement(expression.getElementAt(1),codeSQL,eltTemp);
            builderSQL.append( codeForme );
            compteur++;
          }
        }
        else
        {
          // Otherwise every element after the first is one candidate. Candidates with no text are
          // skipped, and if none remain the condition yields null rather than an empty list.
          int nbValeurs = 0;
          for( int i=1; i<nbElements; i++ )
          {
            WDDescRequeteWDR.Element element = expression.getElementAt(i);
            codeSQL = element.getCodeSQL(this);
            if( codeSQL!=null )
            {
              if (nbValeurs>0)
              {
                builderSQL.append( chaines[8] );
              }
              String codeForme = formaterElement(element,codeSQL,eltTemp);
              builderSQL.append( codeForme );
              nbValeurs++;
            }
          }
          if( nbValeurs==0 )
          {
            return null;
          }
        }
        codeSQL = builderSQL.append("").toString();
      }
      break;

      // Range test: element 0 is the tested value, elements 1 and 2 are the bounds, both formatted
      // against element 0.
      case 23:
      {
        WDDescRequeteWDR.Element eltTemp = expression.getElementAt(0);
        if( eltTemp==null )
          throw new WDInvalidSQLException(chaines[53]);
        String codeSQLFirst = eltTemp.getCodeSQL(this);
        builderSQL.append( codeSQLFirst );

        WDDescRequeteWDR.Element eltTemp2 = expression.getElementAt(1);
        if( eltTemp2==null)
          throw new WDInvalidSQLException(chaines[40]);
        String codeSQLSecond = eltTemp2.getCodeSQL(this);
        if( codeSQLSecond!=null )
          codeSQLSecond = formaterElement(eltTemp2,codeSQLSecond,eltTemp);

        WDDescRequeteWDR.Element eltTemp3 = expression.getElementAt(2);
        if( eltTemp3==null )
          throw new WDInvalidSQLException(chaines[40]);
        String codeSQLThird = eltTemp3.getCodeSQL(this);
        if( codeSQLThird!=null )
          codeSQLThird = formaterElement(eltTemp3,codeSQLThird,eltTemp);
        // With both bounds, the output is the value, operator 23, the lower bound, operator 24 and
        // the upper bound.
        if( codeSQLSecond!=null && codeSQLThird!=null )
        {
          builderSQL.append(' ').append( contexte.getOperateur(type) ).append(' ').append( codeSQLSecond ).append(' ').append( contexte.getOperateur(24) ).append(' ').append( codeSQLThird );
        }
        else
        {
          // A missing bound turns the range into a single comparison: the lower bound alone uses
          // the index 44 string, and the upper bound alone uses the index 52 string. For example,
          // an unset lower parameter leaves only the value, the index 52 string and the upper
          // bound. With no bound at all, the condition is dropped.
          if( codeSQLSecond!=null )
            builderSQL.append( chaines[44] ).append(codeSQLSecond);
          else if( codeSQLThird!=null )
            builderSQL.append( chaines[52] ).append(codeSQLThird);
          else
            return null;
        }
        String strNotBetween = expression.getOption(EWDOptionRequete.NOT_BETWEEN);
        if(strNotBetween!=null && ConversionUtils.isNonZero( strNotBetween ) )
        {
          // NOT_BETWEEN puts operator 26 and the index 39 string in front of the whole text,
          // including the single-comparison form.
          builderSQL.insert(0,contexte.getOperateur(26)+chaines[39]).append("");
        }
        codeSQL = builderSQL.toString();
      }
      break;

      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31:
      case 45:
      case 46:
      case 54:
      case 55:
      case 72:
      case 110:
      {
        // Single-argument functions need exactly one element. Code 31 is the exception: with any
        // other count it returns its spelling followed by the index 51 string instead of failing.
        if (nbElements!=1)
        {
          if( type==31 )
            return contexte.getOperateur(31)+chaines[51];

          throw new WDInvalidSQLException(chaines[38]);
        }
        WDDescRequeteWDR.Element element = expression.getElementAt(0);
        String codeBrut = element.getCodeSQL(this);
        if( codeBrut!=null )
        {
          // String functions format the argument against the expression itself, so a literal
          // argument is escaped as text unless the expression is numeric.
          if( expression.isFonctionChaine() )
            codeBrut = formaterElement(element,codeBrut,expression);
          String strFonction = contexte.getOperateur(type);
          StringBuilder sbTemp = new StringBuilder(strFonction.length()+codeBrut.length()+2);
          sbTemp.append(strFonction).append("").append(codeBrut).append("");
          codeSQL = sbTemp.toString();
        }
      }
      break;

      case 32:
      {
        // Pattern match needs exactly two elements: the tested value and the pattern.
        if( expression.getNbElement()!=2 )
        {
          throw new WDInvalidSQLException(chaines[56]);
        }
        WDDescRequeteWDR.Element elementGauche = expression.getElementAt(0);
        WDDescRequeteWDR.Element elementDroit = expression.getElementAt(1);
        String strGauche = elementGauche.getCodeSQL(this);
        String strDroit = elementDroit.getCodeSQL(this);
        if( strGauche==null || strDroit==null )
          return null;
        // Joker options are only applied when the pattern is a parameter or a literal; a column or
        // expression pattern is formatted normally.
        boolean isOperandeString = (elementDroit instanceof Parametre) || (elementDroit instanceof Literal);
        String operandeString=null;
        int modeJoker=0;
        if( isOperandeString )
        {
          // Les jokers ne sont g?r?s que pour un param?tre ou un litt?ral
          String strCommencePar = expression.getOption( EWDOptionRequete.LIKE_COMMENCE_PAR );
          boolean bCommencePar = (strCommencePar!=null && ConversionUtils.isNonZero( strCommencePar ) ) || strDroit.endsWith("");
          String strFinPar = expression.getOption( EWDOptionRequete.LIKE_FINI_PAR );
          boolean bFinPar = (strFinPar!=null && ConversionUtils.isNonZero( strFinPar ) ) || strDroit.startsWith("");
          String strEntre = expression.getOption(EWDOptionRequete.LIKE_CONTIENT);
          // The contains mode applies when its option is set or when both starts-with and
          // ends-with hold. The modes 64 (contains), 2 (starts with) and 128 (ends with) are
          // passed to escapeLiteral as its mode argument.
          boolean bEntre = (strEntre!=null && ConversionUtils.isNonZero( strEntre )) || (bCommencePar && bFinPar);
          if( bEntre )
          {
            modeJoker = 64;
          }
          else if( bCommencePar )
          {
            modeJoker = 2;
          }
          else if( bFinPar )
          {
            modeJoker = 128;
          }

          if( modeJoker==0 )
          {
            operandeString = formaterElement(elementDroit,strDroit,elementGauche);
          }
          else
          {
            // In joker mode the pattern text is trimmed at both ends according to the prefix and
            // suffix tests before escapeLiteral receives it with the mode.
            if( strDroit.startsWith(""))
            {
              strDroit = strDroit.substring(1);
            }
            if( strDroit.endsWith("") )
            {
              strDroit = strDroit.substring(0,strDroit.length()-1);
            }
            operandeString = contexte.escapeLiteral(strDroit, modeJoker );
          }
        }
        else
        {
          operandeString = formaterElement(elementDroit,strDroit,elementGauche);
        }
        boolean bNonPas = false;
        // R?cup?ration des options utilis?es
        String strPas = expression.getOption(EWDOptionRequete.NOT_LIKE);
        // NOT_LIKE and LIKE_CASE_SENSITIVE count only when present and non-zero.
        if( strPas != null )
        {
          bNonPas = ConversionUtils.isNonZero( strPas );
        }

        boolean bMatchCase=false;
        String strMatchCase = expression.getOption( EWDOptionRequete.LIKE_CASE_SENSITIVE );
        if( strMatchCase != null )
        {
          bMatchCase = ConversionUtils.isNonZero( strMatchCase );
        }

        // Without a joker and without case sensitivity, the compact form joins both sides with the
        // index 46 string (negated) or the index 48 string. That is the same string genererSet
        // writes between a column and its value. Otherwise the output is the left side, operator
        // 26 when negated, operator 32 and the pattern.
        if( modeJoker==0 && !bMatchCase )
        {
          if( bNonPas )
            builderSQL.append(strGauche).append(chaines[46]).append(operandeString);
          else
            builderSQL.append(strGauche).append(chaines[48]).append(operandeString);
        }
        else
        {
          builderSQL.append(strGauche).append(' ');
          if( bNonPas )
            builderSQL.append(contexte.getOperateur(26)).append(' ');
          builderSQL.append(contexte.getOperateur(32)).append(' ').append(operandeString);
        }
        codeSQL = builderSQL.toString();
      }
      break;

      case 44:
      case 50:
      case 51:
        // Codes 44, 50 and 51 take three arguments when exactly three elements are present; an
        // empty argument drops the call. Only the first argument is formatted.
        if( nbElements==3 )
        {
          WDDescRequeteWDR.Element element1 = expression.getElementAt(0);
          WDDescRequeteWDR.Element element2 = expression.getElementAt(1);
          WDDescRequeteWDR.Element element3 = expression.getElementAt(2);
          String codeSQL1 = element1.getCodeSQL(this);
          String codeSQL2 = element2.getCodeSQL(this);
          String codeSQL3 = element3.getCodeSQL(this);
          if( StringUtils.isEmpty(codeSQL1) || StringUtils.isEmpty(codeSQL2) || StringUtils.isEmpty(codeSQL3) )
            return null;
          codeSQL1 = formaterElement(element1,codeSQL1,expression);
          StringBuilder sbTemp = new StringBuilder(codeSQL1.length()+codeSQL2.length()+codeSQL3.length()+6);
          sbTemp.append(contexte.getOperateur(type)).append("").append(codeSQL1).append("").append(codeSQL2).append("").append(codeSQL3).append("");
          codeSQL = sbTemp.toString();
          break;
        }
        // Sinon, trait? comme une fonction ? deux ?l?ments

      case 42:
      // Codes 44, 50 and 51 with a count other than three fall through to here, so two elements
      // work as a two-argument call and other counts raise the error below.
      case 43:
      case 56:
      case 57:
      case 59:
      case 66:
      case 68:
      {
        if (nbElements!=2)
        {
          throw new WDInvalidSQLException(chaines[38]);
        }
        WDDescRequeteWDR.Element element1 = expression.getElementAt(0);
        WDDescRequeteWDR.Element element2 = expression.getElementAt(1);
        String codeSQL1 = element1.getCodeSQL(this);
        String codeSQL2 = element2.getCodeSQL(this);
        if( StringUtils.isEmpty(codeSQL1) || StringUtils.isEmpty(codeSQL2) )
          return null;
        String strFonction = contexte.getOperateur(type);
        if( expression.isFonctionChaine() )
        {
          codeSQL1 = formaterElement(element1,codeSQL1,expression);
          // For code 42 the second argument is never formatted. It is prefixed with the index 36
          // string when the function spelling starts with the index 34 string. Other string
          // functions format both arguments against the expression.
          if (type==42)
          {
            if( strFonction.startsWith(chaines[34]) )
              codeSQL2 = chaines[36]+codeSQL2;
          }
          else
          {
            codeSQL2 = formaterElement(element2,codeSQL2,expression);
          }
        }
        StringBuilder sbTemp = new StringBuilder(strFonction.length()+codeSQL1.length()+codeSQL2.length()+3);
        sbTemp.append(strFonction).append("").append(codeSQL1).append("").append(codeSQL2).append("");
        codeSQL = sbTemp.toString();
      }
      break;

      // These function codes cannot be written as SQL and always raise an error.
      case 58:
      case 73:
      case 94:
        throw new WDInvalidSQLException(chaines[43]);

      case 67:
      case 97:
      {
        // Codes 67 and 97 take no operands: the result is the context spelling, completed with the
        // index 41 string according to the suffix test.
        codeSQL = contexte.getOperateur(type);
        if( !codeSQL.endsWith("") )
          codeSQL += chaines[41];
        break;
      }
      case 105:
      {
        // Codes 105: every element but the last is a column, joined with index 8 and opened by the
        // index 37 string; the last element is the searched value. The MATCH_AGAINST_ALL option
        // adds the index 50 string. When no column or no value yields text, the result is null.
        if (nbElements<2)
          throw new WDInvalidSQLException(chaines[38]);
        StringBuilder sbTemp = new StringBuilder(chaines[37]);
        int nbColonnes = 0;
        int nbElementsFenetre = nbElements-1;
        for( int i=0; i<nbElementsFenetre; i++ )
        {
          if( nbColonnes>0 )
            sbTemp.append(chaines[8]);
          codeSQL = expression.getElementAt(i).getCodeSQL(this);
          if( codeSQL!=null )
          {
            sbTemp.append(codeSQL);
            nbColonnes++;
          }
        }
        if( nbColonnes>0 )
        {
          sbTemp.append(chaines[33]);
          String strMultiLignes = expression.getOption(EWDOptionRequete.MATCH_AGAINST_ALL);
          if( strMultiLignes!=null && ConversionUtils.isNonZero( strMultiLignes ) )
            sbTemp.append(chaines[50]);
          // Le dernier ?l?ment est trait? ? part :
          WDDescRequeteWDR.Element element = expression.getElementAt(nbElements-1);
          codeSQL = element.getCodeSQL(this);
          if( codeSQL!=null )
          {
            // The searched value is formatted against the expression, so a literal is escaped as
            // text.
            String codeForme = formaterElement(element,codeSQL,expression);
            sbTemp.append("").append(codeForme).append("");
            return sbTemp.toString();
          }
          else
          {
            codeSQL=null;
          }
        }
        else
          codeSQL = null;
      }
      break;

      case 111:
      {
        if (nbElements!=1)
          throw new WDInvalidSQLException(chaines[38]);
        WDDescRequeteWDR.Element element = expression.getElementAt(0);
        codeSQL = element.getCodeSQL(this);
        if( codeSQL!=null )
        {
          // Code 111 writes operator 68, the argument and the index 45 string.
          codeSQL = contexte.getOperateur(68)+""+codeSQL+chaines[45];
        }
      }
      break;

      case 112:
      {
        if (nbElements!=1)
          throw new WDInvalidSQLException(chaines[38]);
        WDDescRequeteWDR.Element element = expression.getElementAt(0);
        codeSQL = element.getCodeSQL(this);
        if( codeSQL!=null )
        {
          String distinctMax = contexte.getOperateur(67) ;
          // Code 112 writes the argument between the index 47 and 55 strings, followed by operator
          // 67 and the index 54 string. Code 114 below has the same shape with the index 35 string
          // at the end.
          codeSQL = chaines[47]+codeSQL+chaines[55]+distinctMax+chaines[54];
        }
      }
      break;

      case 114:
      {
        if (nbElements!=1)
          throw new WDInvalidSQLException(chaines[38]);
        WDDescRequeteWDR.Element element = expression.getElementAt(0);
        codeSQL = element.getCodeSQL(this);
        if( codeSQL!=null )
        {
          String distinctMax = contexte.getOperateur(67) ;
          codeSQL = chaines[47]+codeSQL+""+distinctMax+chaines[35];
        }
      }
      break;

      default:
      {
        // Binary operators with codes 9 to 21 and exactly two operands. An expression text ending
        // with the index 32 string is rejected. Each side is formatted against the other, so in
        // price compared with a literal 10, the 10 is formatted through price's column definition.
        if( nbElements==2 && expression.getTypeOperateurOuFonction() >= 9 ) {
          if( expression.getTypeOperateurOuFonction()<=21 ) {
            String str = expression.getExpression();
            if( !StringUtils.isEmpty(str) && str.trim().endsWith(chaines[32]) )
            {
              throw new WDInvalidSQLException(chaines[49]);
            }
            WDDescRequeteWDR.Element element1 = expression.getElementAt(0);
            String codeSQL1 = element1.getCodeSQL(this);
            WDDescRequeteWDR.Element element2 = expression.getElementAt(1);
            String codeSQL2 = element2.getCodeSQL(this);
            if( codeSQL1==null || codeSQL2==null )
              return null;
            codeSQL1 = formaterElement(element1,codeSQL1,element2);
            codeSQL2 = formaterElement(element2,codeSQL2,element1);
            builderSQL.append(codeSQL1).append(" ").append( expression.getOperateurOuFonction() ).append(" ").append(codeSQL2);
            codeSQL = builderSQL.toString();
            break;
          }
        }
        // Code 0 with two operands where at least one is not numeric becomes a call to the context
        // function 88 with both operands. When both are numeric it falls through to the generic
        // join as arithmetic. When either side has no text the result is null.
        if( type==0 && nbElements==2 )
        {
          WDDescRequeteWDR.Element element1 = expression.getElementAt(0);
          WDDescRequeteWDR.Element element2 = expression.getElementAt(1);
          if( !element1.isNumerique() || !element2.isNumerique() )
          {
            String codeSQL1 = element1.getCodeSQL(this);
            String codeSQL2 = element2.getCodeSQL(this);
            if( codeSQL1!=null && codeSQL2!=null )
            {
              codeSQL1 = formaterElement(element1, codeSQL1, expression);
              codeSQL2 = formaterElement(element2, codeSQL2, expression);
              String strConcat = contexte.getOperateur( 88 );
              builderSQL.append( strConcat ).append('(').append( codeSQL1 ).append(',').append( codeSQL2 ).append(')');
              codeSQL = builderSQL.toString();
              break;
            }
            return null;
          }
        }
        // Generic form: elements with text are joined by the expression's own operator spelling,
        // and elements without text are skipped. When elements 0 and 1 both have no text the
        // result is null. For example, with a null first element and a non-null second, the text
        // starts with the second element.
        for( int i=0;i<nbElements;i++)
        {
          WDDescRequeteWDR.Element element = expression.getElementAt(i);
          codeSQL = element.getCodeSQL(this);
          if( codeSQL==null )
          {
            if( i==1 && compteur==0 )
            {
              // Le second element de l'expression binaire est vide et le premier element aussi :
              return null;
            }
          }
          else
          {
            if( compteur>0 )
              builderSQL.append(' ').append( expression.getOperateurOuFonction() ).append(chaines[39]).append(codeSQL).append("");
            else
              builderSQL.append("").append(codeSQL).append("");
            compteur++;
          }
        }
        codeSQL = builderSQL.toString();
      }
      break;
    }

    return codeSQL;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'un fichier.
   * @param fichier clause ? g?n?rer
   * @return code SQL
   */
  public final String genererFichier( Fichier fichier )
  {
    String nomFichier = fichier.getNom();
    // A table known to the default manager is written through its getText, qualified for the
    // context when the context asks for qualified names. An unknown name is only enclosed.
    DataSource2 table = WDHFManager.getDefaultInstance().getTable(nomFichier);
    String codeSQL = null;
    if( table != null )
    {
      if( contexte.isNomQualifie() )
      {
        codeSQL = table.getText(true,contexte);
      }
      else
      {
        codeSQL = table.getText(false,null);
      }
    }
    else
    {
      codeSQL = contexte.enclose( nomFichier );
    }
    String alias = fichier.getAlias();
    if( !StringUtils.isEmpty(alias) )
    {
      // Pas d'alias identique au nom du fichier dans une clause DELETE ou INSERT :
      boolean bAddAlias = true;
      // An alias equal to the table name is omitted under Delete or Insert. Any other alias, and
      // any alias in other clauses, is appended after the index 26 string.
      if(alias.equals(fichier.getNom()) && clauseCourante!=null )
        bAddAlias = !(clauseCourante instanceof Delete) && !(clauseCourante instanceof Insert);
      if( bAddAlias )
        codeSQL += chaines[26]+contexte.enclose(alias);
    }
    return codeSQL;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause From.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererFrom( From clause ) throws WDInvalidSQLException
  {
    // At least one table or join is required. Elements yielding no text are logged and skipped, so
    // the separator only appears between written items.
    this.setClauseCourante(clause);
    StringBuilder builderSQL = new StringBuilder(chaines[9]);
    int compteur = 0;
    int nbElements = clause.getNbElement();
    if( nbElements==0 )
    {
      throw new WDInvalidSQLException(chaines[10]);
    }

    for( int i=0; i<nbElements; i++ )
    {
      WDDescRequeteWDR.Element element = clause.getElementAt(i);
      String codeSQL = element.getCodeSQL(this);
      if( codeSQL!=null )
      {
        if (compteur>0)
        {
          builderSQL.append( chaines[8] );
        }
        builderSQL.append(codeSQL);
        compteur++;
      }
      else
      {
        Logger.log(chaines[7]);
      }
    }
    return builderSQL.toString();
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause GroupBy.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererGroupBy( GroupBy clause ) throws WDInvalidSQLException
  {
    // An empty clause is an error. When every element yields no text, the keyword is not inserted
    // and null is returned, so genererSelect omits the clause.
    this.setClauseCourante(clause);
    StringBuilder builderSQL = new StringBuilder();
    int compteur = 0;
    int nbElements = clause.getNbElement();
    if( nbElements==0 )
    {
      throw new WDInvalidSQLException(chaines[60]);
    }

    for( int i=0; i<nbElements; i++ )
    {
      WDDescRequeteWDR.Element element = clause.getElementAt(i);
      String codeSQL = element.getCodeSQL(this);
      if( codeSQL!=null )
      {
        if (compteur>0)
          builderSQL.append( chaines[8] );
        builderSQL.append(codeSQL);
        compteur++;
      }
      else
        Logger.log(chaines[7]);
    }
    if( compteur>0 )
      builderSQL.insert(0,chaines[59]);

    return builderSQL.length()>0?builderSQL.toString():null;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Having.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererHaving( Having clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);
    // Having holds exactly one condition element; an empty condition returns null so the clause is
    // left out.
    if( clause.getNbElement()!=1 )
    {
      throw new WDInvalidSQLException(chaines[66]);
    }
    WDDescRequeteWDR.Element element = clause.getElementAt(0);
    String codeSQL = element.getCodeSQL(this);
    if( !StringUtils.isEmpty(codeSQL) )
     codeSQL=chaines[65]+codeSQL;
    else
      codeSQL=null;
    return codeSQL;
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Insert.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererClauseInsert( Insert clause ) throws WDInvalidSQLException
  {
    // Current clause Insert makes genererFichier drop an alias equal to the table name. Exactly
    // one element, the target table, follows the index 0 string.
    this.setClauseCourante(clause);
    StringBuilder builderSQL = new StringBuilder(chaines[0]);
    int nbElements = clause.getNbElement();
    if( nbElements!=1 )
    {
      throw new WDInvalidSQLException(chaines[1]);
    }
    WDDescRequeteWDR.Element element = clause.getElementAt(0);
    String codeSQL = element.getCodeSQL(this);
    builderSQL.append( codeSQL );
    return builderSQL.toString();
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une jointure.
   * @param clause clause ? g?n?rer
   * @return code SQL
   */
  public final String genererJointure( Jointure clause ) throws WDInvalidSQLException
  {
    // The right side is generated before the left. The current clause is not changed here, so
    // names inside the join render under the clause set before, normally From, set by genererFrom.
    StringBuilder builderSQL = new StringBuilder();
    WDDescRequeteWDR.Element operande = clause.getPartieDroite();
    String codeSQLDroite = operande.getCodeSQL(this);
    operande = clause.getPartieGauche();
    String codeSQLGauche = operande.getCodeSQL(this);
    if( !clause.isTableDroite() )
      codeSQLDroite += "";
    if( !clause.isTableGauche() )
      codeSQLGauche += "";

    builderSQL.append(codeSQLGauche).append(' ');
    // Types 2, 3 and 1 each pick their keyword. An unknown type is logged and falls through to
    // type 0, the default join keyword.
    switch( clause.getType() )
    {
      case 2:
        builderSQL.append(chaines[22]);
        break;

      case 3:
        builderSQL.append(chaines[24]);
        break;

      case 1:
        builderSQL.append( chaines[25]);
        break;

      default:
        Logger.log(chaines[20]);
      case 0:
        builderSQL.append(chaines[23]);
        break;
    }
    builderSQL.append(codeSQLDroite);
    // The ON condition is appended with the index 21 string only when it produces text; a
    // condition on unset parameters leaves the join without it.
    if( clause.getConditionON()!=null )
    {
      String codeSQLON = clause.getConditionON().getCodeSQL(this);
      if( codeSQLON!=null )
        builderSQL.append(chaines[21]).append( codeSQLON );
    }
    return builderSQL.toString();
  }

  /**
   * M?thode permettant de g?n?rer une requ?te
   * @param requeteCourante requ?te ? g?n?rer
   * @param parametres Table des param?tres associ?s aux cl?s
   * @return code SQL g?n?r?
   */
  public final String genererRequete( Requete requeteCourante, Map<String,WDObjet> parametres ) throws WDInvalidSQLException
  {
    // A null map keeps the values already held, so nested queries generated without their own map
    // use the outer query's parameters.
    if( parametres!=null )
      this.parametres = parametres;
    // The previous query is restored in finally, even when generation fails, so the outer
    // generation continues with its own query after a nested union member or subquery.
    Requete requetePrecedente = this.getRequete();
    try
    {
      this.setRequete(requeteCourante);
      int type = requeteCourante.getType();
      // Types 1 and 2 both produce a select; 3 update, 4 insert, 5 delete. Any other type falls
      // out of the switch to the error.
      switch( type )
      {
        case 1 :
        case 2 :
          return genererSelect(requeteCourante);

        case 3 :
          return genererUpdate(requeteCourante);

        case 4 :
          return genererInsert(requeteCourante);

        case 5 :
          return genererDelete(requeteCourante);
      }
      throw new WDInvalidSQLException(chaines[19]);
    }
    finally
    {
      this.setRequete(requetePrecedente);
    }
  }

  /**
   * D?finition du builder SQL courant
   * @param builderSQL builder SQL courant
   */
  public final void setBuilderSQL(StringBuilder builderSQL)
  {
    this.builderSQL = builderSQL;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'une rubrique.
   * @param rubrique rubrique ? g?n?rer
   * @return code SQL
   */
  public final String genererRubrique( Rubrique rubrique )
  {
    // Under Order By, a column carrying the INDEX_RUB option is written as a one-based position;
    // for example, an option value of 2 gives 3. Without that option, its enclosed alias is
    // written.
    StringBuilder builderSQL = new StringBuilder("");
    WDDescRequeteWDR.Clause clause = this.getClauseCourante();
    if( clause!=null && (clause instanceof WDDescRequeteWDR.OrderBy) )
    {
      // La rubrique utilis?e dans la clause ORDER BY est associ?e ? un objet Rubrique :
      String strRubIndex = rubrique.getOption(EWDOptionRequete.INDEX_RUB);
      if( !StringUtils.isEmpty(strRubIndex) )
      {
        builderSQL.append( ConversionUtils.parseInt(strRubIndex)+1 );
      }
      else
      {
        builderSQL.append(contexte.enclose(rubrique.getAlias()));
      }
    }
    else
    {
      String nomRubrique = rubrique.getNom();
      // Nom qualifi? : on ne garde que la partie rubrique
      if (nomRubrique.indexOf('.')>=0) {
        String[] strTemp = StringUtils.split(nomRubrique,"");
        Logger.logMessage(strTemp.length==2,chaines[3]);
        nomRubrique = strTemp[1];
      }

      // Outside Insert and Set, the file is looked up so the column can take its name as defined
      // in the analysis. With no table alias, the column is qualified by the table text when the
      // file is known, or written bare otherwise. With an alias, the alias qualifies it only when
      // the column was found in the analysis.
      if( clause == null ||
        !( (clause instanceof Insert) || (clause instanceof Set) ) )
      {
        String strNomFichier = rubrique.getNomFichier();
        DataSource2 fichier = WDHFManager.getDefaultInstance().getTable(strNomFichier);
        ColumnDef rubriqueAnalyse = null;
        if (fichier!=null)
        {
          rubriqueAnalyse = fichier.getRubrique(nomRubrique);
          if( rubriqueAnalyse!=null )
          {
            nomRubrique = rubriqueAnalyse.getNom();
          }
        }
        String aliasTable=rubrique.getAliasFichier();
        if( StringUtils.isEmpty(aliasTable) )
        {
          if (fichier!=null)
          {
            if( contexte.isNomQualifie() )
              builderSQL.append(fichier.getText(true,contexte)).append('.').append(contexte.enclose(nomRubrique));
            else
              builderSQL.append(fichier.getText(false,null)).append('.').append(contexte.enclose(nomRubrique));
          }
          else
            builderSQL.append(contexte.enclose(nomRubrique));
        }
        else
        {
          if( rubriqueAnalyse!=null )
            builderSQL.append(contexte.enclose(aliasTable)).append('.').append(contexte.enclose(nomRubrique));
          else
            builderSQL.append(contexte.enclose(nomRubrique));
        }
      }
      else
      {
        // Insert and Set need bare column names, without any table prefix.
        builderSQL.append(contexte.enclose(nomRubrique));
      }
      String strRubSelect = rubrique.getOption(EWDOptionRequete.SELECT);

      if( !StringUtils.isEmpty(strRubSelect) )
      {
        int type = ConversionUtils.parseInt(strRubSelect);
        // The SELECT option prefixes the column: 1 puts the index 5 string first, and 0 the index
        // 4 string, which genererClauseSelect also writes for a select of type 0. Other values are
        // only logged.
        switch( type )
        {
          case 1 :
            builderSQL.insert(0,chaines[5]);
            break;

          case 0 :
            builderSQL.insert(0,chaines[4]);
            break;

          default:
            Logger.log(chaines[6]);
        }
      }
    }
    return builderSQL.toString();
  }

  /**
   * D?finir la clause courante en cours de g?n?ration
   * @param clause clause courante
   */
  public final void setClauseCourante(WDDescRequeteWDR.Clause clause)
  {
    // Clause generators call this before generating their elements; genererInsert also calls it
    // per element.
    this.clauseCourante = clause;
  }

  /**
   * R?cup?rer la clause courante en cours de g?n?ration
   * @return clause courante en cours de g?n?ration, <code>null</code> si aucune clause courante
   */
  public final WDDescRequeteWDR.Clause getClauseCourante()
  {
    // Returns null until the first clause generator has run.
    return this.clauseCourante;
  }


  /**
   * D?finition de la requ?te courante
   * @param requete requ?te courant
   */
  public final void setRequete(WDDescRequeteWDR.Requete requete)
  {
    // genererRequete sets this and restores the previous value afterwards.
    this.requete = requete;
  }

  /**
   * R?cup?ration de la requ?te courante
   * @return requ?te courante, <code>null</code> si aucune requ?te courante
   */
  public final WDDescRequeteWDR.Requete getRequete()
  {
    return this.requete;
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Select.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererClauseSelect( Select clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);
    // The Limit is read from the current query; outside genererRequete, when no query is set, no
    // limit is considered.
    Limit clauseLimite = this.requete!=null?requete.getClause(Limit.class):null;

    StringBuilder builderSQL = new StringBuilder(chaines[81]);
    if( clauseLimite!=null )
    {
      String codeSQL = clauseLimite.getCodeSQL(this);
      if( codeSQL!=null ) {
        // Only a Limit text starting with the index 71 string is written here, right after the
        // select keyword; genererSelect writes the other forms at the end.
        if( codeSQL.trim().startsWith(chaines[71]) )
        {
          builderSQL.append(codeSQL).append(' ');
        }
      }
    }
    if( clause.getType()==0 )
    {
      builderSQL.append( chaines[4] );
    }

    int compteur = 0;
    int nbElements = clause.getNbElement();
    if( nbElements==0 )
    {
      throw new WDInvalidSQLException(chaines[80]);
    }

    for( int i=0; i<nbElements; i++ )
    {
      WDDescRequeteWDR.Element element = clause.getElementAt(i);
      String codeSQL = element.getCodeSQL(this);
      if( codeSQL!=null )
      {
        if( compteur>0 )
        {
          builderSQL.append( chaines[8] );
        }
        // A non-numeric literal in the select list has no column to be formatted against, so it is
        // escaped as plain text.
        if( (element instanceof Literal) && !((Literal)element).isNumerique() )
        {
          codeSQL = contexte.escapeLiteral( codeSQL, 0 );
        }
        builderSQL.append( codeSQL );
        String alias = element.getAlias();
        if( !StringUtils.isEmpty(alias) )
        {
          builderSQL.append( chaines[26] ).append(contexte.enclose(alias));
        }
        compteur++;
      }
      else
      {
        Logger.log(chaines[7]);
      }
    }
    return builderSQL.toString();
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'un SET.<br>
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererSet( Set clause ) throws WDInvalidSQLException
  {
    int compteur = 0;
    this.setClauseCourante(clause);
    StringBuilder builderSQL = new StringBuilder("");
    int nbElements = clause.getNbElement();
    // Elements are column/value pairs, so an odd count is rejected before any text is built.
    if( nbElements % 2 != 0)
    {
      throw new WDInvalidSQLException(chaines[64]);
    }

    for( int i=0;i<nbElements;i++,i++)
    {
      // Affectation de la valeur :
      WDDescRequeteWDR.Element element2 = clause.getElementAt(i+1);
      // Afectation de la rubrique :
      WDDescRequeteWDR.Element element1 = clause.getElementAt(i);
      String codeRubrique = element1.getCodeSQL(this);
      String codeValeur = element2.getCodeSQL(this);
      // Pairs where either side has no text are dropped; the value is formatted against its
      // column. The index 63 prefix is only added when at least one pair remains, otherwise null
      // is returned.
      if( codeRubrique!=null && codeValeur!=null )
      {
        if (compteur>0)
          builderSQL.append( chaines[8] );
        codeValeur = formaterElement(element2,codeValeur,element1);
        builderSQL.append(codeRubrique);
        builderSQL.append( chaines[48] ).append(codeValeur);

        compteur++;
      }
    }
    if( compteur>0 )
      builderSQL.insert(0,chaines[63]);

    return builderSQL.length()>0?builderSQL.toString():null;
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Update.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererClauseUpdate( Update clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);
    // Exactly one element, the table to update, follows the index 58 string.
    StringBuilder builderSQL = new StringBuilder(chaines[58]);
    if( clause.getNbElement()!=1 )
      throw new WDInvalidSQLException(chaines[57]);
    WDDescRequeteWDR.Element element = clause.getElementAt(0);
    String codeSQL = element.getCodeSQL(this);
    builderSQL.append( codeSQL );
    return builderSQL.toString();
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Where.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public final String genererWhere( Where clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);
    // Where holds exactly one condition element. When its text is empty, for example because
    // genererExpression dropped it, null is returned so callers omit the clause.
    if( clause.getNbElement()!=1 )
    {
      throw new WDInvalidSQLException(chaines[83]);
    }
    WDDescRequeteWDR.Element element = clause.getElementAt(0);
    String codeSQL = element.getCodeSQL(this);
    if( !StringUtils.isEmpty(codeSQL) )
     codeSQL=chaines[82]+codeSQL;
    else
      codeSQL=null;
    return codeSQL;
  }


  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause Limit.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */
  public String genererLimit( Limit clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);

    String codeSQL = null;

    // Type 0 writes nothing, and type 1 writes the row count after the index 17 string. Types 3
    // and 4 write the offset then the count. Type 2 is not rendered here and raises an error,
    // though genererOrderBy reads type 2 to invert the sort directions.
    int type = clause.getType();
    switch( type )
    {
      case 0 :
        codeSQL = null;
        break;

      case 1 :
        codeSQL = chaines[17]+clause.getNbEnregs();
        break;

      case 3 :
      case 4 :
        codeSQL = chaines[17]+clause.getOffset()+""+clause.getNbEnregs();
        break;

      default:
        throw new WDInvalidSQLException(chaines[18]);
    }
    return codeSQL;
  }



  /**
   * M?thode permettant de g?n?rer le code SQL d'une clause OrderBy.
   * @param clause Clause ? g?n?rer
   * @return code SQL
   */

  public final String genererOrderBy( OrderBy clause ) throws WDInvalidSQLException
  {
    this.setClauseCourante(clause);
    // The current query's Limit decides whether sort directions are inverted below.
    Limit clauseLimite = this.requete.getClause(Limit.class);
    StringBuilder builderSQL = new StringBuilder("");
    int compteur = 0;
    int nbElements=clause.getNbElement();
    if( nbElements==0 )
    {
      throw new WDInvalidSQLException(chaines[29]);
    }
    for( int i=0; i<nbElements; i++ )
    {
      WDDescRequeteWDR.Element element = clause.getElementAt(i);
      String codeSQL = element.getCodeSQL(this);
      if( codeSQL!=null )
      {
        if( compteur > 0 )
          builderSQL.append( chaines[8] );
        builderSQL.append(codeSQL);
        // The TRI option selects direction: 0 writes the index 27 string and 1 the index 31
        // string. When the query's Limit has type 2 the two are swapped, so a descending key then
        // gets the index 27 string. Other values are only logged.
        String strTri = element.getOption(EWDOptionRequete.TRI);
        if( !StringUtils.isEmpty(strTri))
        {
          int type = ConversionUtils.parseInt(strTri);
          switch( type )
          {
            case 0 :
              String strSQLAsc;

              if( clauseLimite!=null && clauseLimite.getType()==2 )
              {
                strSQLAsc = chaines[31];
              }
              else
              {
                strSQLAsc = chaines[27];
              }
              builderSQL.append(strSQLAsc);
              break;

            case 1 :
              String strSQLDesc;
              if( clauseLimite!=null && clauseLimite.getType()==2 )
              {
                strSQLDesc = chaines[27];
              }
              else
              {
                strSQLDesc = chaines[31];
              }
              builderSQL.append( strSQLDesc );
              break;
            default:
              Logger.log(chaines[30]);
          }
        }
        compteur++;
      }
      else
      {
        Logger.log(chaines[7]);
      }
    }
    // The keyword is inserted only when at least one key was written; otherwise null is returned.
    if( compteur>0 )
    {
      builderSQL.insert(0,chaines[28]);
    }

    return builderSQL.length()>0?builderSQL.toString():null;
  }

  /**
   * M?thode permettant de g?n?rer le code SQL d'un param?tre.
   * @param parametre param?tre ? g?n?rer
   * @return code SQL, <code>null</code> si le param?tre n'a pas de valeur
   */
  public final String genererParametre(Parametre parametre) throws WDInvalidSQLException
  {
    // Without a parameter map, every parameter yields null, which makes the conditions using it
    // disappear.
    if( this.parametres == null )
    {
      Logger.log(chaines[13]);
      return null;
    }
    String nom = parametre.getNom();
    Logger.logMessage(parametres.containsKey(nom),chaines[12]);
    WDObjet objet = parametres.get(nom);
    // A parameter missing from the map or holding a null value also yields null.
    if( objet == null || objet.isValeurNull() )
      return null;

    // A binary memo in a native context is written as the marker, the index 14 string, the hex
    // form of its bytes and the index 11 string. formaterElement returns that text unchanged. In
    // other contexts the binary falls through to getString.
    if( objet.isMemoBinaire() )
    {
      if( contexte instanceof NativeDatabase )
      {
        byte[] contenu =  objet.getDonneeBinaire();
        return new StringBuilder(prefixeParametre).append(chaines[14]).append( ConversionUtils.bytesToHex( contenu ) ).append(chaines[11]).toString();
      }
    }
    return  objet.getString();
  }


  /**
   * Returns the builder last registered by a statement generator, or null before the first one.
   */
  public final StringBuilder getBuilderSQL()
  {
    return this.builderSQL;
  }

  /**
   * Drops the query, clause, context and parameter references; the builder reference is left as it
   * is.
   */
  public final void reinitialiser()
  {
    this.requete = null;
    this.clauseCourante = null;
    this.clauseCourante = null;
    this.contexte = null;
    this.parametres = null;
  }
  
}
