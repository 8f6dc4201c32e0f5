package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver
{
	private static final String[] messages;

	/**
	 * Table associative contenant les rubriques/colonnes de la Data Source 
	 */
	protected LinkedHashMap columns = new LinkedHashMap();

	/**
	 * Rubrique courante de la Data Source.
	 */
	protected ColumnDef currentField = null;

	/**
	 * Mode actuel
	 */
	protected int mode = 0;

	protected boolean readOnly2 = false;

	protected boolean active = true;

	/**
	 * Liste des valeurs initiales de la Data Source 
	 */
	protected Object[] values = null;

	/**
	 * Liste des valeurs courantes de la Data Source
	 */
	protected Object[] currentValues = null;

	protected Handle connectionInfo = null;

	/**
	 * Résultat mémorisé de checkExists.
	 */
	protected Boolean cacheFlag = null;

	protected byte mode2 = 0;

	protected boolean autoIncrement;
        
    /**
     * Se positionne sur l'enregistrement idRecord. Si la source n'est pas ouverte, seul 0 est accepté :
     * les valeurs initiales redeviennent les valeurs courantes.
     * 
     * @param idRecord
     *            Identifiant de l'enregistrement.
     * @param backupSlot
     * 			  Second paramètre, transmis en int quand la source est ouverte.
     * 
     * @return Indique si l'enregistrement  est trouvé.
     */
	public boolean selectRow(long idRecord, long backupSlot)
	{
		try
		{
			boolean b=false;
			if (isOuvert())
			{
				// backupSlot is narrowed to int here. Values above Integer.MAX_VALUE wrap.
				return executeFetchAt(idRecord, (int)backupSlot);
			}

			// A source that is not open has only row 0, which holds its initial values.
			if (idRecord!=0)
			{
				showError(WDMSG.getMessage(messages[64], String.valueOf(idRecord)));
			}
			else
			{
				if (values == null)
				{
					showError(WDMSG.getMessage(messages[62], getName()));
				}
				else
				{
					// values stays as the initial state. currentValues is rebuilt from it on each
					// return to row 0.
					currentValues = copyValues(values);
					b=true;
				}
			}
			return b;
		}
		catch (SerializableWDException e)
		{
			throw e;
		}
	}
	
	 /**
	 * Attache la DataSource2 sur la source de données correspondant à la chaine stSQL.
	 * Une chaine vide ferme la requête.
	 * @param stSQL
	 *            Requête SQL.
	 * @return <code>true</code> si l'opération a réussi.
	 *         <code>false</code> dans le cas contraire.
	 */
	public boolean bindValue(WDObjet stSQL)
	{
		boolean bResult = false;
		String sSQL = "";
		if (stSQL != null)
		{
			sSQL = stSQL.getString();
		}
		if (!sSQL.equals(""))	{
			// Keep mode2 and the project's automatic data file creation setting, then switch
			// creation off so the existence check cannot create a data file. The finally block
			// restores both, even when the check throws.
			byte accessMode2 = mode2;
			boolean isUneSourceWDCrée = WDProjet.getInstance().isCreationAutoFichierDonnees();
			WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
			try
			{
				try
				{
					boolean isDejaOuverte = isOuvert();
					WDHFRemoteHandle HFHandle = null;  
					try
					{
						HFHandle = getSession();
					}
					catch (WDException e)
					{
						// Session indisponible : ignorée si la source n'était pas déjà ouverte
						if (isDejaOuverte)
						{
							throw e;
						}

						// If no session can be had for a source that was not open yet, this counts
						// as success, so binding goes on to duplicate.
						bResult = true;
					}

					if (HFHandle != null)
					{
						bResult = HFHandle.hasRecordKey(getHandle(), sSQL);
					}
				}
				catch (WDIOException e)
				{
					WDErreurManager.afficherErreurException(e);
				}
				catch (SerializableWDException e)
				{
					WDErreurManager.afficherErreur(e);
				}
			}
			finally
			{
				mode2 = accessMode2;
				WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(isUneSourceWDCrée);
			}

			// On failure the remote handle is closed and false is returned. The source is not
			// duplicated.
			if (!bResult)
			{
				try
				{
					HyperFileApi.closeRemoteHandle(getSession());
					return bResult;
				}
				catch (WDException e)
				{
					throw e;
				}
			}
		}

		WDException ex = null;  
		try
		{
			// A null or empty stSQL only closes the query.
			if (sSQL.equals("")) return closeRequete(true, "");

			DataSource2 dataSrc = duplicate(sSQL);
			if (dataSrc == null)
				return bResult;

			if (stSQL instanceof WDSourceDonnees)
			{
				((WDSourceDonnees) stSQL).setValeur(dataSrc);
				return true;
			}
			return true;
		}
		catch(WDException e2)
		{
			ex = e2;
		}
		// The exception is raised again with its own message and detail plus a generic message.
		WDErreurManager.throwWithTwoSources(ex.getMessage(),ex.getMessageDetail(),WDMSG.getMessage(messages[35]));
		return bResult;
	}

	/**
	 * Indique si l'accès à la base gère la rubrique courante ; le résultat est calculé une seule fois.
	 * 
	 * @param dbAccess
	 */
	public final boolean checkExists(WDHF_Connexion dbAccess)
	{
		try
		{
			// This is computed once only. Changing currentField later gives the cached answer
			// until cacheFlag is set back to null. With no record, the answer is always false.
			if (this.cacheFlag == null)
			{
				this.cacheFlag = hasRecord()?new Boolean(dbAccess.getDBAccess().supportsColumn(this, this.currentField)):Boolean.FALSE;
			}
			return this.cacheFlag.booleanValue();

		}
		catch (SerializableWDException e)
		{
			throw e;
		}
	}

	/**
	 * Reprend l'état reçu dans serverValue.
	 * @param serverValue
	 * @param applyDirty reprend aussi les valeurs courantes reçues
	 * @return le résultat transmis par serverValue, <code>false</code> s'il est null
	 */
    public boolean applySyncResult(CachedValues serverValue, boolean applyDirty)
    {
		boolean result = false;
		try
		{
			if (serverValue != null)
			{
				result = serverValue.isCached();
				this.readOnly2 = serverValue.isDirty();
				this.active = serverValue.isInitialized();
				// Current values are replaced only when applyDirty is set and values were
				// received. readOnly2 and active are always overwritten.
				if (applyDirty && serverValue.getValues() != null)
				{
					this.currentValues = serverValue.getValues();
				}
			}
			return result;
		}
		catch (SerializableWDException e)
		{
			throw e;
		}
	}

	/**
	 * Copie dans les rubriques de cette source les valeurs des rubriques de dataSrc.
	 * 
	 * @param dataSrc Data source d'origine.
     * @param excludeFields Rubriques de destination : correspondance par nom si null, toutes si vide.
     * @param complementaryFields Rubriques d'origine correspondantes.
	 * @param opt Options : 2048 copie aussi les rubriques clés, 32 remet à leur valeur par défaut
	 * les rubriques non copiées.
	 * @return <code>true</code> si au moins une rubrique a été copiée. <code>false</code>
	 * dans le cas contraire.
	 */
	public boolean copyFields(DataSource2 dataSrc, String excludeFields, String complementaryFields, int opt)
	{
		boolean resultat = false;
		// Bit 2048 lets key columns be copied too. Bit 32 resets every destination column that
		// gets no value to its default.
		boolean withoutKey = (opt & 2048) == 2048;
		boolean withNull = (opt & 32) == 32;

		if (excludeFields == null)
		{
			ArrayList rubInitToNull = new ArrayList();
			Iterator rubIterator = this.columns.values().iterator();
			while (rubIterator.hasNext())
			{
				ColumnDef srcColumnDef = (ColumnDef) rubIterator.next();
				ColumnDef sourceColDef = (ColumnDef) dataSrc.getElement(srcColumnDef.getName());

				if (sourceColDef != null)
				{
					try
					{
						if ((! srcColumnDef.isKey()) || withoutKey)
						{
							if (! srcColumnDef.isExpression())
							{
								WDObjet val = sourceColDef.getValeur();
								try
								{
									// A null source value on a source that is not initialized
									// becomes an empty integer or string, following the
									// destination column's type.
									if (val.isValeurNull() && !isInitialized())
									{
										if (srcColumnDef.isNumeric())
											val = new WDEntier();
										else
											val = new WDChaine();
									}
								}
								catch (SerializableWDException e)
								{
									throw e;
								}
								srcColumnDef.setValeur(val);
								resultat = true;
							}
						}
					}
					catch (SerializableWDException e)
					{
						throw e;
					}
					// A column with a match in dataSrc never goes to the reset list, even when it
					// is skipped as a key or expression.
					continue;
				}

				if (withNull)	 
				{
					try
					{
						rubInitToNull.add(srcColumnDef);
					}
					catch (SerializableWDException e)
					{
						throw e;
					}
				}
			}
			// If nothing was copied, an error message is raised. The defaults are applied only
			// after this check.
			if (resultat == false)
			{
				try
				{
					WDErreurManager.throwMessage(WDMSG.getMessage(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatMessage(messages[80], getName(), dataSrc.getName()));
				}
				catch (SerializableWDException e)
				{
					throw e;
				}
			}

			if (withNull)
			{
				Iterator i = rubInitToNull.iterator();
				while (i.hasNext())
				{
					ColumnDef currColDesc = (ColumnDef) i.next();
					currColDesc.setValeur(currColDesc.getDefaultValue().toString());
				}
			}
		}
		else
		{
			ArrayList rubList = null;
			ArrayList rubList2 = null;

			// An empty list means every destination column. Otherwise names are split on
			// messages[84], then trimmed, lower-cased and normalized.
			if (excludeFields.equals(""))
			{
				rubList = new ArrayList(this.columns.values());
			}
			else
			{
				String[] rubNames = StringUtils.split(excludeFields, messages[84]);
				rubList = new ArrayList(rubNames.length);
				for (int i = 0; i < rubNames.length; i++)
				{
					rubList.add(getRubrique(StringUtils.normalizeName(rubNames[i].trim().toLowerCase())));
				}
			}

			if (complementaryFields != null)
			{
				try
				{
					if (complementaryFields.equals(""))
					{
						rubList = new ArrayList(dataSrc.getRecords().values());
						rubList2 = null;
					}
					else
					{
						String[] rubNames2 = StringUtils.split(complementaryFields, messages[84]);
						rubList2 = new ArrayList(rubNames2.length);
						for (int i = 0; i < rubNames2.length; i++)
						{
							rubList2.add(dataSrc.getRubrique(StringUtils.normalizeName(rubNames2[i].trim().toLowerCase())));
						}
					}
					// Destination and origin columns pair up by index, so both lists must have the
					// same size.
					if ((rubList2 == null) || (rubList.size() != rubList2.size()))
					{
						WDErreurManager.throwMessage(WDMSG.getMessage(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatMessage(messages[86], String.valueOf(rubList.size()), String.valueOf(rubList2.size())));
					}
				}
				catch (SerializableWDException e)
				{
					throw e;
				}
			}
			for (int i = 0; i < rubList.size(); i++)
			{
				ColumnDef srcColumnDef = (ColumnDef) rubList.get(i);
				try
				{
					// In an explicit list, a key column (without 2048) or an expression column
					// raises an error instead of being skipped as in the by-name branch.
					if ((srcColumnDef.isKey()) && !withoutKey)
					{
						WDErreurManager.throwMessage(WDMSG.getMessage(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatMessage(messages[83], getName(), srcColumnDef.getName()));
					}

					if (srcColumnDef.isExpression())
					{
						WDErreurManager.throwMessage(WDMSG.getMessage(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.getMessage(messages[85], srcColumnDef.getName()));
					}
				}
				catch (SerializableWDException e)
				{
					throw e;
				}

				ColumnDef sourceColDef = null;
				if (rubList2 == null)
				{
					sourceColDef = (ColumnDef) dataSrc.getElement(srcColumnDef.getName());
				}
				else
				{
					sourceColDef = (ColumnDef) rubList2.get(i);
				}

				if (sourceColDef != null)
				{
					WDObjet val = sourceColDef.getValeur();
					try
					{
						if (val.isValeurNull() && !isInitialized())
						{
							if (srcColumnDef.isNumeric())
								val = new WDEntier();
							else
								val = new WDChaine();
						}
					}
					catch (SerializableWDException e)
					{
						throw e;
					}
					srcColumnDef.setValeur(val);
					resultat = true;
				}
				else
				{
					if (withNull)
					{
						try
						{
							srcColumnDef.setValeur(srcColumnDef.getDefaultValue().toString());
						}
						catch (SerializableWDException e)
						{
							throw e;
						}
					}
				}
			}
			if (resultat == false)
			{
				try
				{
					WDErreurManager.throwMessage(WDMSG.getMessage(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatMessage(messages[80], getName(), dataSrc.getName()));
				}
				catch (SerializableWDException e)
				{
					throw e;
				}
			}
			if (withNull)
			{
				Iterator i = this.columns.values().iterator();
				while(i.hasNext())
				{
					ColumnDef currColDesc = (ColumnDef) i.next();
					try
					{
						// Every destination column not in the copied list is reset to its default.
						if ((rubList == null) || !rubList.contains(currColDesc))
						{
							currColDesc.setValeur(currColDesc.getDefaultValue().toString());
						}
					}
					catch (SerializableWDException e)
					{
						throw e;
					}
				}
			}
		}

		return resultat;
	}
	

	/**
	 * Recherche par une requête l'enregistrement dont la rubrique column vaut data,
	 * puis en charge les valeurs.
	 *
	 * @param column Rubrique de recherche.
	 * @param data Valeur recherchée.
	 * @param ordered Sens de parcours.
     * @param substitute Transmis lors du chargement des valeurs trouvées.
	 * @param options Options de la recherche.
     * 
	 * @return true si la method a reussi, false sinon.
	 */
	public boolean writeField(ColumnDef column, WDObjet data, boolean ordered, boolean substitute, long options)
	{
		// insert is true unless bit 4096 is set. Bit 2097152 (keepPosition) is passed on to the
		// navigator.
		boolean insert = (options & 4096) != 4096;
		boolean keepPosition = (2097152 & options) == 2097152;
		WDObjet serie = data;
		if ( (column != null) && column.isExpression())
		{
			// Expression columns compare against the converted value, not the raw data.
			serie = convertSerie(column, data);
		}
		if (!insert)
		{
			try
			{
				// With 4096 set and an empty search value, the search runs without a value. Both
				// flags are removed first, e.g. options 2101248 (4096 + 2097152) becomes 0.
				if (serie.opEgal(""))
				{
					if (keepPosition == true) options -= 2097152;
					options -= 4096;
					return writeFieldWithoutValue(column, ordered, substitute, options);
				}
			}
			catch (SerializableWDException e)
			{
				throw e;
			}
		}
		if (column == null)
		{
			return false;
		}
		try
		{
			// An open source delegates the whole search. options is narrowed to int.
			if (isOuvert())
			{
				return sendObjetValue(column, serie, ordered, substitute, (int)options);
			}
		}
		catch( SerializableWDException e )
		{
			throw e;
		}
		boolean result = false;
		Object value = column.toSqlValue(serie);

		final boolean keepZeroIncrementValue = (0x2000L & options) == 8192L;
		final boolean progressive = (0x4000L & options) == 16384L;
		final RecordNavigator oldNavigator = column.getNavigator();

		if (oldNavigator != null)
		{
            // With 8192 set, the previous navigator is reused only for the same filter text (case
            // ignored), a modified navigator, and an exact-match flag equal to insert. Otherwise a
            // new query is built.
            if (keepZeroIncrementValue)
            {
				boolean flag = true;
                try
                {
                    flag = oldNavigator.getFilterText().equalsIgnoreCase(value.toString());
                }
                catch (SerializableWDException e)
                {
                    throw e;
                }
                try
				{
				    flag = (flag && oldNavigator.isModified() && (oldNavigator.isExactMatch() == insert));
				}
				catch (SerializableWDException e)
				{
					throw e;
				}
				try
				{
				    // Même recherche que la précédente : on avance dans les résultats déjà lus
				    if (flag && ((ordered == oldNavigator.isEnabled()) || oldNavigator.isFinished()))
				    {
				        Object[] options2 = null;
				        if (ordered == oldNavigator.isEnabled())
				            options2 = oldNavigator.moveToFirst(this);
				        else
				            options2 = oldNavigator.moveToLast(this);
				        if (options2 != null)
				        {
				            setValues(options2, substitute);
				            return true;
				        }
				        else
				            return false;
				    }
				}
				catch (SerializableWDException e)
				{
					throw e;
				}
			}
			else
			{
				try
				{
					// Without 8192, the previous navigator is reset and detached before the new
					// query replaces it.
					oldNavigator.reset(mode);
					column.setNavigator(null);
				}
				catch( SerializableWDException e )
				{
					throw e;
				}
			}
		}
		WDHF_Connexion remoteSession = getConnexion2("", true, true);
		if (remoteSession != null)
		{
			String sqlFrom = remoteSession.getDBAccess().buildSelectClause(this);
			String sqlColumns = describeColumn(column, ordered);

			// The condition starts with messages[11] and is closed by the ")" appended below.
			StringBuffer values = new StringBuffer(messages[11]);
			try
			{
				if (column.isExpression())
				{
					if (value.toString().startsWith(String.valueOf(COMPOSITE_KEY_MARKER)))
					{
						Object[] keyParts = null;
						if (insert)
							values.append("(").append(formatColumns(value.toString(), 1, ordered, true, keyParts)).append(")");
						else
							values.append("(").append(formatColumns(value.toString(), 2, ordered, true, keyParts)).append(")");
						if (keyParts != null)
						{
							ColumnDef col = (ColumnDef) getElement((String) keyParts[0]);
							values.append(messages[54]).append(formatColumn(col, keyParts[1], 4, ordered, true, false));
						}
					}
					else
					{
						ColumnDef col = (ColumnDef) getElement(column.getAlias());
						if (insert)
							values.append(formatColumn(col, value, 1, ordered, true, false));
						else
							values.append(formatColumn(col, value, 2, ordered, true, false));
						values.append(messages[54]).append(formatColumn(col, value, 4, ordered, true, false));
					}
				}
				else
				{
					if (insert)
						values.append(formatColumn(column, value, 1, ordered, true, false));
					else
						values.append(formatColumn(column, value, 2, ordered, true, false));
					values.append(messages[54]).append(formatColumn(column, value, 4, ordered, true, false));
				}
				values.append(")");
				
				// La rubrique recherchée est-elle la rubrique de la connexion en cours ?
				boolean uneRubriqueClé=false;
				if (hasPendingKey())
				{
					uneRubriqueClé=column.getName().equals(connectionInfo.getName());
				}
				
				// The column stays updatable and the connection's text is appended to the
				// condition only for the connection's own column or in progressive mode (16384).
				if (!uneRubriqueClé && !progressive)
				{
					if (connectionInfo != null && !column.getName().equals(connectionInfo.getName()))
					{
						column.setUpdatable(false);
					}
				}
				else
				{
					column.setUpdatable(true);
					
					values.append(messages[4]).append(connectionInfo.getText());
				}
			}
			catch (SerializableWDException e)
			{
				throw e;
			}

			String sqlOrder = null;
			Object[] orderedColumn = ordonnerRubriques(column);
			if (orderedColumn != null)
				sqlOrder = buildSelectList(orderedColumn, ordered);
			else
				sqlOrder = "";

			RecordNavigator navigator = new RecordNavigator(column, mode, value.toString(), insert, keepPosition);
			int enrPerError = navigator.getChunkSize();
			// Without autoIncrement, -1 is passed to buildQuery instead of the navigator's chunk
			// size.
			if (!autoIncrement)
				enrPerError = -1;

			column.setNavigator(navigator);
			navigator.setEnabled(ordered);
			String sqlQuery = remoteSession.getDBAccess().buildQuery(sqlFrom, sqlColumns, values.toString(), sqlOrder, enrPerError);

			boolean execute = executeSql(sqlQuery, remoteSession, true);
			if (!execute)
				return false;

			// The chunk size is read again after execution because the query may have changed it.
			enrPerError = navigator.getChunkSize();
			int countDone = remoteSession.getDBAccess().fetchCount(this, navigator);
			// A count of 0 or less means no row was fetched. Only -1 also reports a connection
			// error. Either way readOnly2 and active go back to false and true.
			if ((countDone < enrPerError) && (countDone <= 0))
			{
				if (countDone == -1)
				{
					try
					{
						reportConnectionError(remoteSession, "");
					}
					catch( SerializableWDException e )
					{
						throw e;
					}
				}
				readOnly2 = false;
				active = true;
				return false;
			}
			try
			{
				// Without autoIncrement the navigator is marked finished. The reuse test above
				// accepts a finished navigator even when the direction changed.
				navigator.setFinished(!autoIncrement);
			}
			catch( SerializableWDException e )
			{
				throw e;
			}
			Object[] resultat2 = navigator.moveToFirst(this);
			if (resultat2 != null)
			{
				setValues(resultat2, substitute);
				result = readOnly2;
			}
		}
		return result;
	}
	
}
