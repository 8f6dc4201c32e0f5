/*
 * JDBC-backed database driver that turns column definitions into SQL text (a table statement,
 * per-column type fragments, index lines, quoted identifiers) and runs a few statements on the
 * connection it inherits. Every SQL keyword and fragment comes from the literals table, which the
 * static block fills once at class load by passing stored text through prepareChars and then
 * decrypt. getFieldNames calls getFieldSql for each column and buildKeySql for each column.
 * getNextId needs the connection set up by a successful open. Query failures are recorded in the
 * inherited flags and text fields rather than thrown.
 */
package fr.pcsoft.wdjava.framework.jdbc;

import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DbDriver;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSQLGenerator;
import fr.pcsoft.wdjava.framework.hf.requete.SqlQueryBuilder;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class JdbcDriver 
extends BaseDriver 
implements DbDriver 
 {
  
  /**
   * Pattern that escapeString fills with the stripped and the original identifier.
   */
  private final static String quoteTemplate;
  
  /**
   * Fixed table of 42 SQL fragments that the methods below read by index, so the position of each
   * entry matters to its readers.
   */
  private static final String[] literals;

  /**
   * Runs once at class load; literals is assigned only after all 42 slots are filled, so readers
   * never see a partly built table.
   */
  static 
  {
    String[] strings=new String[42];
    quoteTemplate=decrypt(prepareChars(""));
    strings[ 0 ]=decrypt(prepareChars(""));
    strings[ 1 ]=decrypt(prepareChars(""));
    strings[ 2 ]=decrypt(prepareChars(""));
    strings[ 3 ]=decrypt(prepareChars(""));
    strings[ 4 ]=decrypt(prepareChars(""));
    strings[ 5 ]=decrypt(prepareChars(""));
    strings[ 6 ]=decrypt(prepareChars(""));
    strings[ 7 ]=decrypt(prepareChars(""));
    strings[ 8 ]=decrypt(prepareChars(""));
    strings[ 9 ]=decrypt(prepareChars(""));
    strings[ 10 ]=decrypt(prepareChars(""));
    strings[ 11 ]=decrypt(prepareChars(""));
    strings[ 12 ]=decrypt(prepareChars(""));
    strings[ 13 ]=decrypt(prepareChars(""));
    strings[ 14 ]=decrypt(prepareChars(""));
    strings[ 15 ]=decrypt(prepareChars(""));
    strings[ 16 ]=decrypt(prepareChars(""));
    strings[ 17 ]=decrypt(prepareChars(""));
    strings[ 18 ]=decrypt(prepareChars(""));
    strings[ 19 ]=decrypt(prepareChars(""));
    strings[ 20 ]=decrypt(prepareChars(""));
    strings[ 21 ]=decrypt(prepareChars(""));
    strings[ 22 ]=decrypt(prepareChars(""));
    strings[ 23 ]=decrypt(prepareChars(""));
    strings[ 24 ]=decrypt(prepareChars(""));
    strings[ 25 ]=decrypt(prepareChars(""));
    strings[ 26 ]=decrypt(prepareChars(""));
    strings[ 27 ]=decrypt(prepareChars(""));
    strings[ 28 ]=decrypt(prepareChars(""));
    strings[ 29 ]=decrypt(prepareChars(""));
    strings[ 30 ]=decrypt(prepareChars(""));
    strings[ 31 ]=decrypt(prepareChars(""));
    strings[ 32 ]=decrypt(prepareChars(""));
    strings[ 33 ]=decrypt(prepareChars(""));
    strings[ 34 ]=decrypt(prepareChars(""));
    strings[ 35 ]=decrypt(prepareChars(""));
    strings[ 36 ]=decrypt(prepareChars(""));
    strings[ 37 ]=decrypt(prepareChars(""));
    strings[ 38 ]=decrypt(prepareChars(""));
    strings[ 39 ]=decrypt(prepareChars(""));
    strings[ 40 ]=decrypt(prepareChars(""));
    strings[ 41 ]=decrypt(prepareChars(""));
    literals=strings;
  }

  /**
   * Puts s between the pair of literals chosen by the code f (11, 14 or 34); any other code leaves
   * the buffer empty and returns an empty string.
   */
  public static String wrap(String s,int f)
  {
    StringBuffer retour=new StringBuffer();
    switch(f)
    {
      case 11:
      retour.append(literals[ 8 ]).append(s).append(literals[ 11 ]); //$NON-NLS-1$
      break;
      case 14:
      retour.append(literals[ 13 ]).append(s).append(literals[ 12 ]); //$NON-NLS-1$
      break;
      case 34:
      retour.append(literals[ 10 ]).append(s).append(literals[ 9 ]); //$NON-NLS-1$
      break;
    }
    return retour.toString();
  }

  /**
   * XORs each character with a key picked by its position modulo 5, so index 7 (7 % 5 = 2) is
   * XORed with 85; intern() makes equal results share one instance.
   */
  private static String decrypt(char[] ès)
  {
    int a=ès.length;
    char c;
    for(int i=0;a>i;i++)
    {
      c=ès[i];
      ès[i]=(char)(c^((i%5==0)?30:(i%5==1)?44:(i%5==2)?85:(i%5==3)?107:(i%5==4)?119:119));
    }
    return new String(ès).intern();
  }

  /**
   * A one-character input is XORed with 0x77 before decrypt XORs it again with the position-0 key
   * 30; longer inputs pass through unchanged.
   */
  private static char[] prepareChars(String s)
  {
    char[] retour=s.toCharArray();
    if(retour.length==1)
    {
      retour[0]=(char)(retour[0]^0x77);
    }
    return retour;
  }


  /**
   * Reads the column at position p as a JDBC Timestamp, which is null when the SQL value is NULL.
   */
  @Override
  protected Object readTimestamp(ColumnDef c,ResultSet rs,int p) throws SQLException
  {
    return rs.getTimestamp(p);
  }

  /**
   * Codes 50/51 and 54/55 map to two fixed type names; every other code defers to the parent
   * mapping.
   */
  @Override
  public String getTypeName(int typeSql)
  {
    String typeName=null;
    switch(typeSql)
    {
      case 50:
      case 51:
      typeName=literals[ 7 ]; //$NON-NLS-1$
      break;
      case 54:
      case 55:
      typeName=literals[ 6 ]; //$NON-NLS-1$
      break;
      default:
      typeName=super.getTypeName(typeSql);
      break;
    }
    return typeName;
  }

  /**
   * valeur is inserted twice, around champ, between four fixed fragments.
   */
  @Override
  public String normalizeName(String champ,String valeur)
  {
    return new StringBuffer(literals[ 4 ]).append(valeur).append(literals[ 3 ]).append(champ).append(literals[ 2 ]).append(valeur).append(literals[ 5 ]).toString(); //$NON-NLS-1$
  }

  /**
   * A columnLength of 0 or more adds the length fragment (0 included); only negative values take
   * the fragment without a length.
   */
  @Override
  public String buildLine(String indexName,String tableName,String clause,String uniq,int columnLength)
  {
    StringBuffer retour=new StringBuffer(""); //$NON-NLS-1$
    if(columnLength>-1)
    {
      retour.append(literals[ 22 ]).append(columnLength); //$NON-NLS-1$
    }
    else
    {
      retour.append(literals[ 21 ]);
    }
    retour.append(indexName).append(literals[ 20 ]).append(tableName).append(clause).append(uniq);
    return retour.toString();
  }  
  
  
  /**
   * Only a zero length produces a line, built as by buildLine with columnLength narrowed to int;
   * any other length yields an empty string.
   */
  @Override
  public String buildRangeLine(String indexName,String tableName,String clause,String uniq,long length,long columnLength,String protectedIndexName,boolean utiliseProtectedIndexName)
  {
    return (length==0)?buildLine(indexName,tableName,clause,uniq,(int)columnLength):""; //$NON-NLS-1$
  }

  /**
   * After a successful parent open, asks for READ_UNCOMMITTED isolation only when the database
   * metadata reports support for it; a SQLException here goes to the error manager with the
   * connection and database names, the error code and the message.
   */
  @Override
  public boolean open(String c,String u,String p,String d,String t)
  {
    boolean retour=super.open(c,u,p,d,t);
    if(retour)
    {
      try 
      {
        if(connection!=null && connection.getMetaData().supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED))
        {
          connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        }
      } 
      catch(SQLException e) 
      {
        WDErreurManager.throwMessage(WDMSG.formatTwoArgs(literals[ 15 ],c,d)+"\n"+WDMSG.formatThreeArgs(literals[ 16 ],d,String.valueOf(e.getErrorCode()),e.getMessage())); //$NON-NLS-1$
      }
    }
    return retour;
  }

  /**
   * Delegates unchanged to the parent implementation.
   */
  @Override
  public boolean executeUpdate(String rq,Object[] paramètres)
  {
    return super.executeUpdate(rq,paramètres);
  }

  /**
   * The delimiter comes from getSchemaName; when it is null or empty the identifier is used as is.
   */
  @Override
  public String escapeString(String identifier)
  {
    String quote=getSchemaName();
    // Retire les délimiteurs qui entourent déjà le nom
    String unquoted=identifier;
    if(quote!=null && !quote.equals("")) //$NON-NLS-1$
    {
      // Exactly one character is dropped from each end, and the length test keeps a lone
      // one-character identifier intact.
      if(identifier.startsWith(quote) && identifier.endsWith(quote) && identifier.length()>1)
      {
        unquoted=identifier.substring(1,identifier.length()-1);
      }
    }
    // Both the stripped and the original form are handed to the template.
    return StringUtils.replaceParams(quoteTemplate,new String[]{unquoted,identifier});
  }

  /**
   * Reports false for every column, whatever the source.
   */
  @Override
  public boolean acceptsField(DataSource2 fichier,ColumnDef champ)
  {
    return false;
  }

  /**
   * Returns an array whose first entry is the table statement and whose later entries are the key
   * statements, in column order.
   */
  @Override
  public String[] getFieldNames(DataSource2 fichier)
  {
    // Préparation de la création de la table
    int i=0;
    ArrayList<String> requetes=new ArrayList<String>();
    StringBuffer sb=new StringBuffer(literals[ 0 ]); //$NON-NLS-1$
    sb.append(fichier.getText(true,this)).append(""); //$NON-NLS-1$
    // Composite columns add no column text but are still offered to buildKeySql.
    for(ColumnDef cs:(Collection<ColumnDef>)fichier.getRecords().values())
    {
      // Ajout d'une colonne
      if(!cs.isComposite())
      {
        sb.append(getFieldSql(fichier,cs));
        sb.append(literals[ 1 ]); //$NON-NLS-1$
      }
      String s=buildKeySql(fichier,cs);
      if(s!=null && !s.equals("")) //$NON-NLS-1$
      {
        requetes.add(s.toString());
      }
    }
    String createTable=sb.toString().trim();
    // The column loop leaves a separator after the last column; one trailing comma is removed.
    if(createTable.lastIndexOf(',')==(createTable.length()-1))
    {
      createTable=createTable.substring(0,createTable.length()-1);
    }
    // Inserted at index 0 so the table statement precedes the key statements that need it.
    requetes.add(0,createTable+""); //$NON-NLS-1$
    // On supprime la place inutile
    requetes.trimToSize();
    String[] tableau=new String[requetes.size()];
    Iterator<String> i2=requetes.iterator();
    while(i2.hasNext())
    {
      tableau[i++]=i2.next();
    }
    return tableau;
  }

  
  /**
   * Returns the first column of the first row as a long, 0 when the query returns no rows, and -1
   * when the statement cannot be created or the query fails.
   */
  @Override
  public long getNextId(DataSource2 fichier,ColumnDef champ)
  {
    long max=-1;
    try
    {
      StringBuffer sb2=new StringBuffer();
      sb2.append(literals[ 18 ]).append(champ.getSqlName(true,this)).append(literals[ 17 ]).append(fichier.getText(true,this)); //$NON-NLS-1$
      Statement st2=connection.createStatement();
      try
      {
        st2.executeQuery(sb2.toString());
        // getResultSet is read twice, once to advance and once to fetch the value.
        max=st2.getResultSet().next()?st2.getResultSet().getLong(1):0;
      }
      catch(SQLException e)
      {
        flags=e.getErrorCode();
        text=e.getLocalizedMessage();
        max=-1;
      }
      finally
      {
        if(st2!=null)
        {
          try
          {
            st2.close();
          }
          catch(SQLException e)
          {
            flags=e.getErrorCode();
            text=e.getLocalizedMessage();
            // This return inside finally replaces the value being returned, so a failed close
            // gives -1 even after a successful query.
            return -1;
          }
        }
      }
    }
    catch(SQLException e1)
    {
      flags=e1.getErrorCode();
      text=e1.getLocalizedMessage();
    }
    return max;
  }

  /**
   * Builds the column name, a space, a type fragment chosen by the type code, then optional
   * default and constraint fragments.
   */
  @Override
  public String getFieldSql(DataSource2 fichier,ColumnDef champ)
  {
    StringBuffer sb=new StringBuffer(""); //$NON-NLS-1$
    sb.append(champ.getSqlName(true,this)).append(" "); //$NON-NLS-1$
    int type=champ.getType();
    // Codes 2/39 and 28 also append the column size. Several codes share a fragment, such as 3 and
    // 9, or 11, 14 and 34. An unlisted code appends no type text.
    switch(type)
    {
      case 2:
      case 39:
        sb.append(literals[ 37 ]).append(champ.getSize()).append(""); //$NON-NLS-1$
        break;
      case 3:
        sb.append(literals[ 27 ]); //$NON-NLS-1$
        break;
      case 4:
        sb.append(literals[ 41 ]); //$NON-NLS-1$
        break;
      case 5:
        sb.append(literals[ 30 ]); //$NON-NLS-1$
        break;
      case 6:
        sb.append(literals[ 38 ]); //$NON-NLS-1$
        break;
      case 7:
      case 41:
        sb.append(literals[ 36 ]); //$NON-NLS-1$
        break;
      case 9:
        sb.append(literals[ 27 ]); //$NON-NLS-1$
        break;
      case 11:
        sb.append(literals[ 26 ]); //$NON-NLS-1$
        break;
      case 12:
        sb.append(literals[ 31 ]); //$NON-NLS-1$
        break;
      case 14:
        sb.append(literals[ 26 ]); //$NON-NLS-1$
        break;
      case 17:
        sb.append(literals[ 39 ]); //$NON-NLS-1$
        break;
      case 24:
        sb.append(literals[ 35 ]); //$NON-NLS-1$
        break;
      case 25:
        sb.append(literals[ 40 ]); //$NON-NLS-1$
        break;
      case 26:
        sb.append(literals[ 30 ]); //$NON-NLS-1$
        break;
      case 27:
        sb.append(literals[ 40 ]); //$NON-NLS-1$
        break;
      case 28:
        sb.append(literals[ 34 ]).append(champ.getSize()).append(""); //$NON-NLS-1$
        break;
      case 29:
      case 40:
        sb.append(literals[ 29 ]); //$NON-NLS-1$
        break;
      case 30:
        sb.append(literals[ 28 ]); //$NON-NLS-1$
        break;
      case 34:
        sb.append(literals[ 26 ]); //$NON-NLS-1$
        break;
      case 35:
        sb.append(literals[ 40 ]); //$NON-NLS-1$
        break;
      case 36:
        sb.append(literals[ 25 ]); //$NON-NLS-1$
        break;
      case 37:
        sb.append(literals[ 32 ]); //$NON-NLS-1$
        break;
      case 38:
        sb.append(literals[ 23 ]); //$NON-NLS-1$
        break;
    }

    // On voit ensuite si nous avons une valeur par défaut qui apparaît
    if(champ.getDefaultValue()!=null && !champ.isComposite())
    {
      // Default values are formatted with mode 0 and only for non-composite columns.
      Object val=formatValue(champ,champ.getDefaultValue(),0);
      sb.append(literals[ 33 ]).append(val);
    }
    // Primary keys never get this fragment even when they are not nullable.
    if(!champ.isNullable() && !champ.isPrimaryKey())
    {
      sb.append(literals[ 24 ]); //$NON-NLS-1$
    }
    return sb.toString();
  }

  /**
   * No insert id is tracked, so callers always get null.
   */
  @Override
  public Object getLastInsertId()
  {
    return null;
  }

  /**
   * Always returns 0; getNextId leaves its error details in the inherited flags and text fields.
   */
  @Override
  public int getErrorCode()
  {
    return 0;
  }

  /**
   * Driver class name is taken from the literals table.
   */
  @Override
  public String getDriverClassName()
  {
    return literals[ 19 ]; //$NON-NLS-1$
  }

  /**
   * Each call returns a new builder bound to this driver.
   */
  @Override
  public RequeteSQLGenerator createRequest() {
	  return new SqlQueryBuilder(this);
  }
  
  /**
   * Record locking is not offered by this driver.
   */
  @Override
  public boolean supportsLocking()
  {
    return false;
  }
  
  public boolean supportsCatalogs()
  {
    return false;
  }
  
  /**
   * Returns a fixed keyword from the literals table.
   */
  public String getSqlKeyword() {
	  return literals[14];
  }

}
