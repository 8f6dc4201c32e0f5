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
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.support.WDPathHelper;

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

	public static final int computeValue(WDObjet expression,int index,int colType)
		{
		int nRes=0;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(expression.getString().equals(""))
			{
			try
				{
				nRes=hfManager.getRemoteHandle().computeRemoteValue(index,colType);
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,expression,true).computeValue(index,colType);
			}

		return nRes;
		}

	public static final WDHF_Connexion getConnexion(HFManager hfManager,WDObjet connexion)
		{
		checkConnection(hfManager);

		if(connexion.isConnexion())
			{
			return (WDHF_Connexion)connexion;
			}
		else
			{
			String connexName=connexion.getValeur().getString();

			WDHF_Connexion wdconnexion=hfManager.findConnexion(connexName);
			if(wdconnexion==null)
				{
				WDErreurManager.raiseError(WDMSG.formatMessage(labels[4],connexName));
				}
			return wdconnexion;
			}
		}

	public static ColumnDef getRubrique(HFManager hfManager,WDObjet rubrique,boolean reactivationRubrique)
		{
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

		if(column!=null && reactivationRubrique)
			{
			column.getOwner().reactivateRubrique(column);
			}
		return column;
		}

	public static ColumnDef findRubrique(HFManager hfManager,String colName)
		{
		DataSource2 workingDataSource=hfManager.getWorkingDataSource();
		String dataName="";

		ColumnDef rubrique=null;
		if(workingDataSource!=null)
			{
			dataName=workingDataSource.getName();
			rubrique=workingDataSource.lookupRubrique(colName);
			if(rubrique!=null)
				{
				return rubrique;
				}
			}

		WDErreurManager.raiseError(WDMSG.formatFieldMessage(labels[9],colName,dataName));
		return null;
		}

	public static final String listConnections(final int filter)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		StringBuffer connections=new StringBuffer("");

		final boolean detail=((filter&0x00000080) == 0x00000080);
		final boolean onlyActive=((filter&0x00010000) == 0x00010000);
		final boolean all=((filter&0x00000020) == 0x00000020);

		WDHF_Connexion hfConnex;
		ArrayList<String> alSortConnexion=new ArrayList<String>();

		for(Iterator<WDHF_Connexion> enumConnex=hfManager.getConnexionIterator();enumConnex.hasNext();)
			{
			hfConnex=(WDHF_Connexion)(enumConnex.next());
			// Sans le filtre 0x20, on ne garde que les connexions actives (filtre 0x10000) ou sinon les connexions non dynamiques
			if(all || (onlyActive ? hfConnex.isConnexionActive() : !hfConnex.isDynamique()))
				{
				StringBuffer bufConnectDetail=null;
				if(detail)
					{
					bufConnectDetail=new StringBuffer(hfConnex._getNomConnexion()).append("\t");
					bufConnectDetail.append(hfConnex._getNomUtilisateur()).append("\t");
					bufConnectDetail.append(hfConnex._getSourceConnexion()).append("\t");
					bufConnectDetail.append(hfConnex._getNomProvider());
					alSortConnexion.add(bufConnectDetail.toString());
					}
				else
					{
					alSortConnexion.add(hfConnex._getNomConnexion());
					}
				}
			}
		Object[] connexions=alSortConnexion.toArray();
		if((filter&0x00000040) == 0x00000040)
			{
			Arrays.sort(connexions);
			}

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

	public static final String queryWithFormat(WDObjet source,WDObjet column,WDObjet format)
		{
		String result="";
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(format.isMemoBinaire())
			{
			result=getDataSource(hfManager,source,true).queryValue(getRubrique(hfManager,column,true),1,format);
			}
		else
			{
			result=getDataSource(hfManager,source,true).queryValues(getRubrique(hfManager,column,true),1,new String[] {format.getString()});
			}
		return result;
		}

	public static final String queryWithOptions(WDObjet source,WDObjet column,
			WDObjet structField,WDObjet options,String amp)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		String result="";
		DataSource2 hfDataSource=getDataSource(hfManager,source,true);

		WDObjet field=column!=null ? getRubrique(hfManager,column,true) : column;

		result=hfDataSource.queryWithOptions((ColumnDef)field,structField,options,amp);
		return result;
		}

	public static final String queryWithArgs(WDObjet source,WDObjet column,String[] format)
		{
		String result="";
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		result=getDataSource(hfManager,source,true).queryValues(getRubrique(hfManager,column,true),1,format);
		return result;
		}

	public static final String joinRubriques(WDObjet source,String separator,String library)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,source,true);
		StringBuffer result=new StringBuffer();
		int indexCol=0;

		for(ColumnDef column:(Collection<ColumnDef>)hfDataSource.getRubriques().values())
			{
			// Les rubriques de type 30 (mémo binaire) sont ignorées
			if(column.getType()!=30 &&
					!column.isArray())
				{
				if(indexCol>0)
					{
					result.append(separator);
					}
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

	public static final String getFormattedValue(WDObjet source,String nomBibliotheque,String nomFormat,
			int langue)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).formatValue(nomBibliotheque,nomFormat,langue);
		}

	public static final void logErrorMessage(int code,String format,String p1,String p2,
			String p3,String p4)
		{
		HFManager hfManager=HFManager.getInstance();
		ErrorMessage error=new ErrorMessage(code,format,0,"",p1,p2,p3,p4);

		hfManager.setError(error);
		WDErreurManager.raiseErrorWithCode(format,"",code);
		}

	public static final void handleRemoteError(WDHFRemoteHandle remote)
		{
		HFManager.getInstance().clearError();

		try
			{
			if(remote.hasErrorDetails())
				{
				WDErreurManager.raiseErrorWithCode(remote.getErrorText(1070),
						remote.getErrorText(1089),
						remote.getErrorValue(2000));
				}
			else
				{
				WDErreurManager.raiseContextError(WDAppelContexte.getContexte(),
						remote.getErrorText(1070),true);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			}
		}

	public static final void closeConnection(WDObjet sourceName)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(sourceName==null || !sourceName.getString().equals(""))
			{
			DataSource2 hfDataSource=getDataSource(hfManager,sourceName,true);
			hfDataSource.release();
			}
		else
			{
			if(hfManager.isRemoteConnected())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getRemoteHandle();
					remote.closeAll(-1L);
					}
				catch(WDIOException e)
					{
					WDErreurManager.handleException(e);
					}
				}
			}
		}

	public static void loadProjectAnalysis(HFManager hfManager)
		{
		try
			{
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
					if(!hfManager.isAnalysisLoaded())
						{
						WDErreurManager.raiseError(WDMSG.getMessage(labels[21]));
						}
					}
				finally
					{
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
			e.afficher();
			}
		}

	public static final void logErrorWithCode(String message,int nativeErrorCode,String nativeErrorMessage,
			String param1,String param2,String param3,String param4)
		{
		HFManager hfManager=HFManager.getInstance();
		ErrorMessage error=new ErrorMessage(73001,message,nativeErrorCode,nativeErrorMessage,param1,param2,param3,param4);

		hfManager.setError(error);
		WDErreurManager.raiseErrorWithCode(message,"",73001);
		}

	public static final boolean isDriverReady()
		{
		boolean nRes=false;
		HFManager hfManager=HFManager.getInstance();
		if(hfManager.isRemoteConnected())
			{
			try
				{
				nRes=hfManager.getRemoteHandle().isDriverReady();
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		return nRes;
		}

	public static final boolean releaseKey(int index,int tailleIndex)
		{
		DataSource2 hfDataSource=null;
		HFManager hfManager=HFManager.getInstance();
		hfManager.ensureInitialized();

		KeyEntry key=null;

		Integer keyPos=new Integer(index);
		for(Iterator<DataSource2> enumSrc=hfManager.getDataSourceIterator();enumSrc.hasNext();)
			{
			hfDataSource=(DataSource2)enumSrc.next();
			key=hfDataSource.findKey(keyPos);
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
				hfDataSource=(HfQueryable)enumQueries.next();
				key=hfDataSource.findKey(keyPos);
				if(key!=null)
					{
					break;
					}
				}
			}
		if(key==null || hfDataSource==null)
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[2]));
			}
		return hfDataSource.releaseKey(keyPos,key,tailleIndex);
		}

	public static final boolean testConnection(WDObjet connection,int typeTest)
		{
		boolean bRes=false;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion connectToTest=getConnexion(hfManager,connection);
		if(!connectToTest.isConnexionHyperFile())
			{
			if(connectToTest.isConnexionActive() ||
					(typeTest==1 &&
							connectToTest.connecte(true,null)))
				{
				switch(typeTest)
					{
				case 1:
					bRes=connectToTest.getDBAccess().testConnexion();
					break;
				case 2:
					bRes=connectToTest.getDBAccess().testServer();
					break;
				case 3:
					bRes=connectToTest.getDBAccess().testDatabase();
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
				bRes=hfManager.getRemoteHandle().testConnexion(typeTest,connectToTest._getNomConnexion());
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.handleSerializableException(srle);
				}
			}
		return bRes;
		}

	public static final boolean updateWithLabel(WDObjet source,int typeMaj,String rubrique,String libraryName)
		{
		boolean nResErr=false;

		if(!StringUtils.isEmpty(libraryName))
			{
			libraryName=WDPathHelper.toFile(libraryName).getPath();
			}
		String nameColumnModified="";
		if(rubrique!=null)
			{
			typeMaj|=1;
			nameColumnModified=rubrique;
			}

		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(source.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getRemoteHandle();
				nResErr=remote.updateWithLabel(typeMaj,nameColumnModified,libraryName);
				if(!nResErr)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		else
			{
			nResErr=getDataSource(hfManager,source,true).updateWithLabel(typeMaj,nameColumnModified,libraryName);
			}
		return nResErr;
		}

	public static final boolean setDynamicState(WDObjet source,long transactionId)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).setDynamicState(transactionId);
		}

	public static boolean checkFileLongRange(WDObjet sourceName,long baseFileCode,int seuil)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).checkRange(baseFileCode,seuil);
		}

	public static final boolean isInRange(WDObjet sourceName,long placeminiI,long placemaxiI)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).isInRange(placeminiI,placemaxiI);
		}

	public static final boolean setRubriqueValue(WDObjet sourceName,WDObjet rubrique)
		{
		DataSource2 hfDataSource=null;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		ColumnDef _wdrubrique=null;
		if(rubrique.getString().equals(""))
			{
			hfDataSource=getDataSource(hfManager,sourceName,true);
			return hfDataSource.setRubriqueValue(_wdrubrique);
			}
		else
			{
			_wdrubrique=getRubrique(hfManager,rubrique,false);
			return getDataSource(hfManager,sourceName,true).setRubriqueValue(_wdrubrique);
			}
		}

	public static final boolean deleteRubrique(WDObjet container,WDObjet rubrique,int updateType)
		{
		HFManager hfManagerI=HFManager.getInstance();

		hfManagerI.ensureInitialized();

		String szField=rubrique!=null ? rubrique.getString() : null;
		boolean applyAtBase=container!=null && container.getString().equals("");

		if(applyAtBase)
			{
			for(Iterator<DataSource2> enumSrc=hfManagerI.getDataSourceIterator();enumSrc.hasNext();)
				{
				DataSource2 dataSrc=(DataSource2)enumSrc.next();
				if(!dataSrc.deleteRubrique(szField,updateType))
					{
					return false;
					}
				}
			return true;
			}
		else
			{
			return getDataSource(hfManagerI,container,false).deleteRubrique(szField,updateType);
			}
		}

	public static final boolean sendRequest(WDObjet sourceName,WDObjet db,long param3,
			int updateType)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(param3<=0)
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[0]));
			}
		return getDataSource(hfManager,sourceName,true).sendRequest(getRubrique(hfManager,db,true),true,true,param3,updateType);
		}

	public static final boolean sendWithObject(WDObjet projectName,WDObjet sourceObject,
			WDObjet rubonlyflag,boolean rubonly,long updateType)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectName,true).sendWithObject(getRubrique(hfManager,sourceObject,true),rubonlyflag,false,rubonly,updateType);
		}

	public static final boolean saveRubriqueToFile(WDObjet db,WDObjet connection,String msgerr)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 curDataSource=getDataSource(hfManager,db,true);
		WDObjet rubrique=getRubrique(hfManager,connection,false);
		// Seules les rubriques de type 30 (mémo binaire) sont acceptées
		if(((ColumnDef)rubrique).getType()!=30)
			{
			WDErreurManager.raiseError(WDMSG.formatFieldMessage(labels[24],((ColumnDef)rubrique).getRubriqueName(),curDataSource.getName()));
			}
		return saveBinaryToFile(rubrique.getValeur(),msgerr);
		}

	public static final boolean saveToFile(WDObjet source,WDObjet db,String path,int format,
			String options)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		File fileToSave=(!path.equals("") ? WDPathHelper.toFile(path) : null);
		return getDataSource(hfManager,source,true).saveToFile(getRubrique(hfManager,db,false),fileToSave);
		}

	public static final boolean queryRecord(WDObjet projectname,WDObjet natif,String format,
			String options,int noindex)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectname,true).queryRecord(getDataSource(hfManager,natif,true),format,options,noindex);
		}

	public static final boolean sendRequestFlag(WDObjet sourceObject,WDObjet noFiltreSynch,
			boolean specific,long updateFlag)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 curDataSource=getDataSource(hfManager,sourceObject,true);
		return curDataSource.sendRequestFlag(getRubrique(hfManager,noFiltreSynch,true),false,specific,updateFlag);
		}

	public static final boolean clearValue(WDObjet rubrique,String format)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;

		if(rubrique.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getRemoteHandle();

				nRes=remote.clearValue(format);
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,rubrique,true).clearValue(format);
			}
		return nRes;
		}

	public static final boolean updateQuery(WDObjet zoneproject,String queryString,int sourceTarget,String data2db)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean ret=false;
		HfQueryable hfquery=hfManager.findQuery(zoneproject.getString());
		try
			{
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
				hfquery=new HfQueryable(zoneproject.getString());
				hfManager.addQuery(hfquery);
				hfManager.setWorkingDataSource(hfquery,true);
				}
			hfquery.setConnexionName(data2db);
			ret=hfquery.execute(queryString,sourceTarget,null,false);
			}
		finally
			{
			if(zoneproject instanceof WDSourceDonnees)
				{
				((WDSourceDonnees)zoneproject).setValeur(hfquery);
				}
			}
		return ret;
		}

	public static final boolean executeQuery(WDObjet zonequery,String maybeempty,int updatetype,
			WDObjet[] structs)
		{
		HfQueryable hfquery=null;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		hfquery=hfManager.findQuery(zonequery.getString());
		if(hfquery!=null && hfquery.isPrepared())
			{
			hfquery.reset(true);
			}
		else
			{
			hfquery=getQueryable(hfManager,zonequery);
			}
		return hfquery.execute(maybeempty,updatetype,structs,false);
		}

	public static final boolean linkConnections(WDObjet connexion1,String filename1,WDObjet connexion2,String filename2,int occurence1,String occurence2,String default2)
		{
		boolean bSuccess=false;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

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
				HFManager.getInstance().setError(new ErrorMessage(73001,WDMSG.formatMessage(labels[18],WDMSG.formatMessage(labels[17])),""));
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
				HFManager.getInstance().setError(new ErrorMessage(73001,WDMSG.formatMessage(labels[18],WDMSG.formatMessage(labels[17])),""));
				return false;
				}
			}
		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			bSuccess=remote.linkConnexions(remoteID_HF,filename1,remoteID_Classique,filename2,occurence1,occurence2,default2);
			if(!bSuccess)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			}
		return bSuccess;
		}

	public static final boolean updateRubrique(WDObjet sourceName,String rubriquename,String info,String label,int alignment)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,false).updateRubrique(rubriquename,info,label,alignment,false);
		}

	public static final boolean configureConnection(WDObjet connection,String username,String password,
			String resource,String dbname,String typebase,int trans,String ext,int bCreate)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean bSuccess=false;

		WDHF_Connexion hfConnex=(WDHF_Connexion)connection.checkType(WDHF_Connexion.class);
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
			WDHFRemoteHandle remote=hfManager.openRemoteHandle(localInfoEtendue);
			try
				{
				long idConnexion=hfConnex.getIdConnexionHF();
				bSuccess=remote.connect(idConnexion,username,password,resource,dbname,
						typebase,trans,ext,bCreate);
				if(!bSuccess)
					{
					handleRemoteError(remote);
					remote.releaseConnexion(idConnexion);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.handleSerializableException(srle);
				}
			}
		else if(typebase.equalsIgnoreCase(labels[13]) ||
				typebase.equalsIgnoreCase(labels[11]))
			{
			bSuccess=hfConnex.connecte(true,null);
			}
		else
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[14]));
			}
		if(bSuccess)
			{
			hfManager.addConnexion(hfConnex);
			}
		return bSuccess;
		}

	public static final boolean setFlag(WDObjet db,boolean synchro)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(db!=null && db.getString().equals(""))
			{
			if(hfManager.isRemoteConnected())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getRemoteHandle();
					return remote.setFlag(synchro);
					}
				catch(WDIOException e)
					{
					WDErreurManager.handleException(e);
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
			return getDataSource(hfManager,db,true).setFlag(synchro);
			}
		}

	public static final boolean closeSource(String nameSrc)
		{
		HFManager hfManager=HFManager.getInstance();
		hfManager.ensureInitialized();

		DataSource2 hfDataSource=hfManager.getDataSourceByName(nameSrc);
		if(hfDataSource!=null && hfDataSource.isClosable())
			{
			return hfDataSource.close(nameSrc);
			}
		hfManager.setError(new ErrorMessage(70500,WDMSG.formatMessage(labels[25],nameSrc),0,"","","","",""));

		return false;
		}

	public static boolean connectWithName(String connectionName,String pwd)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean connected=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			connected=remote.connectByName(connectionName,pwd);
			if(!connected)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			}
		return connected;
		}

	public static final int getSourceInfo(WDObjet source,int info)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if((source==null || source.getString().equals("")) && hfManager.isRemoteConnected())
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getRemoteHandle();
				int nRes=remote.getSourceInfo(-1L,info);
				if(nRes<0)
					{
					handleRemoteError(remote);
					}
				return nRes;
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		return getDataSource(hfManager,source,true).getInfo(info);
		}

	public static WDChaine getArrayValue(WDObjet source,WDObjet rubrique,String[] values)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,source,true);
		ColumnDef column=getRubrique(hfManager,rubrique,false);
		if(!column.isArray())
			{
			if(values.length==1)
				{
				return new WDChaine(values[0]);
				}
			WDErreurManager.raiseError(WDMSG.formatMessage(labels[1],column.getRubriqueName(),getDataSource(hfManager,hfDataSource,true).getName(),""));
			}
		return hfDataSource.getArrayValue(column,values);
		}

	private static final DataSource2 getCurrentDataSource(HFManager hfManager)
		{
		DataSource2 hfDataSource=hfManager.getCurrentDataSource();
		if(hfDataSource==null)
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[8]));
			hfDataSource=null;
			}
		return hfDataSource;
		}

	public static DataSource2 getDataSource(HFManager hfManager,WDObjet source,boolean executeRequete)
		{
		WDObjet sourceObject;
		if(source==null)
			{
			sourceObject=getCurrentDataSource(hfManager);
			}
		else
			{
			sourceObject=source;
			}

		DataSource2 hfDataSource;
		if(sourceObject.isSourceDonnees())
			{
			Object sourceDonnees=((SourceDonneesProvider)sourceObject).getSourceDonnees();
			hfDataSource=sourceDonnees instanceof DataSource2 ? (DataSource2)sourceDonnees : null;
			}
		else
			{
			hfDataSource=hfManager.findDataSource(sourceObject.getString(),false);
			}

		if(hfDataSource!=null)
			{
			hfManager.setWorkingDataSource(hfDataSource,true);
			}
		else
			{
			ErrorMessage error=new ErrorMessage(70018,WDMSG.formatMessage(labels[3],sourceObject.getString()),0,"","","","","");
			hfManager.setError(error);
			WDErreurManager.raiseErrorWithCode(error.getMessage(),"",70018);
			}

		if(hfDataSource.isRequete() && executeRequete)
			{
			((HfQueryable)hfDataSource).ensureExecuted();
			}
		return hfDataSource;
		}

	public static HfQueryable getQueryable(HFManager hfManager,WDObjet source)
		{
		HfQueryable hfquery;
		if(source.isSourceDonnees())
			{
			Object sourceDonnees=((SourceDonneesProvider)source).getSourceDonnees();
			hfquery=sourceDonnees instanceof HfQueryable ? (HfQueryable)sourceDonnees : null;
			}
		else
			{
			hfquery=hfManager.getQuery(source.getString());
			}

		if(hfquery!=null)
			{
			hfManager.setWorkingDataSource(hfquery,true);
			}
		else
			{
			ErrorMessage error=new ErrorMessage(70018,WDMSG.formatMessage(labels[3],source.getString()),0,"","","","","");
			hfManager.setError(error);
			WDErreurManager.raiseErrorWithCode(error.getMessage(),"",70018);
			}
		return hfquery;
		}

	public static final String queryWithTypeValue(WDObjet source,WDObjet column,WDObjet format)
		{
		String result="";
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(format.isMemoBinaire())
			{
			result=getDataSource(hfManager,source,true).queryValue(getRubrique(hfManager,column,true),2,format);
			}
		else
			{
			result=getDataSource(hfManager,source,true).queryValues(getRubrique(hfManager,column,true),2,new String[] {format.getString()});
			}
		return result;
		}

	public static final boolean isRemoteLocked()
		{
		boolean nRes=false;
		HFManager hfManager=HFManager.getInstance();
		if(hfManager.isRemoteConnected())
			{
			try
				{
				nRes=hfManager.getRemoteHandle().isLocked();
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		return nRes;
		}

	public static final boolean releaseAllKeys(int index)
		{
		DataSource2 hfDataSource=null;
		HFManager hfManager=HFManager.getInstance();
		hfManager.ensureInitialized();

		KeyEntry key=null;

		Integer keyPos=new Integer(index);
		for(Iterator<DataSource2> enumSrc=hfManager.getDataSourceIterator();enumSrc.hasNext();)
			{
			hfDataSource=(DataSource2)enumSrc.next();
			key=hfDataSource.findKey(keyPos);
			if(key!=null)
				{
				break;
				}
			}
		if(key==null || hfDataSource==null)
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[2]));
			}
		hfDataSource.removeKey(keyPos,hfDataSource.isOpened(),true);
		for(ColumnDef column:(Collection<ColumnDef>)hfDataSource.getRubriques().values())
			{
			if(column.getKeyHandler()!=null)
				{
				column.getKeyHandler().freeKey(keyPos);
				}
			}
		return true;
		}

	public static final boolean isModified(WDObjet source)
		{
		return getDataSource(HFManager.getInstance(),source,false).isModified();
		}

	public static boolean goToRecord(WDObjet sourceName,long recno)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).goTo(recno);
		}

	public static final boolean setRange(WDObjet sourceName,long value,long fileCode)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).setRange(value,fileCode);
		}

	public static final boolean changeConnexion(WDObjet source,WDObjet connection)
		{
		boolean bRes=false;
		boolean creationAuto=WDProjet.getInstance().isCreationAutoFichierDonnees();
		// La création automatique des fichiers de données est suspendue pendant le changement
		WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
		try
			{
			HFManager hfManager=HFManager.getInstance();

			hfManager.ensureInitialized();

			boolean noConnexion=connection.getString().equals("");
			WDObjet newConnexion=!noConnexion ? getConnexion(hfManager,connection) : connection;
			boolean allSources=source.getString().equals("");
			DataSource2 hfDataSource=null;
			if(allSources)
				{
				bRes=true;
				for(Iterator<DataSource2> enumSrc=hfManager.getDataSourceIterator();enumSrc.hasNext();)
					{
					hfDataSource=(DataSource2)enumSrc.next();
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
				for(Iterator<HfQueryable> enumQueries=hfManager.getQueryIterator();enumQueries.hasNext();)
					{
					HfQueryable hfquery=(HfQueryable)enumQueries.next();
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
					hfDataSource.changeConnexion(((WDHF_Connexion)newConnexion)._getNomConnexion());
					bRes=true;
					}
				}

			if(!newConnexion.isConnexion() || !((WDHF_Connexion)newConnexion).isConnexionHyperFile())
				{
				return bRes;
				}

			try
				{
				WDHFRemoteHandle remote=hfManager.getRemoteHandle();
				if(allSources)
					{
					bRes=remote.changeAllConnexions(((WDHF_Connexion)newConnexion).getIdConnexionHF());
					}
				else if(hfDataSource!=null)
					{
					bRes=remote.changeConnexion(hfDataSource.getRemoteId(),((WDHF_Connexion)newConnexion).getIdConnexionHF());
					}
				if(!bRes)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.handleSerializableException(srle);
				}
			}
		finally
			{
			WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(creationAuto);
			}
		return bRes;
		}

	public static final boolean testRubrique(WDObjet source,WDObjet dbfield,int option)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).testRubrique(getRubrique(hfManager,dbfield,true),option);
		}

	public static final boolean sendRequestReverse(WDObjet sourceName,WDObjet db,long param3,
			int updateType)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(param3<=0)
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[0]));
			}
		return getDataSource(hfManager,sourceName,true).sendRequest(getRubrique(hfManager,db,true),false,true,param3,updateType);
		}

	public static final boolean sendWithObjectReverse(WDObjet projectName,WDObjet sourceObject,
			WDObjet rubonlyflag,boolean rubonly,long updateType)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectName,true).sendWithObject(getRubrique(hfManager,sourceObject,true),rubonlyflag,true,rubonly,updateType);
		}

	public static final boolean sendRequestFlagReverse(WDObjet sourceObject,WDObjet noFiltreSynch,
			boolean specific,long updateFlag)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceObject,true).sendRequestFlag(getRubrique(hfManager,noFiltreSynch,true),true,specific,updateFlag);
		}

	public static final boolean runCommand(WDObjet source,String command)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;

		if(source.getString().equals(""))
			{
			try
				{
				WDHFRemoteHandle remote=hfManager.getRemoteHandle();
				nRes=remote.runCommand(command);
				if(!nRes)
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		else
			{
			nRes=getDataSource(hfManager,source,true).runCommand(command);
			}
		return nRes;
		}

	public static final boolean updateRubriqueAll(WDObjet sourceName,String rubriquename,String info,String label,int alignment)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(sourceName!=null && sourceName.getString().equals(""))
			{
			for(Iterator<DataSource2> enumSrc=hfManager.getDataSourceIterator();enumSrc.hasNext();)
				{
				DataSource2 dataSrc=(DataSource2)enumSrc.next();
				if(!dataSrc.updateRubrique(rubriquename,info,label,alignment,true))
					{
					return false;
					}
				}
			return true;
			}
		return getDataSource(hfManager,sourceName,false).updateRubrique(rubriquename,info,label,alignment,true);
		}

	public static final boolean describeConnection(WDObjet connection,String username,String password,
			String resource,String dbname,String typebase,int trans,String ext,int bCreate)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion hfConnex=(WDHF_Connexion)connection.checkType(WDHF_Connexion.class);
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
			WDHFRemoteHandle remote=hfManager.openRemoteHandle(localInfoEtendue);
			try
				{
				if(!remote.describeConnexion(hfConnex._getNomConnexion(),username,password,resource,dbname,
						typebase,trans,ext,bCreate))
					{
					handleRemoteError(remote);
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			catch(SerializableWDException srle)
				{
				WDErreurManager.handleSerializableException(srle);
				}
			}
		else if(!typebase.equalsIgnoreCase(labels[13]) &&
				!typebase.equalsIgnoreCase(labels[11]))
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[14]));
			}
		hfManager.addConnexion(hfConnex);
		return true;
		}

	public static final boolean executeRemoteCommand(String command)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			nRes=remote.executeCommand(command);
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			}
		return nRes;
		}

	public static final boolean callRemote(String param1,String param2)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean nRes;
		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			nRes=remote.call(param1,param2);
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			nRes=false;
			}
		return nRes;
		}

	public static final int getLockStatus(int recno_or_position)
		{
		HFManager hfManager=HFManager.getInstance();

		ErrorMessage hfError=hfManager.getError();
		if(hfError!=null)
			{
			return hfError.getCode();
			}
		else
			{
			if(hfManager.isRemoteAvailable())
				{
				try
					{
					WDHFRemoteHandle remote=hfManager.getRemoteHandle();
					return remote.getErrorValue(recno_or_position);
					}
				catch(WDIOException e)
					{
					WDErreurManager.handleException(e);
					}
				catch(SerializableWDException srle)
					{
					WDErreurManager.handleSerializableException(srle);
					}
				}
			}
		return 0;
		}

	public static final int countRubrique(WDObjet source,WDObjet dbfield,int updatetype)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).countRubrique(getRubrique(hfManager,dbfield,true),updatetype);
		}

	public static final long getRecordCount(WDObjet dbname,int updatetype)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,dbname,true).getRecordCount(updatetype,"",null,false);
		}

	public static final WDHF_Connexion findConnection(String connectionName)
		{
		HFManager hfManager=HFManager.getInstance();

		WDHF_Connexion connection=hfManager.findConnexion(connectionName);
		if(connection!=null)
			{
			return connection;
			}
		else
			{
			WDErreurManager.raiseError(WDMSG.formatMessage(labels[4],connectionName));
			}
		return null;
		}

	private static final ColumnDef getCurrentRubrique(HFManager hfManager)
		{
		return findRubrique(hfManager,"");
		}

	public static final String queryWithLabel(WDObjet zonenom,WDObjet natif,WDObjet libellefic)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,zonenom,true);
		return hfDataSource.queryValues(getRubrique(hfManager,natif,true),64,new String[] {libellefic.getString()});
		}

	public static final String queryWithType(WDObjet projectname,WDObjet natif,String[] type)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,projectname,true).queryValues(getRubrique(hfManager,natif,true),2,type);
		}

	public static final boolean isAnyActive()
		{
		boolean nActive=false;

		HFManager hfManager=HFManager.getInstance();
		if(hfManager.isRemoteConnected())
			{
			try
				{
				nActive=hfManager.getRemoteHandle().isAnyActive();
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			}
		return nActive;
		}

	public static final boolean isConnectionOk(WDObjet sourceName)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).isConnectionOk();
		}

	public static final boolean hasRecord(WDObjet sourceName,long recno)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,false).hasRecord(recno);
		}

	public static final boolean updateLongRange(WDObjet sourceName,long value,long fileCode)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).updateLongRange(value,fileCode);
		}

	public static final boolean checkRubrique(WDObjet sourceName,WDObjet _nomrub)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).checkRubrique(_nomrub);
		}

	public static final boolean sendWithObjectCount(WDObjet projectName,WDObjet sourceObject,
			WDObjet rubonlyflag,boolean rubonly,long updateType)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if((updateType&0x80000L)==0x80000L)
			{
			updateType-=0x80000L;
			}
		else
			{
			updateType+=4096L;
			}
		return getDataSource(hfManager,projectName,true).sendWithObject(getRubrique(hfManager,sourceObject,true),rubonlyflag,true,rubonly,updateType);
		}

	public static final boolean sendRequestCount(WDObjet sourceObject,WDObjet projectName,
			boolean specific,long updateFlag)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceObject,true).sendRequestCount(getRubrique(hfManager,projectName,true),false,specific,1L,updateFlag);
		}

	public static final boolean saveBinaryToFile(WDObjet memobin,String nomfichier)
		{
		boolean nRes=false;
		ByteArrayInputStream stream=null;
		if(nomfichier==null || nomfichier.equals(""))
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[5]));
			}
		File file=WDPathHelper.toFile(nomfichier);

		if((file.exists() && file.isDirectory()) ||
				!file.getAbsoluteFile().getParentFile().exists())
			{
			WDErreurManager.raiseError(WDMSG.formatMessage(labels[7],nomfichier));
			}

		if(memobin.isMemoBinaire() || memobin.isChaine())
			{
			FileOutputStream fos=null;
			try
				{
				if(!file.exists())
					{
					file.createNewFile();
					}

				byte[] buf=memobin.getDonneeBinaire();
				if(buf==null)
					{
					buf=ConversionUtils.toBytes(memobin.toString());
					}

				fos=new FileOutputStream(file);
				stream=new ByteArrayInputStream(buf);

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

	public static final HfQueryable getWorkingSource(String nomSource)
		{
		HFManager hfManager=HFManager.getInstance();
		HfQueryable query=hfManager.findOpenQuery(nomSource);
		if(query==null)
			{
			query=hfManager.findDeclaredQuery(nomSource);
			}
		if(query!=null)
			{
			hfManager.useDataSource(query);
			}
		else
			{
			WDErreurManager.raiseError(WDMSG.formatMessage(labels[3],nomSource));
			}
		return query;
		}

	private static final void checkConnection(HFManager hfManager)
		{
		if(!hfManager.isAnalysisLoaded())
			{
			WDErreurManager.raiseError(WDMSG.getMessage(labels[23]));
			}
		}

	public static final boolean isEngineReady()
		{
		HFManager hfManager=HFManager.getInstance();

		if(hfManager.isRemoteConnected())
			{
			try
				{
				if(hfManager.getRemoteHandle().isServerReady())
					{
					return true;
					}
				}
			catch(WDIOException e)
				{
				WDErreurManager.handleException(e);
				}
			catch(WDException e)
				{
				WDErreurManager.raiseError(e.getMessage());
				}
			}
		return hfManager.isReady();
		}

	public static final boolean isEmpty(WDObjet source)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).isEmpty();
		}

	public static final boolean isRelated(WDObjet source,WDObjet dbfield)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,source,true).isRelated(getRubrique(hfManager,dbfield,false));
		}

	public static final boolean sendRequestDefault(WDObjet sourceName,WDObjet rubName,boolean specific,
			long bufferSize)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).sendRequestCount(getRubrique(hfManager,rubName,true),true,specific,1L,bufferSize);
		}

	public static final boolean hasRubrique(WDObjet sourceName,String rubriqueName)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).hasRubrique(rubriqueName);
		}

	public static final int compareValues(WDObjet dbfield,WDObjet _nomrub)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		ColumnDef rubrique=_nomrub!=null ? getRubrique(hfManager,_nomrub,false) : null;
		return getDataSource(hfManager,dbfield,true).compare(rubrique);
		}

	public static final DataSource2 getSourceByName(String nomsrc)
		{
		HFManager hfManager=HFManager.getInstance();
		DataSource2 hfsrc=hfManager.findDataSourceAlias(nomsrc);
		if(hfsrc==null)
			{
			hfsrc=hfManager.findOpenQuery(nomsrc);
			if(hfsrc==null)
				{
				hfsrc=hfManager.findDataSource(nomsrc,false);
				}
			}
		if(hfsrc!=null)
			{
			hfManager.useDataSource(hfsrc);
			}
		else
			{
			WDErreurManager.raiseError(WDMSG.formatMessage(labels[3],nomsrc));
			}
		return hfsrc;
		}

	public static final boolean commitAll()
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		boolean nRes=false;
		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			nRes=remote.commitAll();
			if(!nRes)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			}
		return nRes;
		}

	public static final boolean connectObject(WDObjet connection)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion _connection=getConnexion(hfManager,connection);
		return _connection.connecte(true,null);
		}

	public static final boolean isEnabled(WDObjet containerInfo)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		DataSource2 hfDataSource=getDataSource(hfManager,containerInfo,false);
		return hfDataSource.isEnabled();
		}

	public static final String readConnectionText(WDObjet projectName)
		{
		String textconnex="";
		HFManager hfManager=HFManager.getInstance();

		WDHF_Connexion connection=getConnexion(hfManager,projectName);
		if(!connection.isConnexionHyperFile())
			{
			HFManager.getInstance().setError(new ErrorMessage(73001,WDMSG.formatMessage(labels[18],WDMSG.formatMessage(labels[19])),""));
			return "";
			}

		try
			{
			WDHFRemoteHandle remote=hfManager.getRemoteHandle();
			textconnex=remote.getConnexionText(connection.getIdConnexionHF());
			if(textconnex==null)
				{
				handleRemoteError(remote);
				}
			}
		catch(WDIOException e)
			{
			WDErreurManager.handleException(e);
			textconnex="";
			}
		return textconnex;
		}

	public static final boolean hasValue(WDObjet containerInfo)
		{
		HFManager hfManager=HFManager.getInstance();
		return getDataSource(hfManager,containerInfo,true).hasValue();
		}

	public static final int getRubriqueCount(WDObjet sourceName)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).getRubriqueCount();
		}

	public static final long getSourceId(WDObjet sourceName)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		return getDataSource(hfManager,sourceName,true).getSourceId();
		}

	public static final boolean isDisconnected(WDObjet containerInfo)
		{
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		WDHF_Connexion connection=getConnexion(hfManager,containerInfo);
		return connection.deconnecte();
		}

	public static final boolean isRequeteFlag(WDObjet containerInfo)
		{
		HFManager hfManager=HFManager.getInstance();

		return getDataSource(hfManager,containerInfo,false).isRequeteFlag();
		}

	public static final boolean checkAllSources(WDObjet sourceName)
		{
		boolean bSuccess=true;
		DataSource2 hfDataSource;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(sourceName.getString().equals(""))
			{
			for(Iterator<DataSource2> enumSrc=hfManager.getDataSourceIterator();enumSrc.hasNext();)
				{
				hfDataSource=(DataSource2)enumSrc.next();
				if(hfDataSource!=null && hfDataSource.isOpened())
					{
					if(!hfDataSource.isRemote())
						{
						continue;
						}
					try
						{
						bSuccess=hfDataSource.getRemoteHandle().checkSource(hfDataSource.getRemoteId());
						if(!bSuccess)
							{
							handleRemoteError(hfDataSource.getRemoteHandle());
							}
						}
					catch(WDIOException e)
						{
						WDErreurManager.handleException(e);
						}
					catch(SerializableWDException srle)
						{
						WDErreurManager.handleSerializableException(srle);
						}
					}
				if(bSuccess && !hfDataSource.isValid())
					{
					bSuccess=false;
					break;
					}
				}
			}
		else
			{
			hfDataSource=getDataSource(hfManager,sourceName,false);
			if(hfDataSource!=null && hfDataSource.isOpened() && hfDataSource.isRemote())
				{
				try
					{
					bSuccess=hfDataSource.getRemoteHandle().checkSource(hfDataSource.getRemoteId());
					if(!bSuccess)
						{
						handleRemoteError(hfDataSource.getRemoteHandle());
						}
					}
				catch(WDIOException e)
					{
					WDErreurManager.handleException(e);
					}
				catch(SerializableWDException srle)
					{
					WDErreurManager.handleSerializableException(srle);
					}
				}
			if(!hfDataSource.isOpened() || bSuccess)
				{
				bSuccess=hfDataSource.isValid();
				}
			}

		return bSuccess;
		}

	public static final boolean isNull(WDObjet fieldName)
		{
		boolean bNull=false;
		HFManager hfManager=HFManager.getInstance();

		hfManager.ensureInitialized();

		if(fieldName.getString().equals(""))
			{
			bNull=true;

			ArrayList<DataSource2> arAll=new ArrayList<DataSource2>(hfManager.getHandles());
			for(Iterator<DataSource2> enumDS=hfManager.getDataSourceIterator();enumDS.hasNext();)
				{
				DataSource2 tmpSrc=(DataSource2)enumDS.next();
				if(!tmpSrc.isClosable() && tmpSrc.isActive())
					{
					arAll.add(tmpSrc);
					}
				}
			if(!arAll.isEmpty())
				{
				for(Iterator<DataSource2> enumCont=arAll.iterator();enumCont.hasNext();)
					{
					DataSource2 container=(DataSource2)enumCont.next();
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
			DataSource2 hfDataSource=getDataSource(hfManager,fieldName,true);
			bNull=hfDataSource.checkRubrique((WDObjet)null);
			}
		return bNull;
		}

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

	private static char[] prepareChars(String text)
		{
		char arr[] = text.toCharArray();
		if (arr.length == 1)
			{
			arr[0] ^= 0x6a;
			}
		return arr;
		}

	}
