package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.WDDataException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDInternalException;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {

	private static final String[]	messages;
	private static final char[]		charBuffer;
	private static final String[]	keywords;

	@SuppressWarnings("rawtypes")
	protected LinkedHashMap		columns				= new LinkedHashMap();
	protected HFField			currentField		= null;
	protected boolean			readOnly2			= false;
	protected boolean			active	= true;
	protected Object[]			currentValues	= null;
	
	@SuppressWarnings("rawtypes")
	protected HashMap			cache		= null;
	
	protected byte				mode2		= 0;

	long handle;
	
	protected DataSource2 parent;

	@SuppressWarnings("unchecked")
	private String parseCondition(final String condition, final LinkedList columns) {
		final StringBuffer sb = new StringBuffer("");

		// Gestion des parenthèses
		int countOpen = 0;
		int countClose = 0;
		char ch = '\0';

		String op = "";
		String fld = "";
		String str = "";
		// Alterne entre le premier et le second opérande d'une condition
		boolean isString = false;
		// Premier opérande lu, un opérateur est attendu
		boolean isOperator = false;
		// Condition complète, un mot clé est attendu
		boolean isCondition = false;
		// Mot clé lu, un opérande est attendu
		boolean isHF = false;

		final int length = condition.length();
		final AbstractDatabase database = getDBAccess2();

		int i = 0;
		// Parcours complet de la chaîne
		while (i < length) {
			// On extrait le prochain caractère
			ch = condition.charAt(i);
			switch (ch) {
				case '(':
					sb.append('(');
					countOpen++;
					break;
				case ')':
					sb.append(')');
					countClose++;
					break;
				case '=':
					op = String.valueOf(ch);
					// Si c'est une séquence de deux caractères on essaie de l'extraire
					int k = countWhitespaceAfter(condition, i);
					// The second character may follow after whitespace, so look k blanks ahead.
					// For "a < = 5" at '<', k is 1 and the '=' sits at i+2.
					ch = condition.charAt(i+1+k);
					if (ch == '=') {
						k ++;
						// Skip the blanks and the second character together. With k then 2, i
						// moves onto '=' and the loop's i++ passes it.
						i+=k;
						op += ch;
					}
					sb.append(messages[30]);
					if (!isOperator)
						showError(WDMSG.formatOneArg(messages[27],op)); 
					isOperator = false;
					break;
				case '~':					
					op = String.valueOf(ch);
					// Si c'est une séquence de deux caractères on essaie de l'extraire
					k = countWhitespaceAfter(condition, i);
					ch = condition.charAt(i+1+k);
					if (ch != '=' && ch != '~' && ch != ']') {
						showError(WDMSG.formatOneArg(messages[27],op));
					} else {
						k ++;
						i+=k;
						op += ch;
					}
					switch (ch) {
						case '=':
						case '~':
							showError(WDMSG.formatOneArg(messages[28],op)); 
						break;
						case ']':
							sb.append(messages[29]);
						break;
					}
					if (!isOperator)
						showError(WDMSG.formatOneArg(messages[27],op)); 
					isOperator = false;
					break;
				case ']':
					op = String.valueOf(ch);
					// Si c'est une séquence de deux caractères on essaie de l'extraire
					k = countWhitespaceAfter(condition, i);
					ch = condition.charAt(i+1+k);
					if (ch == '=') {
						k ++;
						i+=k;
						op += ch;
					} 
					sb.append(messages[29]);
					if (!isOperator)
						showError(WDMSG.formatOneArg(messages[27],op)); 
					isOperator = false;
					break;
					
				case '<':
					sb.append(ch);
					op = String.valueOf(ch);
					// Si c'est une séquence de deux caractères on essaie de l'extraire
					k = countWhitespaceAfter(condition, i);
					ch = condition.charAt(i + 1+k);
					if (ch == '=' || ch == '>') {
						sb.append(ch);
						k ++;
						i+=k;
						op += ch;
					}
					if (!isOperator)
						showError(WDMSG.formatOneArg(messages[27],op)); 
					isOperator = false;					
				break;
				case '>':
					sb.append(ch);
					op = String.valueOf(ch);
					// Si c'est une séquence de deux caractères on essaie de l'extraire
					k = countWhitespaceAfter(condition, i);
					ch = condition.charAt(i + 1+k);
					if (ch == '=') {
						sb.append(ch);
						k ++;
						i+=k;
						op += ch;
					}
					if (!isOperator)
						showError(WDMSG.formatOneArg(messages[27],op)); 
					isOperator = false;
				break;
				case ' ':
					sb.append(' ');
				break;
				case '\'':
					StringBuffer currentBuilder = new StringBuffer("");
					i++;
					ch = condition.charAt(i);
					while (i < length) {
						ch = condition.charAt(i);
						if (ch == '\'')
							break;
						currentBuilder.append(ch);
						i++;
					}
					// Chaîne non terminée
					if (i >= length) {
						showError(WDMSG.getMessage(messages[18]));
						break;
					}
					if (isOperator || isCondition) {
						showError(WDMSG.formatOneArg(messages[27],currentBuilder.toString()));
					}
					// isString flips on each operand. After the flip, true means this was the
					// first operand and an operator must follow; false means it closed a
					// comparison.
					isString = !isString;
					if (!isString) {
						if (op.equals("]") || op.equals(messages[22])) {
							sb.append(messages[23]).append(currentBuilder.toString()).append(messages[24]);
							isCondition = true;
						} else if (op.equals(messages[17])) {
							sb.append('\'').append(currentBuilder.toString()).append(messages[24]);
							isCondition = true;
							break;
						} else {
							final String value = currentBuilder.toString();
							// La valeur est convertie selon la dernière colonne rencontrée
							final Object last = columns.size() > 0 ? columns.getLast() : "";
							final HFField field = (HFField) getElement((String) last);
							if (field != null && field.isConvertible()) {
								sb.append(database.formatValue(field, field.convertValue(new WDChaine(value)), 0));
							} else {
								sb.append('\'').append(currentBuilder.toString()).append('\'');
							}
							isCondition = true;
						}
					} else {
						sb.append('\'').append(currentBuilder.toString()).append('\'');
						isOperator = true;
						isHF = false;
					}
					str = currentBuilder.toString();
					break;
				default:
					currentBuilder = new StringBuffer("");
					// Delimiters are found with a binary search, so charBuffer must stay sorted
					// ascending; keywords must likewise stay sorted and upper case, since the word
					// is upper-cased before lookup.
					while (i < length && Arrays.binarySearch(charBuffer, condition.charAt(i)) < 0) {
						ch = condition.charAt(i);
						currentBuilder.append(ch);
						i++;
					}
					final String currentWord = currentBuilder.toString();
					// Il peut s'agir d'un mot clé
					// Toutes les comparaisons se font en majuscules
					final int bs = Arrays.binarySearch(keywords, currentWord.toUpperCase());
					if (bs >= 0) {
						// A keyword is only expected right after a complete condition. It then
						// clears isCondition and sets isHF, so a keyword at the very end is
						// reported below.
						if (!isCondition) {
							showError(WDMSG.formatOneArg(messages[27],currentWord));
						}
						if (currentWord.equalsIgnoreCase(messages[21])
							|| currentWord.equalsIgnoreCase(messages[25])) {
							sb.append(messages[25]);
						} else if (currentWord.equalsIgnoreCase(messages[26])
								|| currentWord.equalsIgnoreCase(messages[20])) {
							sb.append(messages[26]);
						}
						fld = currentWord;
						isCondition = false;
						isHF = true;
						// The word loop has already moved i onto the delimiter, so step back one;
						// otherwise the i++ at the end of the outer loop would skip that
						// delimiter.
						i--;
						break;
					}
					// On a un nom de colonne ou de variable
					if (isOperator || isCondition) {
						showError(WDMSG.formatOneArg(messages[27],currentWord));
					}
					isString = !isString;
					if (isString) {
						isOperator = true;
						isHF = false;
					} else
						isCondition = true;
					boolean isNumber = true;
					try {
						Double.parseDouble(currentWord);
					} catch (NumberFormatException nfe) {
						isNumber = false;
					}
					if (!isNumber) {
						sb.append(!isInsertMode() ? StringUtils.convertName(currentWord) : currentWord);
						final int d = currentWord.indexOf('.');
						final String name;
						// For a dotted name, the part before the first dot is compared with this
						// source's name over at most 20 characters. The part after it is kept as
						// the column.
						if (d >= 0) {
							// On a une notation utilisant un point pour préciser le nom du fichier
							final String dbName = currentWord.substring(0, d);
							if (StringUtils.compare(getName(), dbName, 20) != 0)
								showError(WDMSG.formatOneArg(messages[19],dbName));
							name = currentWord.substring(d + 1, currentWord.length());
						} else {
							name = currentWord;
						}
						// Only non-numeric words are recorded as columns, so a numeric first
						// operand leaves the previous column in force for conversion.
						columns.add(name);
					} else {
						sb.append(currentWord);
					}
					str = currentWord;
					// Same step back as for keywords, so the delimiter after the word is still
					// handled.
					i--;
					break;
			}
			i++;
		}
		// Only the totals of '(' and ')' are compared, not their order.
		if (countOpen < countClose) // Il manque des "("
			showError(WDMSG.formatOneArg(messages[27],")")); 
		else if (countOpen > countClose) // Il manque des ")"
			showError(WDMSG.formatOneArg(messages[27],"(")); 
		// Each flag still set here means the condition stopped part way: an operator, a second
		// operand or an operand after a keyword was still expected.
		if (isOperator)
			showError(WDMSG.formatOneArg(messages[27],str)); 
		if (isString)
			showError(WDMSG.formatOneArg(messages[27],op)); 
		if (isHF)
			showError(WDMSG.formatOneArg(messages[27],fld)); 

		// On renvoie la chaîne convertie
		return sb.toString();
	}

	private final void traceQuery( final int level, final String msg, final String jdbcRequest )
	{
		String sDriverJDBC = "";
		String sSourceConnection = "";
		// Without a connection, the driver and source are logged as empty strings.
		final WDHF_Connexion connexion = getConnection("", false, false);
		if (connexion != null)
		{
			sDriverJDBC = connexion.getDriverJDBC();
			sSourceConnection = connexion._getSourceConnexion();
		}
		
		HyperFileApi.logErrorMessage(level,msg,getName(),jdbcRequest,sDriverJDBC,sSourceConnection);	
	}

	private void setParent(DataSource2 parent) {
		this.parent = parent;
	}

	@SuppressWarnings("unchecked")
	private final void putCacheEntry( final Integer key, final HFRefreshInfo value ) {
		// Initialisation si nécessaire
		if ( cache == null ) {
			cache = new HashMap();
		}
		cache.put( key,value);
	}

	private final void traceQueryDetailed( final String msg, final String noExists,final int type, String jdbcRequest )
	{
		String sDriverJDBC = "";
		String sSourceConnection = "";
		final WDHF_Connexion connexion = getConnection("", false, false);
		if (connexion != null)
		{
			sDriverJDBC = connexion.getDriverJDBC();
			sSourceConnection = connexion._getSourceConnexion();
		}
		
		HyperFileApi.logErrorWithCode( msg, type, jdbcRequest, getName(),noExists,sDriverJDBC, sSourceConnection);		
	}

	private boolean executeFetch(int filterMode, boolean firstRecord) {
		boolean bExists = false;
		WDHFRemoteHandle session = getSession();
		
		try {
			try {
				// Mode distant
				if (mode2 == 2) {
					CachedValues values = new CachedValues();
					values.setValues(currentValues);
					// Once past the first record with a current field, only that field's slot in
					// currentValues is refreshed.
					if (currentField != null && !firstRecord) {
						CachedValues result = session.readItem(values, currentField.getIndex(), handle, filterMode);
						if (result != null) {
							bExists = result.isCached(); 
							if (bExists) {
								currentValues[currentField.getIndex()] = result.getValues()[0];
							}
						}
					} else bExists = session.read(values, handle, filterMode);
				} else {
					getHFInterface().bindValues(handle, columns.values().toArray(), currentValues);

					bExists = getHFInterface().read(handle,filterMode);

					if (bExists && !firstRecord) {
						if (currentField != null) {
							try {
								// Type 24 is read as a Long; every other type is read as an
								// Integer.
								if (currentField.getType() == 24) {
									currentValues[currentField.getIndex()] = new Long(getHFInterface().getLongValue(currentField.getItem()));
								} else {
									currentValues[currentField.getIndex()] = new Integer(getHFInterface().getIntValue(currentField.getItem()));
								}
							} catch (IllegalArgumentException e) {
								// Relecture après rafraîchissement du champ
								currentField.refresh(getSession(), handle);
								if (currentField.getType() == 24) {
									currentValues[currentField.getIndex()] = new Long(getHFInterface().getLongValue(currentField.getItem()));
								} else {
									currentValues[currentField.getIndex()] = new Integer(getHFInterface().getIntValue(currentField.getItem()));
								}
							}
						}
					}
				}
				
				// No record means the session's connection is closed before returning false.
				if (!bExists) {
					HyperFileApi.closeConnection(getSession());
				}
			} catch (WDInternalException e) {
				WDErreurManager.processInternalException(e);
			}
		} catch (WDDataException e) {
			WDErreurManager.processException(e);
		}
		return bExists;
	}

	private boolean executeFetchAt(final long numEnr, final int filterMode) {
		boolean bResult = false;
		WDHFRemoteHandle session = getSession();
		boolean bExists = false;
		try {
			try {
				// Mode distant
				if (mode2 == 2) {
					CachedValues result  = session.readRecord(handle, numEnr, filterMode);
					bExists = applyFetchResult(result, result.isCached());
				} else {
					bExists = getHFInterface().readRecord(handle, numEnr, filterMode);
					if (bExists) {
						loadValues();
					}
					// Read-only and active states are taken from the handle whether or not a
					// record was found.
					readOnly2 = getHFInterface().isReadOnly(handle);
					active = getHFInterface().isActive(handle);
				}
				
				if (!bExists) {
					HyperFileApi.closeConnection(getSession());
				}
			} catch (WDInternalException e) {
				WDErreurManager.processInternalException(e);
			}
		} catch (WDDataException e) {
			WDErreurManager.processException(e);
		}
		// True only when a record was found and readOnly2 is set. In mode 2 this method does not
		// update readOnly2, so its earlier value applies.
		if (bExists && readOnly2) {
			bResult = true;
		}
		return bResult;
	}
}
