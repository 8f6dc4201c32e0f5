package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.jdbc.JdbcDriver;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {
	private static final String[] messages;

	private static WDHF_Connexion connexion;

	protected String connexionName = "";

	protected LinkedHashMap columns = new LinkedHashMap();

	protected HFField currentField = null;

	protected int mode = 0;

	protected Object[] values = null;

	protected HFDatabaseInfo connectionInfo = null;

	protected boolean autoCommit = false;

	protected HFField currentFile = null;

	@SuppressWarnings("rawtypes")
	protected HashMap cache = null;

	protected boolean appendMode = false;

	long handle;

	// Cached main file: the current field if any, else the column with the highest position.
	public HFField getMainFile() {
		if (this.currentFile != null) {
			return this.currentFile;
		}
		if (this.currentField != null) {
			this.currentFile = this.currentField;
			return this.currentFile;
		}
		Iterator iter = this.columns.values().iterator();
		while (iter.hasNext()) {
			HFField hff = (HFField) iter.next();
			if (this.currentFile == null) {
				this.currentFile = hff;
			} else {
				if (hff.getPosition() > this.currentFile.getPosition()) {
					this.currentFile = hff;
				}
			}
		}
		return this.currentFile;
	}

	@Override
	public DataSource2 getSourceDonnees() {
		return this;
	}

	public final int getMode() {
		return mode;
	}

	public int getKeyCount(int n) {
		int iRet = -1;
		if (isOuvert()) {
			try {
				iRet = getSession().getFieldCount(handle, n);
			} catch (WDIOException exception) {
				WDErreurManager.afficherException(exception);
				iRet = -1;
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				iRet = -1;
			}
			if (iRet < 0) {
				HyperFileApi.resetSession(getSession());
			}
		} else {
			iRet = 524288;
		}
		return iRet;
	}

	public int getFileCount(HFField _field, int _mode) {
		int iRet = -1;
		if (_field == null) {
			iRet = -1;
		} else if (isOuvert()) {
			iRet = -1;
			WDIOException error;
			try {
				try {
					long nId = _field.getId();
					try {
						iRet = getSession().getLockCountRange(handle, nId, _mode);
					} catch (IllegalArgumentException exception) {
						_field.bindToHandle(getSession(), handle);
						iRet = getSession().getLockCountRange(handle, nId, _mode);
					}
					if (iRet != -1) {
						return iRet;
					}
					try {
						HyperFileApi.resetSession(getSession());
						return iRet;
					} catch (IllegalArgumentException exception) {
						throw exception;
					}
				} catch (WDIOException exception) {
					error = exception;
				}
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				return iRet;
			}
			iRet = -1;
			WDErreurManager.afficherException(error);
		} else {
			try {
				if (values == null) {
					showError(WDMSG.formatOneArg(messages[62], this.getName()));
					return -1;
				}
			} catch (IllegalArgumentException exception) {
				throw exception;
			}
			try {
				if (_field.getDefinition() == null) {
					showError(WDMSG.formatPairTwo(messages[38], _field.getName(), this.getName()));
				}
			} catch (IllegalArgumentException exception) {
				throw exception;
			}
			long nTime = getLastId(0, "", _field, true);
			if (nTime == 0) {
				iRet = -1;
			} else {
				int nNb = executeSql(_field, values, true, null);
				if (nNb == -1) {
					iRet = -1;
				} else {
					iRet = (int) Math.round((nNb * 1000L) / (double) nTime);
				}
			}
		}
		return iRet;
	}

	public int executeSql(HFField _field, Object[] _values, boolean _reset, Object _exceptId) {
		int iRet = -1;
		WDHF_Connexion conn = getConnexion2("", true, true);
		if (conn == null) {
			iRet = -1;
		} else {
			StringBuffer sb = new StringBuffer(messages[2]);
			sb.append(_field.getSqlName(true, conn.getDBAccess()));
			sb.append(messages[3]).append(describeColumn((HFField) null, _reset));
			Object tCols[] = ordonnerRubriques(_field);
			try {
				if ((tCols != null) && (tCols.length > 0)) {
					try {
						sb.append(buildCallList(tCols, !_reset, _values));
						if (_exceptId != null) {
							sb.append(messages[4]);
							sb.append(formatColumn(_field, _exceptId, 2, true, true, false));
						}
					} catch (SerializableWDException exception) {
						throw exception;
					}
					try {
						if (hasPendingKey()) {
							try {
								if (_field.isPrimary()) {
									sb.append(messages[4]).append(connectionInfo.getFilter());
								}
							} catch (SerializableWDException exception) {
								throw exception;
							}
						}
					} catch (SerializableWDException exception) {
						throw exception;
					}
				}
				try {
					if (!conn.getDBAccess().update(sb.toString(), true)) {
						reportConnectionError(conn, "");
						return -1;
					}
				} catch (SerializableWDException exception) {
					throw exception;
				}
			} catch (SerializableWDException exception) {
				throw exception;
			}
			Integer nb = conn.getDBAccess().getIntValue(1, true);
			if (nb == null) {
				try {
					reportConnectionError(conn, "");
					iRet = -1;
				} catch (SerializableWDException exception1) {
					throw exception1;
				}
			} else {
				iRet = nb;
			}
		}
		return iRet;
	}

	public long getLastId(int _mode, String identifier, HFField _field, boolean _key) {
		long lRet = -1;
		if (isOuvert()) {
			lRet = -1;
			WDIOException error;
			try {
				try {
					lRet = getSession().getOffset(handle, _mode);
					if (lRet != -1) {
						return lRet;
					}
					HyperFileApi.resetSession(getSession());
					return lRet;
				} catch (WDIOException exception) {
					error = exception;
				}
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				return lRet;
			}
			WDErreurManager.afficherException(error);
		} else {
			WDHF_Connexion conn = getConnexion2("", true, true);
			if (conn == null) {
				lRet = -1;
			} else {
				String S_ORD = messages[32];
				String sList = describeColumn(_field, true);
				String sWhere = "";
				if (identifier.equals("") || _field == null) {
					if (_key) {
						if (hasPendingKey() && !connectionInfo.getFilter().equals("")) {
							sWhere = messages[33] + connectionInfo.getFilter();
						}
					}
				} else {
					sWhere = messages[33] + formatColumn(_field, identifier, 2, true, true, false);
				}
				String _query = conn.getDBAccess().format(S_ORD, sList, sWhere, "", -1);
				if (!conn.getDBAccess().update(_query, true)) {
					reportConnectionError(conn, "");
					return -1L;
				}
				Integer nb = conn.getDBAccess().getIntValue(1, true);
				if (nb == null) {
					reportConnectionError(conn, "");
					lRet = -1;
				} else {
					lRet = nb.intValue();
				}
			}
		}
		return lRet;
	}

	public WDChaine buildKeyString(HFField _field, String _values[]) {
		WDChaine sRet = null;
		if (isOuvert()) {
			try {
				long nId = _field.getId();
				try {
					sRet = getSession().getRecordChain(handle, nId, _values);
				} catch (IllegalArgumentException exception) {
					_field.bindToHandle(getSession(), handle);
					sRet = getSession().getRecordChain(handle, nId, _values);
				}
			} catch (WDIOException exception) {
				WDErreurManager.afficherException(exception);
				sRet = null;
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				sRet = null;
			}
			if (sRet == null) {
				try {
					HyperFileApi.resetSession(getSession());
					sRet = new WDChaine();
				} catch (IllegalArgumentException exception) {
					throw exception;
				}
			}
		} else {
			StringBuffer sb = new StringBuffer(String.valueOf(DbDriver.MULTI_VALUE_MARKER));
			int nb = Math.min(_values.length, _field.getColumnCount());
			Iterator iter = _field.getColumnNames();
			for (int i = 0; i < nb; i++) {
				if (i > 0) {
					try {
						sb.append(listSeparator);
					} catch (IllegalArgumentException exception) {
						throw exception;
					}
				}
				HFField hf = (HFField) getElement((String) iter.next());
				_values[i] = _values[i].replaceAll(String.valueOf('\u0000'), hf.getPrefix().toString());
				_values[i] = _values[i].replaceAll(String.valueOf('\uffff'), hf.getSuffix().toString());
				sb.append(hf.getSqlName(false, null)).append(assignmentOperator).append(_values[i]);
			}
			sRet = new WDChaine(sb.toString());
		}
		return sRet;
	}

	@Override
	public WDEntier getType() {
		return new WDEntier(72);
	}

	public WDHF_Connexion getConnexion2(String connex, boolean _check, boolean _open) {
		WDHF_Connexion conn = null;
		if (_open) {
			try {
				try {
					if (!appendMode && !openFile((String) null, 3)) {
						return null;
					}
				} catch (SerializableWDException e) {
					throw e;
				}
			} catch (SerializableWDException e) {
				throw e;
			}
		}
		try {
			if (!connexionName.equals("")) {
				conn = HFManager.getDefaultInstance().getConnexion(connexionName);
				if (conn != null) {
					try {
						if (_check) {
							try {
								if (connex.equals("")) {
									try {
										if (!conn.isConnexionActive()) {
											try {
												if (!conn.connecte(true, null)) {
													return null;
												}
											} catch (SerializableWDException e) {
												throw e;
											}
										}
									} catch (SerializableWDException e) {
										throw e;
									}
								} else {
									try {
										if (!conn.connecte(true, connex)) {
											conn = null;
										}
									} catch (SerializableWDException e) {
										throw e;
									}
								}
							} catch (SerializableWDException e) {
								throw e;
							}
						}
					} catch (SerializableWDException e) {
						throw e;
					}
				} else {
					WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[16], connexionName));
					conn = connexion;
				}
			} else {
				conn = connexion;
			}
		} catch (SerializableWDException e) {
			throw e;
		}
		return conn;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Element2> T getElement(String _name) {
		_name = StringUtils.normalize(_name.toLowerCase());
		return (T) columns.get(_name);
	}

	public final HFRefreshInfo getColumnById(Integer nId) {
		if (cache == null) {
			return null;
		} else {
			return (HFRefreshInfo) cache.get(nId);
		}
	}

	public String formatValue(HFField _field, int _mode, WDObjet _value) {
		String sRet = null;
		if (_field != null) {
			if (_field.isMultiple()) {
				_value = convertSerie(_field, _value);
			}
		}
		if (_field.isMultiple() && _value.isMemoBinaire() && isOuvert()) {
			try {
				long nId = _field.getId();
				try {
					if (_mode == 1) {
						sRet = getSession().readRecordBytes(handle, nId, _value.getDonneeBinaire());
					} else if (_mode == 2) {
						sRet = getSession().getRecordBytes(handle, nId, _value.getDonneeBinaire());
					} else {
						return formatValues(_field, _mode, new String[] { _value.getString() });
					}
				} catch (IllegalArgumentException exception) {
					_field.bindToHandle(getSession(), handle);
					if (_mode == 1) {
						sRet = getSession().readRecordBytes(handle, nId, _value.getDonneeBinaire());
					} else if (_mode == 2) {
						sRet = getSession().getRecordBytes(handle, nId, _value.getDonneeBinaire());
					} else {
						sRet = null;
					}
				}
			} catch (WDIOException exception) {
				WDErreurManager.afficherException(exception);
				sRet = null;
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				sRet = null;
			}
			if (sRet == null || sRet.equals("")) {
				HyperFileApi.resetSession(getSession());
				return sRet;
			}
			connectionInfo = new HFDatabaseInfo("", "", sRet, null, null);
			autoCommit = true;
			return sRet;
		}
		String sTemp = _value.getString();
		try {
			if (sTemp.startsWith(String.valueOf(DbDriver.MULTI_VALUE_MARKER))) {
				return formatValues(_field, _mode, splitValues(sTemp));
			}
		} catch (IllegalArgumentException exception) {
			throw exception;
		}
		sRet = formatValues(_field, _mode, new String[] { _value.getString() });
		return sRet;
	}

	public String formatValues(HFField field, int _mode, String[] _values) {
		StringBuffer sb = new StringBuffer("("); //$NON-NLS-1$
		if (field.isMultiple()) {
			int nb = Math.min(_values.length, field.getColumnCount());
			Iterator iter = field.getColumnNames();
			for (int i = 0; i < nb; i++) {
				if (i > 0) {
					try {
						sb.append(messages[4]);
					} catch (IllegalArgumentException exception) {
						throw exception;
					}
				}
				sb.append(formatOperand((HFField) getElement((String) iter.next()), _values[i], _mode, true, false));
			}
		} else {
			sb.append(formatOperand(field, _values[0], _mode, true, false));
		}
		String sRet = null;
		if (isOuvert()) {
			try {
				long nId = field.getId();
				try {
					if (_mode == 1) {
						sRet = getSession().getRecordFieldsText(handle, nId, _values);
					} else if (_mode == 2) {
						sRet = getSession().readRecordFields(handle, nId, _values);
					} else {
						sRet = getSession().getRecordByKey(handle, sb.append(")").toString()); //$NON-NLS-1$
					}
				} catch (IllegalArgumentException exception) {
					field.bindToHandle(getSession(), handle);
					if (_mode == 1) {
						sRet = getSession().getRecordFieldsText(handle, nId, _values);
					} else if (_mode == 2) {
						sRet = getSession().readRecordFields(handle, nId, _values);
					} else {
						sRet = getSession().getRecordByKey(handle, sb.append(")").toString()); //$NON-NLS-1$
					}
				}
			} catch (WDIOException exception) {
				WDErreurManager.afficherException(exception);
				sRet = null;
			} catch (SerializableWDException exception) {
				WDErreurManager.afficherErreurException(exception);
				sRet = null;
			}
			try {
				if (sRet == null || sRet.equals("")) {
					HyperFileApi.resetSession(getSession());
					return sRet;
				}
			} catch (IllegalArgumentException exception) {
				throw exception;
			}
			connectionInfo = new HFDatabaseInfo("", "", sRet, null, null);
			autoCommit = true;
		} else {
			connectionInfo = new HFDatabaseInfo(sb.append(")").toString(), "", field.getName(), null, //$NON-NLS-1$
					null);
			autoCommit = true;
			sRet = field.getName();
		}
		return sRet;
	}

	public String formatOperand(HFField field, Object value, int _nature, boolean _withField, boolean _shortName) {
		StringBuffer sb = new StringBuffer();
		String sName = null;
		if (_shortName) {
			sName = field.getSqlName(true, null);
		} else {
			sName = field.getName();
		}
		sb.append(sName);
		if (value == null && _withField) {
			if (_nature == 1) {
				sb.append(messages[43]);
			} else {
				sb.append(messages[45]);
			}
			return sb.toString();
		}
		switch (_nature) {
		case 1:
			sb.append(messages[30]);
			break;
		case 2:
		case 64: {
			if (field.isNumeric()) {
				sb.append(messages[30]);
				break;
			}
			if (value != null) {
				if (field.isNullable() && !isOuvert() && getConnexion3()._getTypeBase() == 3) {
					sb = new StringBuffer(JdbcDriver.wrap(sName, field.getLength()));
				}
				return sb.append(messages[29])
						.append(getDBAccess2().formatValue(field, value.toString(), _nature)).toString();
			}
			return sb.append(messages[43]).toString();
		}
		case 4: {
			sb.append(messages[51]);
			break;
		}
		case 8: {
			sb.append(messages[53]);
			break;
		}
		case 16: {
			sb.append(messages[50]);
			break;
		}
		case 32: {
			sb.append(messages[52]);
			break;
		}
		default:
			break;
		}
		sb.append(getDBAccess2().formatValue(field, value, _nature));
		return sb.toString();
	}

}
