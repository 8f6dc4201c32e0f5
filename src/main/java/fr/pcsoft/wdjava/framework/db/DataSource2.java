package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDSerie;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteEntry;
import fr.pcsoft.wdjava.framework.jdbc.JdbcDriver;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DataSource2 extends WDDataAccess implements Source, DbDriver {

    private static final String ALIAS_SEPARATOR = xorCharsToString(stringToXorChars(""));
    private static final String[] messages = new String[]{
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
    };
    private static final char[] charBuffer = new char[] {
        };
    private static final String[] keywords = new String[]{
            messages[25], messages[21], messages[26], messages[20]
    };
    private static WDHF_Connexion connexion = new WDHF_Connexion(xorCharsToString(stringToXorChars("")), 0x10);
    protected String dataName;
    /**
     * nom de la source méta-données à laquelle il appartient.
     */
    protected String name;
    /**
     * requête par défaut.
     */
    private String defaultQuery;
    /**
     * filtre de recherche sur la source.
     */
    private String filter;
    protected String connexionName;
    /**
     * libellé de la <code>Table</code> associée à la requête.
     */
    private String abreviation;
    /**
     * map des champs
     * Table associative contenant les rubriques/colonnes de la Data Source
     * Fields are keyed by normalized lower-case name in insertion order. Each field's index is the
     * map size when it was added and addresses the value arrays.
     * liste des colonnes de la requête.
     */
    protected LinkedHashMap columns;
    /**
     * Rubrique courante de la Data Source.
     * champ de la requête en accès direct courant.
     */
    protected ColumnDef currentField;
    /**
     * Mode actuel
     */
    protected int mode;
    protected boolean dirty;
    /**
     *  indique si la dernière lecture a trouvé un enregistrement (HTrouve).
     */
    protected boolean found;
    protected boolean outOfFile;
    /**
     * Liste des valeurs initiales de la Data Source
     */
    protected Object[] values;
    /**
     * Liste des valeurs courantes de la Data Source
     */
    protected Object[] currentValues;
    protected Object[] savedValues;
    protected HFDatabaseInfo connectionInfo;
    protected boolean autoCommit;
    protected ColumnDef currentColumn;
    protected ColumnDef currentFile;
    protected HashMap cache;
    /**
     * Résultat mémorisé de checkExists.
     */
    protected Boolean cacheFlag;
    protected boolean appendMode;
    protected boolean readOnly;
    protected WDHFRemoteHandle session;
    // 1 and 2 are the open states (see isOuvert).
    protected byte mode2;
    /**
     * internal handle
     *  handle de la source.
     */
    long handle;
    protected boolean closed;
    /**
     * Liste des requêtes et fichiers dépendants
     * liste des requêtes dépendantes de la requête.
     * <br>Valeur <code>null</code> s'il n'y en a pas.
     */
    private ArrayList children;
    /**
     * requête de laquelle la requête est dépendante.
     * <br>Valeur <code>null</code> s'il n'y en a pas.
     */
    protected DataSource2 parent;
    protected boolean autoIncrement;
    private boolean needsRefresh;
    private int bufferSize;
    private int cachedCount;

  protected static final long GETCLOSELIMITONQUERY = 8192;
  protected static final long KEYCHANGEABLE = 16384;
  protected static final String WHERECLAUSE = " ";

    public DataSource2(String sourceName) {
        super();
        name = "";
        defaultQuery = "";
        filter = null;
        connexionName = "";
        abreviation = null;
        columns = new LinkedHashMap();
        currentField = null;
        mode = 0;
        dirty = false;
        found = false;
        outOfFile = true;
        values = null;
        currentValues = null;
        savedValues = null;
        connectionInfo = null;
        autoCommit = false;
        currentColumn = null;
        currentFile = null;
        cache = null;
        cacheFlag = null;
        appendMode = false;
        readOnly = false;
        session = null;
        mode2 = 3;
        handle = -1;
        closed = false;
        children = null;
        parent = null;
        autoIncrement = true;
        needsRefresh = true;
        bufferSize = 16;
        cachedCount = -1;
        name = sourceName;
    }

    private final DataSource2 getParent() {
        return parent;
    }

    private int countWhitespaceAfter(String text, int index) {
        int count = 0;
        index++;
        int length = text.length();
        try {
            while (index >= 0 && index < length && Character.isWhitespace(text.charAt(index))) {
                index++;
                count++;
            }
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
        return count;
    }

    private WDObjet convertSerie(ColumnDef field, WDObjet wdobj) {
        boolean serieField = false;
        try {
            serieField = field.isComposite();
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
        try {
            if (serieField && wdobj != null && wdobj.isSerie()) {
                wdobj = buildKeyString(field, ConversionUtils.getStringValues(((WDSerie) wdobj).getTabValeurs()));
            }
            return wdobj;
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
    }

    private String applyBinaryOperation(ColumnDef field, WDObjet wdobj1, WDObjet wdobj2, String operation) throws WDIOException {
        String result = null;
        try {
            if (wdobj1.isMemoBinaire()) {
                if (wdobj2.isMemoBinaire()) {
                    return getSession().readRecordBytesPair(handle, field.getFieldHandle(), wdobj1.getDonneeBinaire(), wdobj2.getDonneeBinaire(), operation);
                }
                result = getSession().readRecordBytesEncoded(handle, field.getFieldHandle(), wdobj1.getDonneeBinaire(), wdobj2.getString(), operation);
            } else {
                if (wdobj2.isMemoBinaire()) {
                    return getSession().readRecordFieldBytes(handle, field.getFieldHandle(), wdobj1.getString(), wdobj2.getDonneeBinaire(), operation);
                }
                result = getSession().readRecordField(handle, field.getFieldHandle(), wdobj1.getString(), wdobj2.getString(), operation);
            }
            return result;
        } catch (WDIOException ioex) {
            throw ioex;
        }
    }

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
		final AbstractDatabase database = getDBAccess();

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
							final ColumnDef field = (ColumnDef) getElement((String) last);
							if (field != null && field.needsConversion()) {
								sb.append(database.formatValue(field, field.toSqlValue(new WDChaine(value)), 0));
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
		final WDHF_Connexion connexion = getConnexion2("", false, false);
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
	private final void putCacheEntry( final Integer key, final KeyEntry value ) {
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
		final WDHF_Connexion connexion = getConnexion2("", false, false);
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
						CachedValues result = session.getFileAt(values, currentField.getIndex(), handle, filterMode);
						if (result != null) {
							bExists = result.isCached(); 
							if (bExists) {
								currentValues[currentField.getIndex()] = result.getValues()[0];
							}
						}
					} else bExists = session.isFileAt(values, handle, filterMode);
				} else {
					getHFInterface().setRecordValues(handle, columns.values().toArray(), currentValues);

					bExists = getHFInterface().read(handle,filterMode);

					if (bExists && !firstRecord) {
						if (currentField != null) {
							try {
								// Type 24 is read as a Long; every other type is read as an
								// Integer.
								if (currentField.getType() == 24) {
									currentValues[currentField.getIndex()] = new Long(getHFInterface().getLongValue(currentField.getFieldHandle()));
								} else {
									currentValues[currentField.getIndex()] = new Integer(getHFInterface().getIntValue(currentField.getFieldHandle()));
								}
							} catch (IllegalArgumentException e) {
								// Relecture après rafraîchissement du champ
								currentField.bindToHandle(getSession(), handle);
								if (currentField.getType() == 24) {
									currentValues[currentField.getIndex()] = new Long(getHFInterface().getLongValue(currentField.getFieldHandle()));
								} else {
									currentValues[currentField.getIndex()] = new Integer(getHFInterface().getIntValue(currentField.getFieldHandle()));
								}
							}
						}
					}
				}
				
				// No record means the session's connection is closed before returning false.
				if (!bExists) {
					HyperFileApi.handleRemoteError(getSession());
				}
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			}
		} catch (SerializableWDException e) {
			WDErreurManager.gererException(e);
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
					CachedValues result  = session.getFileByRange(handle, numEnr, filterMode);
					bExists = applySyncResult(result, result.isCached());
				} else {
					bExists = getHFInterface().readRecord(handle, numEnr, filterMode);
					if (bExists) {
						loadValues();
					}
					// Found and out-of-file states are taken from the handle whether or not a
					// record was found.
					found = getHFInterface().isRecordFound(handle);
					outOfFile = getHFInterface().isRecordOutOfFile(handle);
				}
				
				if (!bExists) {
					HyperFileApi.handleRemoteError(getSession());
				}
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			}
		} catch (SerializableWDException e) {
			WDErreurManager.gererException(e);
		}
		// True only when a record was read and found is set. In mode 2 this method does not
		// update found, so its earlier value applies.
		if (bExists && found) {
			bResult = true;
		}
		return bResult;
	}

   private boolean sendObjetValue( ColumnDef vChamp, 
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
                  toSend = hfSession.openFileByBytes( isTable, handle, vChamp.getIndex(), vObjet.getDonneeBinaire(), vnOperationType );
               else
                  toSend = hfSession.openFileByName( isTable, handle, vChamp.getIndex(), vObjet.getString(), vnOperationType );
            }
            else
            {
               if( vObjet.isMemoBinaire() )
                  toSend = hfSession.getFileByBytes( isTable, handle, vChamp.getIndex(), vObjet.getDonneeBinaire(), vnOperationType );
               else
                  toSend = hfSession.getFileByName( isTable, handle, vChamp.getIndex(), vObjet.getString(), vnOperationType );
            }
            // A null result from the session ends in one of the catch blocks or escapes. It is
            // never treated as plain failure.
            bResult = applySyncResult( toSend, toSend.isCached() );
         }
         else
         {
            long index = vChamp.getFieldHandle();
            if( vbWrite )
            {
               try
               {
                  bResult = getHFInterface().updateRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  // retry with a refreshed item handle
                  index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                  vChamp.setFieldHandle( index );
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
                  index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                  vChamp.setFieldHandle( index );
                  bResult = getHFInterface().insertRecordValue( isTable, handle, index, vObjet, vnOperationType );
               }
            }
         }

         // Values are reloaded only after a successful write, so a read or a failed write leaves
         // currentValues as they were.
         if( bResult && vbWrite )
            loadValues();

         found = getHFInterface().isRecordFound( handle );
         outOfFile = getHFInterface().isRecordOutOfFile( handle );   

         // The handle is released only on failure. The found and out-of-file flags above are
         // refreshed on both success and failure.
         if( !bResult )
            HyperFileApi.handleRemoteError(getSession());
      }
      catch( WDIOException e )
      {
         WDErreurManager.gererException( e );
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.gererException( e );
      }

      // The conditional binds looser than &&, so this is true only when the call succeeded and a
      // record was then reported found. A success that found no record returns false.
      return bResult && found ? true : false;
   }   
   
   private boolean sendValue( ColumnDef vChamp, 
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
               toSend = hfSession.getFileByFlag( isTable, handle, vChamp.getIndex(), vnOperationType );
            else
               toSend = hfSession.openFileByFlag( isTable, handle, vChamp.getIndex(), vnOperationType );

            bResult = applySyncResult( toSend, toSend.isCached() );
         }
         else
         {
            long index = vChamp.getFieldHandle();
            if( vbWrite )
            {
               try
               {
                  bResult = getHFInterface().updateRecordKey( isTable, handle, index, vnOperationType );
               }
               catch( IllegalArgumentException e )
               {
                  index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                  vChamp.setFieldHandle( index );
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
                  index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                  vChamp.setFieldHandle( index );
                  bResult = getHFInterface().insertRecordKey( isTable, handle, index, vnOperationType );
               }
            }
         }

         if( bResult && vbWrite )
            loadValues();

         found = getHFInterface().isRecordFound( handle );

         outOfFile = getHFInterface().isRecordOutOfFile( handle );   

         if( !bResult )
            HyperFileApi.handleRemoteError(getSession());
      }
      catch( WDIOException e )
      {
         WDErreurManager.gererException( e );
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.gererException( e );
      }

      return bResult && found ? true : false;
   }

   private boolean sendLongValue( ColumnDef vChamp, 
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
                  bResult = applySyncResult( hfSession.getFileByFlagIndex( isTable, handle, vChamp.getIndex(),vnOperationType ), 
                                             true );
               else
                  bResult = applySyncResult( hfSession.getFileByPosition( isTable, handle, vChamp.getIndex(), vnOperationType ), 
                                             true );
            }
            else
            {
               bResult =  applySyncResult( hfSession.openFileByFlagAndKey( isTable, 
                                                                        handle, 
                                                                        vChamp.getIndex(), 
                                                                        vsNumber, 
                                                                        vnOperationType ), 
                                           true );            
            }            
         }
         else
         {
            long index = vChamp.getFieldHandle();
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
                     index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                     vChamp.setFieldHandle( index );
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
                     index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                     vChamp.setFieldHandle( index );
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
                  index = getHFInterface().getRecordIndex( handle, vChamp.getName() );
                  vChamp.setFieldHandle( index );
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

         found = getHFInterface().isRecordFound( handle );
         outOfFile = getHFInterface().isRecordOutOfFile( handle ); 

         if( !bResult )
            HyperFileApi.handleRemoteError(getSession());
      }
      catch( WDIOException e )
      {
         // Unlike the other two send methods, an I/O error here always forces a false result.
         WDErreurManager.gererException( e );
         bResult = false;
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.gererException( e );
      }

      return bResult && found ? true : false;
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

      WDHFManager manager = WDHFManager.getDefaultInstance();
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
               if(WDHFManager.getDefaultInstance().hasHfSession())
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
         WDHFManager.getDefaultInstance().addQuery( (HfQueryable) query );
      else
         WDHFManager.getDefaultInstance().addTable( query );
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
               CachedValues results = hfSession.openFileFromHandleRange( test, currentField.getIndex(), handle, vsNumber, vnOperationType );
               // The result counts only when the session returns a non-null, cached result. Only
               // its first value is stored, in the current field's column.
               if( results != null && (bResult = results.isCached()) )
               {
                  currentValues[currentField.getIndex()] = results.getValues()[0];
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
                     currentValues[currentField.getIndex()] = new Long( getHFInterface().getLongValue( currentField.getFieldHandle() ) );
                  else
                     currentValues[currentField.getIndex()] = new Integer( getHFInterface().getIntValue( currentField.getFieldHandle() ) );
               }
               catch( IllegalArgumentException e )
               {
                  // The item handle is refreshed through the session, then read again once.
                  currentField.bindToHandle( getSession(), handle );
                  if( currentField.getType() == 24 )
                     currentValues[currentField.getIndex()] = new Long( getHFInterface().getLongValue( currentField.getFieldHandle() ) );
                  else
                     currentValues[currentField.getIndex()] = new Integer( getHFInterface().getIntValue( currentField.getFieldHandle() ) );
               }
            }
         }
      }
      catch( WDIOException e )
      {
         WDErreurManager.gererException( e );
         // On an exception the method returns here, so the release below is not reached.
         return bResult;
      }
      catch( SerializableWDException e )
      {
         WDErreurManager.gererException( e );
         return bResult;
      }

      if( !bResult )
      {
         try
         {
            HyperFileApi.handleRemoteError(getSession());
         }
         catch( SerializableWDException e )
         {
            // A failed release is reported, but the fetch result is still returned.
            WDErreurManager.gererException( e );
         }
      }

      return bResult;
   }

    private void closeHandle() {
        long[] tabCol;
        if (session != null && handle != -1L) {
            // In mode2 2 the query is closed through the session only, and no field handles are
            // gathered.
            if (mode2 == 2) {
                try {
                    getSession().closeRecord(handle);
                } catch (WDIOException ioex) {
                    WDErreurManager.gererException(ioex);
                } catch (SerializableWDException fwdsfex) {
                    WDErreurManager.gererException(fwdsfex);
                }
                return;
            }
            // The array is sized for every column and trimmed to the handles actually collected.
            // With 5 columns and 3 stored handles, a copy of length 3 is freed.
            tabCol = new long[columns.size()];
            int i = 0;
            for (Iterator<ColumnDef> it = columns.values().iterator(); it.hasNext(); ) {
                ColumnDef c = it.next();
                if (c.getFieldHandle() != -1L) {
                    tabCol[i] = c.getFieldHandle();
                    // Each collected field handle is reset to -1 before freeing.
                    c.setFieldHandle(-1L);
                    i++;
                }
            }
            long[] handleFieldsToDelete;
            if (i < tabCol.length) {
                handleFieldsToDelete = new long[i];
                System.arraycopy(tabCol, 0, handleFieldsToDelete, 0, handleFieldsToDelete.length);
            } else {
                handleFieldsToDelete = tabCol;
            }
            try {
                getHFInterface().freeFields(handleFieldsToDelete);
                getHFInterface().freeQuery(handle);
            } catch (WDException wdexc) {
                WDErreurManager.throwMessage(wdexc.getMessage());
            } finally {
                // The handle is reset even when freeing throws, so a later call skips this block.
                handle = -1L;
            }
        }
    }

    private boolean connectTo(String libConnexion) {
        boolean connected;
        try {
            connected = getSession().connect(libConnexion);
        } catch (WDIOException ioe) {
            WDErreurManager.gererException(ioe);
            // The exception has already gone to the error manager, so connected is set true to
            // skip the last-error report below. The caller then receives true.
            connected = true;
        } catch (SerializableWDException fwdsfex) {
            WDErreurManager.gererException(fwdsfex);
            connected = true;
        }
        if (!connected) {
            HyperFileApi.handleRemoteError(getSession());
        }
        return connected;
    }

    private final void showError(String pMessageErreur) {
        traceQueryDetailed(pMessageErreur, "", 0, "");
    }

    private boolean fetchRecord(ColumnDef refField) {
        boolean querySuccess = false;
        WDHFRemoteHandle session = getSession();
        try {
            if (mode2 == 2) {
                CachedValues value;
                if (refField == null) {
                    value = session.openFile(handle);
                } else {
                    value = session.getFileByIndex(handle, refField.getIndex());
                }
                if (value != null) {
                    querySuccess = value.isCached();
                    // A whole-row fetch replaces the currentValues array instead of filling it.
                    if (querySuccess && refField == null) {
                        currentValues = value.getValues();
                    } else {
                        if (querySuccess) {
                            // Reading a single field writes only that column's slot, so
                            // currentValues must already hold a row from an earlier whole-row
                            // fetch.
                            currentValues[refField.getIndex()] = value.getValues()[0];
                        }
                    }
                }
                if (!querySuccess) {
                    HyperFileApi.handleRemoteError(session);
                }
            } else {
                if (refField == null) {
                    querySuccess = getHFInterface().nextRecord(handle);
                    if (querySuccess) {
                        loadValues();
                    }
                } else {
                    long fieldId = refField.getFieldHandle();
                    try {
                        querySuccess = getHFInterface().readField(handle, fieldId);
                    } catch (IllegalArgumentException iae) {
                        fieldId = getHFInterface().getRecordIndex(handle, refField.getName());
                        refField.setFieldHandle(fieldId);
                        querySuccess = getHFInterface().readField(handle, fieldId);
                    }
                    if (querySuccess) {
                        currentValues[refField.getIndex()] = getHFInterface().getFieldValue(handle, refField);
                    }
                }
            }
            if (!querySuccess) {
                HyperFileApi.handleRemoteError(getSession());
            }
        } catch (WDIOException wdex) {
            WDErreurManager.gererException(wdex);
        } catch (SerializableWDException wdex) {
            WDErreurManager.gererException(wdex);
        }
        return querySuccess;
    }

    private void updateState(boolean pClearDirty) {
        // mode is the counter that applyVersion writes into the version info.
        mode++;
        dirty = pClearDirty;
        // savedValues now refers to the same array as values, so a later change to one element
        // shows in both.
        savedValues = values;
    }

    private void applyVersion() {
        if (connectionInfo != null) {
            ColumnDef ref = (ColumnDef) getElement(connectionInfo.getKeyName());
            if (ref != null && ((ColumnDef) ref).isKeyField() && ((ColumnDef) ref).getNavigator() != null) {
                ((ColumnDef) ref).getNavigator().setKind(mode);
                ((ColumnDef) ref).getNavigator().setModified(true);
            }
        }
    }

    private String[] splitValues(String pValeur) {
        String valeurSplitee = "";
        // Input is a prefix character followed by entries split by ENTRY_SEPARATOR, each entry a
        // key and value split by VALUE_SEPARATOR. Only the value after each key is kept. Entries
        // without a VALUE_SEPARATOR are dropped. Input without the prefix yields no values.
        if (!pValeur.equals("") && pValeur.charAt(0) == MULTI_VALUE_MARKER) {
            String[] match = StringUtils.split(pValeur.substring(1, pValeur.length()), String.valueOf(SEPARATOR_ARRAY));
            for (int i = 0; i < match.length; i++) {
                String[] match2 = StringUtils.split(match[i], String.valueOf(VALUE_SEPARATOR));
                if (match2.length > 1) {
                    if (valeurSplitee.equals("")) {
                        valeurSplitee = match2[1];
                    } else {
                        valeurSplitee += VALUE_SEPARATOR + match2[1];
                    }
                }
            }
        }
        return StringUtils.split(valeurSplitee, String.valueOf(VALUE_SEPARATOR));
    }

    // XORs each character with a repeating five-value key.
    private static String xorCharsToString(char[] pCaractereACaractere) {
        for (int i = 0, n = pCaractereACaractere.length; n > i; i++) {
            int tch = i % 5;
            char xorKey;
            switch (tch) {
                case 0:
                    xorKey = 71;
                    break;
                case 1:
                    xorKey = 118;
                    break;
                case 2:
                    xorKey = 29;
                    break;
                case 3:
                    xorKey = 49;
                    break;
                default:
                    xorKey = 39;
            }
            pCaractereACaractere[i] ^= xorKey;
        }
        // The passed array is changed in place. The result is interned, so equal strings share one
        // instance.
        return new String(pCaractereACaractere).intern();
    }

    private static char[] stringToXorChars(String pChaineATransformer) {
        char[] modeCryptageInvisible = pChaineATransformer.toCharArray();
        // Only a one-character string is altered. Longer strings come back as their plain
        // characters.
        if (modeCryptageInvisible.length == 1) {
            modeCryptageInvisible[0] ^= 39;
        }
        return modeCryptageInvisible;
    }

    public final boolean deleteAll() {
        if (isOuvert()) {
            try {
                return getSession().delete(handle);
            } catch (WDIOException ioe) {
                WDErreurManager.gererException(ioe);
            } catch (SerializableWDException wdex) {
                WDErreurManager.gererException(wdex);
            }
        }
        // Reached when the query is not open and also after a transport or fault exception. Every
        // path that does not return the session result sets this state and returns false.
        WDHFManager.getDefaultInstance().setHfState(new ErrorMessage(73001, WDMSG.formatOneArg(messages[14], WDMSG.getMessage(messages[74])), getName()));
        return false;
    }

    public int getRowCount() {
        // A value of -1 marks an unknown count. Any other value is returned without asking the
        // session again. If the session call throws, the count stays -1 and -1 is returned.
        if (cachedCount == -1) {
            try {
                if (isOuvert()) {
                    cachedCount = (int) getSession().getLength(getHandle(), 97);
                } else {
                    cachedCount = 0;
                }
            } catch (WDIOException ioe) {
                WDErreurManager.gererException(ioe);
            } catch (SerializableWDException wdex) {
                WDErreurManager.gererException(wdex);
            }
        }
        return cachedCount;
    }

    public AbstractDatabase getDBAccess() {
        WDHF_Connexion connexion = getConnexion2("", false, false);
        return connexion.getDBAccess();
    }

    public void loadValues() {
        try {
            currentValues = getHFInterface().getRecordValues(handle, columns.values().iterator(), columns.size());
        } catch (SerializableWDException wdex) {
            WDErreurManager.gererException(wdex);
        }
    }

    protected final boolean hasPendingKey() {
        return (connectionInfo != null && autoCommit);
    }

    WDHF getHFInterface() {
        WDHF fichier = null;
        try {
            // If the session is not a WDHF, the error is reported and null is returned.
            fichier = (WDHF) getSession();
        } catch (ClassCastException cce) {
            WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(messages[47]));
        }
        return fichier;
    }

    public final boolean isInitialized() {
        return closed;
    }

    public Object[] getValues() {
        return values;
    }

    public String buildQuery() {
        return getText(true, (AbstractDatabase) null);
    }

    public boolean open() {
        boolean queryOpened = true;
        // When the query is not open, nothing is executed and true is returned. Version info is
        // applied only the first time autoCommit is switched on.
        if (!isOuvert()) {
            if (connectionInfo != null && !hasPendingKey()) {
                autoCommit = true;
                applyVersion();
            }
        } else {
            queryOpened = false;
            try {
                queryOpened = getSession().isRecordReady(handle);
                if (!queryOpened) {
                    HyperFileApi.handleRemoteError(getSession());
                }
            } catch (WDIOException ioe) {
                WDErreurManager.gererException(ioe);
            } catch (SerializableWDException wdex) {
                WDErreurManager.gererException(wdex);
            }
        }
        return queryOpened;
    }

    public final boolean isInsertMode() {
        return (bufferSize == 17);
    }

    public final boolean isOutOfFile() {
        return outOfFile;
    }

    /**
     * Computed and binary columns are skipped. The first primary-key or unique-key column met
     * throws away the columns gathered so far and becomes the only column, and the loop stops
     * there. For columns a, b, k (key), c, only k is written. Values are read by column index, so
     * values must hold a slot for every column index.
     */
    public boolean saveChanges() {
        boolean querySuccess = false;
        StringBuffer querySB = new StringBuffer(messages[15]).append(getDescription());
        StringBuffer fieldPartSB = new StringBuffer(messages[11]);
        boolean firstInsert = true;
        ColumnDef field;
        for (Iterator<ColumnDef> it = columns.values().iterator(); it.hasNext(); ) {
            field = it.next();
            if (!field.isComposite()) {
                if (!field.isBinary()) {
                    if (!field.isPrimaryKey()) {
                        if (!field.isUniqueKey()) {
                            if (!firstInsert) {
                                fieldPartSB.append(messages[4]);
                            }
                            firstInsert = false;
                            fieldPartSB.append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                        } else {
                            fieldPartSB = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                            break;
                        }
                    } else {
                        fieldPartSB = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                        break;
                    }
                }
            }
        }
        querySB.append(fieldPartSB.toString()).append(")");
        WDHF_Connexion c = getConnexion2("", true, true);
        // Without a connection, false is returned and no connection error is reported here.
        if (c != null) {
            if (!c.getDBAccess().executeSql(querySB.toString(), 1)) {
                reportConnectionError(c, "");
            } else {
                querySuccess = true;
            }
        }
        return querySuccess;
    }

    protected WDHF_Connexion getConnexion3() {
        WDHFManager db = WDHFManager.getDefaultInstance();
        WDHF_Connexion connexion = db.getConnexion(connexionName);
        // An unknown connection name is reported through showError, and null is returned.
        if (connexion == null) {
            showError(WDMSG.formatOneArg(messages[16], connexionName));
            connexion = null;
        }
        return connexion;
    }

    public final boolean hasRecord() {
        return (currentField != null);
    }

    public long getRecordId() {
        long handle = -1;
        // A closed query gives 0. A failed lookup or an exception gives -1.
        if (isOuvert()) {
            try {
                handle = getSession().getRecordOffset(this.handle);
                if (handle == -1) {
                    HyperFileApi.handleRemoteError(getSession());
                }
            } catch (WDIOException wdex) {
                WDErreurManager.gererException(wdex);
            } catch (SerializableWDException wdex) {
                WDErreurManager.gererException(wdex);
            }
        } else {
            handle = 0L;
        }
        return handle;
    }

    public final LinkedHashMap getRecords() {
        return columns;
    }

    protected final String getConnexionName() {
        return connexionName;
    }

	// Cached main file: the current field if any, else the column with the highest position.
	public ColumnDef getMainFile() {
		if (this.currentFile != null) {
			return this.currentFile;
		}
		if (this.currentField != null) {
			this.currentFile = this.currentField;
			return this.currentFile;
		}
		Iterator iter = this.columns.values().iterator();
		while (iter.hasNext()) {
			ColumnDef hff = (ColumnDef) iter.next();
			if (this.currentFile == null) {
				this.currentFile = hff;
			} else {
				if (hff.getIndex() > this.currentFile.getIndex()) {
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
				HyperFileApi.handleRemoteError(getSession());
			}
		} else {
			iRet = 524288;
		}
		return iRet;
	}

	public int getFileCount(ColumnDef _field, int _mode) {
		int iRet = -1;
		if (_field == null) {
			iRet = -1;
		} else if (isOuvert()) {
			iRet = -1;
			WDIOException error;
			try {
				try {
					long nId = _field.getFieldHandle();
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
						HyperFileApi.handleRemoteError(getSession());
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
				if (_field.getNavigator() == null) {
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

	public int executeSql(ColumnDef _field, Object[] _values, boolean _reset, Object _exceptId) {
		int iRet = -1;
		WDHF_Connexion conn = getConnexion2("", true, true);
		if (conn == null) {
			iRet = -1;
		} else {
			StringBuffer sb = new StringBuffer(messages[2]);
			sb.append(_field.getSqlName(true, conn.getDBAccess()));
			sb.append(messages[3]).append(describeColumn((ColumnDef) null, _reset));
			Object tCols[] = collectFields(_field);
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
								if (_field.isKeyField()) {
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
					if (!conn.getDBAccess().executeQuery(sb.toString(), true)) {
						reportConnectionError(conn, "");
						return -1;
					}
				} catch (SerializableWDException exception) {
					throw exception;
				}
			} catch (SerializableWDException exception) {
				throw exception;
			}
			Integer nb = conn.getDBAccess().readInt(1, true);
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

	public long getLastId(int _mode, String identifier, ColumnDef _field, boolean _key) {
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
					HyperFileApi.handleRemoteError(getSession());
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
				String _query = conn.getDBAccess().buildLine(S_ORD, sList, sWhere, "", -1);
				if (!conn.getDBAccess().executeQuery(_query, true)) {
					reportConnectionError(conn, "");
					return -1L;
				}
				Integer nb = conn.getDBAccess().readInt(1, true);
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

	public WDChaine buildKeyString(ColumnDef _field, String _values[]) {
		WDChaine sRet = null;
		if (isOuvert()) {
			try {
				long nId = _field.getFieldHandle();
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
					HyperFileApi.handleRemoteError(getSession());
					sRet = new WDChaine();
				} catch (IllegalArgumentException exception) {
					throw exception;
				}
			}
		} else {
			StringBuffer sb = new StringBuffer(String.valueOf(DbDriver.MULTI_VALUE_MARKER));
			int nb = Math.min(_values.length, _field.getComponents().size());
			Iterator iter = _field.componentIterator();
			for (int i = 0; i < nb; i++) {
				if (i > 0) {
					try {
						sb.append(SEPARATOR_ARRAY);
					} catch (IllegalArgumentException exception) {
						throw exception;
					}
				}
				ColumnDef hf = (ColumnDef) getElement((String) iter.next());
				_values[i] = _values[i].replaceAll(String.valueOf('\u0000'), hf.getMinValue().toString());
				_values[i] = _values[i].replaceAll(String.valueOf('\uffff'), hf.getMaxValue().toString());
				sb.append(hf.getSqlName(false, null)).append(VALUE_SEPARATOR).append(_values[i]);
			}
			sRet = new WDChaine(sb.toString());
		}
		return sRet;
	}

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
				conn = WDHFManager.getDefaultInstance().getConnexion(connexionName);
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

	public final KeyEntry getColumnById(Integer nId) {
		if (cache == null) {
			return null;
		} else {
			return (KeyEntry) cache.get(nId);
		}
	}

	public String formatValue(ColumnDef _field, int _mode, WDObjet _value) {
		String sRet = null;
		if (_field != null) {
			if (_field.isComposite()) {
				_value = convertSerie(_field, _value);
			}
		}
		if (_field.isComposite() && _value.isMemoBinaire() && isOuvert()) {
			try {
				long nId = _field.getFieldHandle();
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
				HyperFileApi.handleRemoteError(getSession());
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

	public String formatValues(ColumnDef field, int _mode, String[] _values) {
		StringBuffer sb = new StringBuffer("("); //$NON-NLS-1$
		if (field.isComposite()) {
			int nb = Math.min(_values.length, field.getComponents().size());
			Iterator iter = field.componentIterator();
			for (int i = 0; i < nb; i++) {
				if (i > 0) {
					try {
						sb.append(messages[4]);
					} catch (IllegalArgumentException exception) {
						throw exception;
					}
				}
				sb.append(formatOperand((ColumnDef) getElement((String) iter.next()), _values[i], _mode, true, false));
			}
		} else {
			sb.append(formatOperand(field, _values[0], _mode, true, false));
		}
		String sRet = null;
		if (isOuvert()) {
			try {
				long nId = field.getFieldHandle();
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
					HyperFileApi.handleRemoteError(getSession());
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

	public String formatOperand(ColumnDef field, Object value, int _nature, boolean _withField, boolean _shortName) {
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
					sb = new StringBuffer(JdbcDriver.wrap(sName, field.getSize()));
				}
				return sb.append(messages[29])
						.append(getDBAccess().formatValue(field, value.toString(), _nature)).toString();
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
		sb.append(getDBAccess().formatValue(field, value, _nature));
		return sb.toString();
	}

	/**
	 * Formats a column reference followed by an operator and its value.
	 * @return the formatted SQL fragment
	 */
	public String formatColumn(ColumnDef column, Object value, int mode,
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
			if (column.isNumeric()) {
				sqlBuffer.append(messages[30]);
			} else {
				// For special search columns the value is formatted from its text and the method
				// returns here, skipping the common value formatting below.
				if (value != null) {
					// When conversion is needed on base type 3, the wrapped expression replaces
					// the plain column name already in the buffer.
					if (column.needsConversion() && getConnexion3()._getTypeBase() == 3) {
						sqlBuffer = new StringBuffer(JdbcDriver.wrap(columnName, column.getType()));
					}

					sqlBuffer.append(messages[29]).append(
						getDBAccess().formatValue(column, value.toString(), mode));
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
		sqlBuffer.append(getDBAccess().formatValue(column, value, mode));

		return sqlBuffer.toString();
	}

	public String describeColumn(ColumnDef column, boolean buildDetail) {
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
		ColumnDef columnDescriptor;

		for (int _nI = 0; _nI < parts.length; _nI++) {
			// Each part must hold a column name and a value separated by CHAR_SEPARATOR, or
			// expression[1] is out of range.
			String[] expression = StringUtils.split(parts[_nI], String.valueOf(VALUE_SEPARATOR));

			if (_nI > 0) {
				returnedBuffer.append(messages[4]);
			}

			columnDescriptor = (ColumnDef) getElement(expression[0]);

			// La colonne convertit la valeur lue dans la chaine
			Object currentValue = columnDescriptor.toSqlValue(new WDChaine(expression[1]));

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
		ColumnDef columnDescriptor;

		for (int i = 0; i < expressions.length; i++) {
			String[] expression = StringUtils.split(expressions[i], String.valueOf(VALUE_SEPARATOR));

			if (i > 0) {
				returnedBuffer.append(messages[4]);
			}

			columnDescriptor = (ColumnDef) getElement(expression[0]);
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

		ColumnDef f;
		ArrayList tmpList = new ArrayList();

		Iterator it = columns.values().iterator();

		while (it.hasNext()) {
			f = (ColumnDef) it.next();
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
			} else if (f.isPrimaryKey()) {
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
		ColumnDef note;
		String columnSpec;

		sqlBuffer.append(messages[46]);

		for (int i = 0; i < potentialAliasedColumns.length; i++) {
			iRemaining--;
			note = (ColumnDef) potentialAliasedColumns[i];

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
		ColumnDef note;
		ColumnDef noteParam = null;
		mStringBuffReq.append(messages[11]);
		int iCntParen = 0;
		boolean nullValue = false;

		for (int i = 0; i < columns.length; i++) {
			note = (ColumnDef) columns[i];
			if (note.isComposite()) {
				final HashMap hParam = note.getComponents();
				// Components are visited in HashMap order, which has no fixed sequence.
				final Iterator it = hParam.keySet().iterator();
				String cle;
				ColumnDef component;
				while (it.hasNext()) {
					cle = it.next().toString();
					component = (ColumnDef) getElement(cle);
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
		switch (connectionDB.getErrorCode()) {
			case 1:
				// Only code 1 also sets the transaction state before storing the error.
				WDHFManager.getDefaultInstance().setInTransaction(true);
				ErrorMessage error = new ErrorMessage(connectionDB.getErrorCode(), WDMSG.formatOneArg(messages[61], getName()), connectionDB.getFlags(), WDMSG.formatThreeArgs(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				WDHFManager.getDefaultInstance().setHfState(error);
				break;
			case 3:
				error = new ErrorMessage(connectionDB.getErrorCode(), WDMSG.formatOneArg(messages[60], getName()), connectionDB.getFlags(), WDMSG.formatThreeArgs(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				WDHFManager.getDefaultInstance().setHfState(error);
				break;
			case 70018:
				error = new ErrorMessage(connectionDB.getErrorCode(), WDMSG.formatOneArg(messages[58], getName()), connectionDB.getFlags(), WDMSG.formatThreeArgs(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), connectionDB.getText()), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				WDHFManager.getDefaultInstance().setHfState(error);
				break;
			// Any other code is stored as 73001, with the detail text appended only when it is
			// non-empty.
			default:
				final String detailInfo = connectionDB.getText();
				String message;
				if (!info.equals("")) {
					message = WDMSG.formatOneArg(messages[56], info);
				} else {
					message = WDMSG.getMessage(messages[57]);
				}

				if (detailInfo != null) {
					if (!detailInfo.equals("")) {
						message = StringUtils.join(new String[]{message, detailInfo});
					}
				}
				error = new ErrorMessage(73001, message, connectionDB.getFlags(), WDMSG.formatThreeArgs(messages[59], connectionDB.getLabel(), "" + connectionDB.getFlags(), detailInfo), getName(), "", connection.getDriverJDBC(), connection._getSourceConnexion());
				WDHFManager.getDefaultInstance().setHfState(error);
		}
	}

	public void setCurrentColumn(ColumnDef note) {
		currentColumn = note;
	}

	/**
	 * Vrai quand un parcours est en cours sur la rubrique courante (elle a un curseur).
	 */
	public boolean isModeParcours() {
		return currentColumn != null && currentColumn.getNavigator() != null;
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
				// found and out-of-file flags even when the open fails.
				if (mode2 == 2) {
					CachedValues cached = remote.openFileWithMode(handle, param, flag);
					isOpen = applySyncResult(cached, cached.isCached());
				} else {
					isOpen = getHFInterface().openFile(handle, param, flag);

					// Values are loaded only after a successful open.
					if (isOpen) {
						loadValues();
					}

					found = getHFInterface().isRecordFound(handle);
					outOfFile = getHFInterface().isRecordOutOfFile(handle);
				}

				if (isOpen == false) {
					HyperFileApi.handleRemoteError(getSession());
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
		java.lang.String description = WDMSG.formatNoArgs(messages[67]);
		ErrorMessage error = new ErrorMessage(73001, WDMSG.formatOneArg(messages[14], description), getName());
		WDHFManager.getDefaultInstance().setHfState(error);
		return false;
	}
        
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
				showError(WDMSG.formatOneArg(messages[64], String.valueOf(idRecord)));
			}
			else
			{
				if (values == null)
				{
					showError(WDMSG.formatOneArg(messages[62], getName()));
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
					WDErreurManager.afficherException(e);
				}
				catch (SerializableWDException e)
				{
					WDErreurManager.gererException(e);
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
					HyperFileApi.handleRemoteError(getSession());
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
				this.cacheFlag = hasRecord()?new Boolean(dbAccess.getDBAccess().acceptsField(this, this.currentField)):Boolean.FALSE;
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
				this.found = serverValue.isDirty();
				this.outOfFile = serverValue.isInitialized();
				// Current values are replaced only when applyDirty is set and values were
				// received. found and outOfFile are always overwritten.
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
							if (! srcColumnDef.isComposite())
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
					WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatTwoArgs(messages[80], getName(), dataSrc.getName()));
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
						rubList2 = new ArrayList(dataSrc.getRecords().values());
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
						WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatTwoArgs(messages[86], String.valueOf(rubList.size()), String.valueOf(rubList2.size())));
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
						WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatTwoArgs(messages[83], getName(), srcColumnDef.getName()));
					}

					if (srcColumnDef.isComposite())
					{
						WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatOneArg(messages[85], srcColumnDef.getName()));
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
					WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[82], WDMSG.getMessage(messages[81])) + "\n" + WDMSG.formatTwoArgs(messages[80], getName(), dataSrc.getName()));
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
		if ( (column != null) && column.isComposite())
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
					return fetchRecords(column, ordered, substitute, options);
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
			String sqlFrom = remoteSession.getDBAccess().columnList(this);
			String sqlColumns = describeColumn(column, ordered);

			// The condition starts with messages[11] and is closed by the ")" appended below.
			StringBuffer values = new StringBuffer(messages[11]);
			try
			{
				if (column.isComposite())
				{
					if (value.toString().startsWith(String.valueOf(MULTI_VALUE_MARKER)))
					{
						String[] keyParts = null;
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
					uneRubriqueClé=column.getName().equals(connectionInfo.getKeyName());
				}
				
				// The column stays updatable and the connection's text is appended to the
				// condition only for the connection's own column or in progressive mode (16384).
				if (!uneRubriqueClé && !progressive)
				{
					if (connectionInfo != null && !column.getName().equals(connectionInfo.getKeyName()))
					{
						column.setUsedAsKey(false);
					}
				}
				else
				{
					column.setUsedAsKey(true);
					
					if (connectionInfo != null)
						values.append(messages[4]).append(connectionInfo.getFilter());
				}
			}
			catch (SerializableWDException e)
			{
				throw e;
			}

			String sqlOrder = null;
			Object[] orderedColumn = collectFields(column);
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
			String sqlQuery = remoteSession.getDBAccess().buildLine(sqlFrom, sqlColumns, values.toString(), sqlOrder, enrPerError);

			boolean execute = executeSql(sqlQuery, remoteSession, true);
			if (!execute)
				return false;

			// The chunk size is read again after execution because the query may have changed it.
			enrPerError = navigator.getChunkSize();
			int countDone = remoteSession.getDBAccess().readAllRows(this, navigator);
			// A count of 0 or less means no row was fetched. Only -1 also reports a connection
			// error. Either way found and outOfFile go back to false and true.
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
				found = false;
				outOfFile = true;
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
				result = found;
			}
		}
		return result;
	}

  public boolean loadFieldValue(ColumnDef field, File file)
  {
    // Current values are taken from getDefaultValues on first use.
    if (this.currentValues == null)
      this.currentValues = getDefaultValues();
    // Reports an error unless the field is of type 30
    if (field.getType() != 30)
      WDErreurManager.throwMessage(WDMSG.formatPairTwo(messages[76], field.getName(), getName()));
    if (file == null)
    {
      // With no file, the field's own value is stored.
      this.currentValues[field.getIndex()] = field.getDefaultValue();
    }
    else
    {
      try
      {
        BufferedInputStream stream = FileUtils.openBufferedInputStream(file);
        WDChaine chaine = new WDChaine(stream);
        this.currentValues[field.getIndex()] = chaine;
      }
      catch (FileNotFoundException e)
      {
        // Only a missing file is reported; the stored value is left unchanged and false is
        // returned.
        WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[75], file.getPath()));
        return false;
      }
    }
    return true;
  }
  
  public boolean fetchRecords(ColumnDef field, boolean forward, boolean updateFields, long options)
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
      RecordNavigator cursor = null;
      Object[] record = null;
      if (field.getNavigator() != null)
      {
        cursor = field.getNavigator();
        if (closeLimit)
        {
          String filter = cursor.getFilterText();
          // The existing cursor is reused without a query only when it has no filter, runs the
          // same way and has reached its end.
          if ((filter == null) && (forward == cursor.isEnabled()) && (cursor.isFinished()))
          {
            if (forward == cursor.isEnabled())
              record = cursor.moveToFirst(this);
            else
              record = cursor.moveToLast(this);
            if (record != null)
              setValues(record, updateFields);
            return record != null;
          }
        }
        else
        {
          // Without the close-limit flag the old cursor is detached and a new one is built below.
          cursor.setKind(mode);
          field.setNavigator(null);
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
      Object[] sortedFields = collectFields(field);
      if ((sortedFields != null) && (sortedFields.length > 0))
      {
        // The key clause is added only when a key is pending and this field is the key column or
        // KEYCHANGEABLE is set.
        if ((hasPendingKey()) && ((this.connectionInfo.getKeyName().equals(field.getName())) || (keyChangeable)))
          {
          field.setUsedAsKey(true);
          whereClause = messages[33] + this.connectionInfo.getFilter();
        }
        else
        {
          // Any other field stops being used as key, except the key column itself.
          if ((this.connectionInfo != null) && (!field.getName().equals(this.connectionInfo.getKeyName())))
            field.setUsedAsKey(false);
          }
        selectList = buildSelectList(sortedFields, forward);
        }
      cursor = new RecordNavigator(field, this.mode);
      int limit = cursor.getChunkSize();
      // When autoIncrement is false, -1 goes to format instead of the block size.
      if (!this.autoIncrement)
      {
        limit = -1;
      }
      String sql = hF_Connexion.getDBAccess().buildLine(columnList, fieldClause, whereClause, selectList, limit);
      if (!executeSql(sql, hF_Connexion, true))
        return false;
      field.setNavigator(cursor);
      cursor.setEnabled(forward);
      int blockSize = cursor.getChunkSize();
      int fetched = hF_Connexion.getDBAccess().readAllRows(this, cursor);
      if ((fetched < blockSize) && (fetched <= 0))
      {
        if (fetched == -1) 
        reportConnectionError(hF_Connexion, "");
        this.found = false;
        this.outOfFile = true;
        found = false;
      }
      else
      {
        cursor.setFinished(!this.autoIncrement);
        record = cursor.moveToFirst(this);
        if (record != null)
        {
          setValues(record, updateFields);
          // A fetched row only counts as found when the found flag is set.
          found = this.found;
        }
      }
    }
    return found;
  }
  
  public boolean fetchRecordBlock(ColumnDef field, boolean forward, boolean updateFields, long count, long options)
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
      RecordNavigator cursor = field.getNavigator();
      if (cursor == null)
        showError(WDMSG.formatPairTwo(messages[38], field.getName(),
            getName()));
      boolean sameDirection = ((cursor.isEnabled()) && (forward)) || ((!cursor.isEnabled()) && (!forward));
      Object[] record = null;
      // A cursor whose mode is not older than this source's mode continues from where it stands;
      // otherwise it restarts from stored values.
      if (cursor.getKind() >= this.mode)
      {
        if (count == 1L)
        {
          if (sameDirection)
            record = cursor.moveNext(this);
          else
            record = cursor.movePrevious(this);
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
        if ((cursor.isAtEnd()) && (cursor.isFinished()))
          return false;
        if (((sameDirection) && (cursor.isFinished()))
            || ((!sameDirection) && (cursor.getPosition() == 0))
            || ((cursor.isRequired()) && (!cursor.isAutoLoad())))
        {
          // At a boundary, a new query runs only with a filter or when the cursor can continue
          String filter = cursor.getFilterText();
          if (filter == null)
          {
            if (cursor.isRequired())
            {
              if (!cursor.isAutoLoad())
                return false;
            }
            else
              return false;
          }
        }
        cursor.setKind(this.mode);
        // Position -1 puts the cursor before the first row of the block about to be fetched.
        cursor.setPosition(-1);
        cursor.setEnabled(forward);
      }
      else
      {
        cursor.setKind(this.mode);
        cursor.setPosition(-1);
        cursor.setEnabled(forward);
        // After a change, the restart point is the saved values, falling back to the current ones.
        if (this.dirty)
        {
          if (this.savedValues != null)
            cursor.setCurrentRow(this.savedValues);
          else
            cursor.setCurrentRow(this.values);
        }
      }
      cursor.setAutoLoad(false);
      
      WDHF_Connexion hF_Connexion = getConnexion2("", true, true);
      if (hF_Connexion == null)
        return false;
      String columnList = hF_Connexion.getDBAccess().columnList(this);
      String fieldClause = describeColumn(field, cursor.isEnabled());
     
      String whereClause = "";
      String selectList = "";
      Object[] sortedFields = collectFields(field);
      if ((sortedFields != null) && (sortedFields.length > 0))
      {
        // The cursor's start values take precedence over the current values; with neither there is
        // no reference row, so nothing is fetched.
        Object[] startValues = cursor.getCurrentRow() == null ? this.values : cursor.getCurrentRow();
        if (startValues == null)
          return false;
        whereClause = buildCallList(sortedFields, cursor.isEnabled(), startValues);
        if ((hasPendingKey()) && (field.isKeyField()))
        {
          whereClause = whereClause + messages[4] + this.connectionInfo.getFilter();
        }
        selectList = buildSelectList(sortedFields, cursor.isEnabled());
      }
      // Number of records skipped in the fetched block, at most 100
      int skipped = 0;
      if (count > 1L)
      {
        cursor.setAutoLoad(false);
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
        long blockSize = cursor.getChunkSize();
        AbstractDatabase abstractDatabase = hF_Connexion.getDBAccess();
        if (abstractDatabase.supportsLocking())
        {
          sql = abstractDatabase.buildRangeLine(columnList, fieldClause, whereClause, selectList, offset, blockSize,
              this.getMainFile().getSqlName(true, abstractDatabase), forward);
        }
        else if (offset == 0L)
        {
          sql = abstractDatabase.buildLine(columnList, fieldClause, whereClause, selectList, (int) blockSize);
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
            stringBuffer.append(((ColumnDef) sortedFields[i]).getSqlName(true, abstractDatabase));
          }
          String rangeSql = abstractDatabase.buildLine(stringBuffer.toString(), fieldClause, whereClause,
              selectList, (int) offset);
          if (!executeSql(rangeSql, hF_Connexion, true))
            return false;
          // The sort-key values of the row at the offset are read here; null means the range query
          // produced no such row.
          Object[] rangeValues = abstractDatabase.readRecord(sortedFields, this.columns.size(),
              (int) offset);
          if (rangeValues == null)
          {
            this.found = false;
            this.outOfFile = true;
            if (abstractDatabase.getFlags() != 0)
              reportConnectionError(hF_Connexion, "");
            return false;
          }
          sql = abstractDatabase.buildLine(columnList, fieldClause,
              buildCallList(sortedFields, forward, rangeValues), selectList, (int) blockSize);
        }
      }
      else
      {
        sql = hF_Connexion.getDBAccess().buildLine(columnList, fieldClause, whereClause, selectList, cursor.getChunkSize());
      }
      if (!executeSql(sql, hF_Connexion, true))
        return false;
      int expected = cursor.getChunkSize();
      int fetched = hF_Connexion.getDBAccess().readAllRows(this, cursor);
      if (fetched < expected)
      {
        if (fetched <= 0)
        {
          if (fetched == -1)
            reportConnectionError(hF_Connexion, "");
          this.found = false;
          this.outOfFile = true;
          return false;
        }
        if (skipped == 0)
        {
          if (fetched <= 0)
          {
            this.outOfFile = true;
            return false;
          }
        }
        else if (fetched < skipped + 1)
        {
          this.outOfFile = true;
          return false;
        }
      }
      if (skipped > 0)
        cursor.setPosition(skipped - 1);
      record = cursor.moveNext(this);
      if (record == null)
        return false;
      setValues(record, updateFields);
      found = this.found;
    }
    return found;
  }
  
  public boolean applyRefresh(Integer integer, KeyEntry refreshInfo, int flags)
  {
    boolean result = true;
    // Bit 8 also copies connection info and key flags; bit 2 keeps the entry in the cache.
    boolean connection = (flags & 8) == 8;
    boolean keepInCache = (flags & 2) == 2;
    if (refreshInfo.isEmpty())
    {
      result = executeQuery(integer.intValue(), flags);
    }
    else
    {
      this.outOfFile = refreshInfo.isComplete();
      this.found = refreshInfo.isSuccess();
      setValues(refreshInfo.getValues(), true);
      if (connection)
      {
        this.connectionInfo = refreshInfo.getHandle();
        this.autoCommit = refreshInfo.isChanged();
      }
      // Refresh each column
      Iterator it = this.columns.values().iterator();
      while (it.hasNext())
      {
        ColumnDef field = (ColumnDef) it.next();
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
            HyperFileApi.handleRemoteError(getSession());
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
   * On failure the same reset as after an empty fetch applies: found false and outOfFile true.
   */
  public boolean executeSql(String sql, WDHF_Connexion connection,
      boolean immediate)
  {
    boolean success = false;
    if (!connection.getDBAccess().executeQuery(sql, immediate))
    {
      reportConnectionError(connection, "");
      this.found = false;
      this.outOfFile = true;
    }
    else
    {
      success = true;
    }
    return success;
  }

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
						i = getSession().existsRecordValue(getHandle(), paramString1, paramString2, paramString3, paramInt);
					} else {
						i = getSession().checkRecordValue(getHandle(), paramString1, paramString2, paramString3, paramInt);
					}
					if (!i)
						HyperFileApi.handleRemoteError(getSession());
				} catch (WDIOException localWDIOException) {
					WDErreurManager.gererException(localWDIOException);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.gererException(localSerializableWDException);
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
				String str2 = localAbstractDatabase.escapeString(getText(true, localAbstractDatabase));
				if (!localAbstractDatabase.executeQuery(str2, false)) {
					reportConnectionError(localWDHF_Connexion, "");
					return false;
				}
			} else {
				// With paramBoolean set, a successful update returns here, skipping the column
				// step and leaving values as they were.
				String str1 = localAbstractDatabase.buildLine(messages[68], getText(true, localAbstractDatabase), "", "", 0);
				if (localAbstractDatabase.executeQuery(str1, false))
					return true;
			}
			if (!localAbstractDatabase.executeAll(localAbstractDatabase.getFieldNames(this))) {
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

	public long getFileHandle(boolean askSession) {
		try {
			// A handle of -1 means none has been obtained yet; with askSession false the session
			// is never asked and -1 can come back.
			if ((this.handle == -1L) && (askSession))
				try {
					WDHFRemoteHandle remote = getSession();
					if (this.handle == -1L)
						this.handle = remote.getFileId(getName());
				} catch (WDIOException localWDIOException1) {
					WDErreurManager.gererException(localWDIOException1);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.gererException(localSerializableWDException);
				}
			return this.handle;
		} catch (Throwable localThrowable) {
			throw rethrow$(localThrowable);
		}
	}

	@Override
	public final <T extends Element2> T requireElement(String name) {
		// Unchecked cast; yields null when no column has that name.
		return (T) this.columns.get(name);
	}

	public String selectRecords(ColumnDef field, WDObjet minBound, WDObjet maxBound, String condition) {
		if (field != null) {
			// Composite keys get both bounds converted before either branch uses them.
			if (field.isComposite()) {
				minBound = convertSerie(field, minBound);
				maxBound = convertSerie(field, maxBound);
			}
		}
		String keyName;
		if (isOuvert()) {
			// without an upper bound the lower bound is used for both
			if ((maxBound == null) || (maxBound.isValeurNull()))
				maxBound = minBound;
			keyName = null;
			try {
				if (field != null)
					try {
						keyName = applyBinaryOperation(field, minBound, maxBound, condition);
					} catch (IllegalArgumentException localIllegalArgumentException) {
						field.bindToHandle(getSession(), this.handle);
						keyName = applyBinaryOperation(field, minBound, maxBound, condition);
					}
				else
					keyName = getSession().selectKey(this.handle, condition);
				// Null or empty means no key was selected, so the filter state stays untouched and
				// the last error is checked below.
				if ((keyName != null) && (!(keyName.equals("")))) {
					((ColumnDef)getElement(keyName)).setUsedAsKey(true);
					// A null bound is stored as an empty string in the connection info.
					String minText = "";
					if ((minBound != null) && (!(minBound.isValeurNull())))
						minText = minBound.getString();
					String maxText = "";
					if ((maxBound != null) && (!(maxBound.isValeurNull())))
						maxText = maxBound.getString();
					this.connectionInfo = new HFDatabaseInfo("", condition, keyName, minText, maxText);
					this.autoCommit = true;
				}
			} catch (WDIOException localWDIOException) {
				WDErreurManager.gererException(localWDIOException);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.gererException(localSerializableWDException);
			}
			if ((keyName == null) || (keyName.equals("")))
				HyperFileApi.handleRemoteError(getSession());
		} else {
			StringBuffer filterSql = new StringBuffer("");
			if ((field != null) && (minBound != null) && (!(minBound.isValeurNull()))) {
				String minValue = minBound.getString();
				filterSql.append("(");

				// '\0' and '\uffff' stand for the key's minimum and maximum values
				if (!field.isComposite()) {
					minValue = StringUtils.replace(minValue, String.valueOf('\0'), field.getMinValue().toString());
					minValue = StringUtils.replace(minValue, String.valueOf('\uffff'), field.getMaxValue().toString());
					if (field.needsConversion())
						minValue = field.toSqlValue(new WDChaine(minValue)).toString();
				}
				if ((maxBound != null) && (!(maxBound.isValeurNull()))) {
					String maxValue = maxBound.getString();

					// A value starting with LIST_MARKER is formatted as a column list rather than
					// as a single operand.
					if (minValue.startsWith(String.valueOf(MULTI_VALUE_MARKER)))
						filterSql.append(formatColumnList(minValue, 16, true, null));
					else
						filterSql.append(formatOperand(field, minValue, 16, true, false));

					filterSql.append(messages[4]);

					if (!field.isComposite()) {
						maxValue = StringUtils.replace(maxValue, String.valueOf('\0'), field.getMinValue().toString());
						maxValue = StringUtils.replace(maxValue, String.valueOf('\uffff'), field.getMaxValue().toString());
						if (field.needsConversion())
							maxValue = field.toSqlValue(new WDChaine(maxValue)).toString();
					}
					if (maxValue.startsWith(String.valueOf(MULTI_VALUE_MARKER)))
						filterSql.append(formatColumnList(maxValue, 32, true, null));
					else
						filterSql.append(formatOperand(field, maxValue, 32, true, false));
					filterSql.append(")");
				} else {
					if (minValue.startsWith(String.valueOf(MULTI_VALUE_MARKER)))
						filterSql.append(formatColumnList(minValue, 1, true, null));
					else
						filterSql.append(formatOperand(field, minValue, 1, true, false));

					filterSql.append(")");
				}
			} else {
				// Without a field or a lower bound there is no key filter, and a field may still
				// be chosen from the condition below.
				field = null;
			}

			if (!(condition.equals(""))) {
				LinkedList conditionColumns = new LinkedList();
				String conditionSql = parseCondition(condition, conditionColumns);

				// A condition that parses to nothing ends the call with no selection made.
				if (conditionSql.equals(""))
					return "";
				if (!(filterSql.toString().equals(""))) {
					// The condition is joined to the key filter, or stands alone in parentheses
					// when there is none.
					filterSql.append(messages[66]).append(conditionSql).append(")");
				} else {
					filterSql.append("(").append(conditionSql).append(")");
				}
				Iterator localIterator = conditionColumns.iterator();
				while (localIterator.hasNext()) {
					String columnName = (String)localIterator.next();
					// Every column named in the condition must exist; each missing one gets its
					// own error and the loop goes on.
					if (getElement(columnName) == null)
						showError(WDMSG.formatTwoArgs(messages[73], columnName, getName()));
				}
				WDHF_Connexion localWDHF_Connexion = getConnexion2("", true, true);
				if (localWDHF_Connexion == null)
					return "";
				String querySql = localWDHF_Connexion.getDBAccess().buildLine(messages[68], describeColumn((ColumnDef) null, true),
						messages[33] + filterSql.toString(), "", 1);

				if (!(localWDHF_Connexion.getDBAccess().executeQuery(querySql, false))) {
					showError(WDMSG.getText(messages[77]));
				}

				if (field == null) {
					if (!(conditionColumns.isEmpty())) {
						// The first referenced column is the starting candidate.
						ColumnDef bestField = (ColumnDef)getElement((String)conditionColumns.get(0));
						Iterator localIterator2 = conditionColumns.iterator();
						// a unique key wins, otherwise the key with the highest weight
						while (localIterator2.hasNext()) {
							ColumnDef column = (ColumnDef)getElement((String)localIterator2.next());
							if (column.isUniqueKey()) {
								bestField = column;
								break;
							}
							if (column.getKeyType() > bestField.getKeyType())
								bestField = column;
						}

						// An ignored best field falls back to the main file.
						if (bestField.isComposite())
							field = getMainFile();
						else
							field = bestField;
					} else {
						field = getMainFile();
					}
				}
			}
			// Stays empty when no field could be determined, and the previous connection info is
			// then kept.
			keyName = "";
			if (field != null) {
				keyName = field.getName();
				field.setUsedAsKey(true);
				String minText = "";
				if ((minBound != null) && (!(minBound.isValeurNull())))
					minText = minBound.getString();
				String maxText = "";
				if ((maxBound != null) && (!(maxBound.isValeurNull())))
					maxText = maxBound.getString();
				this.connectionInfo = new HFDatabaseInfo(filterSql.toString(), condition, keyName, minText, maxText);
				this.autoCommit = true;
			}
		}
		return keyName;
	}

	public boolean ensureOpen() {
		if (isOuvert())
			return isSessionOpen();

		WDHF_Connexion localWDHF_Connexion = getConnexion3();
		String str = WDMSG.formatOneArg(messages[69], getName());
		// Not open: the error is recorded with the manager and false is returned instead of
		// throwing.
		ErrorMessage localHFError = new ErrorMessage(70405, str, 0, "", getName(), "",
				localWDHF_Connexion.getDriverJDBC(), localWDHF_Connexion._getSourceConnexion());
		WDHFManager.getDefaultInstance().setHfState(localHFError);
		return false;
	}

	public boolean applyItemChange(int columnId, int flags) {
		boolean result = false;
		// Columns are looked up by boxed id.
		Integer boxedId = new Integer(columnId);
		KeyEntry refreshInfo = getColumnById(boxedId);
		if (refreshInfo != null)
			result = applyRefresh(boxedId, refreshInfo, flags);
		return result;
	}

	public boolean updateField(int updateType, String columnName, String libraryName) {
		boolean matched;
		if (isOuvert())
			try {
				WDHFRemoteHandle remote = getSession();
				if (!(matched = remote.matchRecordPair(this.handle, updateType, columnName, libraryName)))
					HyperFileApi.handleRemoteError(remote);
				return matched;
			} catch (WDIOException localWDIOException1) {
				WDErreurManager.gererException(localWDIOException1);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.gererException(localSerializableWDException);
			}
		// Reached when the file is not open, and also when a handled exception leaves the try
		// without returning.
		ErrorMessage localHFError = new ErrorMessage(73001, WDMSG.formatOneArg(
				messages[14], WDMSG.getMessage(
						messages[87])), getName());
		WDHFManager.getDefaultInstance().setHfState(localHFError);
		return false;
	}

	public boolean applyIndexFlags(long options) {
		boolean bloque;
		boolean clearDirty;
		// Bit 0x100 or 0x400 sets bloque, bit 0x40 clearDirty; 0x140 sets both.
		if (((options & 0x100) == 256L)
				|| ((options & 0x400) == 1024L))
			bloque = true;
		else
			bloque = false;
		if ((options & 0x40) == 64L)
			clearDirty = true;
		else
			clearDirty = false;
		// The working values are copied once and reused by later calls until cleared elsewhere.
		if (this.currentValues == null)
			this.currentValues = getDefaultValues();
		if (isOuvert())
			return insertCurrent((int)options, bloque);
		if (this.readOnly)
			showError(WDMSG.formatOneArg(
					messages[1], getName()));
		boolean ajoute = insertRecord(this.currentValues, bloque);
		if (ajoute)
			setValues(copyValues(this.currentValues), false);
		// The state is updated only after a successful insert.
		if (ajoute)
			updateState(clearDirty);
		return ajoute;
	}

	public boolean locateRecord(long recordId, int mode) {
		if (isOuvert())
			try {
				return getSession().isRecordSetAt(this.handle, recordId, mode);
			} catch (WDIOException localWDIOException1) {
				WDErreurManager.gererException(localWDIOException1);
			} catch (SerializableWDException localSerializableWDException) {
				WDErreurManager.gererException(localSerializableWDException);
			}
		ErrorMessage localHFError = new ErrorMessage(73001, WDMSG.formatOneArg(
				messages[14], WDMSG.getMessage(
						messages[13])), getName());
		WDHFManager.getDefaultInstance().setHfState(localHFError);
		return false;
	}

	public boolean positionRecord(long recordNumber, long options) {
		try {
			boolean bool = false;
			if (isOuvert()) {
				try {
					// Only the low 32 bits of options are passed on.
					if (!(bool = getSession().isRecordInRange(this.handle, recordNumber, (int)options)))
						HyperFileApi.handleRemoteError(getSession());
				} catch (WDIOException localWDIOException1) {
					WDErreurManager.gererException(localWDIOException1);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.gererException(localSerializableWDException);
				}
			} else if (recordNumber != 0L) {
				String str = WDMSG.formatOneArg(messages[64], String.valueOf(recordNumber));
				showError(str);
			} else {
				if (this.readOnly)
					showError(WDMSG.formatOneArg(messages[1], getName()));
				// Saving needs loaded values; without them an error is shown and false returned.
				if (this.values == null) {
					showError(WDMSG.formatOneArg(messages[62], getName()));
					return bool;
				}
				bool = saveChanges();
				// After a successful save the current column's cursor is marked, when there is
				// one.
				if (bool && (this.currentColumn != null)
						&& (this.currentColumn.getNavigator() != null))
					this.currentColumn.getNavigator().mark();
			}
			return bool;
		} catch (Throwable localThrowable) {
			throw rethrow$(localThrowable);
		}
	}

	public boolean loadRecordLink(ColumnDef field) {
		boolean result = false;
		// A null field returns false and changes nothing.
		if (field != null) {
			if (isOuvert()) {
				try {
					try {
						result = getSession().resetKey(this.handle, field.getFieldHandle());
					} catch (IllegalArgumentException localIllegalArgumentException2) {
						field.bindToHandle(getSession(), this.handle);
						result = getSession().resetKey(this.handle, field.getFieldHandle());
					}
					if (!(result))
						HyperFileApi.handleRemoteError(getSession());
				} catch (WDIOException localWDIOException) {
					WDErreurManager.gererException(localWDIOException);
				} catch (SerializableWDException localSerializableWDException) {
					WDErreurManager.gererException(localSerializableWDException);
				}
			} else {
				// Not open: the cursor drops its query, is reset to the current mode and placed at
				// the end; true is returned even when there is no cursor.
				RecordNavigator cursor = field.getNavigator();
				if (cursor != null) {
					cursor.setFilterText((String) null);
					cursor.reset(this.mode);
					cursor.setAtEnd(true);
				}
				result = true;
			}
		}
		return result;
	}


	public boolean bindField(final ColumnDef _champ, final int _iOperation)
	{
		boolean bResultat = true;
		
		if (!isOuvert())
		{
			if (_champ.getNavigator() != null)
			{
				_champ.getNavigator().setKind(mode);
			}

			final RecordNavigator curseur = new RecordNavigator(_champ, mode);

			_champ.setNavigator(curseur);
			curseur.setModified(true);
			// Operation 16384 marks the field changed only when connectionInfo is set.
			if (_iOperation == 16384 && connectionInfo != null)
			{
				_champ.setUsedAsKey(true);
			}
		}
		else
		{
			try
			{
				bResultat = true;

				final long hfPosition = _champ.getFieldHandle();
				try
				{
					// A second IllegalArgumentException from the retry is not caught by this
					// method.
					bResultat = getSession().isRecordReadyRange(handle, hfPosition, _iOperation);
				} catch (final IllegalArgumentException iae)
				{
					// re-attach the field to the session and retry once
					_champ.bindToHandle(getSession(), handle);
					bResultat = getSession().isRecordReadyRange(handle, hfPosition, _iOperation);
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.gererException(exception);
				bResultat = false;

			} catch (final SerializableWDException e)
			{
				WDErreurManager.gererException(e);
				bResultat = false;
			}

			if (!bResultat)
			{
				HyperFileApi.handleRemoteError(getSession());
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
				bResultat = getSession().hasRecordKeyAt(getHandle(), strFichier, _iOperation);
				if (!bResultat)
				{
					HyperFileApi.handleRemoteError(getSession());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.gererException(exception);

			} catch (final SerializableWDException e)
			{
				WDErreurManager.gererException(e);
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
				ColumnDef champ;

				while (it.hasNext())
				{
					champ = (ColumnDef)it.next();
					if (champ.isInvalid())
					{
						WDErreurManager.throwMessage(WDMSG.formatPairTwo(messages[78],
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
					final String strAnalyse = jdbcJava.buildLine(jdbcConnexion.getDBAccess()
							.columnList(this), strDesc, "", "", 1);

					bResultat = jdbcConnexion.getDBAccess().executeQuery(strAnalyse, false);
					if (!bResultat)
					{
						reportConnectionError(jdbcConnexion, "");

						final int iErrorCode = jdbcConnexion.getDBAccess().getErrorCode();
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

			final StringBuffer strBufferSql = new StringBuffer(messages[72]);
			strBufferSql.append(getDescription());
			final StringBuffer buffAttrs = new StringBuffer();

			final StringBuffer buffValues = new StringBuffer(messages[70]);

			final LinkedList lstSqlValues = new LinkedList();
			ColumnDef champClef = null;

			int iCpt = 0;
			final Iterator it = columns.values().iterator();
			ColumnDef champ;
			while (it.hasNext())
			{
				champ = (ColumnDef)it.next();
				if (!champ.isComposite())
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
							// messages[71] keeps the values part from being empty.
							if (columns.size() == 1)
							{
								buffValues.append(messages[71]);
							}
							continue;
						}
						else if (valueCle < 0)
						{
							showError(WDMSG.formatPairTwo(messages[8],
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
						buffAttrs.append(messages[10]);
						buffValues.append(messages[10]);
					}

					iCpt++;

					buffAttrs.append(champ.getSqlName(true, jdbcJava));

					if (champ.getType() == 30)
					{
						final Object valueChamp = currentValues[champ.getIndex()];
						// Only a WDChaine is sent as a bound parameter; anything else in a type 30
						// column is written as messages[71]. lstSqlValues must stay in the same
						// order as the "?" marks in the statement.
						if (valueChamp == null || !(valueChamp instanceof WDChaine))
						{
							buffValues.append(messages[71]);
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

			final String strSqlToExecute = doInsert ? jdbcJava.normalizeName(strSql, getText(true,jdbcJava)) : strSql;

			if (!jdbcJava.executeUpdate(strSqlToExecute, lstSqlValues.toArray()))
			{
				reportConnectionError(jdbcConnexion, "");
				bResultat = false;

			}
			else
			{
				Object objValeurCle = null;
				if (checkExists(jdbcConnexion))
				{
					objValeurCle = jdbcJava.getLastInsertId();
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
						final long lCptModeAuto = 0L == 0L ? jdbcJava.getNextId(this, champClef) : 0;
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
			WDErreurManager.gererException(exception);
			lbResultat = 1031;
		} catch (final SerializableWDException e)
		{
			WDErreurManager.gererException(e);
			lbResultat = 1031;

		}

		return lbResultat;
	}



	/**
	 * With a session open, a null field counts for the whole handle. Without one, a new counter
	 * from HFManager keys a snapshot of the current navigation state in the cache, and the field
	 * (or every column when null) is tagged with it.
	 */
	public int getFieldIndex(ColumnDef champ)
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
					final long hfPosition = champ.getFieldHandle();
					try
					{
						lbResultat = getSession().getHashCode(handle, hfPosition);
					} catch (final IllegalArgumentException iae)
					{
						// re-attach the field to the session and retry once
						champ.bindToHandle(getSession(), handle);
						lbResultat = getSession().getHashCode(handle, hfPosition);
					}
				}

				// Any result other than -1 gets an empty refresh entry under that number.
				if (lbResultat != -1)
				{
					putCacheEntry(new Integer(lbResultat),KeyEntry.getEmpty());
				}
				else
				{
					HyperFileApi.handleRemoteError(getSession());

				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.gererException(exception);
				lbResultat = -1;

			} catch (final SerializableWDException e)
			{
				WDErreurManager.gererException(e);
			}
		}
		else
		{
			final KeyEntry navigInfos = new KeyEntry(this ,found,outOfFile,values,connectionInfo,autoCommit);
			lbResultat = WDHFManager.getDefaultInstance().nextCounter();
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
					((ColumnDef)it.next()).setReference(objRef);
				}
			}
		}

		return lbResultat;
	}



	/**
	 * An empty name falls back to currentColumn, then to the main file.
	 */
	public ColumnDef getFieldByName(String nomField)
	{
		ColumnDef champ = null;

		if (!nomField.equals(""))
		{
			champ = (ColumnDef)getElement(nomField);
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
		found = false;
		outOfFile = true;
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
			ColumnDef champWD;
			for (final Iterator it = columns.values().iterator(); it.hasNext();)
			{
				champWD = (ColumnDef)it.next();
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
		ColumnDef champ;
		while (it.hasNext())
		{
			champ = (ColumnDef)it.next();
			champ.clear();
			champ.setUsedAsKey(false);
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
			// Drops everything up to and including the first ALIAS_SEPARATOR.
			final int iPosAlias = filter.indexOf(DataSource2.ALIAS_SEPARATOR);
			if (iPosAlias != -1)
			{
				filter = filter.substring(iPosAlias + ALIAS_SEPARATOR.length(), filter.length());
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
					bVerrouilleEnregistrement = getSession().isRecordLocked(getHandle(), _pos);
				}
				else
				{
					bVerrouilleEnregistrement = getSession().lockAll(getHandle());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.gererException(exception);
			} catch (final SerializableWDException e)
			{
				WDErreurManager.gererException(e);
			}

			if (!bVerrouilleEnregistrement)
			{
				HyperFileApi.handleRemoteError(getSession());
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
			currentValues = getDefaultValues();
		}

		if (isOuvert())
		{
			return fetchRow(iPos, (int)iOptions);
		}

		if (values == null)
		{
			WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[62], getName()));
			return false;
		}

		// A nonzero position or a read-only source is only reported; the record is still written.
		if (iPos != 0)
		{
			if (iPos < 0)
			{
				traceQuery(70500,WDMSG.formatOneArg(messages[63], String.valueOf(iPos)),"");
			}
			else
			{
				showError(WDMSG.formatOneArg(messages[64], String.valueOf(iPos)));
			}
		}

		if (readOnly)
		{
			showError(WDMSG.formatOneArg(messages[1], getName()));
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
	public void addField(ColumnDef champ)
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



	public void setFound(boolean bFound)
	{
		found = bFound;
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
				bVerrouille = getSession().setRecordFlag(handle, bWait);

				if (!bVerrouille)
				{
					HyperFileApi.handleRemoteError(getSession());
				}
			} catch (final WDIOException exception)
			{
				WDErreurManager.gererException(exception);
			} catch (final SerializableWDException e)
			{
				WDErreurManager.gererException(e);
			}
		}

		return bVerrouille;
	}



	/**
	 * This is the live array, not a copy.
	 */
	public Object[] getCurrentValues()
	{
		return currentValues;
	}

	
	// Returns pField followed by the columns that identify a record, in the order in which
	// they are used; a primary key column ends the search right away.
	public Object[] collectFields(ColumnDef pField) {
		// A null field yields an empty array, and autoIncrement is left as it was.
		if (pField == null)
			return new ColumnDef[0];
		
		// A set currentField overrides the column scan, and autoIncrement is not touched.
		if (currentField != null) {
			if (currentField.getName().equals(pField.getName()))
				return new ColumnDef[]{pField};
			return new ColumnDef[]{pField, currentField};
		}
		
		ArrayList fields = new ArrayList<>();
		ArrayList names = new ArrayList<>();
		fields.add(pField);
		names.add(pField.getName());
		// Stays true if a primary key ends the scan early. Otherwise it is replaced by
		// keyTypeOneFound at the end.
		autoIncrement = true;
		boolean keyTypeOneFound = false;
		// Position before which the key type 2 columns are inserted, -1 until a key type 0 column is added.
		int insertIndex = -1;
		for (ColumnDef field : (Collection<ColumnDef>) columns.values()) {
			if (field.getName().equals(pField.getName()))
				continue;
			
			if (field.isPrimaryKey()) {
				if (field.getName().equals(pField.getName()))
					return new ColumnDef[]{pField};
				return new ColumnDef[]{pField, field};
			}
			
			// A composite key is skipped if any of its components is already listed. Its component
			// names are recorded so that columns and keys sharing them are not added again.
			if (field.getKeyType() == 1) {
				if (field.isComposite()) {
					if (!containsComponent(field, names)) {
						fields.add(1, field);
						Iterator components = field.componentIterator();
						while (components.hasNext())
							names.add(components.next().toString());
					}
					keyTypeOneFound = true;
					continue;
				}
				if (!names.contains(field.getName())) {
					fields.add(1, field);
					names.add(field.getName());
				}
				keyTypeOneFound = true;
				continue;
			}
			
			if (field.getKeyType() == 2) {
				if (field.isComposite()) {
					if (!containsComponent(field, names)) {
						if (insertIndex == -1)
							fields.add(field);
						else
							fields.add(insertIndex, field);
						Iterator components = field.componentIterator();
						while (components.hasNext())
							names.add(components.next().toString());
					}
					continue;
				}
				if (!names.contains(field.getName())) {
					if (insertIndex == -1)
						fields.add(field);
					else
						fields.add(insertIndex, field);
					names.add(field.getName());
				}
				continue;
			}
			
			// Memo columns are never used to identify a record.
			if (field.getKeyType() == 0 && !field.isMemo()) {
				if (!names.contains(field.getName())) {
					if (insertIndex == -1)
						insertIndex = fields.size();
					fields.add(field);
					names.add(field.getName());
				}
			}
		}
		// autoIncrement ends up true only when a key type 1 column was seen.
		autoIncrement = keyTypeOneFound;
		return fields.toArray();
	}

	private static boolean containsComponent(ColumnDef pField, ArrayList pNames) {
		Iterator components = pField.componentIterator();
		while (components.hasNext()) {
			if (pNames.contains(components.next().toString()))
				return true;
		}
		return false;
	}

	public boolean disableFilter() {
		boolean r = true;
		if (!isOuvert()) {
			// A closed source always reports success. A pending key only resets autoCommit and
			// reapplies the version.
			if (connectionInfo != null && hasPendingKey()) {
				autoCommit = false;
				applyVersion();
			}
			return r;
		}
		r = false;
		try {
			r = getSession().disableFilter(handle);
			if (r)
				return r;
			HyperFileApi.handleRemoteError(getSession());
			return r;
		} catch (WDIOException e) {
			WDErreurManager.gererException(e);
		} catch (SerializableWDException e) {
			WDErreurManager.gererException(e);
		}
		return r;
	}

	/**
	 * Old values (values) form the WHERE condition and new values (currentValues) the assignments.
	 * currentValues must hold an entry for every non-composite column, and auto-id entries must be
	 * non-null.
	 */
	public boolean enregistrer(boolean pCheckIntegrity) {
		StringBuffer query = new StringBuffer(messages[6]).append(buildQuery()).append(messages[12]);
		StringBuffer where = new StringBuffer(messages[11]);
		LinkedList parameters = new LinkedList<>();
		boolean whereOnKey = false;
		int count = 0;
		for (ColumnDef field : (Collection<ColumnDef>) columns.values()) {
			if (field.isComposite())
				continue;
			
			if (field.isPrimaryKey()) {
				long id;
				if (currentValues[field.getIndex()] instanceof Number)
					id = ((Number) currentValues[field.getIndex()]).longValue();
				else
					id = new WDEntier(currentValues[field.getIndex()].toString()).getInt();
				// Negative auto-ids are rejected only when integrity is checked.
				if (pCheckIntegrity && id < 0L) {
					showError(WDMSG.formatTwoArgs(messages[8], String.valueOf(id), getName()));
					return false;
				}
				// Without an integrity check, the auto-id is not assigned. It only selects the
				// record, and it is not counted.
				if (!pCheckIntegrity) {
					where = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
					whereOnKey = true;
					continue;
				}
			}
			
			if (count > 0)
				query.append(messages[10]);
			
			if (field.getType() == 30) {
				Object value = currentValues[field.getIndex()];
				// Only WDChaine values are passed as bound parameters. Their order in the list
				// follows the column order.
				if (value != null && value instanceof WDChaine) {
					parameters.add(value);
					query.append(field.getSqlName(true, null)).append(messages[5]);
				}
				else
					query.append(field.getSqlName(true, null)).append(messages[9]);
			}
			else
				query.append(formatColumn(field, currentValues[field.getIndex()], 1, true, false, true));
			
			// A key column replaces any condition built so far. After that, non-key columns no
			// longer add to the WHERE clause.
			if (field.isPrimaryKey()) {
				where = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
				whereOnKey = true;
			}
			else if (!whereOnKey && field.getType() != 30) {
				if (count != 0)
					where.append(messages[4]);
				where.append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
			}
			count++;
		}
		query.append(where.toString()).append(")");
		
		WDHF_Connexion connexion = getConnexion2("", true, true);
		boolean r;
		if (connexion == null)
			r = false;
		else {
			// With an integrity check, connection type 3 is refused before any query is sent.
			if (pCheckIntegrity && connexion._getTypeBase() == 3) {
				showError(WDMSG.formatArgsNoArgs(messages[7]));
				return false;
			}
			if (!connexion.getDBAccess().executeSqlWithArgs(query.toString(), 1, parameters.toArray())) {
				reportConnectionError(connexion, "");
				r = false;
			}
			else
				r = true;
		}
		return r;
	}

	public void setAbreviation(String abreviation) {
		this.abreviation = abreviation;
	}

	public void setClosed(boolean pClosed) {
		closed = pClosed;
	}

	protected final boolean enableFilter() {
		boolean r = false;
		try {
			r = getSession().enableFilter(getHandle());
			if (r)
				return r;
			HyperFileApi.handleRemoteError(getSession());
			return r;
		} catch (WDIOException e) {
			WDErreurManager.gererException(e);
		} catch (SerializableWDException e) {
			WDErreurManager.gererException(e);
		}
		return r;
	}

	/**
	 * currentValues is filled lazily on first use.
	 */
	public boolean resetValues(ColumnDef pField) {
		boolean r = true;
		if (currentValues == null)
			currentValues = getDefaultValues();
		
		// An open source reads from the session. The local values below are used only while
		// closed.
		if (isOuvert())
			return fetchRecord(pField);
		
		if (pField == null)
			currentValues = getDefaultValues();
		else
			currentValues[pField.getIndex()] = pField.getDefaultValue();
		// Reported by getNouvelEnregistrement while the source is closed.
		needsRefresh = true;
		return r;
	}

	@Override
	public WDChaine getAbreviation() {
		return new WDChaine(abreviation != null ? abreviation : "");
	}

	@Override
	public WDChaine getBaseDeDonnees() {
		WDHF_Connexion connexion = getConnexion2(connexionName, false, false);
		return new WDChaine(connexion != null ? connexion._getBaseDeDonneesConnexion() : "");
	}

	@Override
	public WDObjet getBorneMax() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getMaxBound() : "");
	}

	@Override
	public WDObjet getBorneMin() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getMinBound() : "");
	}

	@Override
	public WDChaine getConditionFiltre() {
		return new WDChaine(hasPendingKey() ? connectionInfo.getCondition() : "");
	}

	@Override
	public WDChaine getConnexion() {
		return new WDChaine(getConnexionName());
	}

	@Override
	public WDBooleen getFiltreAvecBornes() {
		return new WDBooleen(connectionInfo != null && connectionInfo.hasBounds());
	}

	@Override
	public String getMessageAccesPropieteInterdite(String pNomPropriete) {
		return WDMSG.formatTwoArgs(messages[0], pNomPropriete, getName());
	}

	@Override
	public String getMessageLecturePropieteInterdite(String pNomPropriete) {
		return WDMSG.formatTwoArgs(messages[34], pNomPropriete, getName());
	}

	@Override
	public WDEntier getNbRubrique() {
		return new WDEntier(columns.size());
	}

	@Override
	public WDEntier getNbRubriqueCle() {
		int nb = 0;
		for (ColumnDef field : (Collection<ColumnDef>) columns.values()) {
			if (field.isKey())
				nb++;
		}
		return new WDEntier(nb);
	}

	@Override
	public WDEntier getNbRubriqueMemo() {
		int nb = 0;
		for (ColumnDef field : (Collection<ColumnDef>) columns.values()) {
			if (field.isMemo())
				nb++;
		}
		return new WDEntier(nb);
	}

	@Override
	public String getNom() {
		return getName();
	}

	@Override
	public WDChaine getNomDecrit() {
		// A source with a parent reports the parent's name.
		if (hasParent() && parent != null)
			return new WDChaine(parent.getName());
		return new WDChaine(getName());
	}

	@Override
	public WDChaine getNomPhysique() {
		return new WDChaine(getText(false, (AbstractDatabase) null));
	}

	@Override
	public WDChaine getNomPhysiqueDecrit() {
		return new WDChaine(defaultQuery);
	}

	@Override
	public String getNomSourceDonnees() {
		return getName();
	}

	@Override
	public WDBooleen getNouvelEnregistrement() {
		// The local flag is used only while closed. An open source asks the session, and keeps the
		// flag if that call throws.
		boolean r = needsRefresh;
		if (isOuvert()) {
			try {
				r = getSession().isRecordInitialized(handle);
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			} catch (SerializableWDException e) {
				WDErreurManager.gererException(e);
			}
		}
		return new WDBooleen(r);
	}

	@Override
	public WDBooleen getNullSupporte() {
		return new WDBooleen(isInitialized());
	}

	@Override
	public WDChaine getRubriqueFiltree() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getKeyName() : "");
	}

	public WDDataAccess getRubriqueSansCasseNiAccent(String pNomColonne) {
		ColumnDef r = (ColumnDef) requireElement(pNomColonne);
		if (r == null)
			WDErreurManager.throwMessage(WDMSG.formatTwoArgs(messages[73], pNomColonne, getName()));
		return r;
	}

	@Override
	public WDObjet getValeur() {
		return new WDChaine(getName());
	}

	public ColumnDef getRubrique(String pNomColonne) {
		ColumnDef r = (ColumnDef) requireElement(pNomColonne);

		if(r == null)
			try {
				WDErreurManager.throwMessage(WDMSG.formatTwoArgs(messages[73],pNomColonne,getName()));
			} catch (SerializableWDException e) {
				throw e;
			}
		
		return r;
	}

	final void releaseFields() {
		// Each field is released before the map is cleared, so no released field stays reachable
		// through columns.
		if (columns != null) {
			for (ColumnDef field : (Collection<ColumnDef>) columns.values()) {
				if (field != null)
					field.release();
			}
			columns.clear();
		}
	}

	public void setOutOfFile(boolean outOfFile) {
		this.outOfFile = outOfFile;
	}

	public final boolean isOuvert() {
		// Any other mode2 value counts as closed.
		return mode2 == 1 || mode2 == 2;
	}

	public boolean rechercher(String pMaskRecherche) {
		if(isOuvert()){
			try {
				WDHFRemoteHandle session = getSession();
				
				boolean r = session.hasRecord(handle, pMaskRecherche);
				if(!r)
					HyperFileApi.handleRemoteError(session);
				// Reaching the end sets HF state 73001. This happens both when the source is not
				// open and after a handled exception.
				return r;
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			} catch (SerializableWDException e) {
				WDErreurManager.gererException(e);
			}
		}
		WDHFManager.getDefaultInstance().setHfState(new ErrorMessage(73001,WDMSG.formatOneArg(messages[14],WDMSG.getMessage(messages[36])),getName()));
		return false;
	}

	@Override
	public boolean isFichier() {
		return true;
	}

	@Override
	public boolean isSourceDonnees() {
		return true;
	}

	/**
	 * Returns the raw mode2 value, not only the open states.
	 */
	public final int getEtat() {
		return mode2;
	}

	public void appendFilter(String pFilter) {
		// In append mode the first filter is prefixed with the source name and ALIAS_SEPARATOR.
		// Later filters are chained with the same separator. Outside append mode each call
		// replaces the filter.
		if (appendMode) {
			if (filter == null)
				filter = getName() + ALIAS_SEPARATOR + pFilter;
			else
				filter += ALIAS_SEPARATOR + pFilter;
		} else {
			filter = pFilter;
		}
	}

    /**
     * Renseigne la requête par défaut.
     *
     * @param pDefaultQuery requête par défaut.
     */
    public void setDefaultQuery(String pDefaultQuery) {
        defaultQuery = pDefaultQuery;
    }

    /**
     * retourne un tableau des contenus de colonnes dans un objet.
     * ATTENTION à l'ordre des colonnes dans le champ columns
     */
    public Object[] getDefaultValues() {
        // The array is sized by the column count and filled by each column's own index, so indexes
        // must run from 0 to size-1. Virtual columns leave their slot null.
        Object[] pValues = new Object[columns.size()];
        ColumnDef colonne;
        for (Iterator values = (columns.values()).iterator(); values.hasNext();) {
            colonne = (ColumnDef) values.next();
            if (!colonne.isComposite()) {
                pValues[colonne.getIndex()] = colonne.getDefaultValue();
            }
        }
        return pValues;
    }

	public void close() {
		if (!isOuvert()) {
			return;
		}
		try {
			getSession().flushRecord(handle);
		} catch (WDIOException e) {
			WDErreurManager.gererException(e);
		} catch (SerializableWDException e1) {
			WDErreurManager.afficherErreurException(e1);
		}
	}

	public boolean open(String pFilter) {
		boolean exists = true;
		// If existsRecord fails, exists stays true, so the connection is kept and the filter is
		// still applied.
		if (isOuvert()) {
			// La source est-elle toujours ouverte ?
			try {
				exists = getSession().existsRecord(handle, pFilter);
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
			}
			if (!exists) {
				HyperFileApi.handleRemoteError(getSession());
			}
		} else if (appendMode) {
			return exists;
		}
		// pFilter must not be null. An empty filter falls back to the default query.
		if (pFilter.equals(""))
			appendFilter(defaultQuery);
		else
			appendFilter(pFilter);
		return exists;
	}

    public final String getName() {
        return name;
    }

	public boolean checkLock(String pFilter) {
        if (isOuvert()) {
			try {
		        WDHFRemoteHandle session = getSession();
				// The connection is closed whenever the record is reported as not locked, and
				// false is returned.
				boolean result = session.isRecordLockedByName(handle, pFilter);
				if (!result) {
					HyperFileApi.handleRemoteError(session);
				}
				return result;
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
			}
		}
        // source fermée ou contrôle en échec : l'erreur est mémorisée dans l'état HF
        ErrorMessage erreurHF = new ErrorMessage(73001, WDMSG.formatOneArg(messages[14], WDMSG.getMessage(messages[48])), getName()); //$NON-NLS-1$
        WDHFManager.getDefaultInstance().setHfState(erreurHF);
    	return false;
    }

	public void setConnexionName(String pConnexionName) {
		// An empty connection name falls back to dataName. If that is also empty, mode2 becomes 1
		// and bufferSize 16.
		if (pConnexionName.equals(""))
			pConnexionName = dataName;
		connexionName = pConnexionName;
		if (connexionName.equals("")) {
			mode2 = 1;
			bufferSize = 16;
		} else {
			WDHF_Connexion connexion = WDHFManager.getDefaultInstance().getConnexion(connexionName);
			// For an unknown connection name, only connexionName changes. mode2, bufferSize and
			// the session are left as they were.
			if (connexion != null) {
				if (!connexion.isConnexionHyperFile()) {
					// A non-HyperFile connection drops the current session and marks the handle as
					// -1 before the base type is checked. Only type 17 is accepted; any other type
					// throws.
					closeHandle();
					session = null;
					handle = -1;
					if (connexion._getTypeBase() == 17) {
						mode2 = 3;
						bufferSize = 17;
					} else {
						WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[39], getName()));
					}
				} else {
					mode2 = 1;
					try {
						// mode2 is 2 only when an existing session is dirty, and 1 otherwise.
						// bufferSize takes the connection's base type.
						if ((session != null) && (session.isDirty()))
							mode2 = 2;
					} catch (WDIOException e) {
						WDErreurManager.gererException(e);
					}
					bufferSize = connexion._getTypeBase();
				}
			}
		}
	}

    public final boolean isFound() {
        return found;
    }

    /**
     * crée une nouvelle source de requête en basée sur la requête courante pour être traitée indépendamment.
     *
     * @param nomSource nom de la nouvelle source.
     * @return nouvelle source de requête.
     * @throws WDException si une source de requête existe avec le même nom
     */
    public DataSource2 duplicate(String nomSource) throws WDException {
        // The name must be unused; the check runs before anything is copied. The copy is linked
        // both ways: this source becomes its parent and it is registered here.
        if (WDHFManager.getDefaultInstance().lookupTable(nomSource) != null) {
            WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[49], nomSource));
        }
        DataSource2 nouvSource = copy(nomSource);
        nouvSource.setParent(this);
        this.registerRequete(nouvSource);
        return nouvSource;
    }

    public boolean isSessionOpen() {
    	return session != null;
    }

    protected DataSource2 copy(String pName) {
        DataSource2 source = new DataSource2(pName);
        source.setName(dataName);
        if (cacheFlag != null)
			source.cacheFlag = cacheFlag;
        source.setClosed(closed);
        for (Iterator values = (columns.values()).iterator(); values.hasNext();) {
            source.addField(((ColumnDef)values.next()).copy());
        }
        return source;
    }

    /**
     * retourne le libellé de la requête.
     *
     * @return libellé de la requête.
     */
    public final String getLabel() {
        return (abreviation != null) ? abreviation : ""; //$NON-NLS-1$
    }

    /**
     * Retourne la description de la source.
     * @return description de la source.
     */
    public String getDescription() {
    	return getText(true, null);
    }

    /**
     * contrôle les changements non validés de la requête parent.
     *
     * @param pKeyName touche sur laquelle le contrôle a été déclenché.
     * @return <code>true</code> si changement non validé.
     */
    public boolean checkParentFlag(String pKeyName) {
    	boolean result = false;
		try {
			DataSource2 parentRequete = getParent();
			if (parentRequete != null)
				result = parentRequete.closeRequete(false, pKeyName);
		} catch (WDException e) {
            WDErreurManager.throwWithTwoSources(e.getMessage(), e.getMessageDetail(), WDMSG.getMessage(messages[35]));
		}
    	return result;
    }

	@Override
	public void release() {
		super.release();
		// reset runs before the fields are nulled. columns is set to null only after
		// libererRubriques.
		reset(true);
		name = null;
		defaultQuery = null;
		filter = null;
		abreviation = null;
		session = null;
		parent = null;
		if (children != null) {
			children.clear();
			children = null;
		}
		releaseFields();
		columns = null;
	}

    public final boolean isAppendMode() {
    	return appendMode;
    }

	@Override
	public void setConnexion(String pConnexionName) {
		WDHF_Connexion con = WDHFManager.getDefaultInstance().getConnexion(pConnexionName);
		if (con == null)
			WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(messages[16], pConnexionName) });
        else {
        	clearState();
        	setConnexionName(con._getNomConnexion());
        }
	}

	@Override
	public void setValeur(WDObjet pValue) {
		WDMSG.formatOneArg(messages[37], getName());
	}

	public ColumnDef getCurrentColumn() {
		return currentColumn;
    }

    public final long getHandle() {
		return getFileHandle(true);
    }

    /**
     * indique si la requête comporte une requête parent.
     *
     * @return <code>true</code> si la requête comporte une requête parent.
     */
    public final boolean hasParent() {
        return (parent != null);
    }

    /**
     * indique si la requête comporte des changements non validés.
     *
     * @return <code>true</code> si la requête comporte des changements non validés.
     */
    public boolean hasPendingChanges() {
    	// Pending changes mean at least one dependent child source is registered.
    	return (children != null) && (!children.isEmpty());
	}

	public WDObjet cloneObject() {
		DataSource2 source = null;
		try {
			source = (DataSource2)clone();
		} catch (CloneNotSupportedException e) {
			Logger.logError(messages[40], e);
			return null;
		}
		if (columns != null) {
			// The capacity is chosen so the copied columns fit without a rehash. For example, 6
			// columns give 8, with room for 6 entries at a load factor of 0.75.
			source.columns = new LinkedHashMap((int)(columns.size()/0.75d), 0.75f);
			for (Iterator it = columns.keySet().iterator(); it.hasNext();) {
				String k = (String)it.next();
				// Each column is rebound to the clone. The current field, column and file are then
				// looked up again by name so they point at the clone's own fields.
				source.columns.put(k, ((ColumnDef)columns.get(k)).cloneFor(source));
			}
			if (currentField!=null)
				source.currentField = (ColumnDef)source.getElement(currentField.getName());
			if (currentColumn!=null)
				source.currentColumn = (ColumnDef)source.getElement(currentColumn.getName());
			if (currentFile!=null)
				source.currentFile = (ColumnDef)source.getElement(currentFile.getName());
			// The value arrays, cache and children list are copied one level deep. Their elements
			// are shared with this source.
			if (values!=null)
				source.values = (Object[])values.clone();
			if (currentValues!=null)
				source.currentValues = (Object[])currentValues.clone();
			if (savedValues!=null)
				source.savedValues = (Object[])savedValues.clone();
			if (cache!=null)
				source.cache = (HashMap)cache.clone();
			if (children != null)
				source.children = (ArrayList)children.clone();
			// The clone never shares this source's session. It starts with handle -1 and opens its
			// own session on first use.
			source.session = null;
			source.handle = -1;
		}
		return source;
	}

	public int getCount() {
		int count;
		if (isOuvert()) {
			try {
				// A negative status, or an error that forces -1, closes the connection. A source
				// that is not open reports 0.
				count = getSession().getRecordStatus(handle);
			} catch (WDIOException e) {
				WDErreurManager.gererException(e);
				count = -1;
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
				count = -1;
			}
			if (count<0) {
				HyperFileApi.handleRemoteError(getSession());
			}
		} else {
			count = 0;
		}
		return count;
	}

	public WDHFRemoteHandle getSession() {
		// The session is created lazily on first call. Invalid columns throw before any session is
		// requested.
		if (session == null) {
			// Contrôle des rubriques
			for (Iterator it = columns.values().iterator(); it.hasNext();) {
				ColumnDef c = (ColumnDef)it.next();
				if (c.isInvalid())
					WDErreurManager.throwMessage(WDMSG.formatPairTwo(messages[78], c.getName(), getName()));
			}
			session = WDHFManager.getDefaultInstance().getSession();
			try {
				if (session.isDirty()) {
					// In the descriptor array each column sits at its own index. A duplicate or
					// out-of-range index would overwrite a slot or throw.
					RemoteEntry[] columnDesc = new RemoteEntry[columns.size()];
					RemoteEntry elt;
					ColumnDef c;
					for (Iterator it = columns.values().iterator(); it.hasNext();) {
						c = (ColumnDef)it.next();
						elt = new RemoteEntry();
						elt.setName(c.getName());
						elt.setIndex(c.getType());
						elt.setCount(c.getIndex());
						columnDesc[c.getIndex()] = elt;
					}
					// A dirty session gets a file created from the column layout and mode2 2.
					// Otherwise the existing file id is looked up and mode2 is 1.
					handle = session.createFileWithFields(getName(), columnDesc);
					mode2 = 2;
				} else {
					handle = getHFInterface().getFileId(getName());
					mode2 = 1;
				}
			} catch (WDIOException e) {
				WDErreurManager.throwMessage(messages[79]);
			}
		}
		return session;
	}

	/** Indique si la rubrique (toutes les rubriques quand elle est null) est sans valeur dans l'enregistrement courant. */
	public boolean checkRubrique(WDObjet pRubrique) {
		for (Iterator it = columns.values().iterator(); it.hasNext();) {
			ColumnDef c = (ColumnDef) it.next();
			if ((pRubrique == null || c == pRubrique) && currentValues != null && currentValues[c.getIndex()] != null)
				return false;
		}
		return true;
	}

	/** Une source de fichier n'est pas une requête (voir HfQueryable). */
	public boolean isRequete() {
		return false;
	}

	public boolean isEmpty() {
		return getRowCount() == 0;
	}

	public boolean hasPrimaryKey() {
		for (Iterator it = columns.values().iterator(); it.hasNext();) {
			if (((ColumnDef) it.next()).isPrimaryKey())
				return true;
		}
		return false;
	}

	public boolean hasRubrique(String pNomColonne) {
		return getElement(pNomColonne) != null;
	}

	/** Une source est valide quand toutes ses rubriques sont rattachées. */
	public boolean isValid() {
		for (Iterator it = columns.values().iterator(); it.hasNext();) {
			if (((ColumnDef) it.next()).isInvalid())
				return false;
		}
		return true;
	}

	/** Ajoute l'enregistrement courant par le moteur HF. */
	private boolean insertCurrent(int pOptions, boolean pBloque) {
		boolean ajoute = false;
		try {
			if (mode2 != 2)
				getHFInterface().setRecordValues(handle, columns.values().toArray(), currentValues);
			ajoute = getSession().insertRecord(handle, pOptions, pBloque) != -1L;
			if (!ajoute)
				HyperFileApi.handleRemoteError(getSession());
		} catch (WDIOException e) {
			WDErreurManager.gererException(e);
		}
		return ajoute;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
		throw (T) t;
	}
}
