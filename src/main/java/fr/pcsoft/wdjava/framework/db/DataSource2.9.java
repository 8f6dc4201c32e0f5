package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {
	private static final String[] messages;

	protected LinkedHashMap columns = new LinkedHashMap();
	
	protected int mode = 0;
	
	protected Object[] values = null;
	protected Object[] currentValues = null;
	protected HFDatabaseInfo connectionInfo = null;
	protected boolean autoCommit = false;
	protected HFField currentColumn = null;
	protected boolean readOnly = false;
	long handle;

	public boolean addRecord(String paramString1, String paramString2, String paramString3, int paramInt, boolean paramBoolean) {
		try {
			if (!clearState())
				return false;
			if (isOuvert()) {
				// The current auto-creation setting is kept so the finally block can put it back.
				boolean afdThemeValue = WDProjet.getInstance().isCreationAutoFichierDonnees();
				// automatic creation of data files stays off during the call
				WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
				boolean i = false;
				try {
					if (paramBoolean) {
						i = getSession().createFileIfMissing(getHandle(), paramString1, paramString2, paramString3, paramInt);
					} else {
						i = getSession().createFile(getHandle(), paramString1, paramString2, paramString3, paramInt);
					}
					if (!i)
						HyperFileApi.checkLastError(getSession());
				} catch (WDIOException localWDIOException) {
					WDErreurManager.handleIOException(localWDIOException);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.handleException(localSerializableWDException);
				} finally {
					// Restoring in finally brings the setting back even when the create call
					// throws or the error handler rethrows.
					WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(afdThemeValue);
				}
				// Stays false when a handled exception interrupts the call.
				return i;
			}
			WDHF_Connexion localWDHF_Connexion = getConnexion2("", true, false);
			if (localWDHF_Connexion == null)
				return false;
			AbstractDatabase localAbstractDatabase = localWDHF_Connexion.getDBAccess();
			if (!paramBoolean) {
				String str2 = localAbstractDatabase.escape(getText(true, localAbstractDatabase));
				if (!localAbstractDatabase.update(str2, false)) {
					reportConnectionError(localWDHF_Connexion, "");
					return false;
				}
			} else {
				// With paramBoolean set, a successful update returns here, skipping the column
				// step and leaving values as they were.
				String str1 = localAbstractDatabase.format(messages[68], getText(true, localAbstractDatabase), "", "", 0);
				if (localAbstractDatabase.update(str1, false))
					return true;
			}
			if (!localAbstractDatabase.execute(localAbstractDatabase.getColumnNames(this))) {
				reportConnectionError(localWDHF_Connexion, "");
				return false;
			}
			// Values are cleared only on this path.
			values = null;
			return true;
		} catch (Throwable localThrowable) {
			throw rethrow$(localThrowable);
		}
	}

	public long getFileHandle(boolean paramBoolean) {
		try {
			// A handle of -1 means none has been obtained yet; with paramBoolean false the session
			// is never asked and -1 can come back.
			if ((this.handle == -1L) && (paramBoolean))
				try {
					WDHFRemoteHandle localWDHFRemoteHandle = getSession();
					if (this.handle == -1L)
						this.handle = localWDHFRemoteHandle.getFileHandle(getName());
				} catch (WDIOException localWDIOException1) {
					WDErreurManager.handleIOException(localWDIOException1);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.handleException(localSerializableWDException);
				}
			return this.handle;
		} catch (Throwable localThrowable) {
			throw rethrow$(localThrowable);
		}
	}

	@Override
	public final <T extends Element> T requireElement(String paramString) {
		// Unchecked cast; yields null when no column has that name.
		return (T) this.columns.get(paramString);
	}

	public String selectRecords(HFField paramy, WDObjet paramWDObjet1, WDObjet paramWDObjet2, String paramString) {
		if (paramy != null) {
			// Composite keys get both bounds converted before either branch uses them.
			if (paramy.isCompositeKey()) {
				paramWDObjet1 = convertSerie(paramy, paramWDObjet1);
				paramWDObjet2 = convertSerie(paramy, paramWDObjet2);
			}
		}
		String filen;
		if (isOuvert()) {
			// without an upper bound the lower bound is used for both
			if ((paramWDObjet2 == null) || (paramWDObjet2.isValeurNull()))
				paramWDObjet2 = paramWDObjet1;
			filen = null;
			try {
				if (paramy != null)
					try {
						filen = applyBinaryOperation(paramy, paramWDObjet1, paramWDObjet2, paramString);
					} catch (IllegalArgumentException localIllegalArgumentException) {
						paramy.bind(getSession(), this.handle);
						filen = applyBinaryOperation(paramy, paramWDObjet1, paramWDObjet2, paramString);
					}
				else
					filen = getSession().selectKey(this.handle, paramString);
				// Null or empty means no key was selected, so the filter state stays untouched and
				// the last error is checked below.
				if ((filen != null) && (!(filen.equals("")))) {
					((HFField)getElement(filen)).setUsed(true);
					// A null bound is stored as an empty string in the connection info.
					String str2 = "";
					if ((paramWDObjet1 != null) && (!(paramWDObjet1.isValeurNull())))
						str2 = paramWDObjet1.getString();
					String str1 = "";
					if ((paramWDObjet2 != null) && (!(paramWDObjet2.isValeurNull())))
						str1 = paramWDObjet2.getString();
					this.connectionInfo = new HFDatabaseInfo("", paramString, filen, str2, str1);
					this.autoCommit = true;
				}
			} catch (WDIOException localWDIOException) {
				WDErreurManager.handleIOException(localWDIOException);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.handleException(localSerializableWDException);
			}
			if ((filen == null) || (filen.equals("")))
				HyperFileApi.checkLastError(getSession());
		} else {
			StringBuffer localStringBuffer = new StringBuffer("");
			if ((paramy != null) && (paramWDObjet1 != null) && (!(paramWDObjet1.isValeurNull()))) {
				String str3 = paramWDObjet1.getString();
				localStringBuffer.append("(");

				// '\0' and '\uffff' stand for the key's minimum and maximum values
				if (!paramy.isCompositeKey()) {
					str3 = StringUtils.replace(str3, String.valueOf('\0'), paramy.getMinValue().toString());
					str3 = StringUtils.replace(str3, String.valueOf('\uffff'), paramy.getMaxValue().toString());
					if (paramy.needsConversion())
						str3 = paramy.convert(new WDChaine(str3)).toString();
				}
				if ((paramWDObjet2 != null) && (!(paramWDObjet2.isValeurNull()))) {
					String str5 = paramWDObjet2.getString();

					// A value starting with LIST_MARKER is formatted as a column list rather than
					// as a single operand.
					if (str3.startsWith(String.valueOf(LIST_MARKER)))
						localStringBuffer.append(formatColumnList(str3, 16, true, null));
					else
						localStringBuffer.append(formatOperand(paramy, str3, 16, true, false));

					localStringBuffer.append(messages[4]);

					if (!paramy.isCompositeKey()) {
						str5 = StringUtils.replace(str5, String.valueOf('\0'), paramy.getMinValue().toString());
						str5 = StringUtils.replace(str5, String.valueOf('\uffff'), paramy.getMaxValue().toString());
						if (paramy.needsConversion())
							str5 = paramy.convert(new WDChaine(str5)).toString();
					}
					if (str5.startsWith(String.valueOf(LIST_MARKER)))
						localStringBuffer.append(formatColumnList(str5, 32, true, null));
					else
						localStringBuffer.append(formatOperand(paramy, str5, 32, true, false));
					localStringBuffer.append(")");
				} else {
					if (str3.startsWith(String.valueOf(LIST_MARKER)))
						localStringBuffer.append(formatColumnList(str3, 1, true, null));
					else
						localStringBuffer.append(formatOperand(paramy, str3, 1, true, false));

					localStringBuffer.append(")");
				}
			} else {
				// Without a field or a lower bound there is no key filter, and a field may still
				// be chosen from the condition below.
				paramy = null;
			}

			if (!(paramString.equals(""))) {
				LinkedList localLinkedList = new LinkedList();
				String localObject5 = parseCondition(paramString, localLinkedList);

				// A condition that parses to nothing ends the call with no selection made.
				if (localObject5.equals(""))
					return "";
				if (!(localStringBuffer.toString().equals(""))) {
					// The condition is joined to the key filter, or stands alone in parentheses
					// when there is none.
					localStringBuffer.append(messages[66]).append(localObject5).append(")");
				} else {
					localStringBuffer.append("(").append(localObject5).append(")");
				}
				Iterator localIterator = localLinkedList.iterator();
				while (localIterator.hasNext()) {
					String localObject3 = (String)localIterator.next();
					// Every column named in the condition must exist; each missing one gets its
					// own error and the loop goes on.
					if (getElement(localObject3) == null)
						showError(WDMSG.formatMessage(messages[73], localObject3, getName()));
				}
				WDHF_Connexion localWDHF_Connexion = getConnexion2("", true, true);
				if (localWDHF_Connexion == null)
					return "";
				String localObject3 = localWDHF_Connexion.getDBAccess().format(messages[68], describeColumn((HFField) null, true),
						messages[33] + localStringBuffer.toString(), "", 1);

				if (!(localWDHF_Connexion.getDBAccess().update(localObject3, false))) {
					showError(WDMSG.getMessageText(messages[77]));
				}

				if (paramy == null) {
					if (!(localLinkedList.isEmpty())) {
						// The first referenced column is the starting candidate.
						HFField bestField = (HFField)getElement((String)localLinkedList.get(0));
						Iterator localIterator2 = localLinkedList.iterator();
						// a unique key wins, otherwise the key with the highest weight
						while (localIterator2.hasNext()) {
							HFField localyBase = (HFField)getElement((String)localIterator2.next());
							if (localyBase.isUniqueKey()) {
								bestField = localyBase;
								break;
							}
							if (localyBase.getWeight() > bestField.getWeight())
								bestField = localyBase;
						}

						// An ignored best field falls back to the main file.
						if (bestField.isIgnored())
							paramy = getMainFile();
						else
							paramy = bestField;
					} else {
						paramy = getMainFile();
					}
				}
			}
			// Stays empty when no field could be determined, and the previous connection info is
			// then kept.
			filen = "";
			if (paramy != null) {
				filen = paramy.getFieldName();
				paramy.setUsed(true);
				String str2 = "";
				if ((paramWDObjet1 != null) && (!(paramWDObjet1.isValeurNull())))
					str2 = paramWDObjet1.getString();
				String str1 = "";
				if ((paramWDObjet2 != null) && (!(paramWDObjet2.isValeurNull())))
					str1 = paramWDObjet2.getString();
				this.connectionInfo = new HFDatabaseInfo(localStringBuffer.toString(), paramString, filen, str2, str1);
				this.autoCommit = true;
			}
		}
		return filen;
	}

	public boolean ensureOpen() {
		boolean i = false;
		if (isOuvert())
			return getValues2();

		WDHF_Connexion localWDHF_Connexion = getConnexion3();
		String str = WDMSG.getMessage(messages[69], getName());
		// Not open: the error is recorded with the manager and false is returned instead of
		// throwing.
		HFError localHFError = new HFError(70405, str, 0, "", getName(), "",
				localWDHF_Connexion.getDriverJDBC(), localWDHF_Connexion._getSourceConnexion());
		WDHFManager.getDefaultInstance().addError(localHFError);
		return i;
	}

	public boolean applyItemChange(int paramInt1, int paramInt2) {
		boolean i = false;
		// Columns are looked up by boxed id.
		Integer localInteger = new Integer(paramInt1);
		HFRefreshInfo localx = getColumnById(localInteger);
		if (localx != null)
			i = applyRefresh(localInteger, localx, paramInt2);
		return i;
	}

	public boolean updateField(int paramInt, String paramString1, String paramString2) {
		boolean bool1;
		if (isOuvert())
			try {
				WDHFRemoteHandle x = getSession();
				if (!(bool1 = x.updateField(this.handle, paramInt, paramString1, paramString2)))
					HyperFileApi.checkLastError(x);
				return bool1;
			} catch (WDIOException localWDIOException1) {
				WDErreurManager.handleIOException(localWDIOException1);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.handleException(localSerializableWDException);
			}
		// Reached when the file is not open, and also when a handled exception leaves the try
		// without returning.
		HFError localHFError = new HFError(73001, WDMSG.getMessage(
				messages[14], WDMSG.getMessage(
						messages[87])), getName());
		WDHFManager.getDefaultInstance().addError(localHFError);
		return false;
	}

	public boolean applyIndexFlags(long paramLong) {
		boolean bool1;
		boolean bool2;
		// Bit 0x100 or 0x400 sets the first flag, bit 0x40 the second; 0x140 sets both.
		if (((paramLong & 0x100) == 256L)
				|| ((paramLong & 0x400) == 1024L))
			bool1 = true;
		else
			bool1 = false;
		if ((paramLong & 0x40) == 64L)
			bool2 = true;
		else
			bool2 = false;
		// The working values are copied once and reused by later calls until cleared elsewhere.
		if (this.currentValues == null)
			this.currentValues = copyValues0();
		if (isOuvert())
			return getFileAt((int)paramLong, bool1);
		if (this.readOnly)
			showError(WDMSG.getMessage(
					messages[1], getName()));
		boolean bool3 = insertRecord(this.currentValues, bool1);
		if (bool3)
			setValues(copyValues(this.currentValues), false);
		// The state is updated only after a successful insert.
		if (bool3)
			updateState(bool2);
		return bool3;
	}

	public boolean locateRecord(long paramLong, int paramInt) {
		if (isOuvert())
			try {
				return getSession().locateRecord(this.handle, paramLong, paramInt);
			} catch (WDIOException localWDIOException1) {
				WDErreurManager.handleIOException(localWDIOException1);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.handleException(localSerializableWDException);
			}
		HFError localHFError = new HFError(73001, WDMSG.getMessage(
				messages[14], WDMSG.getMessage(
						messages[13])), getName());
		WDHFManager.getDefaultInstance().addError(localHFError);
		return false;
	}

	public boolean positionRecord(long paramLong1, long paramLong2) {
		try {
			boolean bool = false;
			if (isOuvert()) {
				try {
					// Only the low 32 bits of paramLong2 are passed on.
					if (!(bool = getSession().positionRecord(this.handle, paramLong1, (int)paramLong2)))
						HyperFileApi.checkLastError(getSession());
				} catch (WDIOException localWDIOException1) {
					WDErreurManager.handleIOException(localWDIOException1);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.handleException(localSerializableWDException);
				}
			} else if (paramLong1 != 0L) {
				String str = WDMSG.getMessage(messages[64], String.valueOf(paramLong1));
				showError(str);
			} else {
				if (this.readOnly)
					showError(WDMSG.getMessage(messages[1], getName()));
				// Saving needs loaded values; without them an error is shown and false returned.
				if (this.values == null) {
					showError(WDMSG.getMessage(messages[62], getName()));
					return bool;
				}
				bool = saveChanges();
				// After a successful save the current column's cursor is marked, when there is
				// one.
				if (bool && (this.currentColumn != null)
						&& (this.currentColumn.getCursor() != null))
					this.currentColumn.getCursor().mark();
			}
			return bool;
		} catch (Throwable localThrowable) {
			throw rethrow$(localThrowable);
		}
	}

	public boolean loadRecordLink(HFField paramy) {
		boolean bool = false;
		// A null field returns false and changes nothing.
		if (paramy != null) {
			if (isOuvert()) {
				try {
					try {
						bool = getSession().resetKey(this.handle, paramy.getKeyId());
					} catch (IllegalArgumentException localIllegalArgumentException2) {
						paramy.bind(getSession(), this.handle);
						bool = getSession().resetKey(this.handle, paramy.getKeyId());
					}
					if (!(bool))
						HyperFileApi.checkLastError(getSession());
				} catch (WDIOException localWDIOException) {
					WDErreurManager.handleIOException(localWDIOException);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.handleException(localSerializableWDException);
				}
			} else {
				// Not open: the cursor drops its query, is reset to the current mode and placed at
				// the end; true is returned even when there is no cursor.
				HFCursor localx = paramy.getCursor();
				if (localx != null) {
					localx.setQuery((String) null);
					localx.reset(this.mode);
					localx.setAtEnd(true);
				}
				bool = true;
			}
		}
		return bool;
	}
}
