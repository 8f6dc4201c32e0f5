/*
 * Wraps an Android SQLiteDatabase as an AbstractDatabase backend. open either resolves a file path
 * or uses the app context's named database. The execute methods run SQL and store any
 * SQLiteException as an error code in flags and its message in text. Only a query run with
 * forForeignTable set leaves its Cursor in the shared cursor field; readAllRows, readRecord and
 * readInt then consume that cursor and close it, so each read needs such a query first. Column
 * declarations, value conversion and escaping go to DeclarationBuilder, and transactions map onto
 * the database's own begin, success and end calls.
 */
package fr.pcsoft.wdjava.framework.db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.db.AbstractDatabase;
import fr.pcsoft.wdjava.framework.db.RecordNavigator;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.TypeSizes;
import fr.pcsoft.wdjava.framework.support.ValueHolder;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.util.Iterator;

/**
 * Holds at most one open database and one pending result cursor; opening again closes the previous
 * database first.
 */
public class SqliteConnection extends AbstractDatabase
{
  /**
   * Text fragments for log messages, message keys, SQL pieces and driver names, decoded once at
   * class load through toChars then unmask. Methods pick them by array index, so entries must keep
   * their positions.
   */
  private static final String[] STRINGS = {unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars("")),
      unmask(toChars(""))};
  
  /**
   * Null until open succeeds, and null again after closeDatabase or release; isConnected requires
   * it to be non-null and open.
   */
  private SQLiteDatabase database = null;
  /**
   * Result cursor produced by executeQuery; each read method closes it and sets it back to null
   * when done.
   */
  private Cursor         cursor = null;
  /**
   * Row id returned by the last executeInsert in executeStatement; an execute-only statement
   * leaves the previous value in place.
   */
  private long lastInsertId = 0;
    
  
  /**
   * Reads column col of the current cursor row as the Java type for the framework type code. SQL
   * NULL gives null, and so do codes 99 and 100, which leave o unset. Unlisted codes read as
   * String; for example, type 5 reads an Integer and type 28 wraps the blob bytes in a WDChaine.
   */
  private final Object readValue(int col, int type)
  {
    Object o = null;
    if (!this.cursor.isNull(col))
      switch(type)
      {
        case 3 :
        case 4 :
        case 9 :
        case 36 :
        case 37 :
            o = Short.valueOf(this.cursor.getShort(col));
            break;
          case 5 :
          case 26 :
          case 38 :
            o = Integer.valueOf(this.cursor.getInt(col));
            break;
          case 6 :
            o = Float.valueOf(this.cursor.getFloat(col));
            break;
          case 7 :
          case 41 :
            o = Double.valueOf(this.cursor.getDouble(col));
              break;
          case 24 :
          case 25 :
          case 27 :
            o = Long.valueOf(this.cursor.getLong(col));
            break;
          case 28 :
          case 30 :
            o = new WDChaine(this.cursor.getBlob(col));
            break;
          case 99 :
          case 100 :
            break;
          default :
            o = this.cursor.getString(col);
            break;
      }
    return o;
  }
  
  /**
   * Retourne le code d'erreur BD associé à une erreur Android.
   */
  private final int mapErrorCode(SQLiteException e)
  {
    // 99 is the fallback for any SQLite failure whose lowercased message does not start with the
    // stored prefix; matching messages get 70018.
    int code = 99;
    String msg = e.getMessage();
    msg = msg.toLowerCase();
    if (msg.startsWith(STRINGS[20]))
      code = 70018;
    return code;
  }
  
  /**
   * SQLiteStatement positions are 1-based, so data[i - 1] is bound at index i. Entries that are
   * not WDObjet are skipped, and their placeholders stay unbound.
   */
  private void bindParameters(SQLiteStatement stmt, Object[] data) throws SQLiteException
  {
    int i = 1;
    int size = data.length;
    for (; i <= size; i++)
    {
      if ((data[(i - 1)] instanceof WDObjet))
      {
        boolean ok = false;
        byte[] fileContent = null;
        // A binary memo supplies its bytes directly; any other WDObjet is treated as a file name
        // whose content is read.
        if (((WDObjet)data[(i - 1)]).isMemoBinaire())
        {
          fileContent = ((WDObjet)data[(i - 1)]).getDonneeBinaire();
          ok = true;
        }
        else
        {
          String fileName = ((WDObjet)data[(i - 1)]).getString();
          try
          {
            fileContent = FileUtils.readFileBytes(fileName, (ValueHolder) null);
            ok = true;
          }
          catch (ExceptionOperation e)
          {
            Logger.logError(STRINGS[17], e);
          }
        }
        // If the file could not be read, the object's own text is bound as a blob in the default
        // charset. Empty or null content binds SQL NULL instead.
        if (!ok)
          stmt.bindBlob((i), ConversionUtils.toDefaultCharsetBytes(((WDObjet)data[(i - 1)]).getString()));
        else if ((fileContent == null) || (fileContent.length <= 0))
          stmt.bindNull(i);
        else
          stmt.bindBlob((i), fileContent);
      }
    }
  }
    
  
  // Décode une chaîne masquée par XOR avec une clé cyclique de 5 valeurs.
  private static String unmask(char[] s)
  {
    int slen = s.length;
    for (int i = 0; slen > i; i++)
    {
      char c = s[i];
      switch (i % 5)
      {
        case 0 :
          c = (char)(c ^ 3);
          break;
        case 1 :
          c = (char)(c ^ 14);
          break;
        case 2 :
          c = (char)(c ^ 2);
          break;
        case 3 :
          c = (char)(c ^ 37);
          break;
        default :
          c = (char)(c ^ 61);
          break;
      }
      s[i] = c;
    }
    return new String(s).intern();
  }
  
  /**
   * A one-character input has that character XORed with 61 here, before unmask applies its own key
   * to it as well.
   */
  private static char[] toChars(String s)
  {
    char[] charArray = s.toCharArray();
    if (charArray.length == 1)
      charArray[0] = ((char)(61 ^ charArray[0]));
    return charArray;
  }
  
  /**
   * Copies every remaining cursor row into navigator at positions 0, 1, 2 and so on, and returns
   * the row count. It returns 0 when there is no connection or cursor, and -1 after a
   * SQLiteException. The cursor is closed in every outcome, so another query is needed before
   * reading again.
   */
  @Override
  public int readAllRows(DataSource2 src, RecordNavigator navigator)
  {
    if (!this.isConnected())
    {
      Logger.log(STRINGS[24]);
      return 0;
    }

    if ((this.cursor == null) || (this.cursor.isClosed()))
    {
      Logger.log(STRINGS[22]);
      return 0;
    }
    int count = 0;
    int ligneTaille = 0;
    int tailleTotale = 0;
    try
    {
      while (this.cursor.moveToNext())
      {
        // The row array is sized by the number of column definitions, composite ones included, and
        // is indexed by each definition's own index.
        Object[] ligneObjets = new Object[src.getRecords().size()];
        ligneTaille = 0;
        Iterator<ColumnDef> iterator = src.getRecords().values().iterator();
        int nbHiddenColumns = 0;
        while (iterator.hasNext())
        {
          ColumnDef f = iterator.next();
          // Composite columns have no cursor column, and each one seen so far shifts later cursor
          // positions left. For example, indexes 0, 1 (composite) and 2 read cursor columns 0 and
          // 1.
          if (f.isComposite())
          {
            nbHiddenColumns++;
            continue;
          }
          int idx = f.getIndex();
          int colIndex = idx - nbHiddenColumns;
          switch(f.getType())
          {
            case 3 :
            case 4 :
            case 9 :
            case 36 :
            case 37 :
              ligneObjets[idx] = Short.valueOf(this.cursor.getShort(colIndex));
              // Fixed-width numbers count as 16 towards the row size estimate; blobs and strings
              // use their measured sizes.
              ligneTaille += 16;
              break;
            case 5 :
            case 26 :
            case 38 :
              ligneObjets[idx] = Integer.valueOf(this.cursor.getInt(colIndex));
              ligneTaille += 16;
              break;
            case 6 :
              ligneObjets[idx] = Float.valueOf(this.cursor.getFloat(colIndex));
              ligneTaille += 16;
              break;
            case 7 :
            case 41 :
            case 100 :
              ligneObjets[idx] = Double.valueOf(this.cursor.getDouble(colIndex));
              ligneTaille += 16;
              break;
            case 24 :
            case 25 :
            case 27 :
              ligneObjets[idx] = Long.valueOf(this.cursor.getLong(colIndex));
              ligneTaille += 16;
              break;
            case 28 :
            case 30 :
              WDChaine ch = new WDChaine(this.cursor.getBlob(colIndex));
              ligneObjets[idx] = ch;
              ligneTaille += ch.sizeOf();
              break;
            case 99 :
              break;
            default :
              String s = this.cursor.getString(colIndex);
              ligneObjets[idx] = s;
              ligneTaille += TypeSizes.getStringSize(s);
              break;
          }
          // The typed read above runs even for NULL. This check then replaces the value with null
          // and resets the running row size to 0.
          if (this.cursor.isNull(colIndex))
          {
            ligneObjets[idx] = null;
            ligneTaille = 0;
          }
        }
        navigator.setRowAt(ligneObjets, count);
        count++;
        tailleTotale += ligneTaille;
      }
      // Sets the chunk size from the average row size, clamped to 10..500 rows. For example, 1000
      // bytes over 4 rows averages 250, and 943718.4 / 250 = 3774, capped to 500. An average of
      // 2000 gives 471, and 200000 gives 10.
      if ((tailleTotale != 0) && (count != 0))
      {
        int tailleAverage = tailleTotale / count;
        int nbLignes = (int)Math.min(500.0F, Math.max(10.0F, 943718.4F / tailleAverage));
        navigator.setChunkSize(nbLignes);
      }
    }
    catch (IllegalStateException e)
    {
      // An IllegalStateException from the cursor is reported as a framework error naming the data
      // source instead of being stored in flags.
      WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(STRINGS[23], src.getName()) });
    }
    catch (SQLiteException e)
    {
      this.flags = mapErrorCode(e);
      this.text = e.getLocalizedMessage();
      count = -1;
    }
    finally
    {
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
    }
    return count;
  }
  
  /**
   * pos is 1-based: the cursor advances one row and that row's integer at column pos - 1 is
   * returned, so pos 1 reads column 0. Returns 0 without a connection or cursor, and null after a
   * SQLiteException. The cursor is closed only when closeAfter is true, so repeated calls with
   * false read successive rows.
   */
  @Override
  public Integer readInt(int pos, boolean closeAfter)
  {
    int fld = pos - 1;
    if (!this.isConnected())
    {
      Logger.log(STRINGS[12]);
      return Integer.valueOf(0);
    }
    if ((this.cursor == null) || (this.cursor.isClosed()))
    {
      Logger.log(STRINGS[13]);
      return Integer.valueOf(0);
    }
    try
    {
      this.cursor.moveToNext();
      return Integer.valueOf(this.cursor.getInt(fld));
    }
    catch (SQLiteException e)
    {
      this.flags = mapErrorCode(e);
      this.text = e.getLocalizedMessage();
    }
    finally
    {
      if ((closeAfter) && (this.cursor != null))
      {
        this.cursor.close();
        this.cursor = null;
      }
    }
    return null;
  }
  
  @Override
  public Object convertValue(Object v, int type)
  {
    return DeclarationBuilder.convertValue(v, type);
  }
  
  /**
   * Codes 42 and 44 share one stored type name and 97 has its own; every other code falls back to
   * the base class mapping.
   */
  @Override
  public String getTypeName(int columnType)
  {
    String s = null;
    switch(columnType)
    {
      case 42 :
      case 44 :
        s = STRINGS[15];
        break;
      case 97 :
        s = STRINGS[16];
        break;
      default :
        s = super.getTypeName(columnType);
    }
    return s;
  }
  
  /**
   * 
   * Récupération du nom d'un champ. Dans cette version SQLITE, le nom du champ n'a pas besoin d'être encadré.
   * 
   */
  @Override
  public String normalizeName(String nom, String prefix)
  {
    return nom;
  }
  
  @Override
  public String buildLine(String type, String onlyForType, String name, String size, int flags)
  {
    return DeclarationBuilder.buildLine(type, onlyForType, name, size, flags);
  }
  
  @Override
  public String buildRangeLine(String type, String name, String sizeFlags, String sizeFlags2, long lowerBound, long upperBound, String sNul, boolean inHFDescription)
  {
    return DeclarationBuilder.buildRangeLine(type, name, sizeFlags, sizeFlags2, lowerBound, upperBound, sNul, inHFDescription);
  }
  
  @Override
  public boolean commitTransaction()
  {
    boolean transactionOk = false;
    if (this.database.inTransaction())
    {
      try
      {
      	// Marking the transaction successful before ending it is what keeps its changes. Without
      	// an active transaction nothing is done and false is returned.
      	this.database.setTransactionSuccessful();
      	this.database.endTransaction();
      	transactionOk = true;
      }
      catch (IllegalStateException e)
      {
        Logger.logError(STRINGS[18], e);
      }
    }
    return transactionOk;
  }  
  
  /**
   * Exécution d'une requête Sans retour de donnée.
   * Si des données paramètres ont été déclarées (via le support des objets SQL),
   * elles paramètres sont injectées dans la requête SQL.
   * 
   */
  @Override
  public boolean executeSql(String sql, int nRowTotal)
  {
    return executeStatement(sql, null, nRowTotal, true);
  }
    
  /**
   * Same path as executeSql, but data is bound to the statement placeholders through
   * bindParameters first.
   */
  @Override
  public boolean executeSqlWithArgs(String sql, int nRowTotal, Object[] data)
  {
    return executeStatement(sql, data, nRowTotal, true);
  }

  /**
   * Opens the database named by bddName, or the file at bddSource, and returns true when a
   * database handle results. File creation and open failures are reported through WDErreurManager
   * with the name and the SQLite message.
   */
  @Override
  public boolean open(String bddSource, String bddUtilisateur, String bddMotDePasse, String bddName, String bddInfosEtendues)
  {
    boolean bOuvert = true;
    try
    {
      // Closing any previous database keeps one instance from holding two handles.
      if (this.database != null)
      {
        Logger.log(STRINGS[8]);
        this.database.close();
      }
      // An empty name is derived from the project name, turned into an identifier, plus a stored
      // suffix.
      if (bddName.equals(""))
        bddName = ConversionUtils.toIdentifier(WDProjet.getInstance().getNom(), false) + STRINGS[7];
      // A non-empty source that differs from the name is treated as a file path, and a stored
      // placeholder in it is replaced with the default data directory.
      if ((!bddName.equalsIgnoreCase(bddSource)) && (!bddSource.equals("")))
      {
        String chemin = StringUtils.replace(bddSource, STRINGS[4], FileUtils.trimTrailingSeparator(WDHFManager.getDefaultInstance().getDataDirectory()));
        File f = FileUtils.toFile(chemin);
        // A relative path that does not exist as given is resolved under the application's
        // database directory.
        if ((!f.exists()) && (chemin.length() > 0) && (chemin.charAt(0) != File.separatorChar))
        {
          f = new File(FileUtils.addTrailingSeparator(WDAppManager.getRepertoireBDD().getPath()) + chemin);
        }
        // Parent directories and an empty file are created first; a creation failure is reported
        // with the path before opening.
        if (!f.exists())
        {
          boolean bCreerDossier;
          try
          {
            f.getParentFile().mkdirs();
            bCreerDossier = f.createNewFile();
          }
          catch (Exception e)
          {
            Logger.logError(STRINGS[6], e);
            bCreerDossier = false;
          }
          if (!bCreerDossier)
            WDErreurManager.throwMessage(WDMSG.formatOneArg(STRINGS[5], f.getPath()));
        }
        this.database = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      }
      else
      {
        // Otherwise the Android context opens the database by name, switching to the normalized
        // identifier only when a file with that name already exists in the database directory.
        String nombdChemin = ConversionUtils.toNormalizedIdentifier(bddName);
        boolean isBddPile = new File(WDAppManager.getRepertoireBDD(), nombdChemin).exists();
        if (isBddPile)
          bddName = nombdChemin;
        this.database = WDAppManager.getCtxAndroid().openOrCreateDatabase(bddName, 0, null);
      }
      // label keeps the final name, which may be the derived or normalized one.
      this.label = bddName;
    }
    catch (SQLiteException e)
    {
        WDErreurManager.throwMessage(WDMSG.formatTwoArgs(STRINGS[9], "", bddName) + "\n" + WDMSG.formatThreeArgs(STRINGS[3], bddName, "", e.getMessage()));
    }
    return this.database != null ? bOuvert : false;
  }
  
  @Override
  public boolean executeQuery(String query, boolean forForeignTable)
  {
    if (!this.isConnected())
    {
      Logger.log(STRINGS[2]);
      return false;
    }
    boolean requeteOK = false;
    Cursor tmpCursor = null;
    try
    {
      // Statements whose trimmed, uppercased text does not begin with the stored keyword run
      // through execSQL with no result. Those that do, and every foreign-table query, go through
      // rawQuery.
      if ((!forForeignTable) && (!query.trim().toUpperCase().startsWith(STRINGS[11])))
        this.database.execSQL(query);
      else
      {
        tmpCursor = this.database.rawQuery(query, null);
        this.cursor = tmpCursor;
      }
      requeteOK = true;
    }
    catch (SQLiteException e)
    {
      this.flags = mapErrorCode(e);
      this.text = e.getLocalizedMessage();
    }
    finally
    {
      // Only foreign-table queries keep their cursor for the read methods. For all others the
      // cursor is closed here and the field cleared, and a failure while closing turns the result
      // into false.
      if ((!forForeignTable) && (tmpCursor != null))
      {
        try
        {
          this.cursor = null;
          tmpCursor.close();
        }
        catch (SQLiteException e)
        {
          this.flags = mapErrorCode(e);
          this.text = e.getLocalizedMessage();
          requeteOK = false;
        }
      }
    }
    // State is cleared only on success, so the flags and text from a failure stay readable through
    // getErrorCode.
    if (requeteOK)
      this.clearState();
    return requeteOK;
  }
  
  @Override
  public boolean executeUpdate(String query, Object[] queryArgs)
  {
    return executeStatement(query, queryArgs, 0, false);
  }
  
  /**
   * Compiles query and binds data when it has entries. It then either executes the statement (exec
   * true) or runs it as an insert and keeps the new row id; executeUpdate passes false. The
   * statement is closed whether or not execution succeeded, and errors land in flags and text with
   * a false result.
   */
  public boolean executeStatement(String query, Object[] data, int nRowTotal, boolean exec)
  {
    if (!this.isConnected())
    {
      Logger.log(STRINGS[2]);
      return false;
    }
    boolean bStatementExecuted = false;
    SQLiteStatement stmt = null;
    try
    {
      stmt = this.database.compileStatement(query);
      if ((data != null) && (data.length > 0))
        bindParameters(stmt, data);
      if (exec)
        stmt.execute();
      else
        this.lastInsertId = stmt.executeInsert();
      bStatementExecuted = true;
    }
    catch (SQLiteException e)
    {
      this.flags = mapErrorCode(e);
      this.text = e.getLocalizedMessage();
    }
    finally
    {
      if (stmt != null)
        stmt.close();
    }
    if (bStatementExecuted)
      this.clearState();
    return bStatementExecuted;
  }

  /**
   * Runs each statement in order through executeQuery without keeping cursors and stops at the
   * first failure, so later statements do not run. An empty array returns true.
   */
  @Override
  public boolean executeAll(String[] sql)
  {
    boolean bExtract = false;
    int nbQuery = sql.length;
    for (int i = 0; i < nbQuery; i++)
    {
      bExtract = this.executeQuery(sql[i], false);
      if (!bExtract)
        return false;
    }
    return true;
  }
  
  /**
   * Advances the cursor nRows times and reads the row it lands on, so nRows is 1-based: nRows 3
   * skips two rows and returns the third. Returns null when rows run out first, when there is no
   * connection or cursor, or after a SQLiteException. The cursor is closed afterwards, so each
   * call needs a fresh query.
   */
  @Override
  public Object[] readRecord(Object[] src, int nFields, int nRows)
  {
  	if (!this.isConnected())
  	{
  		Logger.log(STRINGS[12]);
  		return null;
  	}
  	if ((this.cursor == null) || (this.cursor.isClosed()))
  	{
  		Logger.log(STRINGS[13]);
  		return null;
  	}
  	Object[] readResults = null;
  	try
  	{
  		boolean cursorOnRow = true;
  		int i = 0;
  		while (cursorOnRow && i < nRows)
  		{
  			cursorOnRow = this.cursor.moveToNext();
  			i++;
  		}
  		if (cursorOnRow && i >= nRows)
  		{
  			readResults = new Object[nFields];
  			int nbHiddenColumns = 0;
  			// src holds ColumnDef objects. Values go to each definition's index in an array of
  			// nFields entries, and composite entries stay null and shift later cursor columns as
  			// in readAllRows.
  			for (int j = 0; j < src.length; j++)
  			{
  				ColumnDef cd = (ColumnDef)src[j];
  				if (cd.isComposite())
  				{
  					nbHiddenColumns++;
  					continue;
  				}
  				int colIndex = cd.getIndex() - nbHiddenColumns;
  				readResults[cd.getIndex()] = this.readValue(colIndex, cd.getType());
  			}
  		}
  	}
  	catch (SQLiteException e)
  	{
  		this.flags = mapErrorCode(e);
  		this.text = e.getLocalizedMessage();
  		return null;
  	}
  	finally
  	{
  		if (this.cursor != null)
  		{
  			this.cursor.close();
  			this.cursor = null;
  		}
  	}
  	this.clearState();
  	return readResults;
  }  
  
  @Override
  public String escapeString(String s)
  {
    return DeclarationBuilder.escapeString(s);
  }
  
  @Override
  public boolean closeDatabase()
  {
    // Closes any cursor and then the database if open. Returns true once no open handle remains,
    // clearing the reference in that case.
    if (this.cursor != null)
    {
      this.cursor.close();
      this.cursor = null;
    }
    if (this.isConnected())
      this.database.close();
    else
      Logger.log(STRINGS[10]);
    boolean bFermee = (this.database == null) || !this.database.isOpen();
    if (bFermee)
      this.database = null;
    return bFermee;
  }
  
  @Override
  public boolean acceptsField(DataSource2 source, ColumnDef field)
  {
    return true;
  }
  
  @Override
  public String[] getFieldNames(DataSource2 source)
  {
    return DeclarationBuilder.describeAll(source);
  }
  
  /**
   * Builds a single-value query from two stored fragments around the column's SQL name and the
   * source's text, and returns its long result plus one; for example, 41 gives 42. Returns -1
   * without a connection or when the query fails.
   */
  @Override
  public long getNextId(DataSource2 source, ColumnDef col)
  {
    long nextId = -1;
    if (!this.isConnected())
    {
      Logger.log(STRINGS[2]);
      return nextId;
    }
    SQLiteStatement sqls = null;
    try
    {
      StringBuffer sbfQuery = new StringBuffer();
      sbfQuery.append(STRINGS[1]).append(col.getSqlName(true, this));
      sbfQuery.append(STRINGS[0]).append(source.getText(true, this));
      sqls = this.database.compileStatement(sbfQuery.toString());
      nextId = sqls.simpleQueryForLong() + 1;
      return nextId;
    }
    catch (SQLiteException e)
    {
      this.flags = mapErrorCode(e);
      this.text = e.getLocalizedMessage();
    }
    finally
    {
      if (sqls != null)
        sqls.close();
    }
    return nextId;
  }
  
  /**
   * Retourne la définition du champ
   */
  @Override
  public String getFieldSql(DataSource2 source, ColumnDef field)
  {
    return DeclarationBuilder.describeField(source, field);
  }
  
  @Override
  public boolean isOpen()
  {
    return this.isConnected();
  }
  
  /**
   * Boxes the id kept by the last insert, which is 0 before any insert.
   */
  @Override
  public Object getLastInsertId()
  {
    return Long.valueOf(this.lastInsertId);
  }
  


  @Override
  public boolean supportsTransactions()
  {
    return true;
  }
  
  /**
   * libération des données de cette classe. Si la BDD est restée ouverte, elle est fermée.
   */
  @Override
  public void release()
  {
    try
    {
      // The cursor is closed before the database that produced it.
      if (this.cursor != null)
      {
        this.cursor.close();
        this.cursor = null;
      }
      
      if (this.database != null)
      {
        this.database.close();
        this.database = null;
      }
    }
    catch (SQLiteException e)
    {
    	WDErreurManager.throwMessage(WDMSG.getMessage(STRINGS[14]) + "\n" + WDMSG.formatThreeArgs(STRINGS[3], "", String.valueOf(0), e.getMessage()));
    }
  }
  
  /**
   * Ending the transaction without marking it successful discards its changes. Returns false when
   * no transaction is active or ending it fails.
   */
  @Override
  public boolean rollbackTransaction()
  {
  	boolean transactionOk = false;
    if (this.database.inTransaction())
    {
      try
      {
      	this.database.endTransaction();
      	transactionOk = true;
      }
      catch (IllegalStateException e)
      {
        Logger.logError(STRINGS[18], e);
        transactionOk = false;
      }
    }
  	return transactionOk;
  }
  
  @Override
  public int getErrorCode()
  {
    return this.flags;
  }
  
  @Override
  public String getDriverName()
  {
    return STRINGS[21];
  }
  
  @Override
  public String getDriverClassName()
  {
    return STRINGS[19];
  }
  
  @Override
  public String getSchemaName()
  {
    return "";
  }
  
  @Override
  public boolean isConnected()
  {
    return (this.database != null) && (this.database.isOpen());
  }
  
  /**
   * Clears the error state and closes an open database, then drops both references even if closing
   * left them set.
   */
  @Override
  public void reset()
  {
    super.clearState();
    if (this.isOpen())
      this.closeDatabase();
    this.cursor = null;
  	this.database = null;
  }

  /**
   * Unlike commit and rollback there is no inTransaction check here; an IllegalStateException from
   * the database is logged and gives false.
   */
  @Override
  public boolean beginTransaction()
  {
  	boolean transactionOk = false;
    try
    {
    	this.database.beginTransaction();
    	transactionOk = true;
    }
    catch (IllegalStateException e)
    {
      Logger.logError(STRINGS[18], e);
      transactionOk = false;
    }
    return transactionOk;
  }

  @Override
  public boolean supportsLocking()
  {
    return true;
  }
}
