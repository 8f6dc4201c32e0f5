package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.jdbc.JdbcDriver;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {
	private static final String ALIAS_SEPARATOR;
	protected String name = "";
	private String defaultQuery = "";
	private String filter = null;
	protected LinkedHashMap columns = new LinkedHashMap();

	private static final String[] messages;

	protected boolean readOnly2 = false;
	protected boolean active = true;
	protected Object[] currentValues = null;
	protected HFDatabaseInfo connectionInfo = null;
	protected boolean autoCommit = false;
	protected HFField currentColumn = null;
	protected byte mode2 = 0;

	long handle;

	/**
	 * Formats a column reference followed by an operator and its value.
	 * @return the formatted SQL fragment
	 */
	public String formatColumn(HFField column, Object value, int mode,
							   boolean buildReferences, boolean buildTypedSql, boolean detectError) {
		StringBuffer sqlBuffer = new StringBuffer();
		String columnName = detectError ? column.getSqlName(true, null) : column.getName();

		sqlBuffer.append(columnName);

		// A null value with buildTypedSql produces only a null test, with no value appended.
		if (value == null && buildTypedSql) {
			if (mode == 1) {
				sqlBuffer.append(messages[43]);
			} else {
				sqlBuffer.append(messages[45]);
			}

			return sqlBuffer.toString();
		}

		if (mode == 1) {
			sqlBuffer.append(messages[30]);
		} else if (mode == 2 || mode == 64) {
			if (!column.isSpecialSearch()) {
				sqlBuffer.append(messages[30]);
			} else {
				// For special search columns the value is formatted from its text and the method
				// returns here, skipping the common value formatting below.
				if (value != null) {
					// When conversion is needed on base type 3, the wrapped expression replaces
					// the plain column name already in the buffer.
					if (column.requiresConversion() && getConnexion3()._getTypeBase() == 3) {
						sqlBuffer = new StringBuffer(JdbcDriver.wrap(columnName, column.getType()));
					}

					sqlBuffer.append(messages[29]).append(
						getDBAccess2().formatValue(column, value.toString(), mode));
				} else {
					sqlBuffer.append(messages[43]);
				}

				return sqlBuffer.toString();
			}
		} else {
			// The first operator is used when buildReferences matches the column's null state, the
			// second otherwise.
			if (buildReferences == column.isNull())
			{
				sqlBuffer.append(messages[44]);
			} else {
				sqlBuffer.append(messages[42]);
			}

			if (mode == 32 || mode == 16) {
				sqlBuffer.append(messages[41]);
			} else {
				sqlBuffer.append(" ");
			}
		}

		// With buildTypedSql false, a null value still reaches formatValue.
		sqlBuffer.append(getDBAccess2().formatValue(column, value, mode));

		return sqlBuffer.toString();
	}

	public String describeColumn(HFField column, boolean buildDetail) {
		// Both arguments are ignored; the source text is returned enclosed.
		return getText(true, (AbstractDatabase) null);
	}

	/**
	 * Builds a SQL fragment from a separated list of column/value expressions.
	 * @param separators Not used.
	 * @return the formatted string, empty if the list is empty.
	 */
	public String formatColumns(String expressionList, int operationFlag, boolean buildReferences, boolean buildTypedSql, String[] separators) {
		StringBuffer returnedBuffer = new StringBuffer("");
		String suffix = "";
		// On retire le séparateur de début
		expressionList = expressionList.substring(1, expressionList.length());
		// Contient un séparateur en fin de chaine
		if (expressionList.endsWith(String.valueOf('\0')) || expressionList.endsWith(String.valueOf('\uffff'))) {
			// Recupére
			suffix = expressionList.substring(expressionList.length() - 1);
			// Supprime le séparateur
			expressionList = expressionList.substring(0, expressionList.length() - 1);
		}
		String[] parts = StringUtils.split(expressionList, String.valueOf(SEPARATOR_ARRAY));
		Object formattedColumn;
		HFField columnDescriptor;

		for (int _nI = 0; _nI < parts.length; _nI++) {
			// Each part must hold a column name and a value separated by CHAR_SEPARATOR, or
			// expression[1] is out of range.
			String[] expression = StringUtils.split(parts[_nI], String.valueOf(CHAR_SEPARATOR));

			if (_nI > 0) {
				returnedBuffer.append(messages[4]);
			}

			columnDescriptor = (HFField) getElement(expression[0]);

			// La colonne convertit la valeur lue dans la chaine
			Object currentValue = columnDescriptor.convertValue(new WDChaine(expression[1]));

			if (!suffix.equals("")) {
				// The suffix is appended to the converted value's text, so a typed value is turned
				// into a string before formatting.
				currentValue = currentValue.toString() + suffix;
			}

			formattedColumn = formatColumn(columnDescriptor, currentValue, operationFlag, buildReferences, buildTypedSql, false);

			returnedBuffer.append(formattedColumn);
		}

		return returnedBuffer.toString();
	}
	/**
	 * Construit une chaine de la forme <reference de colonne> <opérateur> <valeur>
	 * @return renvoie la chaine formatée
	 */
	public String formatColumnList(String expressionList, int operationFlag, boolean buildReferences, String[] separators) {
		StringBuffer returnedBuffer = new StringBuffer("");
		String suffix = "";
		// On retire le séparateur de début
		expressionList = expressionList.substring(1, expressionList.length());
		// Contient un séparateur en fin de chaine
		if (expressionList.endsWith(String.valueOf('\0')) || expressionList.endsWith(String.valueOf('\uffff'))) {
			// Recupére
			suffix = expressionList.substring(expressionList.length() - 1);
			// Supprime le séparateur
			expressionList = expressionList.substring(0, expressionList.length() - 1);
		}

		String[] expressions = StringUtils.split(expressionList, String.valueOf(SEPARATOR_ARRAY));
		HFField columnDescriptor;

		for (int i = 0; i < expressions.length; i++) {
			String[] expression = StringUtils.split(expressions[i], String.valueOf(CHAR_SEPARATOR));

			if (i > 0) {
				returnedBuffer.append(messages[4]);
			}

			columnDescriptor = (HFField) getElement(expression[0]);
			// Here the suffix is added to the raw text before formatOperand converts it.
			returnedBuffer.append(formatOperand(columnDescriptor, expression[1] + suffix, operationFlag, buildReferences, false));
		}

		return returnedBuffer.toString();
	}

	/**
	 * Builds the separated list of the columns selected by operationFlag.
	 * @param operationFlag operation flag
	 * @return renvoie la chaine formatée (ou "" si pas de valeurs)
	 */
	public String formatValues(final String names, final String mapping, final int operationFlag) {
		if (isOuvert()) {
			String returnedValue = "";

			try {
				// An open source asks the session; on error "" is returned without building the
				// list locally.
				returnedValue = getSession().findRecord(handle, names, mapping, operationFlag);
			} catch (WDIOException _ex) {
				WDErreurManager.gererException(_ex);
			} catch (SerializableWDException _ex) {
				WDErreurManager.afficherErreurException(_ex);
			}

			return returnedValue;
		}

		StringBuffer formattedBuffer = new StringBuffer();
		int iCount = 0;

		final boolean automaticColumns = (operationFlag & 4) == 4;
		final boolean compositeColumns = (operationFlag & 8) == 8;
		final boolean qualifiedNames = (operationFlag & 0x80) == 0x80;
		final boolean quotedNames = (operationFlag & 0x2000) == 0x2000;
		final boolean keyColumns = (operationFlag & 0x10) == 0x10;
		final boolean plainColumns = (operationFlag & 2) == 2;
		final boolean allColumns = (operationFlag & 0x20) == 0x20;
		final boolean sort = (operationFlag & 0x40) == 0x40;
		boolean standardColumns = (operationFlag & 0x100) == 0x100;

		// With no column category requested, the standard columns are listed
		if (!(standardColumns || keyColumns || automaticColumns || compositeColumns || plainColumns || allColumns)) {
			standardColumns = true;
		}

		HFField f;
		ArrayList tmpList = new ArrayList();

		Iterator it = columns.values().iterator();

		while (it.hasNext()) {
			f = (HFField) it.next();
			// Each column falls into one category, checked in this order: composite, key,
			// automatic, then plain.
			if (f.isComposite()) {
				// Composite columns are never part of the standard set; they need bit 8 or 0x20.
				if (compositeColumns | allColumns) {
					tmpList.add(f.getLabel(qualifiedNames, quotedNames));
				}
			} else if (f.isKey()) {
				if (keyColumns | allColumns | standardColumns) {
					tmpList.add(f.getLabel(qualifiedNames, quotedNames));
				}
			} else if (f.isAutomatic()) {
				if (automaticColumns | allColumns | standardColumns) {
					tmpList.add(f.getLabel(qualifiedNames, quotedNames));
				}
			} else {
				if (standardColumns | allColumns | plainColumns) {
					tmpList.add(f.getLabel(qualifiedNames, quotedNames));
				}
			}
		}

		if (sort) {
			// Sorting compares the final labels, so qualifying or quoting changes the order.
			Collections.sort(tmpList);
		}

		it = tmpList.iterator();

		while (it.hasNext()) {
			if (iCount > 0) {
				formattedBuffer.append(messages[55]);
			}
			formattedBuffer.append(it.next());
			iCount++;
		}

		return formattedBuffer.toString();
	}

	public String getText(final boolean sanitize, AbstractDatabase dbAccessTmp) {
		if (isOuvert()) {
			String courantName = "";

			try {
				courantName = getSession().getRecordName(handle);
			} catch (WDIOException _ex) {
				WDErreurManager.gererException(_ex);
				courantName = "";
			} catch (SerializableWDException _ex) {
				WDErreurManager.afficherErreurException(_ex);
				courantName = "";
			}

			// An error above leaves courantName as "", which is returned as is; only a null name
			// falls back to the filter or query text.
			if (courantName != null) {
				return courantName;
			}
		}

		String text = filter;

		if (filter != null) {
			// Only the part of the filter before the alias separator is used.
			final int index = filter.indexOf(ALIAS_SEPARATOR);
			if (index != -1) {
				text = filter.substring(0, index);
			}
		} else if (defaultQuery.equals("")) {
			text = name;
		} else {
			text = defaultQuery;
		}

		if (sanitize) {
			// With no database given, the default connection is used; if it is missing too, the
			// text is returned unenclosed after logging.
			if (dbAccessTmp == null) {
				WDHF_Connexion wi = getConnexion2("", true, false);
				if (wi != null) {
					dbAccessTmp = wi.getDBAccess();
				}
			}
			if (dbAccessTmp != null) {
				text = dbAccessTmp.enclose(text);
			} else {
				Logger.log(messages[31]);
			}
		}

		return text;
	}

	/**
	 * Builds the column list of a query from the given columns.
	 * @param potentialAliasedColumns Liste des colonnes participant à la requête.
	 * @return the column list, "" if there are no columns
	 */
	public String buildSelectList(Object[] potentialAliasedColumns, boolean buildTypedSql) {
		// Both null and an empty array give "", without the leading text of messages[46].
		if (potentialAliasedColumns == null || potentialAliasedColumns.length == 0) {
			return "";
		}

		StringBuffer sqlBuffer = new StringBuffer();
		int iRemaining = potentialAliasedColumns.length;
		HFField note;
		String columnSpec;

		sqlBuffer.append(messages[46]);

		for (int i = 0; i < potentialAliasedColumns.length; i++) {
			iRemaining--;
			note = (HFField) potentialAliasedColumns[i];

			columnSpec = note.getSelectSpec(buildTypedSql);
			sqlBuffer.append(columnSpec);

			// No separator is written after an empty column spec or after the last column.
			if (iRemaining > 0) {
				if (!columnSpec.equals("")) {
					sqlBuffer.append(messages[10]);
				}
			}
		}

		return sqlBuffer.toString();
	}

	/**
	 * Builds a nested list from the given columns and their values.
	 * @param columns Liste des colonnes participant à la requête.
	 * @param currentValues Values indexed by column index.
	 * @return the formatted string
	 */
	public String buildCallList(Object[] columns, boolean syntaxDB, Object[] currentValues) {
		StringBuffer mStringBuffReq = new StringBuffer();
		HFField note;
		HFField noteParam = null;
		mStringBuffReq.append(messages[11]);
		int iCntParen = 0;
		boolean nullValue = false;

		for (int i = 0; i < columns.length; i++) {
			note = (HFField) columns[i];
			if (note.isComposite()) {
				final HashMap hParam = note.getComponents();
				// Components are visited in HashMap order, which has no fixed sequence.
				final Iterator it = hParam.keySet().iterator();
				String cle;
				HFField component;
				while (it.hasNext()) {
					cle = it.next().toString();
					component = (HFField) getElement(cle);
					nullValue = component.isNull();
					// The component's null state is set from the map only while it is formatted,
					// then restored at line 382.
					component.setNull(((Boolean) hParam.get(cle)).booleanValue());

					// Every column after the first is preceded by the previous column in mode 1
					// and two opening markers, so three columns close four parentheses plus the
					// final one.
					if (noteParam != null) {
						mStringBuffReq.append(messages[65]);
						mStringBuffReq.append(
							formatColumn(noteParam, currentValues[noteParam.getIndex()], 1, syntaxDB, true, false));
						mStringBuffReq.append(messages[66]);
						iCntParen += 2;
					}
					mStringBuffReq.append(
						formatColumn(component, currentValues[component.getIndex()], 0, syntaxDB, true, false));
					component.setNull(nullValue);
					noteParam = component;
				}
			} else {
				if (note.getType() != 100) {
					// A type 6 column is kept only when it is the first column; type 100 columns
					// are always skipped.
					if (i > 0 && note.getType() == 6) {
						continue;
					}

					if (noteParam != null) {
						mStringBuffReq.append(messages[65]);
						mStringBuffReq.append(
							formatColumn(noteParam, currentValues[noteParam.getIndex()], 1, syntaxDB, true, false));
						mStringBuffReq.append(messages[66]);
						iCntParen += 2;
					}
					mStringBuffReq.append(
						formatColumn(note, currentValues[note.getIndex()], 0, syntaxDB, true, false));
					noteParam = note;
				}
			}
		}
		// Ferme les parenthèses ouvertes
		for (int i = 0; i < iCntParen; i++) {
			mStringBuffReq.append(")");
		}
		mStringBuffReq.append(")");
		return mStringBuffReq.toString();
	}

	/**
	 * Reports a connection error and sets the HF state.
	 */
	public void reportConnectionError(final WDHF_Connexion connection, final String info) {
		AbstractDatabase connectionDB = connection.getDBAccess();
		switch (connectionDB.getSize()) {
			case 1:
				// Only code 1 also sets the transaction state before storing the error.
				HFManager.getInstance().setInTransaction(true);
				HFError error = new HFError(connectionDB.getSize(), WDMSG.formatMessage(messages[61], getName()), connectionDB.getFlags(), WDMSG.formatMessage(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				HFManager.getInstance().setHfState(error);
				break;
			case 3:
				error = new HFError(connectionDB.getSize(), WDMSG.formatMessage(messages[60], getName()), connectionDB.getFlags(), WDMSG.formatMessage(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				HFManager.getInstance().setHfState(error);
				break;
			case 70018:
				error = new HFError(connectionDB.getSize(), WDMSG.formatMessage(messages[58], getName()), connectionDB.getFlags(), WDMSG.formatMessage(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				HFManager.getInstance().setHfState(error);
				break;
			// Any other code is stored as 73001, with the detail text appended only when it is
			// non-empty.
			default:
				final String detailInfo = connectionDB.getText();
				String message;
				if (!info.equals("")) {
					message = WDMSG.formatMessage(messages[56], info);
				} else {
					message = WDMSG.getMessage(messages[57]);
				}

				if (detailInfo != null) {
					if (!detailInfo.equals("")) {
						message = StringUtils.join(new String[]{message, detailInfo});
					}
				}
				error = new HFError(73001, message, connectionDB.getFlags(), WDMSG.formatMessage(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), detailInfo), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				HFManager.getInstance().setHfState(error);
		}
	}

	public void setCurrentColumn(HFField note) {
		currentColumn = note;
	}

	/**
	 * Sets the autocommit mode, only when connection info is set.
	 * @param autoCommit Indicates whether autocommit mode should be activated.
	 */
	public void setAutoCommit(boolean autoCommit) {
		// The call has no effect until connectionInfo is set.
		if (connectionInfo != null) {
			this.autoCommit = autoCommit;
		}
	}

	/**
	 * Fixe les paramétres
	 * @param currentValues Tableau de paramétres.
	 */
	public void setParams(Object[] currentValues) {
		this.currentValues = currentValues;
	}

	public boolean executeQuery(int param, int flag) {
		WDHFRemoteHandle remote = getSession();
		boolean isOpen = false;
		try {
			try {
				// Mode 2 takes its result from the remote call; the other path refreshes the
				// read-only and active flags even when the open fails.
				if (mode2 == 2) {
					CachedValues cached = remote.openFileWithMode(handle, param, flag);
					isOpen = applySyncResult(cached, cached.isCached());
				} else {
					isOpen = getHFInterface().openFile(handle, param, flag);

					// Values are loaded only after a successful open.
					if (isOpen) {
						loadValues();
					}

					readOnly2 = getHFInterface().isReadOnly(handle);
					active = getHFInterface().isActive(handle);
				}

				if (isOpen == false) {
					HyperFileApi.reportError(getSession());
				}
			} catch (SerializableWDException _ex2) {
				WDErreurManager.afficherErreurException(_ex2);
			}
		} catch (WDIOException _ex3) {
			WDErreurManager.gererException(_ex3);
		}
		// After a caught exception the method returns whatever isOpen held when it was thrown.
		return isOpen;
	}

	public boolean checkRecord(final long pointer) {
		if (isOuvert()) {
			try {
				return getSession().isRecordEqual(handle, pointer);
			} catch (WDIOException _ex3) {
				WDErreurManager.gererException(_ex3);
			} catch (SerializableWDException _ex2) {
				WDErreurManager.afficherErreurException(_ex2);
			}
		}

		// Both a closed source and a failed comparison reach here, setting error 73001 and
		// returning false; a plain mismatch returns false without an error.
		java.lang.String description = WDMSG.formatMessage(messages[67]);
		HFError error = new HFError(73001, WDMSG.formatMessage(messages[14], description), getName());
		HFManager.getInstance().setHfState(error);
		return false;
	}
}
