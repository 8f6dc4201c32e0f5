package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, Persistable
{
   /**
    * map des champs
    */   
   protected LinkedHashMap columns = new LinkedHashMap();
   
   protected HFField currentField = null;
   protected boolean readOnly2 = false;
   protected boolean   active     = true;

   protected Object[] currentValues = null;

   protected byte mode2 = 0;

   /**
    * internal handle
    **/
   long handle;

   /**
    * Liste des requêtes et fichiers dépendants
    */
   private ArrayList children;

   private boolean sendObjetValue( HFField vChamp, 
                                   WDObjet   vObjet, 
                                   boolean   isTable, 
                                   boolean   vbWrite, 
                                   int       vnOperationType )
   {
      boolean bResult = false;
      WDHFRemoteHandle hfSession = getSession();
      try
      {
         // Mode 2 goes through the session using the column index. Every other mode calls the
         // local interface with the field's item handle.
         if( mode2 == 2 )
         {
            CachedValues  toSend = null;
            if( vbWrite )
            {
               if( vObjet.isMemoBinaire() )
                  toSend = hfSession.openFileByBytes( isTable, handle, vChamp.getColumnIndex(), vObjet.getDonneeBinaire(), vnOperationType );
               else
                  toSend = hfSession.openFileByName( isTable, handle, vChamp.getColumnIndex(), vObjet.getString(), vnOperationType );
            }
            else
            {
               if( vObjet.isMemoBinaire() )
                  toSend = hfSession.getFileByBytes( isTable, handle, vChamp.getColumnIndex(), vObjet.getDonneeBinaire(), vnOperationType );
               else
                  toSend = hfSession.getFileByName( isTable, handle, vChamp.getColumnIndex(), vObjet.getString(), vnOperationType );
            }
            // A null result from the session ends in one of the catch blocks or escapes. It is
            // never treated as plain failure.
            bResult = applySyncResult( toSend, toSend.isCached() );
         }
         else
         {
            long index = vChamp.getItemHandle();
            if( vbWrite )
            {
               try
               {
                  bResult = getHFInterface().updateRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  // retry with a refreshed item handle
                  index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                  vChamp.setItemHandle( index );
                  bResult = getHFInterface().updateRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
            }
            else
            {
               try
               {
                  bResult = getHFInterface().insertRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                  vChamp.setItemHandle( index );
                  bResult = getHFInterface().insertRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
            }
         }

         // Values are reloaded only after a successful write, so a read or a failed write leaves
         // currentValues as they were.
         if( bResult && vbWrite )
            loadValues();

         readOnly2 = getHFInterface().isRecordReadOnly( handle );
         active = getHFInterface().isRecordEditable( handle );   

         // The handle is released only on failure. The read-only and editable flags above are
         // refreshed on both success and failure.
         if( !bResult )
            HyperFileApi.releaseHandle(getSession());
      }
      catch( WDIOException e )
      {
         WDErreurManager.reportIOException( e );
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.reportException( e );
      }

      // The conditional binds looser than &&, so this is true only when the call succeeded and the
      // record was then reported read-only. A success on a writable record returns false.
      return bResult && readOnly2 ? true : false;
   }   
   
   private boolean sendValue( HFField vChamp, 
                              boolean   isTable, 
                              boolean   vbWrite, 
                              int       vnOperationType )
   {
      boolean bResult = false;
      WDHFRemoteHandle hfSession = getSession();
      try
      {
         if( mode2 == 2 )
         {
            CachedValues toSend;
            if( vbWrite )
               toSend = hfSession.getFileByFlag( isTable, handle, vChamp.getColumnIndex(), vnOperationType );
            else
               toSend = hfSession.openFileByFlag( isTable, handle, vChamp.getColumnIndex(), vnOperationType );

            bResult = applySyncResult( toSend, toSend.isCached() );
         }
         else
         {
            long index = vChamp.getItemHandle();
            if( vbWrite )
            {
               try
               {
                  bResult = getHFInterface().updateRecordKey( isTable, handle, index, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                  vChamp.setItemHandle( index );
                  bResult = getHFInterface().updateRecordKey( isTable, handle, index, vnOperationType );
               }
            }
            else
            {
               try
               {
                  bResult = getHFInterface().insertRecordKey( isTable, handle, index, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                  vChamp.setItemHandle( index );
                  bResult = getHFInterface().insertRecordKey( isTable, handle, index, vnOperationType );
               }
            }
         }

         if( bResult && vbWrite )
            loadValues();

         readOnly2 = getHFInterface().isRecordReadOnly( handle );

         active = getHFInterface().isRecordEditable( handle );   

         if( !bResult )
            HyperFileApi.releaseHandle(getSession());
      }
      catch( WDIOException e )
      {
         WDErreurManager.reportIOException( e );
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.reportException( e );
      }

      return bResult && readOnly2 ? true : false;
   }

   private boolean sendLongValue( HFField vChamp, 
                                  boolean isTable,
                                  boolean vbWrite, 
                                  long     vsNumber, 
                                  int      vnOperationType )
   {
      boolean bResult = false;
      WDHFRemoteHandle hfSession = getSession();
      try
      {
         if( mode2 == 2 )
         {
            // A count of exactly 1 uses the single-step calls. Any other count is passed on as a
            // range.
            if( vsNumber == 1 )
            {
               if( vbWrite )
                  bResult = applySyncResult( hfSession.getFileByFlagIndex( isTable, handle, vChamp.getColumnIndex(),vnOperationType ), 
                                             true );
               else
                  bResult = applySyncResult( hfSession.getFileByPosition( isTable, handle, vChamp.getColumnIndex(), vnOperationType ), 
                                             true );
            }
            else
            {
               bResult =  applySyncResult( hfSession.openFileByFlagAndKey( isTable, 
                                                                        handle, 
                                                                        vChamp.getColumnIndex(), 
                                                                        vsNumber, 
                                                                        vnOperationType ), 
                                           true );            
            }            
         }
         else
         {
            long index = vChamp.getItemHandle();
            if( vsNumber == 1 )
            {
               if( vbWrite )
               {
                  try
                  {
                     bResult = getHFInterface().getFileByPosition2( isTable, handle, index, vnOperationType );
                  }
                  catch( IllegalArgumentException e )
                  {
                     index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                     vChamp.setItemHandle( index );
                     bResult = getHFInterface().getFileByPosition2( isTable, handle, index, vnOperationType );
                  }
               }
               else
               {
                  try
                  {
                     bResult = getHFInterface().getFileByIndex2( isTable, handle, index, vnOperationType );
                  }
                  catch( IllegalArgumentException e )
                  {
                     index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                     vChamp.setItemHandle( index );
                     bResult = getHFInterface().getFileByIndex2( isTable, handle, index, vnOperationType );
                  }
               }
            }
            else
            {
               try
               {
                  bResult = getHFInterface().updateRecordRange( isTable, 
                                                              handle, 
                                                              index, 
                                                              vsNumber, 
                                                              vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  index = getHFInterface().getRecordIndex( handle, vChamp.getItemName() );
                  vChamp.setItemHandle( index );
                  bResult = getHFInterface().updateRecordRange( isTable, 
                                                              handle, 
                                                              index, 
                                                              vsNumber, 
                                                              vnOperationType );
               }
            }
         }

         if( bResult && vbWrite )
            loadValues();              

         readOnly2 = getHFInterface().isRecordReadOnly( handle );
         active = getHFInterface().isRecordEditable( handle ); 

         if( !bResult )
            HyperFileApi.releaseHandle(getSession());
      }
      catch( WDIOException e )
      {
         // Unlike the other two send methods, an I/O error here always forces a false result.
         WDErreurManager.reportIOException( e );
         bResult = false;
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.reportException( e );
      }

      return bResult && readOnly2 ? true : false;
   }

   private boolean closeRequete( boolean isTable, String aQueryName)
   {
      // With no registered children there is nothing to close, and the result is false.
      if( children == null || children.size() <= 0 )
         return false;

      // Keys are stored normalized and lowercase. An empty name is left as is, and it can only
      // match when isTable is set.
      aQueryName = aQueryName.equals( "" ) ? aQueryName : StringUtils.normalize( aQueryName ).toLowerCase();

      boolean bRet = false;

      WDHFManager manager = WDHFManager.getInstance();
      if(!children.isEmpty())
      {
         Iterator it = children.iterator();

         while( it.hasNext() )
         {
            String key = it.next().toString();

            // A key with no table in the manager is skipped and stays in the list.
            DataSource2 query = manager.getTableByKey( key );
            if( query == null )
               continue;

            // With isTable every child is closed. Otherwise only the first key matching
            // case-insensitively is closed.
            if(isTable || key.equalsIgnoreCase( aQueryName ) )
            {
               if(WDProjet.getInstance().isAccesHFCharge())
               {
                  // A failed connection returns false at once, and children not yet visited stay
                  // registered.
                  if( !connectTo( key ) )
                     return false;
               }

               // The child's own dependants are closed first, all of them, before the child leaves
               // the manager.
               query.closeRequete( true, "" );

               if(query.isRequete())
                  manager.removeQuery( key );
               else
                  manager.removeTable( key );

               // Removing through the iterator lets the loop go on over the remaining keys.
               it.remove();

               if( !isTable )
               {
                  bRet = true;
                  break;
               }

               bRet = true;
            }
         }
      }
      else
         bRet = true;

      return bRet;
   }

   /**
    * Adds the child's normalized lowercase name to this source's list and registers the child with
    * the manager, as a query when isRequete says so, else as a table.
    */
   private void registerRequete( DataSource2 query )
   {
      if( children == null )
         children = new ArrayList();

      children.add( StringUtils.normalize( query.getName().toLowerCase() ) );

      if(query.isRequete())
         WDHFManager.getInstance().addQuery( (HFQuery) query );
      else
         WDHFManager.getInstance().addTable( query );
   }

   /**
    * Shallow copy: the elements are shared. A null array gives null, and an empty array gives a
    * new empty array.
    */
   private Object[] copyValues( Object[] aValues )
   {
      Object[] toRet = aValues == null ? null : new Object[ aValues.length ];
      if( aValues != null )
         System.arraycopy( aValues, 0, toRet, 0, aValues.length );

      return toRet;
   }

   /**
    * Loads the row addressed by vsNumber and the operation type into currentValues. When
    * currentField is set, only that column is refreshed. Failure releases the handle.
    */
   private boolean fetchRow( long vsNumber, int vnOperationType )
   {
      boolean bResult = false;
      WDHFRemoteHandle hfSession = getSession();

      try
      {
         if( mode2 == 2 )
         {
            // currentValues is sent as is. It must be non-null and longer than the current field's
            // column index when that field is set.
            CachedValues test = new CachedValues();
            test.setValues( currentValues );

            if( currentField != null )
            {
               CachedValues results = hfSession.openFileFromHandleRange( test, currentField.getColumnIndex(), handle, vsNumber, vnOperationType );
               // The result counts only when the session returns a non-null, cached result. Only
               // its first value is stored, in the current field's column.
               if( results != null && (bResult = results.isCached()) )
               {
                  currentValues[currentField.getColumnIndex()] = results.getValues()[0];
               }
            }
            else
            {
               // With no current field the row is not read into currentValues, only compared.
               bResult = hfSession.isFileRangeEqual( test, handle, vsNumber, vnOperationType );
            }
         }
         else
         {
            // The field list and current values are pushed to the interface before the load, so
            // the load starts from this source's state.
            getHFInterface().setRecordValues( handle, columns.values().toArray(), currentValues );   

            bResult = getHFInterface().loadRecordValue( handle, vsNumber, vnOperationType );
         
            if( bResult && currentField != null ) 
            {
               try
               {
                  // Type code 24 is read as a Long, and every other type as an Integer.
                  if( currentField.getType() == 24 )
                     currentValues[currentField.getColumnIndex()] = new Long( getHFInterface().getLongValue( currentField.getItemHandle() ) );
                  else
                     currentValues[currentField.getColumnIndex()] = new Integer( getHFInterface().getIntValue( currentField.getItemHandle() ) );
               }
               catch( IllegalArgumentException e )
               {
                  // The item handle is refreshed through the session, then read again once.
                  currentField.refreshItemHandle( getSession(), handle );
                  if( currentField.getType() == 24 )
                     currentValues[currentField.getColumnIndex()] = new Long( getHFInterface().getLongValue( currentField.getItemHandle() ) );
                  else
                     currentValues[currentField.getColumnIndex()] = new Integer( getHFInterface().getIntValue( currentField.getItemHandle() ) );
               }
            }
         }
      }
      catch( WDIOException e )
      {
         WDErreurManager.reportIOException( e );
         // On an exception the method returns here, so the release below is not reached.
         return bResult;
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.reportException( e );
         return bResult;
      }

      if( !bResult )
      {
         try
         {
            HyperFileApi.releaseHandle(getSession());
         }
         catch( SerializableWDException e )
         {
            // A failed release is reported, but the fetch result is still returned.
            WDErreurManager.reportException( e );
         }
      }

      return bResult;
   }
}
