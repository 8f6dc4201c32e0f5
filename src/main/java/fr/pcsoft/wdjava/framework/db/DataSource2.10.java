package fr.pcsoft.wdjava.framework.db;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DataSource2
		extends WDDataAccess
		implements Source, DbDriver
{
	private static final String FILTER_MARKER;

	private static final String[] STRINGS;
	protected String dataName;
	private String filter = null;
	protected String connexionName = "";
	/**
	 * Fields are keyed by normalized lower-case name in insertion order. Each field's index is the
	 * map size when it was added and addresses the value arrays.
	 */
	protected LinkedHashMap columns = new LinkedHashMap();

	protected HFField currentField = null;
	protected int mode = 0;

	
	protected boolean dirty = false;
	protected boolean readOnly2 = false;
	protected boolean active = true;
	protected Object[] values = null;
	protected Object[] currentValues = null;
	protected Object[] savedValues = null;
	protected HFDatabaseInfo connectionInfo = null;
	protected boolean autoCommit = false;
	protected HFField currentColumn = null;
	protected HFField currentFile = null;
	protected HashMap cache = null;
	protected Boolean cacheFlag = null;
	protected boolean appendMode = false;
	protected boolean readOnly = false;
	protected byte mode2 = 0;
	
	long handle;
	protected boolean closed;
	protected boolean autoIncrement;
	private boolean needsRefresh;
	private int bufferSize;


	public boolean bindField(final HFField _champ, final int _iOperation)
	{
		boolean bResultat = true;
		
		if (!isOuvert())
		{
			if (_champ.getLink() != null)
			{
				_champ.getLink().setMode(mode);
			}

			final HFCursor curseur = new HFCursor(_champ, mode);

			_champ.setCursor(curseur);
			curseur.setBound(true);
			// Operation 16384 marks the field changed only when connectionInfo is set.
			if (_iOperation == 16384 && connectionInfo != null)
			{
				_champ.setChanged(true);
			}
		}
		else
		{
			try
			{
				bResultat = true;

				final long hfPosition = _champ.getItemHandle();
				try
				{
					// A second IllegalArgumentException from the retry is not caught by this
					// method.
					bResultat = getSession().bindItem(handle, hfPosition, _iOperation);
				} catch (final IllegalArgumentException iae)
				{
					// re-attach the field to the session and retry once
					_champ.attach(getSession(), handle);
					bResultat = getSession().bindItem(handle, hfPosition, _iOperation);
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.reportIOException(exception);
				bResultat = false;

			} catch (final SerializableWDException e)
			{
				WDErreurManager.reportException(e);
				bResultat = false;
			}

			if (!bResultat)
			{
				HyperFileApi.reportError(getSession());
			}
		}

		return bResultat;
	}



	public boolean openFile(final String strFichier, final int _iOperation)
	{
		boolean bResultat = true;
		
		if (isOuvert())
		{
			bResultat = false;

			try
			{
				bResultat = getSession().openFile(getHandle(), strFichier, _iOperation);
				if (!bResultat)
				{
					HyperFileApi.reportError(getSession());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.reportIOException(exception);

			} catch (final SerializableWDException e)
			{
				WDErreurManager.reportException(e);
			}
		}
		else
		{
			// Once the table has been created through the connection, nothing more is done here
			// and true is returned.
			final boolean bWriteAgainstEntry = appendMode;
			if (!bWriteAgainstEntry)
			{


				final Iterator it = columns.values().iterator();
				HFField champ;

				while (it.hasNext())
				{
					champ = (HFField)it.next();
					if (champ.isInvalid())
					{
						WDErreurManager.reportMessage(WDMSG.formatPairTwo(STRINGS[78],
								champ.getName(), getName()));
					}
				}

				// Only operation 1 opens read-only.
				readOnly = _iOperation == 1;

				final WDHF_Connexion jdbcConnexion = getConnexion2("", true, false);

				if (jdbcConnexion != null)
				{
					final AbstractDatabase jdbcJava = jdbcConnexion.getDBAccess();

					final String strDesc = getText(true, jdbcJava);
					final String strAnalyse = jdbcJava.format(jdbcConnexion.getDBAccess()
							.columnList(this), strDesc, "", "", 1);

					bResultat = jdbcConnexion.getDBAccess().update(strAnalyse, false);
					if (!bResultat)
					{
						reportConnectionError(jdbcConnexion, "");

						final int iErrorCode = jdbcConnexion.getDBAccess().getSize();
						// appendMode is set only after a successful update, so the call after
						// addRecord runs the whole creation path again.
						if (iErrorCode == 70018
						&& WDProjet.getInstance().isCreationAutoFichierDonnees()
						&& addRecord(strFichier, "", "", 1, false))
						{
							bResultat = openFile(strFichier, _iOperation);
						}
					}
					else
					{
						appendMode = true;
					}
				}
				else
				{
					bResultat = false;
				}
			}
		}

		return bResultat;
	}



	/**
	 * Columns are written in map order. Values come from staticColumns, except type 30 columns,
	 * which are read from currentValues.
	 */
	public boolean insertRecord(final Object[] staticColumns, final boolean doInsert)
	{
		boolean bResultat = true;
		final WDHF_Connexion jdbcConnexion = getConnexion2("", true, true);
		if (jdbcConnexion == null)
		{
			bResultat = false;

		}
		else
		{
			final AbstractDatabase jdbcJava = jdbcConnexion.getDBAccess();

			final StringBuffer strBufferSql = new StringBuffer(STRINGS[72]);
			strBufferSql.append(getDescription());
			final StringBuffer buffAttrs = new StringBuffer();

			final StringBuffer buffValues = new StringBuffer(STRINGS[70]);

			final LinkedList lstSqlValues = new LinkedList();
			HFField champClef = null;

			int iCpt = 0;
			final Iterator it = columns.values().iterator();
			HFField champ;
			while (it.hasNext())
			{
				champ = (HFField)it.next();
				if (!champ.isExcluded())
				{
					if (champ.isKey())
					{
						// A key value of 0, or any call with doInsert false, leaves the key column
						// out so the value is generated. A negative key is rejected before
						// anything is executed.
						final long valueCle = staticColumns[champ.getIndex()] instanceof Number ? ((Number)staticColumns[champ.getIndex()]).longValue()
								: ConversionUtils.parseLong(staticColumns[champ.getIndex()].toString());
						if (!doInsert || valueCle == 0)
						{
							// the key value is generated: the key column is left out of the statement
							champClef = champ;
							// When the key is the only column, no column list is written, and
							// STRINGS[71] keeps the values part from being empty.
							if (columns.size() == 1)
							{
								buffValues.append(STRINGS[71]);
							}
							continue;
						}
						else if (valueCle < 0)
						{
							showError(WDMSG.formatPairTwo(STRINGS[8],
									String.valueOf(valueCle), getName()));
							return false;

						}
						else
						{
							champClef = champ;
						}
					}

					// iCpt counts only the columns actually written, so a skipped key column
					// leaves no stray separator.
					if (iCpt > 0)
					{
						buffAttrs.append(STRINGS[10]);
						buffValues.append(STRINGS[10]);
					}

					iCpt++;

					buffAttrs.append(champ.getSqlName(true, jdbcJava));

					if (champ.getType() == 30)
					{
						final Object valueChamp = currentValues[champ.getIndex()];
						// Only a WDChaine is sent as a bound parameter; anything else in a type 30
						// column is written as STRINGS[71]. lstSqlValues must stay in the same
						// order as the "?" marks in the statement.
						if (valueChamp == null || !(valueChamp instanceof WDChaine))
						{
							buffValues.append(STRINGS[71]);
						}
						else
						{
							lstSqlValues.add(valueChamp);
							buffValues.append("?");
						}
					}
					else
					{
						buffValues.append(jdbcJava.formatValue(champ, staticColumns[champ.getIndex()], 0));
					}
				}
			}

			if (buffAttrs.length() > 0)
			{
				strBufferSql.append('(').append(buffAttrs).append(')');
			}

			strBufferSql.append(buffValues.toString()).append(")");
			final String strSql = strBufferSql.toString();

			final String strSqlToExecute = doInsert ? jdbcJava.join(strSql, getText(true,jdbcJava)) : strSql;

			if (!jdbcJava.bind(strSqlToExecute, lstSqlValues.toArray()))
			{
				reportConnectionError(jdbcConnexion, "");
				bResultat = false;

			}
			else
			{
				Object objValeurCle = null;
				if (checkExists(jdbcConnexion))
				{
					objValeurCle = jdbcJava.getValue();
				}

				// Only for a generated key: the value read back after the statement is stored at
				// the key's index in currentValues, or the count from countFor when none was read.
				if (!doInsert && champClef != null)
				{
					if (0L == 0L && objValeurCle != null)
					{
						currentValues[champClef.getIndex()] = objValeurCle;
					}
					else
					{
						final long lCptModeAuto = 0L == 0L ? jdbcJava.countFor(this, champClef) : 0;
						currentValues[champClef.getIndex()] = new Long(lCptModeAuto);
					}
				}
			}
		}

		return bResultat;
	}



	/**
	 * 1031 is returned both when no session is open and when the session call throws.
	 */
	public int findRange(int iPosDebut, int iPosFin)
	{
		int lbResultat;
		if (!isOuvert())
		{

			return 1031;
		}

		try
		{
			lbResultat = getSession().getCountRange(handle, iPosDebut, iPosFin);
		} catch (final WDIOException exception)
		{
			WDErreurManager.reportIOException(exception);
			lbResultat = 1031;
		} catch (final SerializableWDException e)
		{
			WDErreurManager.reportException(e);
			lbResultat = 1031;

		}

		return lbResultat;
	}



	/**
	 * With a session open, a null field counts for the whole handle. Without one, a new counter
	 * from HFManager keys a snapshot of the current navigation state in the cache, and the field
	 * (or every column when null) is tagged with it.
	 */
	public int getFieldIndex(HFField champ)
	{
		int lbResultat = -1;

		if (isOuvert())
		{
			try
			{
				if (champ == null)
				{
					lbResultat = getSession().getCountFor(handle);
				}
				else
				{
					final long hfPosition = champ.getItemHandle();
					try
					{
						lbResultat = getSession().getHashCode(handle, hfPosition);
					} catch (final IllegalArgumentException iae)
					{
						// re-attach the field to the session and retry once
						champ.attach(getSession(), handle);
						lbResultat = getSession().getHashCode(handle, hfPosition);
					}
				}

				// Any result other than -1 gets an empty refresh entry under that number.
				if (lbResultat != -1)
				{
					putCacheEntry(new Integer(lbResultat),HFRefreshInfo.getEmpty());
				}
				else
				{
					HyperFileApi.reportError(getSession());

				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.reportIOException(exception);
				lbResultat = -1;

			} catch (final SerializableWDException e)
			{
				WDErreurManager.reportException(e);
			}
		}
		else
		{
			final HFRefreshInfo navigInfos = new HFRefreshInfo(this ,readOnly2,active,values,connectionInfo,autoCommit);
			lbResultat = HFManager.getDefaultInstance().nextCounter();
			final Integer objRef = new Integer(lbResultat);
			putCacheEntry(objRef, navigInfos);
			if (champ != null)
			{
				champ.setReference(objRef);
			}
			else
			{
				final Iterator it = columns.values().iterator();
				while (it.hasNext())
				{
					((HFField)it.next()).setReference(objRef);
				}
			}
		}

		return lbResultat;
	}



	/**
	 * An empty name falls back to currentColumn, then to the main file.
	 */
	public HFField getFieldByName(String nomField)
	{
		HFField champ = null;

		if (!nomField.equals(""))
		{
			champ = (HFField)getElement(nomField);
		}
		else if (currentColumn != null)
		{
			champ = currentColumn;
		}
		else
		{
			champ = getMainFile();
		}

		return champ;
	}



	/**
	 * Closes the handle first. Only desc clears dataName and connexionName. mode2 and bufferSize
	 * get 3 and 16 here, not their initial 0.
	 */
	public void reset(boolean desc)
	{
		closeHandle();

		if (desc)
		{
			dataName = null;
			connexionName = "";
		}

		mode = 0;
		dirty = false;
		readOnly2 = false;
		active = true;
		autoCommit = false;
		mode2 = 3;
		bufferSize = 16;
		closed = false;
		appendMode = false;
		readOnly = false;
		autoIncrement = false;
		needsRefresh = true;

		if (columns != null)
		{
			HFField champWD;
			for (final Iterator it = columns.values().iterator(); it.hasNext();)
			{
				champWD = (HFField)it.next();
				if (champWD != null)
				{
					champWD.clear();
				}
			}
		}

		currentField = null;

		// The arrays are emptied slot by slot before the references are dropped, so any other
		// holder of the same array sees nulls too; setValues keeps the caller's array without
		// copying it.
		if (values != null)
		{
			final int iNbreValues = values.length;
			for (int i = 0; i < iNbreValues; i++)
			{
				values[i] = null;
			}
			values = null;
		}
		if (currentValues != null)
		{
			final int iNbreValues = currentValues.length;
			for (int i = 0; i < iNbreValues; i++)
			{
				currentValues[i] = null;
			}
			currentValues = null;
		}
		if (savedValues != null)
		{
			final int iNbreValues = savedValues.length;
			for (int i = 0; i < iNbreValues; i++)
			{
				savedValues[i] = null;
			}
			savedValues = null;
		}

		connectionInfo = null;
		currentColumn = null;
		currentFile = null;

		if (cache != null)
		{
			cache.clear();
			cache = null;
		}

		cacheFlag = null;
	}



	/**
	 * The array is kept as given. currentValues gets a copy only when bCopy is set.
	 */
	public void setValues(final Object[] values,boolean bCopy)
	{
		this.values = values;
		needsRefresh = false;

		if (bCopy)
		{
			currentValues = copyValues(values);
		}
	}



	/**
	 * Unlike reset, this keeps the handle, values and currentValues, and only empties the cache
	 * map.
	 */
	public boolean clearState()
	{
		final Iterator it = columns.values().iterator();
		HFField champ;
		while (it.hasNext())
		{
			champ = (HFField)it.next();
			champ.clear();
			champ.setChanged(false);
		}

		readOnly = false;
		mode = 0;
		dirty = false;
		savedValues = null;
		connectionInfo = null;
		autoCommit = false;

		if (cache != null)
		{
			cache.clear();
		}

		if (filter != null)
		{
			// Drops everything up to and including the first FILTER_MARKER.
			final int iPosAlias = filter.indexOf(DataSource2.FILTER_MARKER);
			if (iPosAlias != -1)
			{
				filter = filter.substring(iPosAlias + FILTER_MARKER.length(), filter.length());
			}
		}

		appendMode = false;
		

		return true;
	}



	public final boolean lockRecord(final long _pos)
	{
		boolean bVerrouilleEnregistrement = true;
		if (isOuvert())
		{

			try
			{
				// A position of -1 locks all records instead of one.
				if (_pos != -1)
				{
					bVerrouilleEnregistrement = getSession().lockRecord(getHandle(), _pos);
				}
				else
				{
					bVerrouilleEnregistrement = getSession().lockAll(getHandle());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.reportIOException(exception);
			} catch (final SerializableWDException e)
			{
				WDErreurManager.reportException(e);
			}

			if (!bVerrouilleEnregistrement)
			{
				HyperFileApi.reportError(getSession());
			}
		}
		return bVerrouilleEnregistrement;
	}



	/**
	 * Bit 0x100 or 0x400 asks for a lock, and bit 0x40 is passed to updateState. With a session
	 * open, everything goes to fetchRow with the options narrowed to int.
	 */
	public boolean readRecord(long iPos, long iOptions)
	{
		final boolean bLock = (0x100L & iOptions) == 256L
				|| (0x400L & iOptions) == 1024L;
		final boolean bWEnrSansLire = (0x40L & iOptions) == 64L;
		
		if (currentValues == null)
		{
			currentValues = getValues3();
		}

		if (isOuvert())
		{
			return fetchRow(iPos, (int)iOptions);
		}

		if (values == null)
		{
			WDErreurManager.reportMessage(WDMSG.formatOneArg(STRINGS[62], getName()));
			return false;
		}

		// A nonzero position or a read-only source is only reported; the record is still written.
		if (iPos != 0)
		{
			if (iPos < 0)
			{
				traceQuery(70500,WDMSG.formatOneArg(STRINGS[63], String.valueOf(iPos)),"");
			}
			else
			{
				showError(WDMSG.formatOneArg(STRINGS[64], String.valueOf(iPos)));
			}
		}

		if (readOnly)
		{
			showError(WDMSG.formatOneArg(STRINGS[1], getName()));
		}

		boolean bResultat;
		bResultat = enregistrer(bLock);
		if (bResultat)
		{
			// values gets a copy, so it does not share an array with currentValues.
			setValues(copyValues(currentValues), false);
			updateState(bWEnrSansLire);
		}

		return bResultat;
	}



	@Override
	public WDObjet chercherSousElement(String nomSousElement)
	{
		return (WDObjet)getElement(nomSousElement);
	}



	@Override
	protected Object clone()
			throws CloneNotSupportedException
	{
		return super.clone();
	}



	/**
	 * Names are lower-cased and normalized before use as keys, so a field whose name matches an
	 * existing key after that replaces the earlier entry. The last key field added becomes
	 * currentField.
	 */
	public void addField(HFField champ)
	{
		String libelle = champ.getName().toLowerCase();
		libelle = StringUtils.normalize(libelle);
		champ.setIndex(columns.size());
		columns.put(libelle, champ);
		if (champ.isKey())
		{
			currentField = champ;
		}
		champ.setSource(this);
	}



	public void setReadOnly(boolean bReadOnly)
	{
		readOnly2 = bReadOnly;
	}



	
	/**
	 * dataName is taken only while connexionName is still empty.
	 */
	public void setName(final String strNom)
	{
		if (connexionName.equals(""))
		{
			dataName = strNom;
		}
		setConnexionName(strNom);
	}



	/**
	 * Returns true when no session is open.
	 */
	public final boolean lock(boolean bWait)
	{
		boolean bVerrouille = true;

		if (isOuvert())
		{
			try
			{
				bVerrouille = getSession().lock(handle, bWait);

				if (!bVerrouille)
				{
					HyperFileApi.reportError(getSession());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.reportIOException(exception);
			} catch (final SerializableWDException e)
			{
				WDErreurManager.reportException(e);
			}
		}

		return bVerrouille;
	}



	/**
	 * This is the live array, not a copy.
	 */
	public Object[] getValues2()
	{
		return currentValues;
	}
}
