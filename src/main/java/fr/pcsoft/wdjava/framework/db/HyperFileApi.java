/*
 * Static entry points carry WLangage database calls to the default WDHFManager and to its tables,
 * queries, connections and remote session. Most public methods follow one order: get the default
 * manager, call ensureInitialized, resolve the source with getDataSource and the column with
 * getRubrique, then hand off to a DataSource2 method. In several methods an empty source name
 * means the whole base, so the call goes to the session handle or loops over every table. Failures
 * are stored as an ErrorMessage with setHfState and reported through WDErreurManager, and
 * handleRemoteError does this for failed session calls. getDataSource and getRubrique also select
 * a table or set a file's current column, so the order of these calls matters.
 */
package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.loader.ConnexionLoader;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe d'interfaçage entre les instructions des applications WLangage et le moteur HyperFile.
 */
public class HyperFileApi implements DbDriver
	{
	/**
	 * Message texts for reports and logs, built once at class load by passing each literal through
	 * prepareChars and then decodeChars. Entries are used only by index, from 0 to 26, and
	 * labels[26] is the separator placed between entries in listConnections.
	 */
	private static final String[] labels = new String[] {
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars(""))};

	/**
	 * With an empty expression, getRecordCount on the remote session gives the count for index and
	 * colType. Otherwise the named source is resolved, a query source is executed if needed, and
	 * findRange gives the result.
	 */
	public static final int computeValue(WDObjet expression,int index,int colType)
		{
		int nRes=0;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// A WDIOException from the session goes to WDErreurManager, and nRes then keeps its
		// starting value of 0.
		if(expression.getString().equals(""))
			{
			try
				{
				nRes=hfManager.getSession().getRecordCount(index,colType);
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,expression,true).findRange(index,colType);
			}

		return nRes;
		}

	/**
	 * checkConnection runs first, so the manager must be opened even when a connection object is
	 * passed in.
	 */
	public static final WDHF_Connexion getConnexion(WDHFManager hfManager,WDObjet connexion)
		{
		checkConnection(hfManager);

		// A connection object is returned after a cast. Any other value is treated as a name and
		// looked up in the manager; an unknown name is reported with labels[4] and the name, and
		// null is returned if the report does not end the call.
		if(connexion.isConnexion())
			{
			return (WDHF_Connexion)connexion;
			}
		else
			{
			String connexName=connexion.getValeur().getString();

			WDHF_Connexion wdconnexion=hfManager.getConnexion(connexName);
			if(wdconnexion==null)
				{
				WDErreurManager.throwMessage(WDMSG.formatOneArg(labels[4],connexName));
				}
			return wdconnexion;
			}
		}

	/**
	 * Resolves a column from either a column object or a column name.
	 */
	public static ColumnDef getRubrique(WDHFManager hfManager,WDObjet rubrique,boolean reactivationRubrique)
		{
		// A null rubrique stands for the column given by getCurrentRubrique, which is looked up in
		// the active table.
		if(rubrique==null)
			{
			rubrique=getCurrentRubrique(hfManager);
			}

		ColumnDef column=null;

		if(rubrique.isRubrique())
			{
			column=(ColumnDef)rubrique;
			}
		else
			{
			column=findRubrique(hfManager,rubrique.getString());
			}

		// Only a column that was found is made current in its own file. findRubrique may return
		// null after reporting.
		if(column!=null && reactivationRubrique)
			{
			column.getFile().setCurrentColumn(column);
			}
		return column;
		}

	/**
	 * Searches only the active table from getActiveTable, not every table.
	 */
	public static ColumnDef findRubrique(WDHFManager hfManager,String colName)
		{
		DataSource2 workingDataSource=hfManager.getActiveTable();
		String dataName="";

		ColumnDef rubrique=null;
		// With no active table, dataName stays empty, and the report still names the column.
		if(workingDataSource!=null)
			{
			dataName=workingDataSource.getName();
			rubrique=workingDataSource.getElement(colName);
			if(rubrique!=null)
				{
				return rubrique;
				}
			}

		// Reached both when there is no active table and when the table has no such column. Null
		// is returned if the report does not stop the call.
		WDErreurManager.throwMessage(WDMSG.formatTwoArgs(labels[9],colName,dataName));
		return null;
		}

	/**
	 * Builds a list of connections from the bits in filter. 0x80 adds the user, source and JDBC
	 * driver after each name, each field preceded by a tab. 0x40 sorts the list. For example,
	 * filter 0x60 gives every connection, sorted, names only.
	 */
	public static final String listConnections(final int filter)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		StringBuffer connections=new StringBuffer("");

		final boolean detail=((filter&0x00000080) == 0x00000080);
		final boolean onlyActive=((filter&0x00010000) == 0x00010000);
		final boolean all=((filter&0x00000020) == 0x00000020);

		WDHF_Connexion hfConnex;
		ArrayList<String> alSortConnexion=new ArrayList<String>();

		for(Iterator<WDHF_Connexion> enumConnex=hfManager.getConnexionIterator();enumConnex.hasNext();)
			{
			hfConnex=enumConnex.next();
			// Sans le filtre 0x20, on ne garde que les connexions actives (filtre 0x10000) ou sinon les connexions non dynamiques
			if(all || (onlyActive ? hfConnex.isConnexionActive() : !hfConnex.isDynamique()))
				{
				StringBuffer bufConnectDetail=null;
				if(detail)
					{
					bufConnectDetail=new StringBuffer(hfConnex._getNomConnexion()).append("\t");
					bufConnectDetail.append(hfConnex._getNomUtilisateur()).append("\t");
					bufConnectDetail.append(hfConnex._getSourceConnexion()).append("\t");
					bufConnectDetail.append(hfConnex.getDriverJDBC());
					alSortConnexion.add(bufConnectDetail.toString());
					}
				else
					{
					alSortConnexion.add(hfConnex._getNomConnexion());
					}
				}
			}
		// The sort runs on the final strings. In detail mode, a name that is a prefix of another
		// sorts first, because the tab after it ranks below every printable character.
		Object[] connexions=alSortConnexion.toArray();
		if((filter&0x00000040) == 0x00000040)
			{
			Arrays.sort(connexions);
			}

		// The separator is written only between entries, so an empty list gives an empty string
		// and one connection gives just that entry.
		for(int i=0,isize=connexions.length;i<isize;i++)
			{
			if(i>0)
				{
				connections.append(labels[26]);
				}
			connections.append(connexions[i]);
			}
		return connections.toString();
		}

	/**
	 * Formats a column of the source in mode 1, and queryWithTypeValue does the same in mode 2.
	 * The column is resolved with reactivation, so it becomes current in its file.
	 */
	public static final String queryWithFormat(WDObjet source,WDObjet column,WDObjet format)
		{
		String result="";
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// A binary memo format object goes whole to formatValue. Any other format is reduced to
		// its string and passed to formatValues as a one-element array.
		if(format.isMemoBinaire())
			{
			result=getDataSource(hfManager,source,true).formatValue(getRubrique(hfManager,column,true),1,format);
			}
		else
			{
			result=getDataSource(hfManager,source,true).formatValues(getRubrique(hfManager,column,true),1,new String[] {format.getString()});
			}
		return result;
		}

	/**
	 * The source is resolved, and a query executed if needed, before the column. Both are then
	 * passed to selectRecords with the structure field, the options and amp.
	 */
	public static final String queryWithOptions(WDObjet source,WDObjet column,
			WDObjet structField,WDObjet options,String amp)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		String result="";
		DataSource2 hfDataSource=getDataSource(hfManager,source,true);

		// A null column is passed on as null and does not make any column current.
		WDObjet field=column!=null ? getRubrique(hfManager,column,true) : column;

		result=hfDataSource.selectRecords((ColumnDef)field,structField,options,amp);
		return result;
		}

	/**
	 * Same as the string branch of queryWithFormat in mode 1, except that the caller supplies the
	 * whole argument array.
	 */
	public static final String queryWithArgs(WDObjet source,WDObjet column,String[] format)
		{
		String result="";
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		result=getDataSource(hfManager,source,true).formatValues(getRubrique(hfManager,column,true),1,format);
		return result;
		}

	/**
	 * Joins the current values of the source's columns in the order of getRecords().values(), with
	 * separator between them. Binary memo columns and composite columns are left out.
	 */
	public static final String joinRubriques(WDObjet source,String separator,String library)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,source,true);
		StringBuffer result=new StringBuffer();
		// indexCol counts only the columns kept, so a skipped column never causes a leading or
		// doubled separator.
		int indexCol=0;

		for(ColumnDef column:(Collection<ColumnDef>)hfDataSource.getRecords().values())
			{
			// Les rubriques de type 30 (mémo binaire) sont ignorées
			if(column.getType()!=30 &&
					!column.isComposite())
				{
				if(indexCol>0)
					{
					result.append(separator);
					}
				// A null column still takes its place, so the values A, null and C with separator
				// ";" give "A;;C".
				if(column.isNull())
					{
					result.append("");
					}
				else
					{
					result.append(column.getString());
					}
				indexCol++;
				}
			}
		return result.toString();
		}

	/**
	 * Resolves the source, executing a query if needed, and calls the formatValues overload that
	 * takes a library name, a format name and a language.
	 */
	public static final String getFormattedValue(WDObjet source,String nomBibliotheque,String nomFormat,
			int langue)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).formatValues(nomBibliotheque,nomFormat,langue);
		}

	/**
	 * Stores an ErrorMessage with the code, the format and four parameters, and a native code of
	 * 0, then reports the code and format.
	 */
	public static final void logErrorMessage(int code,String format,String p1,String p2,
			String p3,String p4)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		ErrorMessage error=new ErrorMessage(code,format,0,"",p1,p2,p3,p4);

		// The state is stored before the report, so getLockStatus returns this error's type
		// afterwards.
		hfManager.setHfState(error);
		WDErreurManager.throwWithCode(code,format,"");
		}

	/**
	 * Turns a failed session call into a WLangage error, after first clearing any stored state.
	 */
	public static final void handleRemoteError(WDHFRemoteHandle remote)
		{
		WDHFManager.getDefaultInstance().clearError();

		try
			{
			// With error details, the report uses getCountAt(2000) as the code and fields 1070 and
			// 1089 as its texts. Without details, field 1070 is reported as a conditional error in
			// the current call context.
			if(remote.hasErrorDetails())
				{
				WDErreurManager.throwWithCode(remote.getCountAt(2000),remote.getFieldName(1070),
						remote.getFieldName(1089));
				}
			else
				{
				WDErreurManager.notifierErreurConditionnelle(WDAppelContexte.getContexte(),
						remote.getFieldName(1070),true);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			}
		}

	/**
	 * Releases one source, or acts at session level when the name is empty.
	 */
	public static final void closeConnection(WDObjet sourceName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// A null source also takes this branch: getDataSource then uses the current table. A named
		// source is resolved, a query executed if needed, and then released.
		if(sourceName==null || !sourceName.getString().equals(""))
			{
			DataSource2 hfDataSource=getDataSource(hfManager,sourceName,true);
			hfDataSource.release();
			}
		else
			{
			// With no session there is nothing to close and nothing happens. Otherwise closeRecord
			// gets -1L, the same value getSourceInfo passes in place of a source handle.
			if(hfManager.hasHfSession())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getSession();
					remote.closeRecord(-1L);
					}
				catch(WDIOException e)
					{
					WDErreurManager.gererException(e);
					}
				}
			}
		}

	/**
	 * Passes the project analysis stream to ConnexionLoader.load for the manager.
	 */
	public static void loadProjectAnalysis(WDHFManager hfManager)
		{
		try
			{
			// With no analysis name, only a log line is written and nothing is loaded.
			if(WDProjet.getInstance().getNomAnalyseProjet().equals(""))
				{
				Logger.log(labels[20]);
				}
			else
				{
				InputStream flux=WDProjet.getInstance().ouvrirFluxAnalyseProjet();
				try
					{
					if(flux!=null)
						{
						ConnexionLoader.load(hfManager,flux);
						}
					// Also reached when the stream is null, so a missing stream is reported
					// whenever the manager is not opened.
					if(!hfManager.isOpened())
						{
						WDErreurManager.throwMessage(WDMSG.getMessage(labels[21]));
						}
					}
				finally
					{
					// The stream is closed in finally even when loading or the check fails. A
					// close error is only logged.
					if(flux!=null)
						{
						try
							{
							flux.close();
							}
						catch(IOException ex)
							{
							Logger.logError(labels[22],ex);
							}
						}
					}
				}
			}
		catch(WDException e)
			{
			// A WDException raised while loading or checking is shown with afficher and is not
			// passed to the caller.
			e.afficher();
			}
		}

	/**
	 * Like logErrorMessage, but with the fixed code 73001 and the native error code and message
	 * kept in the stored state. The report itself carries only 73001 and the message.
	 */
	public static final void logErrorWithCode(String message,int nativeErrorCode,String nativeErrorMessage,
			String param1,String param2,String param3,String param4)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		ErrorMessage error=new ErrorMessage(73001,message,nativeErrorCode,nativeErrorMessage,param1,param2,param3,param4);

		hfManager.setHfState(error);
		WDErreurManager.throwWithCode(73001,message,"");
		}

	/**
	 * Does not call ensureInitialized. Without a session it returns false; with one, isLoaded
	 * answers, and false is returned if that call fails.
	 */
	public static final boolean isDriverReady()
		{
		boolean nRes=false;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		if(hfManager.hasHfSession())
			{
			try
				{
				nRes=hfManager.getSession().isLoaded();
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		return nRes;
		}

	/**
	 * Finds the first source whose getColumnById knows position index, and lets it run
	 * applyRefresh with tailleIndex.
	 */
	public static final boolean releaseKey(int index,int tailleIndex)
		{
		DataSource2 hfDataSource=null;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		hfManager.ensureInitialized();

		KeyEntry key=null;

		// The position is boxed once and reused as the key for every source and for applyRefresh.
		Integer keyPos=new Integer(index);
		for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
			{
			hfDataSource=enumSrc.next();
			key=hfDataSource.getColumnById(keyPos);
			if(key!=null)
				{
				break;
				}
			}
		// Si non trouvée alors chercher dans les queries
		if(key==null)
			{
			for(Iterator<HfQueryable> enumQueries=hfManager.getQueryIterator();enumQueries.hasNext();)
				{
				hfDataSource=enumQueries.next();
				key=hfDataSource.getColumnById(keyPos);
				if(key!=null)
					{
					break;
					}
				}
			}
		// After a search with no match, hfDataSource still holds the last source visited, so key
		// must be tested as well. With no tables and no queries, hfDataSource stays null.
		if(key==null || hfDataSource==null)
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[2]));
			}
		// Tables are searched before queries, so a position known to both is refreshed on the
		// table.
		return hfDataSource.applyRefresh(keyPos,key,tailleIndex);
		}

	/**
	 * Tests a connection. For a non-HyperFile connection, typeTest 1 and 2 check isConnected on
	 * its DB access, typeTest 3 checks isOpen, and any other value only logs labels[16].
	 */
	public static final boolean testConnection(WDObjet connection,int typeTest)
		{
		boolean bRes=false;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion connectToTest=getConnexion(hfManager,connection);
		if(!connectToTest.isConnexionHyperFile())
			{
			// connecte is tried only when the connection is not already active and typeTest is 1.
			// An inactive connection with typeTest 2 or 3 gives false without any test.
			if(connectToTest.isConnexionActive() ||
					(typeTest==1 &&
							connectToTest.connecte(true,null)))
				{
				switch(typeTest)
					{
				case 1:
					bRes=connectToTest.getDBAccess().isConnected();
					break;
				case 2:
					bRes=connectToTest.getDBAccess().isConnected();
					break;
				case 3:
					bRes=connectToTest.getDBAccess().isOpen();
					break;
				default:
					Logger.log(labels[16]);
					break;
					}
				}
			}
		else
			{
			try
				{
				// For a HyperFile connection, hasField on the session answers, given the test type
				// and the connection name.
				bRes=hfManager.getSession().hasField(typeTest,connectToTest._getNomConnexion());
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.gererException(srle);
				}
			}
		return bRes;
		}

	/**
	 * Updates a field of one source, or of the base through the session when the source name is
	 * empty.
	 */
	public static final boolean updateWithLabel(WDObjet source,int typeMaj,String rubrique,String libraryName)
		{
		boolean nResErr=false;

		// A non-empty library name is first turned into a file path with FileUtils.toFile.
		if(!StringUtils.isEmpty(libraryName))
			{
			libraryName=FileUtils.toFile(libraryName).getPath();
			}
		String nameColumnModified="";
		// Naming a rubrique sets bit 1 in typeMaj, so typeMaj 4 with a name becomes 5. Without a
		// name, an empty column name is sent.
		if(rubrique!=null)
			{
			typeMaj|=1;
			nameColumnModified=rubrique;
			}

		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// checkField on the session handles an empty source, and a false answer is reported
		// through handleRemoteError. Otherwise updateField on the source is used.
		if(source.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getSession();
				nResErr=remote.checkField(typeMaj,nameColumnModified,libraryName);
				if(!nResErr)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		else
			{
			nResErr=getDataSource(hfManager,source,true).updateField(typeMaj,nameColumnModified,libraryName);
			}
		return nResErr;
		}

	/**
	 * Passes the options bits to applyIndexFlags of the resolved source.
	 */
	public static final boolean addRecord(WDObjet source,long options)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).applyIndexFlags(options);
		}

	/**
	 * Resolves the source, executing a query if needed, and calls locateRecord with baseFileCode
	 * and seuil.
	 */
	public static boolean checkFileLongRange(WDObjet sourceName,long baseFileCode,int seuil)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).locateRecord(baseFileCode,seuil);
		}

	/**
	 * Resolves the source and lets selectRow test the two bounds as given.
	 */
	public static final boolean isInRange(WDObjet sourceName,long placeminiI,long placemaxiI)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).selectRow(placeminiI,placemaxiI);
		}

	/**
	 * Resets the values of a source, either for every column or for one column.
	 */
	public static final boolean resetRecord(WDObjet sourceName,WDObjet rubrique)
		{
		DataSource2 hfDataSource=null;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		ColumnDef _wdrubrique=null;
		// An empty rubrique passes a null column to resetValues.
		if(rubrique.getString().equals(""))
			{
			hfDataSource=getDataSource(hfManager,sourceName,true);
			return hfDataSource.resetValues(_wdrubrique);
			}
		else
			{
			// The column is resolved without being made current, and before the source is resolved
			// and selected.
			_wdrubrique=getRubrique(hfManager,rubrique,false);
			return getDataSource(hfManager,sourceName,true).resetValues(_wdrubrique);
			}
		}

	/**
	 * Calls openFile on one source, or on every table when the container name is empty.
	 */
	public static final boolean deleteRubrique(WDObjet container,WDObjet rubrique,int updateType)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		String szField=rubrique!=null ? rubrique.getString() : null;
		// A null container is not treated as the whole base. It goes to getDataSource, which uses
		// the current table.
		boolean applyAtBase=container!=null && container.getString().equals("");

		// Stops at the first table whose openFile fails and returns false, so earlier tables keep
		// the change. With no tables the result is true.
		if(applyAtBase)
			{
			for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
				{
				DataSource2 dataSrc=enumSrc.next();
				if(!dataSrc.openFile(szField,updateType))
					{
					return false;
					}
				}
			return true;
			}
		else
			{
			// The source is resolved without executing a query. szField may be null when no
			// rubrique is given.
			return getDataSource(hfManager,container,false).openFile(szField,updateType);
			}
		}

	/**
	 * Fetches a block of param3 records through fetchRecordBlock, with the first flag true.
	 * sendRequestReverse differs only in passing false as that flag.
	 */
	public static final boolean sendRequest(WDObjet sourceName,WDObjet db,long param3,
			int updateType)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// param3 must be positive: 0 or a negative value is reported with labels[0] before any
		// fetch.
		if(param3<=0)
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[0]));
			}
		return getDataSource(hfManager,sourceName,true).fetchRecordBlock(getRubrique(hfManager,db,true),true,true,param3,updateType);
		}

	/**
	 * Calls writeField with the third flag false, while sendWithObjectReverse passes true. The
	 * column is made current first.
	 */
	public static final boolean sendWithObject(WDObjet projectName,WDObjet sourceObject,
			WDObjet rubonlyflag,boolean rubonly,long updateType)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectName,true).writeField(getRubrique(hfManager,sourceObject,true),rubonlyflag,false,rubonly,updateType);
		}

	/**
	 * Writes the value of a binary memo column to a file. The column is resolved without being
	 * made current.
	 */
	public static final boolean saveRubriqueToFile(WDObjet source,WDObjet rubrique,String nomFichier)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 curDataSource=getDataSource(hfManager,source,true);
		WDObjet _wdrubrique=getRubrique(hfManager,rubrique,false);
		// Seules les rubriques de type 30 (mémo binaire) sont acceptées
		if(((ColumnDef)_wdrubrique).getType()!=30)
			{
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(labels[24],((ColumnDef)_wdrubrique).getName(),curDataSource.getName()));
			}
		// saveBinaryToFile runs its own checks on the file name and the parent folder.
		return saveBinaryToFile(_wdrubrique.getValeur(),nomFichier);
		}

	/**
	 * Loads a column value with loadFieldValue, from the file at path.
	 */
	public static final boolean saveToFile(WDObjet source,WDObjet rubrique,String path,int format,
			String options)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// An empty path gives null instead of a File.
		File fileToSave=(!path.equals("") ? FileUtils.toFile(path) : null);
		return getDataSource(hfManager,source,true).loadFieldValue(getRubrique(hfManager,rubrique,false),fileToSave);
		}

	/**
	 * Resolves both sources, executing queries if needed, and calls copyFields on the first with
	 * the second, format, options and noindex.
	 */
	public static final boolean queryRecord(WDObjet projectname,WDObjet natif,String format,
			String options,int noindex)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectname,true).copyFields(getDataSource(hfManager,natif,true),format,options,noindex);
		}

	/**
	 * Calls fetchRecords with the second flag false, while readFirst passes true. The column is
	 * made current first.
	 */
	public static final boolean sendRequestFlag(WDObjet sourceObject,WDObjet noFiltreSynch,
			boolean specific,long updateFlag)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 curDataSource=getDataSource(hfManager,sourceObject,true);
		return curDataSource.fetchRecords(getRubrique(hfManager,noFiltreSynch,true),false,specific,updateFlag);
		}

	/**
	 * An empty argument goes to clearValue on the session. Otherwise the argument is resolved as a
	 * source, not a column, and checkLock(format) is called.
	 */
	public static final boolean clearValue(WDObjet rubrique,String format)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;

		// A WDIOException is handed to WDErreurManager, and the result stays false.
		if(rubrique.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getSession();

				nRes=remote.clearValue(format);
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,rubrique,true).checkLock(format);
			}
		return nRes;
		}

	/**
	 * Builds or reuses the query named by zoneproject and runs queryString on connection data2db.
	 */
	public static final boolean updateQuery(WDObjet zoneproject,String queryString,int sourceTarget,String data2db)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean ret=false;
		HfQueryable hfquery=hfManager.findQuery(zoneproject.getString());
		try
			{
			// Reuse requires both the connection name and the query text to match, ignoring case.
			// The reused query is run with the last flag true.
			if(hfquery!=null)
				{
				if(data2db.equalsIgnoreCase(hfquery.getConnexionName()) &&
						queryString.equalsIgnoreCase(hfquery.getQueryText()))
					{
					//la requete existe deja cette fois si 
					//la query est bien construite et ne sera donc pas rebuildee
					ret=hfquery.execute(queryString,sourceTarget,null,true);
					return ret;
					}
				else
					{
					// requete trouvee mais il faut la reconstruire
					hfquery.reset(true);
					hfquery.clear();
					}
				}
			else
				{
				// A query not found is created, registered with addQuery and selected before it is
				// run.
				hfquery=new HfQueryable(zoneproject.getString());
				hfManager.addQuery(hfquery);
				hfManager.selectTable(hfquery,true);
				}
			// The connection is set before execute, so both a rebuilt query and a new one run on
			// data2db.
			hfquery.setConnexionName(data2db);
			ret=hfquery.execute(queryString,sourceTarget,null,false);
			}
		finally
			{
			// Runs on every exit, including the early return and an exception from execute, so a
			// WDSourceDonnees argument always points at the query that was used.
			if(zoneproject instanceof WDSourceDonnees)
				{
				((WDSourceDonnees)zoneproject).setValeur(hfquery);
				}
			}
		return ret;
		}

	/**
	 * Runs sql on a query with the given mode and parameter values.
	 */
	public static final boolean executeQuery(WDObjet requete,String sql,int mode,
			WDObjet[] valeurs)
		{
		HfQueryable hfquery=null;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		hfquery=hfManager.findQuery(requete.getString());
		// A prepared query found by name is reset and run again. Otherwise getQueryable resolves
		// the argument, which also accepts a data source object and selects the query.
		if(hfquery!=null && hfquery.isPrepared())
			{
			hfquery.reset(true);
			}
		else
			{
			hfquery=getQueryable(hfManager,requete);
			}
		return hfquery.execute(sql,mode,valeurs,false);
		}

	/**
	 * Links two connections through checkRecordLink, passing each connection's HyperFile id, or
	 * -1L for an empty connection, together with the file names and the three extra values.
	 */
	public static final boolean linkConnections(WDObjet connexion1,String filename1,WDObjet connexion2,String filename2,int occurence1,String occurence2,String default2)
		{
		boolean bSuccess=false;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// connexion1 fills remoteID_HF and connexion2 fills remoteID_Classique. Both start at -1L.
		long remoteID_Classique=-1L;
		long remoteID_HF=-1L;

		if(!StringUtils.isEmpty(connexion1.getString()))
			{
			WDHF_Connexion connect=getConnexion(hfManager,connexion1);
			if(connect.isConnexionHyperFile())
				{
				remoteID_HF=connect.getIdConnexionHF();
				}
			else
				{
				// A non-HyperFile connection stores error 73001 in the manager state and returns
				// false, with no report through WDErreurManager.
				WDHFManager.getDefaultInstance().setHfState(new ErrorMessage(73001,WDMSG.formatOneArg(labels[18],WDMSG.formatNoArgs(labels[17])),""));
				return false;
				}
			}
		if(!StringUtils.isEmpty(connexion2.getString()))
			{
			WDHF_Connexion connect=getConnexion(hfManager,connexion2);
			if(connect.isConnexionHyperFile())
				{
				remoteID_Classique=connect.getIdConnexionHF();
				}
			else
				{
				WDHFManager.getDefaultInstance().setHfState(new ErrorMessage(73001,WDMSG.formatOneArg(labels[18],WDMSG.formatNoArgs(labels[17])),""));
				return false;
				}
			}
		// getSession is called even when both connections are empty.
		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			bSuccess=remote.checkRecordLink(remoteID_HF,filename1,remoteID_Classique,filename2,occurence1,occurence2,default2);
			if(!bSuccess)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			}
		return bSuccess;
		}

	/**
	 * Calls addRecord on one source with the last flag false. updateRubriqueAll passes true and
	 * can cover every table.
	 */
	public static final boolean updateRubrique(WDObjet sourceName,String rubriquename,String info,String label,int alignment)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,false).addRecord(rubriquename,info,label,alignment,false);
		}

	/**
	 * Declares a connection and opens it, registering it with the manager only if opening
	 * succeeds.
	 */
	public static final boolean configureConnection(WDObjet connection,String username,String password,
			String resource,String dbname,String typebase,int trans,String ext,int bCreate)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean bSuccess=false;

		// An existing connection object is reused with its base type changed. Otherwise a new
		// connection is created from the argument's string.
		WDHF_Connexion hfConnex=connection.checkType(WDHF_Connexion.class);
		if(hfConnex==null)
			{
			hfConnex=new WDHF_Connexion(connection.getString(),typebase);
			}
		else
			{
			hfConnex.setTypeBase(typebase);
			}
		hfConnex._setNomUtilisateur(username);
		hfConnex._setMotDePasseConnexion(password);
		hfConnex._setSourceConnexion(resource);
		hfConnex._setBaseDeDonneesConnexion(dbname);
		hfConnex._setInfosEtendues(ext);
		// A dynamic connection is hidden by listConnections unless filter has 0x20, or has 0x10000
		// and the connection is active.
		hfConnex.setDynamique(true);

		// Two base types, labels[15] and labels[10], go through a session. Two others, labels[13]
		// and labels[11], connect directly. Any other type is reported with labels[14].
		if(typebase.equalsIgnoreCase(labels[15]) ||
				typebase.equalsIgnoreCase(labels[10]))
			{
			String localInfoEtendue="";
			// A trimmed piece of ext that starts with labels[12] supplies, from its fifth
			// character on and trimmed, the value passed to openSession. If several pieces match,
			// the last one is used.
			if(ext!=null && ext.length()>0)
				{
				String[] sEtendues=ext.split("");
				for(int i=0;i<sEtendues.length;i++)
					{
					String sInfoEtendue=sEtendues[i].trim();

					if(sInfoEtendue.trim().startsWith(labels[12]))
						{
						localInfoEtendue=sInfoEtendue.substring(4,sInfoEtendue.length()).trim();
						StringUtils.replace(ext,sInfoEtendue,"");
						}
					}
				}
			// validateRecord gets the connection's HyperFile id and every parameter as given.
			WDHFRemoteHandle remote=hfManager.openSession(localInfoEtendue);
			try
				{
				long idConnexion=hfConnex.getIdConnexionHF();
				bSuccess=remote.validateRecord(idConnexion,username,password,resource,dbname,
						typebase,trans,ext,bCreate);
				// After a failed validation, the error is reported and releaseRecord is called
				// with the same id.
				if(!bSuccess)
					{
					handleRemoteError(remote);
					remote.releaseRecord(idConnexion);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.gererException(srle);
				}
			}
		else if(typebase.equalsIgnoreCase(labels[13]) ||
				typebase.equalsIgnoreCase(labels[11]))
			{
			// Direct types connect through connecte, whose result decides whether the connection
			// is registered.
			bSuccess=hfConnex.connecte(true,null);
			}
		else
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[14]));
			}
		// Only a successful connection is added to the manager, so a failed attempt leaves no
		// entry behind.
		if(bSuccess)
			{
			hfManager.addConnexion(hfConnex);
			}
		return bSuccess;
		}

	/**
	 * Sets the synchro flag for the whole base or for one source.
	 */
	public static final boolean setFlag(WDObjet db,boolean synchro)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// For an empty name, the session's setFlag answers. With no session, true is returned and
		// nothing is changed.
		if(db!=null && db.getString().equals(""))
			{
			if(hfManager.hasHfSession())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getSession();
					return remote.setFlag(synchro);
					}
				catch(WDIOException e)
					{
					WDErreurManager.gererException(e);
					}
				return false;
				}
			else
				{
				return true;
				}
			}
		else
			{
			return getDataSource(hfManager,db,true).lock(synchro);
			}
		}

	/**
	 * Handles a table only if lookupTable finds it and it has a parent; checkParentFlag is then
	 * called with the same name.
	 */
	public static final boolean closeSource(String nameSrc)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		hfManager.ensureInitialized();

		DataSource2 hfDataSource=hfManager.lookupTable(nameSrc);
		if(hfDataSource!=null && hfDataSource.hasParent())
			{
			return hfDataSource.checkParentFlag(nameSrc);
			}
		// Any other name stores error 70500 with labels[25] and returns false, with no report
		// through WDErreurManager.
		hfManager.setHfState(new ErrorMessage(70500,WDMSG.formatOneArg(labels[25],nameSrc),0,"","","","",""));

		return false;
		}

	/**
	 * Opens a named connection through connectByName on the session and reports a false answer
	 * through handleRemoteError.
	 */
	public static boolean connectWithName(String connectionName,String pwd)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean connected=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			connected=remote.connectByName(connectionName,pwd);
			if(!connected)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			}
		return connected;
		}

	/**
	 * Returns information number info, for the whole base or for one source.
	 */
	public static final int getSourceInfo(WDObjet source,int info)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// Uses the session for a null or empty source only when a session exists. A negative
		// answer is reported but still returned.
		if((source==null || source.getString().equals("")) && hfManager.hasHfSession())
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getSession();
				int nRes=remote.getFieldCount(-1L,info);
				if(nRes<0)
					{
					handleRemoteError(remote);
					}
				return nRes;
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		// Reached without a session, or after a WDIOException from the session. A null source then
		// means the current table.
		return getDataSource(hfManager,source,true).getKeyCount(info);
		}

	/**
	 * Builds the value for a column from one or more parts.
	 */
	public static WDChaine getArrayValue(WDObjet source,WDObjet rubrique,String[] values)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,source,true);
		ColumnDef column=getRubrique(hfManager,rubrique,false);
		// A simple column takes exactly one value, returned as a WDChaine. Any other count is
		// reported with labels[1], the column name and the source name.
		if(!column.isComposite())
			{
			if(values.length==1)
				{
				return new WDChaine(values[0]);
				}
			WDErreurManager.throwMessage(WDMSG.formatThreeArgs(labels[1],column.getName(),getDataSource(hfManager,hfDataSource,true).getName(),""));
			}
		return hfDataSource.buildKeyString(column,values);
		}

	/**
	 * Returns the manager's current table. If there is none, labels[8] is reported and null is
	 * returned.
	 */
	private static final DataSource2 getCurrentDataSource(WDHFManager hfManager)
		{
		DataSource2 hfDataSource=hfManager.getCurrentTable();
		if(hfDataSource==null)
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[8]));
			hfDataSource=null;
			}
		return hfDataSource;
		}

	/**
	 * The resolver used by most entry points.
	 */
	public static DataSource2 getDataSource(WDHFManager hfManager,WDObjet source,boolean executeRequete)
		{
		WDObjet sourceObject;
		// A null source means the manager's current table.
		if(source==null)
			{
			sourceObject=getCurrentDataSource(hfManager);
			}
		else
			{
			sourceObject=source;
			}

		DataSource2 hfDataSource;
		// A data source object gives its wrapped object. Any other value is looked up by its
		// string with findTable(name,false).
		if(sourceObject.isSourceDonnees())
			{
			Object sourceDonnees=((DataSource)sourceObject).getSourceDonnees();
			// A data source wrapping something other than a DataSource2 is treated as not found.
			hfDataSource=sourceDonnees instanceof DataSource2 ? (DataSource2)sourceDonnees : null;
			}
		else
			{
			hfDataSource=hfManager.findTable(sourceObject.getString(),false);
			}

		// A found source becomes the manager's selected table. A missing one stores error 70018
		// with labels[3] and the name, then reports that code.
		if(hfDataSource!=null)
			{
			hfManager.selectTable(hfDataSource,true);
			}
		else
			{
			ErrorMessage error=new ErrorMessage(70018,WDMSG.formatOneArg(labels[3],sourceObject.getString()),0,"","","","","");
			hfManager.setHfState(error);
			WDErreurManager.throwWithCode(70018,error.getName(),"");
			}

		// Only with executeRequete true is a query source executed if needed, so callers passing
		// false may get a query that has not run yet.
		if(hfDataSource.isRequete() && executeRequete)
			{
			((HfQueryable)hfDataSource).ensureExecuted();
			}
		return hfDataSource;
		}

	/**
	 * Resolves like getDataSource, but accepts only queries, finds them by name with getQuery, and
	 * never executes them.
	 */
	public static HfQueryable getQueryable(WDHFManager hfManager,WDObjet source)
		{
		HfQueryable hfquery;
		if(source.isSourceDonnees())
			{
			Object sourceDonnees=((DataSource)source).getSourceDonnees();
			hfquery=sourceDonnees instanceof HfQueryable ? (HfQueryable)sourceDonnees : null;
			}
		else
			{
			hfquery=hfManager.getQuery(source.getString());
			}

		if(hfquery!=null)
			{
			hfManager.selectTable(hfquery,true);
			}
		else
			{
			ErrorMessage error=new ErrorMessage(70018,WDMSG.formatOneArg(labels[3],source.getString()),0,"","","","","");
			hfManager.setHfState(error);
			WDErreurManager.throwWithCode(70018,error.getName(),"");
			}
		return hfquery;
		}

	/**
	 * Same as queryWithFormat, but in mode 2.
	 */
	public static final String queryWithTypeValue(WDObjet source,WDObjet column,WDObjet format)
		{
		String result="";
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		if(format.isMemoBinaire())
			{
			result=getDataSource(hfManager,source,true).formatValue(getRubrique(hfManager,column,true),2,format);
			}
		else
			{
			result=getDataSource(hfManager,source,true).formatValues(getRubrique(hfManager,column,true),2,new String[] {format.getString()});
			}
		return result;
		}

	/**
	 * Without a session, returns false. With one, isLocked answers, and false is returned if that
	 * call fails.
	 */
	public static final boolean isRemoteLocked()
		{
		boolean nRes=false;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		if(hfManager.hasHfSession())
			{
			try
				{
				nRes=hfManager.getSession().isLocked();
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		return nRes;
		}

	/**
	 * Drops a position from the cache of the first table that knows it. Unlike releaseKey, queries
	 * are not searched.
	 */
	public static final boolean releaseAllKeys(int index)
		{
		DataSource2 hfDataSource=null;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		hfManager.ensureInitialized();

		KeyEntry key=null;

		Integer keyPos=new Integer(index);
		// Stops at the first table whose getColumnById knows the boxed position.
		for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
			{
			hfDataSource=enumSrc.next();
			key=hfDataSource.getColumnById(keyPos);
			if(key!=null)
				{
				break;
				}
			}
		if(key==null || hfDataSource==null)
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[2]));
			}
		// Whether the table is open is passed along with the position.
		hfDataSource.removeRowFromCache(keyPos,hfDataSource.isOuvert(),true);
		// Each column that has a navigator also forgets the position it saved for this key. Once a
		// key is found, the method returns true.
		for(ColumnDef column:(Collection<ColumnDef>)hfDataSource.getRecords().values())
			{
			if(column.getNavigator()!=null)
				{
				column.getNavigator().removeSavedPosition(keyPos);
				}
			}
		return true;
		}

	/**
	 * Does not call ensureInitialized and does not execute a query source before hasPendingChanges
	 * answers.
	 */
	public static final boolean isModified(WDObjet source)
		{
		return getDataSource(WDHFManager.getDefaultInstance(),source,false).hasPendingChanges();
		}

	/**
	 * Resolves the source, executing a query if needed, and returns lockRecord for recno.
	 */
	public static boolean goToRecord(WDObjet sourceName,long recno)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).lockRecord(recno);
		}

	/**
	 * Resolves the source, executing a query if needed, and returns readRecord with value and
	 * fileCode.
	 */
	public static final boolean modifyRecord(WDObjet sourceName,long value,long fileCode)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).readRecord(value,fileCode);
		}

	/**
	 * Moves one source, or every table when source is empty, to another connection. An empty
	 * connection name clears the connection.
	 */
	public static final boolean changeConnexion(WDObjet source,WDObjet connection)
		{
		boolean bRes=false;
		boolean creationAuto=WDProjet.getInstance().isCreationAutoFichierDonnees();
		// La création automatique des fichiers de données est suspendue pendant le changement
		WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
		try
			{
			WDHFManager hfManager=WDHFManager.getDefaultInstance();

			hfManager.ensureInitialized();

			// An empty connection keeps the original argument, which is not a connection object.
			boolean noConnexion=connection.getString().equals("");
			WDObjet newConnexion=!noConnexion ? getConnexion(hfManager,connection) : connection;
			boolean allSources=source.getString().equals("");
			DataSource2 hfDataSource=null;
			// The loop stops at the first invalid table and returns false. Tables already visited
			// keep their new connection.
			if(allSources)
				{
				bRes=true;
				for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
					{
					hfDataSource=enumSrc.next();
					if(!hfDataSource.isValid())
						{
						bRes=false;
						break;
						}
					if(noConnexion)
						{
						hfDataSource.setConnexion("");
						}
					else
						{
						hfDataSource.setConnexion(((WDHF_Connexion)newConnexion)._getNomConnexion());
						}
					}
				// Prepared queries are reset so that they are built again on the new connection.
				for(Iterator<HfQueryable> enumQueries=hfManager.getQueryIterator();enumQueries.hasNext();)
					{
					HfQueryable hfquery=enumQueries.next();
					if(hfquery.isPrepared())
						{
						hfquery.reset(true);
						}
					}
				}
			else
				{
				hfDataSource=getDataSource(hfManager,source,true);
				if(!hfDataSource.isValid())
					{
					bRes=false;
					}
				else if(noConnexion)
					{
					hfDataSource.setConnexion("");
					bRes=true;
					}
				else
					{
					hfDataSource.setConnexion(((WDHF_Connexion)newConnexion)._getNomConnexion());
					bRes=true;
					}
				}

			// The session is told only for a HyperFile connection. Returning here still restores
			// the auto-creation flag in finally.
			if(!newConnexion.isConnexion() || !((WDHF_Connexion)newConnexion).isConnexionHyperFile())
				{
				return bRes;
				}

			try
				{
				WDHFRemoteHandle remote=hfManager.getSession();
				// The session's answer replaces the local result, and a false answer is reported.
				if(allSources)
					{
					bRes=remote.changeAllConnexions(((WDHF_Connexion)newConnexion).getIdConnexionHF());
					}
				else if(hfDataSource!=null)
					{
					bRes=remote.changeConnexion(hfDataSource.getHandle(),((WDHF_Connexion)newConnexion).getIdConnexionHF());
					}
				if(!bRes)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.gererException(srle);
				}
			}
		finally
			{
			WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(creationAuto);
			}
		return bRes;
		}

	/**
	 * Resolves the source and the column, making the column current, and returns bindField with
	 * option.
	 */
	public static final boolean testRubrique(WDObjet source,WDObjet dbfield,int option)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).bindField(getRubrique(hfManager,dbfield,true),option);
		}

	/**
	 * Same as sendRequest, but with the first flag of fetchRecordBlock false.
	 */
	public static final boolean sendRequestReverse(WDObjet sourceName,WDObjet db,long param3,
			int updateType)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		if(param3<=0)
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[0]));
			}
		return getDataSource(hfManager,sourceName,true).fetchRecordBlock(getRubrique(hfManager,db,true),false,true,param3,updateType);
		}

	/**
	 * Same as sendWithObject, but with the third flag of writeField true.
	 */
	public static final boolean sendWithObjectReverse(WDObjet projectName,WDObjet sourceObject,
			WDObjet rubonlyflag,boolean rubonly,long updateType)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectName,true).writeField(getRubrique(hfManager,sourceObject,true),rubonlyflag,true,rubonly,updateType);
		}

	/**
	 * Calls fetchRecords with the second flag true, after making the column current.
	 */
	public static final boolean readFirst(WDObjet source,WDObjet rubrique,
			boolean updateFields,long options)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).fetchRecords(getRubrique(hfManager,rubrique,true),true,updateFields,options);
		}

	/**
	 * Runs command on the whole base or searches one source with it.
	 */
	public static final boolean runCommand(WDObjet source,String command)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;

		// The session's runCommand handles an empty source, and a false answer is reported.
		// Otherwise rechercher on the source answers.
		if(source.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getSession();
				nRes=remote.runCommand(command);
				if(!nRes)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,source,true).rechercher(command);
			}
		return nRes;
		}

	/**
	 * Calls addRecord with the last flag true, on one source or on every table.
	 */
	public static final boolean updateRubriqueAll(WDObjet sourceName,String rubriquename,String info,String label,int alignment)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// An empty name stops at the first table that fails and returns false. A null name uses
		// the current table through getDataSource.
		if(sourceName!=null && sourceName.getString().equals(""))
			{
			for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
				{
				DataSource2 dataSrc=enumSrc.next();
				if(!dataSrc.addRecord(rubriquename,info,label,alignment,true))
					{
					return false;
					}
				}
			return true;
			}
		return getDataSource(hfManager,sourceName,false).addRecord(rubriquename,info,label,alignment,true);
		}

	/**
	 * Registers a connection like configureConnection, but without opening it.
	 */
	public static final boolean describeConnection(WDObjet connection,String username,String password,
			String resource,String dbname,String typebase,int trans,String ext,int bCreate)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion hfConnex=connection.checkType(WDHF_Connexion.class);
		if(hfConnex==null)
			{
			hfConnex=new WDHF_Connexion(connection.getString(),typebase);
			}
		else
			{
			hfConnex.setTypeBase(typebase);
			}
		hfConnex._setNomUtilisateur(username);
		hfConnex._setMotDePasseConnexion(password);
		hfConnex._setSourceConnexion(resource);
		hfConnex._setBaseDeDonneesConnexion(dbname);
		hfConnex._setInfosEtendues(ext);
		hfConnex.setDynamique(true);

		// Session types call validateFile with the connection's name, not its id, and release
		// nothing if it fails.
		if(typebase.equalsIgnoreCase(labels[15]) ||
				typebase.equalsIgnoreCase(labels[10]))
			{
			String localInfoEtendue="";
			if(ext!=null && ext.length()>0)
				{
				String[] sEtendues=ext.split("");
				for(int i=0;i<sEtendues.length;i++)
					{
					String sInfoEtendue=sEtendues[i].trim();

					if(sInfoEtendue.trim().startsWith(labels[12]))
						{
						localInfoEtendue=sInfoEtendue.substring(4,sInfoEtendue.length()).trim();
						StringUtils.replace(ext,sInfoEtendue,"");
						}
					}
				}
			// The session is opened with the extended-info value taken from ext, as in
			// configureConnection.
			WDHFRemoteHandle remote=hfManager.openSession(localInfoEtendue);
			try
				{
				if(!remote.validateFile(hfConnex._getNomConnexion(),username,password,resource,dbname,
						typebase,trans,ext,bCreate))
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.gererException(srle);
				}
			}
		else if(!typebase.equalsIgnoreCase(labels[13]) &&
				!typebase.equalsIgnoreCase(labels[11]))
			{
			// Direct types do nothing further, and any other type is reported with labels[14].
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[14]));
			}
		// The connection is registered and true returned even after a failed validateFile, unless
		// a report has ended the call.
		hfManager.addConnexion(hfConnex);
		return true;
		}

	/**
	 * Runs command on the session and reports a false answer through handleRemoteError.
	 */
	public static final boolean executeRemoteCommand(String command)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			nRes=remote.executeCommand(command);
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			}
		return nRes;
		}

	/**
	 * Calls the session's call method and reports a false answer through handleRemoteError.
	 */
	public static final boolean callRemote(String param1,String param2)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean nRes;
		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			nRes=remote.call(param1,param2);
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			// A WDIOException also gives false, because nRes has no starting value.
			nRes=false;
			}
		return nRes;
		}

	/**
	 * Returns the type of a stored error when there is one, without calling the session.
	 */
	public static final int getLockStatus(int recno_or_position)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		// Every setHfState call in this class feeds this branch until handleRemoteError clears the
		// state.
		ErrorMessage hfError=hfManager.getHfState();
		if(hfError!=null)
			{
			return hfError.getType();
			}
		else
			{
			// Otherwise getCountAt on the session gives the result for the position. With no
			// session, or if the call fails, the result is 0.
			if(hfManager.hasHfSession())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getSession();
					return remote.getCountAt(recno_or_position);
					}
				catch(WDIOException e)
					{
					WDErreurManager.gererException(e);
					}
				catch(SerializableWDException srle)
					{
					WDErreurManager.gererException(srle);
					}
				}
			}
		return 0;
		}

	/**
	 * Returns getFileCount of the source for the column, after making the column current.
	 */
	public static final int countRubrique(WDObjet source,WDObjet dbfield,int updatetype)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).getFileCount(getRubrique(hfManager,dbfield,true),updatetype);
		}

	/**
	 * Returns getLastId with the update type, an empty string, null and false.
	 */
	public static final long getRecordCount(WDObjet source,int updatetype)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).getLastId(updatetype,"",null,false);
		}

	/**
	 * Unlike getConnexion, takes only a name and does not check that the manager is opened.
	 */
	public static final WDHF_Connexion findConnection(String connectionName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		WDHF_Connexion connection=hfManager.getConnexion(connectionName);
		if(connection!=null)
			{
			return connection;
			}
		else
			{
			WDErreurManager.throwMessage(WDMSG.formatOneArg(labels[4],connectionName));
			}
		return null;
		}

	/**
	 * Looks up an empty column name in the active table, so the result depends on how getElement
	 * treats that name.
	 */
	private static final ColumnDef getCurrentRubrique(WDHFManager hfManager)
		{
		return findRubrique(hfManager,"");
		}

	/**
	 * Formats the column in mode 64, with the label text as the single argument.
	 */
	public static final String queryWithLabel(WDObjet source,WDObjet rubrique,WDObjet libellefic)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,source,true);
		return hfDataSource.formatValues(getRubrique(hfManager,rubrique,true),64,new String[] {libellefic.getString()});
		}

	/**
	 * Formats the column in mode 2, with the caller's array of arguments.
	 */
	public static final String queryWithType(WDObjet source,WDObjet rubrique,String[] type)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).formatValues(getRubrique(hfManager,rubrique,true),2,type);
		}

	/**
	 * Without a session, returns false. With one, isAnyActive answers, and false is returned if
	 * that call fails.
	 */
	public static final boolean isAnyActive()
		{
		boolean nActive=false;

		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		if(hfManager.hasHfSession())
			{
			try
				{
				nActive=hfManager.getSession().isAnyActive();
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			}
		return nActive;
		}

	/**
	 * Resolves the source, executing a query if needed, and returns ensureOpen.
	 */
	public static final boolean isConnectionOk(WDObjet sourceName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).ensureOpen();
		}

	/**
	 * Calls checkRecord for recno without executing a query source first.
	 */
	public static final boolean hasRecord(WDObjet sourceName,long recno)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,false).checkRecord(recno);
		}

	/**
	 * Resolves the source, executing a query if needed, and returns positionRecord with value and
	 * fileCode.
	 */
	public static final boolean deleteRecord(WDObjet sourceName,long value,long fileCode)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).positionRecord(value,fileCode);
		}

	/**
	 * Passes the column argument unresolved to the source's checkRubrique.
	 */
	public static final boolean checkRubrique(WDObjet sourceName,WDObjet _nomrub)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).checkRubrique(_nomrub);
		}

	/**
	 * Reads by search through writeField, with the value and the third flag true.
	 */
	public static final boolean readSeek(WDObjet source,WDObjet rubrique,
			WDObjet valeur,boolean updateFields,long options)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// Bit 0x80000 is removed when set, and otherwise 4096 is added. For example, options
		// 0x80001 become 1, and options 1 become 4097.
		if((options&0x80000L)==0x80000L)
			{
			options-=0x80000L;
			}
		else
			{
			options+=4096L;
			}
		return getDataSource(hfManager,source,true).writeField(getRubrique(hfManager,rubrique,true),valeur,true,updateFields,options);
		}

	/**
	 * Fetches a single record with both flags false, with specific passed as given.
	 */
	public static final boolean sendRequestCount(WDObjet sourceObject,WDObjet projectName,
			boolean specific,long updateFlag)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceObject,true).fetchRecordBlock(getRubrique(hfManager,projectName,true),false,specific,1L,updateFlag);
		}

	/**
	 * Writes a binary memo or a string to the file nomfichier.
	 */
	public static final boolean saveBinaryToFile(WDObjet memobin,String nomfichier)
		{
		boolean nRes=false;
		ByteArrayInputStream stream=null;
		// A null or empty file name is reported with labels[5].
		if(nomfichier==null || nomfichier.equals(""))
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[5]));
			}
		File file=FileUtils.toFile(nomfichier);

		// An existing directory, or a parent folder that does not exist, is reported with
		// labels[7] and the name.
		if((file.exists() && file.isDirectory()) ||
				!file.getAbsoluteFile().getParentFile().exists())
			{
			WDErreurManager.throwMessage(WDMSG.formatOneArg(labels[7],nomfichier));
			}

		// A value of any other type writes nothing and returns false.
		if(memobin.isMemoBinaire() || memobin.isChaine())
			{
			FileOutputStream fos=null;
			try
				{
				if(!file.exists())
					{
					file.createNewFile();
					}

				// Binary data is written as it is. When there is none, the string form is encoded
				// in the default charset.
				byte[] buf=memobin.getDonneeBinaire();
				if(buf==null)
					{
					buf=ConversionUtils.toDefaultCharsetBytes(memobin.toString());
					}

				fos=new FileOutputStream(file);
				stream=new ByteArrayInputStream(buf);

				// Copies in chunks of 4096 bytes until read returns -1. An empty buffer leaves an
				// empty file, and an IOException is logged and gives false.
				int read=0,maxsize=4096;
				byte[] chunk=new byte[maxsize];
				while((read=stream.read(chunk,0,maxsize))!=-1)
					{
					fos.write(chunk,0,read);
					}
				nRes=true;
				}
			catch(IOException ioe)
				{
				Logger.logException(labels[6]+nomfichier+"",ioe);
				}
			finally
				{
				// Each stream is closed on its own, and close errors are ignored so they do not
				// change the result.
				if(fos!=null)
					{
					try
						{
						fos.close();
						}
					catch(IOException ioe)
						{
						}
					}
				if(stream!=null)
					{
					try
						{
						stream.close();
						}
					catch(IOException ioe)
						{
						}
					}
				}
			}
		return nRes;
		}

	/**
	 * Tries getQuery and then findQuery for the name. A query found either way becomes the active
	 * table through setActiveTable; none is reported with labels[3].
	 */
	public static final HfQueryable getWorkingSource(String nomSource)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		HfQueryable query=hfManager.getQuery(nomSource);
		if(query==null)
			{
			query=hfManager.findQuery(nomSource);
			}
		if(query!=null)
			{
			hfManager.setActiveTable(query);
			}
		else
			{
			WDErreurManager.throwMessage(WDMSG.formatOneArg(labels[3],nomSource));
			}
		return query;
		}

	/**
	 * Reports labels[23] when the manager is not opened.
	 */
	private static final void checkConnection(WDHFManager hfManager)
		{
		if(!hfManager.isOpened())
			{
			WDErreurManager.throwMessage(WDMSG.getMessage(labels[23]));
			}
		}

	/**
	 * Returns true as soon as the session reports isAvailable.
	 */
	public static final boolean isEngineReady()
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		if(hfManager.hasHfSession())
			{
			try
				{
				if(hfManager.getSession().isAvailable())
					{
					return true;
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.gererException(e);
				}
			catch(WDException e)
				{
				WDErreurManager.throwMessage(e.getMessage());
				}
			}
		// Reached with no session, with an unavailable session, or after a failure. The manager's
		// isOpened then decides.
		return hfManager.isOpened();
		}

	/**
	 * Resolves the source, executing a query if needed, and returns its isEmpty.
	 */
	public static final boolean isEmpty(WDObjet source)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).isEmpty();
		}

	/**
	 * Calls loadRecordLink for the column, which is resolved without being made current.
	 */
	public static final boolean isRelated(WDObjet source,WDObjet dbfield)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).loadRecordLink(getRubrique(hfManager,dbfield,false));
		}

	/**
	 * Fetches one record through fetchRecordBlock with the first flag true, after making the
	 * column current.
	 */
	public static final boolean readNext(WDObjet source,WDObjet rubrique,boolean updateFields,
			long options)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).fetchRecordBlock(getRubrique(hfManager,rubrique,true),true,updateFields,1L,options);
		}

	/**
	 * Resolves the source, executing a query if needed, and asks hasRubrique with the plain name.
	 */
	public static final boolean hasRubrique(WDObjet sourceName,String rubriqueName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).hasRubrique(rubriqueName);
		}

	/**
	 * A null _nomrub passes null to getFieldIndex. Otherwise the column is resolved, without being
	 * made current, before the source.
	 */
	public static final int compareValues(WDObjet dbfield,WDObjet _nomrub)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		ColumnDef rubrique=_nomrub!=null ? getRubrique(hfManager,_nomrub,false) : null;
		return getDataSource(hfManager,dbfield,true).getFieldIndex(rubrique);
		}

	/**
	 * Tries getTableOrQuery, then getQuery, then findTable(name,false). The source found becomes
	 * the active table; none is reported with labels[3].
	 */
	public static final DataSource2 getSourceByName(String nomsrc)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		DataSource2 hfsrc=hfManager.getTableOrQuery(nomsrc);
		if(hfsrc==null)
			{
			hfsrc=hfManager.getQuery(nomsrc);
			if(hfsrc==null)
				{
				hfsrc=hfManager.findTable(nomsrc,false);
				}
			}
		if(hfsrc!=null)
			{
			hfManager.setActiveTable(hfsrc);
			}
		else
			{
			WDErreurManager.throwMessage(WDMSG.formatOneArg(labels[3],nomsrc));
			}
		return hfsrc;
		}

	/**
	 * Calls commitAll on the session and reports a false answer through handleRemoteError.
	 */
	public static final boolean commitAll()
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			nRes=remote.commitAll();
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			}
		return nRes;
		}

	/**
	 * Resolves the connection, which requires an opened manager, and returns the result of
	 * connecte.
	 */
	public static final boolean connectObject(WDObjet connection)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion _connection=getConnexion(hfManager,connection);
		return _connection.connecte(true,null);
		}

	/**
	 * Calls isAppendMode without executing a query source first.
	 */
	public static final boolean isEnabled(WDObjet containerInfo)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,containerInfo,false);
		return hfDataSource.isAppendMode();
		}

	/**
	 * Returns the session's description text for a HyperFile connection. This method does not call
	 * ensureInitialized.
	 */
	public static final String readConnectionText(WDObjet projectName)
		{
		String textconnex="";
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		WDHF_Connexion connection=getConnexion(hfManager,projectName);
		// Any other connection stores error 73001 in the manager state and returns an empty
		// string.
		if(!connection.isConnexionHyperFile())
			{
			WDHFManager.getDefaultInstance().setHfState(new ErrorMessage(73001,WDMSG.formatOneArg(labels[18],WDMSG.formatNoArgs(labels[19])),""));
			return "";
			}

		try
			{
			WDHFRemoteHandle remote=hfManager.getSession();
			textconnex=remote.getRecordDescription(connection.getIdConnexionHF());
			// A null description is reported through handleRemoteError and returned as null.
			if(textconnex==null)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.gererException(e);
			// A WDIOException gives an empty string instead.
			textconnex="";
			}
		return textconnex;
		}

	/**
	 * Calls hasRecord after executing a query source if needed, without calling ensureInitialized.
	 */
	public static final boolean hasValue(WDObjet containerInfo)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();
		return getDataSource(hfManager,containerInfo,true).hasRecord();
		}

	/**
	 * Returns getNbRubrique of the source, converted with getInt.
	 */
	public static final int getRubriqueCount(WDObjet sourceName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).getNbRubrique().getInt();
		}

	/**
	 * Resolves the source, executing a query if needed, and returns its getRecordId.
	 */
	public static final long getSourceId(WDObjet sourceName)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).getRecordId();
		}

	/**
	 * Calls deconnecte on the resolved connection and returns its result.
	 */
	public static final boolean isDisconnected(WDObjet containerInfo)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion connection=getConnexion(hfManager,containerInfo);
		return connection.deconnecte();
		}

	/**
	 * Returns isRequete of the resolved source, without calling ensureInitialized or executing the
	 * query.
	 */
	public static final boolean isRequeteFlag(WDObjet containerInfo)
		{
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		return getDataSource(hfManager,containerInfo,false).isRequete();
		}

	/**
	 * Checks that one source, or every table when the name is empty, is reachable and valid.
	 */
	public static final boolean checkAllSources(WDObjet sourceName)
		{
		boolean bSuccess=true;
		DataSource2 hfDataSource;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		// Each open table with an open session is checked with isRecordAvailable on its handle.
		// The first failure is reported and ends the walk.
		if(sourceName.getString().equals(""))
			{
			for(Iterator<DataSource2> enumSrc=hfManager.getTableIterator();enumSrc.hasNext();)
				{
				hfDataSource=enumSrc.next();
				if(hfDataSource!=null && hfDataSource.isOuvert())
					{
					// An open table without an open session is skipped entirely, including the
					// validity test below.
					if(!hfDataSource.isSessionOpen())
						{
						continue;
						}
					try
						{
						bSuccess=hfDataSource.getSession().isRecordAvailable(hfDataSource.getHandle());
						if(!bSuccess)
							{
							handleRemoteError(hfDataSource.getSession());
							break;
							}
						}
					catch(WDIOException e)
						{
						WDErreurManager.gererException(e);
						}
					catch(SerializableWDException srle)
						{
						WDErreurManager.gererException(srle);
						}
					}
				// A table that was not skipped must also be valid. The first invalid one ends the
				// walk with false.
				if(bSuccess && !hfDataSource.isValid())
					{
					bSuccess=false;
					break;
					}
				}
			}
		else
			{
			// The source is resolved without executing a query.
			hfDataSource=getDataSource(hfManager,sourceName,false);
			if(hfDataSource!=null && hfDataSource.isOuvert() && hfDataSource.isSessionOpen())
				{
				try
					{
					bSuccess=hfDataSource.getSession().isRecordAvailable(hfDataSource.getHandle());
					if(!bSuccess)
						{
						handleRemoteError(hfDataSource.getSession());
						}
					}
				catch(WDIOException e)
					{
					WDErreurManager.gererException(e);
					}
				catch(SerializableWDException srle)
					{
					WDErreurManager.gererException(srle);
					}
				}
			// Validity decides the result, unless the session check already failed on an open
			// source.
			if(!hfDataSource.isOuvert() || bSuccess)
				{
				bSuccess=hfDataSource.isValid();
				}
			}

		return bSuccess;
		}

	/**
	 * Returns whether the containers report null values, or whether one named source does.
	 */
	public static final boolean isNull(WDObjet fieldName)
		{
		boolean bNull=false;
		WDHFManager hfManager=WDHFManager.getDefaultInstance();

		hfManager.ensureInitialized();

		if(fieldName.getString().equals(""))
			{
			bNull=true;

			// Starts from the manager's handles and adds tables that have no parent and are out of
			// file.
			ArrayList<DataSource2> arAll=new ArrayList<DataSource2>(hfManager.getHandles());
			for(Iterator<DataSource2> enumDS=hfManager.getTableIterator();enumDS.hasNext();)
				{
				DataSource2 tmpSrc=enumDS.next();
				if(!tmpSrc.hasParent() && tmpSrc.isOutOfFile())
					{
					arAll.add(tmpSrc);
					}
				}
			// An empty collection leaves the result true. Otherwise the first container whose
			// checkRubrique(null) fails makes it false.
			if(!arAll.isEmpty())
				{
				for(Iterator<DataSource2> enumCont=arAll.iterator();enumCont.hasNext();)
					{
					DataSource2 container=enumCont.next();
					if(!container.checkRubrique((WDObjet)null))
						{
						bNull=false;
						break;
						}
					}
				}
			}
		else
			{
			// For a named source, the query is executed if needed, and that source's
			// checkRubrique(null) is the result.
			DataSource2 hfDataSource=getDataSource(hfManager,fieldName,true);
			bNull=hfDataSource.checkRubrique((WDObjet)null);
			}
		return bNull;
		}

	/**
	 * Rewrites the array in place by XOR-ing each character with a key picked by its position
	 * modulo 5: 0x39, 0x4A, 0x29, 0x5C or 0x6A. For example, the character at index 7 uses 0x29.
	 * The result is returned as an interned String, and applying the method twice gives back the
	 * input.
	 */
	private static String decodeChars(char[] chars)
		{
		char c;
		int k, y, z;

		y = chars.length;
		for (z = 0; y > z; z++)
			{
			c = chars[z];
			switch (z % 5)
				{
			case 0:
				k = 0x39;
				break;
			case 1:
				k = 0x4A;
				break;
			case 2:
				k = 0x29;
				break;
			case 3:
				k = 0x5C;
				break;
			default:
				k = 0x6A;
				break;
				}
			chars[z] = (char) (k ^ c);
			}
		return new String(chars).intern();
		}

	/**
	 * Turns text into a char array for decodeChars.
	 */
	private static char[] prepareChars(String text)
		{
		char arr[] = text.toCharArray();
		// Only a one-character text is changed here: XOR 0x6A comes before the position-0 key that
		// decodeChars applies. Longer texts pass through unchanged.
		if (arr.length == 1)
			{
			arr[0] ^= 0x6a;
			}
		return arr;
		}

	}
