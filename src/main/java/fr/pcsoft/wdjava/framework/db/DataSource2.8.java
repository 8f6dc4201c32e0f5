package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver
{
  protected static final long GETCLOSELIMITONQUERY = 8192;
  protected static final long KEYCHANGEABLE = 16384;
  protected static final String WHERECLAUSE = " ";
  
  private static final String[] messages;
  
  protected LinkedHashMap columns = new LinkedHashMap();

  protected int mode = 0;
  
  protected boolean dirty = false;
  
  protected boolean readOnly2 = false;
  
  protected boolean active = true;
  
  protected Object[] values = null;
  
  protected Object[] currentValues = null;
  
  protected Object[] savedValues = null;
  
  protected HFDatabaseInfo connectionInfo = null;
  
  protected boolean autoCommit = false;

  protected HashMap cache = null;
  
  protected boolean autoIncrement;

  public boolean loadFieldValue(HFField field, File file)
  {
    // Current values are taken from getValues3 on first use.
    if (this.currentValues == null)
      this.currentValues = getValues3();
    // Reports an error unless the field is of type 30
    if (field.getType() != 30)
      WDErreurManager.afficherErreur(WDMSG.formatPairTwo(messages[76], field.getName(), getName()));
    if (file == null)
    {
      // With no file, the field's own value is stored.
      this.currentValues[field.getIndex()] = field.getValue();
    }
    else
    {
      try
      {
        BufferedInputStream stream = FileUtils.openBufferedStream(file);
        WDChaine chaine = new WDChaine(stream);
        this.currentValues[field.getIndex()] = chaine;
      }
      catch (FileNotFoundException e)
      {
        // Only a missing file is reported; the stored value is left unchanged and false is
        // returned.
        WDErreurManager.afficherErreur(WDMSG.formatSingle(messages[75], file.getPath()));
        return false;
      }
    }
    return true;
  }
  
  public boolean fetchRecords(HFField field, boolean forward, boolean updateFields, long options)
  {
    boolean found = false;
    if (field == null)
    {
      found = false;
    }
    else if (isOuvert())
    {
      found = sendValue(field, forward, updateFields, (int) options);
    }
    else
    {
      // Options are bit flags tested one by one, so any mix is allowed; 24576 sets both
      // GETCLOSELIMITONQUERY (8192) and KEYCHANGEABLE (16384).
      boolean closeLimit = (options & GETCLOSELIMITONQUERY) == GETCLOSELIMITONQUERY;
      boolean keyChangeable = (options & KEYCHANGEABLE) == KEYCHANGEABLE;
      HFCursor cursor = null;
      Object[] record = null;
      if (field.getCursor() != null)
      {
        cursor = field.getCursor();
        if (closeLimit)
        {
          String filter = cursor.getFilter();
          // The existing cursor is reused without a query only when it has no filter, runs the
          // same way and has reached its end.
          if ((filter == null) && (forward == cursor.isForward()) && (cursor.isEndReached()))
          {
            if (forward == cursor.isForward())
              record = cursor.first(this);
            else
              record = cursor.last(this);
            if (record != null)
              setValues(record, updateFields);
            return record != null;
          }
        }
        else
        {
          // Without the close-limit flag the old cursor is detached and a new one is built below.
          cursor.setMode(mode);
          field.setCursor(null);
        }
      }
      
      // Without a connection the fetch stops before any query runs.
      WDHF_Connexion hF_Connexion = getConnexion2("", true, true);
      if (hF_Connexion == null)
        return false;
      String columnList = hF_Connexion.getDBAccess().columnList(this);
      String fieldClause;
      fieldClause = describeColumn(field, forward);
      String selectList = "";
      
      String whereClause = "";
      Object[] sortedFields = ordonnerRubriques(field);
      if ((sortedFields != null) && (sortedFields.length > 0))
      {
        // The key clause is added only when a key is pending and this field is the key column or
        // KEYCHANGEABLE is set.
        if ((hasPendingKey()) && ((this.connectionInfo.getKeyName().equals(field.getName())) || (keyChangeable)))
          {
          field.setUsedAsKey(true);
          whereClause = messages[33] + this.connectionInfo.getClause();
        }
        else
        {
          // Any other field stops being used as key, except the key column itself.
          if ((this.connectionInfo != null) && (!field.getName().equals(this.connectionInfo.getKeyName())))
            field.setUsedAsKey(false);
          }
        selectList = buildSelectList(sortedFields, forward);
        }
      cursor = new HFCursor(field, this.mode);
      int limit = cursor.getBlockSize();
      // When autoIncrement is false, -1 goes to format instead of the block size.
      if (!this.autoIncrement)
      {
        limit = -1;
      }
      String sql = hF_Connexion.getDBAccess().format(columnList, fieldClause, whereClause, selectList, limit);
      if (!executeSql(sql, hF_Connexion, true))
        return false;
      field.setCursor(cursor);
      cursor.setForward(forward);
      int blockSize = cursor.getBlockSize();
      int fetched = hF_Connexion.getDBAccess().execute(this, cursor);
      if ((fetched < blockSize) && (fetched <= 0))
      {
        if (fetched == -1) 
        reportConnectionError(hF_Connexion, "");
        this.readOnly2 = false;
        this.active = true;
        found = false;
      }
      else
      {
        cursor.setLimited(!this.autoIncrement);
        record = cursor.first(this);
        if (record != null)
        {
          setValues(record, updateFields);
          // A fetched row only counts as found when readOnly2 is set.
          found = this.readOnly2;
        }
      }
    }
    return found;
  }
  
  public boolean fetchRecordBlock(HFField field, boolean forward, boolean updateFields, long count, long options)
  {
    boolean found = false;
    if (field == null)
    {
      found = false;
    }
    else if (isOuvert())
    {
      found = sendLongValue(field, forward, updateFields, count, (int) options);
    }
    else
    {
      HFCursor cursor = field.getCursor();
      if (cursor == null)
        showError(WDMSG.formatPairTwo(messages[38], field.getName(),
            getName()));
      boolean sameDirection = ((cursor.isForward()) && (forward)) || ((!cursor.isForward()) && (!forward));
      Object[] record = null;
      // A cursor whose mode is not older than this source's mode continues from where it stands;
      // otherwise it restarts from stored values.
      if (cursor.getMode() >= this.mode)
      {
        if (count == 1L)
        {
          if (sameDirection)
            record = cursor.next(this);
          else
            record = cursor.previous(this);
        }
        else if (sameDirection)
          record = cursor.moveForward((int) count, this);
        else
          record = cursor.moveBackward((int) count, this);
        if (record != null)
        {
          setValues(record, updateFields);
          return true;
        }
        // With both ends reached, the whole result is already in the cursor and a new query cannot
        // add rows.
        if ((cursor.isBeginReached()) && (cursor.isEndReached()))
          return false;
        if (((sameDirection) && (cursor.isEndReached()))
            || ((!sameDirection) && (cursor.getPosition() == 0))
            || ((cursor.isPartial()) && (!cursor.canContinue())))
        {
          // At a boundary, a new query runs only with a filter or when the cursor can continue
          String filter = cursor.getFilter();
          if (filter == null)
          {
            if (cursor.isPartial())
            {
              if (!cursor.canContinue())
                return false;
            }
            else
              return false;
          }
        }
        cursor.setMode(this.mode);
        // Position -1 puts the cursor before the first row of the block about to be fetched.
        cursor.setPosition(-1);
        cursor.setForward(forward);
      }
      else
      {
        cursor.setMode(this.mode);
        cursor.setPosition(-1);
        cursor.setForward(forward);
        // After a change, the restart point is the saved values, falling back to the current ones.
        if (this.dirty)
        {
          if (this.savedValues != null)
            cursor.setStartValues(this.savedValues);
          else
            cursor.setStartValues(this.values);
        }
      }
      cursor.setValid(false);
      
      WDHF_Connexion hF_Connexion = getConnexion2("", true, true);
      if (hF_Connexion == null)
        return false;
      String columnList = hF_Connexion.getDBAccess().columnList(this);
      String fieldClause = describeColumn(field, cursor.isForward());
     
      String whereClause = "";
      String selectList = "";
      Object[] sortedFields = ordonnerRubriques(field);
      if ((sortedFields != null) && (sortedFields.length > 0))
      {
        // The cursor's start values take precedence over the current values; with neither there is
        // no reference row, so nothing is fetched.
        Object[] startValues = cursor.getStartValues() == null ? this.values : cursor.getStartValues();
        if (startValues == null)
          return false;
        whereClause = buildCallList(sortedFields, cursor.isForward(), startValues);
        if ((hasPendingKey()) && (field.isKeyField()))
        {
          whereClause = whereClause + messages[4] + this.connectionInfo.getClause();
        }
        selectList = buildSelectList(sortedFields, cursor.isForward());
      }
      // Number of records skipped in the fetched block, at most 100
      int skipped = 0;
      if (count > 1L)
      {
        cursor.setSequential(false);
        // The number of rows skipped inside the fetched block is count - 1, capped at 100; count 5
        // gives 4, count 250 gives 100.
        skipped = count <= 100L ? (int) count - 1 : 100;
      }
      String sql;
      if (count > 1L)
      {
        // The rest of the jump beyond the skipped rows becomes the offset; count 5 gives 5 - 4 - 1
        // = 0, count 250 gives 250 - 100 - 1 = 149.
        long offset = count - skipped - 1L;
        long blockSize = cursor.getBlockSize();
        AbstractDatabase abstractDatabase = hF_Connexion.getDBAccess();
        if (abstractDatabase.isEnabled())
        {
          sql = abstractDatabase.formatRange(columnList, fieldClause, whereClause, selectList, offset, blockSize,
              this.getMainFile().getSqlName(true, abstractDatabase), forward);
        }
        else if (offset == 0L)
        {
          sql = abstractDatabase.format(columnList, fieldClause, whereClause, selectList, (int) blockSize);
        }
        else
        {
          // Two-step jump: first select only the sort columns up to the offset, then take that
          // row's values as the new start for the real block query.
          StringBuffer stringBuffer = new StringBuffer(WHERECLAUSE);
          for (int i = 0; i < sortedFields.length; i++)
          {
            if (i > 0)
              stringBuffer.append(messages[10]);
            stringBuffer.append(((HFField) sortedFields[i]).getSqlName(true, abstractDatabase));
          }
          String rangeSql = abstractDatabase.format(stringBuffer.toString(), fieldClause, whereClause,
              selectList, (int) offset);
          if (!executeSql(rangeSql, hF_Connexion, true))
            return false;
          // The sort-key values of the row at the offset are read here; null means the range query
          // produced no such row.
          Object[] rangeValues = abstractDatabase.copyRange(sortedFields, this.columns.size(),
              (int) offset);
          if (rangeValues == null)
          {
            this.readOnly2 = false;
            this.active = true;
            if (abstractDatabase.getFlags() != 0)
              reportConnectionError(hF_Connexion, "");
            return false;
          }
          sql = abstractDatabase.format(columnList, fieldClause,
              buildCallList(sortedFields, forward, rangeValues), selectList, (int) blockSize);
        }
      }
      else
      {
        sql = hF_Connexion.getDBAccess().format(columnList, fieldClause, whereClause, selectList, cursor.getBlockSize());
      }
      if (!executeSql(sql, hF_Connexion, true))
        return false;
      int expected = cursor.getBlockSize();
      int fetched = hF_Connexion.getDBAccess().execute(this, cursor);
      if (fetched < expected)
      {
        if (fetched <= 0)
        {
          if (fetched == -1)
            reportConnectionError(hF_Connexion, "");
          this.readOnly2 = false;
          this.active = true;
          return false;
        }
        if (skipped == 0)
        {
          if (fetched <= 0)
          {
            this.active = true;
            return false;
          }
        }
        else if (fetched < skipped + 1)
        {
          this.active = true;
          return false;
        }
      }
      if (skipped > 0)
        cursor.setPosition(skipped - 1);
      record = cursor.next(this);
      if (record == null)
        return false;
      setValues(record, updateFields);
      found = this.readOnly2;
    }
    return found;
  }
  
  public boolean applyRefresh(Integer integer, HFRefreshInfo refreshInfo, int flags)
  {
    boolean result = true;
    // Bit 8 also copies connection info and key flags; bit 2 keeps the entry in the cache.
    boolean connection = (flags & 8) == 8;
    boolean keepInCache = (flags & 2) == 2;
    if (refreshInfo.isQueryNeeded())
    {
      result = executeQuery(integer.intValue(), flags);
    }
    else
    {
      this.active = refreshInfo.isActive();
      this.readOnly2 = refreshInfo.isFound();
      setValues(refreshInfo.getValues(), true);
      if (connection)
      {
        this.connectionInfo = refreshInfo.getConnectionInfo();
        this.autoCommit = refreshInfo.isAutoCommit();
      }
      // Refresh each column
      Iterator it = this.columns.values().iterator();
      while (it.hasNext())
      {
        HFField field = (HFField) it.next();
        field.refresh(integer, this.mode, keepInCache);
        if ((connection) && (this.connectionInfo != null))
          field.setUsedAsKey(field.getName().equals(this.connectionInfo.getKeyName()));
      }
    }
    // The cache must exist here whenever bit 2 is clear.
    if (!keepInCache)
      this.cache.remove(integer);
    return result;
  }

  public final boolean removeRowFromCache(Integer integer, boolean check, boolean closeIfMissing)
  {
    boolean result = false;
    // The Integer is unboxed, so null throws; -1 returns false without touching the cache.
    if (integer != -1)
    {
      result = true;
      if (check)
      {
        try
        {
          // If checking throws, the error is shown and the result stays true.
          result = getSession().isFieldSet(integer.intValue());
          if ((!result) && (closeIfMissing))
            HyperFileApi.closeConnection(getSession());
        }
        catch (WDIOException ioException)
        {
          WDErreurManager.afficherException(ioException);
        }
        catch (SerializableWDException exception)
        {
          WDErreurManager.afficherErreurException(exception);
        }
      }
      if (this.cache != null)
        this.cache.remove(integer);
    }
    return result;
  }

  /**
   * On failure the same reset as after an empty fetch applies: readOnly2 false and active true.
   */
  public boolean executeSql(String sql, WDHF_Connexion connection,
      boolean immediate)
  {
    boolean success = false;
    if (!connection.getDBAccess().update(sql, immediate))
    {
      reportConnectionError(connection, "");
      this.readOnly2 = false;
      this.active = true;
    }
    else
    {
      success = true;
    }
    return success;
  }

}
