/*
 * Abstract base for database drivers that turns column definitions and values into SQL text, while
 * subclasses supply connection, execution, transaction and naming behaviour. Class loading builds
 * a static fragment table once, and buildKeySql, getTypeName, formatValue and copy read from it by
 * fixed index. formatValue routes each value by nullness, numeric type and temporal type, and
 * sends everything else to escapeLiteral, which calls the subclass's getDriverClassName when it
 * has escaped a wildcard. Instances hold label, flags and text state: clearState resets flags and
 * text, and release sets label and text to null.
 */
package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.jdbc.MySqlDialect;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSQLGenerator;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractDatabase implements DbDriver, Cloneable {
	protected static final char escapeChar = '\\';
	/**
	 * Thirty-nine entries, indices 0 to 38, each read by position elsewhere in this class, so
	 * reordering or removing one changes every lookup after it; they are computed through decode
	 * and toChars during static initialisation.
	 */
	private static final String[] keywords = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	protected String label = "";
	protected int flags = 0;
	protected String text= "";
	protected String defaultText = null;

	/**
	 * Returns an empty string for a non-composite column that is not primary, not unique and has a
	 * key type other than 1 or 2, because strTmp is never replaced. Composite columns pick the
	 * keywords[4] prefix only for key type 1 or primary keys, so a composite unique key takes
	 * keywords[3].
	 */
	public static String buildKeySql(DataSource2 dataSource, ColumnDef column) {
		int index = 0;
		StringBuffer strTmp = new StringBuffer();

		String tableNameAlias = dataSource.getText(true, null);
		String tableNameRaw = dataSource.getText(false, null);

		if (column.isComposite()) {
			if (column.getKeyType() == 1 ||
				column.isPrimaryKey() ) {
				strTmp = new StringBuffer(keywords[ 4]);
			} else {
				strTmp = new StringBuffer(keywords[ 3]);
			}
			strTmp.append( tableNameRaw)
					.append( "")
					.append( column.getSqlName(false, null))
					.append( keywords[ 0]);
			strTmp.append( keywords[ 1]).append( tableNameAlias).append( "");
			// Component names come from getComponents().keySet() in that map's iteration order;
			// keywords[2] separates them, so three components give a, sep, b, sep, c.
			for (Iterator iter = column.getComponents().keySet()
					.iterator(); iter.hasNext();) {
				if (index > 0) {
					strTmp.append( keywords[ 2]);
				}
				strTmp.append( (String) iter.next());
				index ++;
			}
			strTmp.append( "");
		} else {
			if (column.isPrimaryKey() || column.isUniqueKey() ||
					column.getKeyType() == 1) {

				strTmp = new StringBuffer(keywords[ 4]);
				strTmp.append( tableNameRaw)
						.append( "")
						.append( column.getSqlName(false, null))
						.append( keywords[ 0]);
				strTmp.append( keywords[ 1]).append( tableNameAlias);
				strTmp.append( "")
						.append( column.getSqlName(true, null))
						.append( "");
			} else if (column.getKeyType() == 2) {
				strTmp = new StringBuffer(keywords[ 3]);
				strTmp.append( tableNameRaw)
						.append( "")
						.append( column.getSqlName(false, null))
						.append( keywords[ 0]);
				strTmp.append( keywords[ 1]).append( tableNameAlias);
				strTmp.append( "")
						.append( column.getSqlName(true, null))
						.append( "");
			}
		}
		return strTmp.toString();
	}

	// Decodes an obfuscated string constant with a 5-byte XOR key
	private static String decode(char[] acar) {
		char c2;
		int length = acar.length;
		for (int caractereOrdinal = 0, c = 0; length > caractereOrdinal; caractereOrdinal++) {
			char caractere = acar[caractereOrdinal];
			switch (c++ % 5) {
			case 0:
				c2 = 126;
				break;
			case 1:
				c2 = 98;
				break;
			case 2:
				c2 = 123;
				break;
			case 3:
				c2 = 93;
				break;
			default:
				c2 = 11;
			}
			// The array passed in is overwritten in place, and the key cycles by position modulo
			// 5, so the sixth character reuses the position-0 key of 126.
			acar[caractereOrdinal] = (char) (c2 ^ caractere);
		}
		// Interning makes equal constants share one String instance.
		return new String(acar).intern();
	}

	/**
	 * A one-character input is first XORed with 11, and decode then applies its position-0 key of
	 * 126 to it, so that character is XORed with both values.
	 */
	private static char[] toChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 11;
		}
		return cs;
	}

	public abstract int readAllRows(DataSource2 dataSource,
			RecordNavigator best);

	public abstract Integer readInt(int type, boolean raw);

	public abstract Object convertValue(Object value, int type);

	/**
	 * Maps a column type code to a name from the keywords table; codes 50 and 51, 54 and 55, and
	 * 72 and 110 share a name. Any other code is logged with keywords[28] and yields an empty
	 * string rather than an exception.
	 */
	public String getTypeName(int columnType) {
		String str;
		switch (columnType) {
		case 22:
			str = keywords[ 22];
			break;
		case 23:
			str = keywords[ 35];
			break;
		case 24:
			str = keywords[ 38];
			break;
		case 25:
			str = keywords[ 21];
			break;
		case 26:
			str = keywords[ 18];
			break;
		case 27:
			str = keywords[ 31];
			break;
		case 28:
			str = keywords[ 12];
			break;
		case 29:
			str = keywords[ 15];
			break;
		case 30:
			str = keywords[ 37];
			break;
		case 31:
			str = keywords[ 19];
			break;
		case 32:
			str = keywords[ 17];
			break;
		case 42:
			str = keywords[ 13];
			break;
		case 43:
			str = keywords[ 25];
			break;
		case 44:
			str = keywords[ 24];
			break;
		case 45:
			str = keywords[ 34];
			break;
		case 46:
			str = keywords[ 16];
			break;
		case 50:
		case 51:
			str = keywords[ 26];
			break;
		case 54:
		case 55:
			str = keywords[ 20];
			break;
		case 56:
			str = keywords[ 36];
			break;
		case 57:
			str = keywords[ 23];
			break;
		case 59:
			str = keywords[ 27];
			break;
		case 66:
			str = keywords[ 14];
			break;
		case 67:
			str = keywords[ 29];
			break;
		case 68:
			str = keywords[ 33];
			break;
		case 72:
		case 110:
			str = keywords[ 11];
			break;
		case 88:
			str = keywords[ 32];
			break;
		case 97:
			str = keywords[ 30];
			break;
		default:
			Logger.log(keywords[ 28]);
			str = "";
		}

		return str;
	}

	/**
	 * The list starts with a single space and contains getSqlName(true, this) for each
	 * non-composite column, in the order of getRecords().values(). Composite columns are skipped
	 * without advancing i, so no separator is written for them.
	 */
	public String columnList(DataSource2 dataSource) {
		StringBuffer columnList = new StringBuffer( " ");
		int i = 0;
		for( ColumnDef column : (Collection<ColumnDef>) dataSource.getRecords().values()) {
			if (!column.isComposite()) {
				if (i > 0) {
					columnList.append( "");
				}
				columnList.append( column.getSqlName(true, this));
				i ++;
			}
		}
		return columnList.toString();
	}

	/**
	 * The operator argument is used only for non-numeric text, where it is passed to escapeLiteral
	 * as checkFlags.
	 */
	public String formatValue(ColumnDef column, Object value, int operator) {
		String str;
		if (value == null) {
			str = keywords[ 7];
		} else if (column.isNumeric()) {
			// Infinite numbers are clamped to the column's bounds: Double.NEGATIVE_INFINITY
			// becomes getMinValue().toString().
			if ((value instanceof Number) && Double.isInfinite(((Number) value).doubleValue())) {
				if (((Number) value).doubleValue() == Double.POSITIVE_INFINITY) {
					str = column.getMaxValue().toString();
				} else {
					str = column.getMinValue().toString();
				}
			} else {
				switch (column.getType()) {
				case 3:
				case 4:
				case 5:
				case 9:
				case 26:
				case 36:
				case 38:
					if (value instanceof Number) {
						// intValue truncates, so 3.9 for these integer types becomes "3".
						str = String.valueOf(((Number) value).intValue());
					} else {
						if (value instanceof WDObjet) {
							str = String.valueOf(((WDObjet) value).getInt());
						} else {
							str = String.valueOf(ConversionUtils.parseInt(value.toString()));
						}
					}
					break;
				case 6:
				case 7:
					if (value instanceof Number) {
						str = value.toString();
					} else {
						if (value instanceof WDObjet) {
							str = String.valueOf(((WDObjet) value).getDouble());
						} else {
							str = String.valueOf(ConversionUtils.decimalTextToDecimal(value.toString()));
						}
					}
					break;
				case 17:
				case 41:
					if (value instanceof Number) {
						// Monetary types go through doubleValue, so an Integer 5 is written as
						// "5.0".
						str = String.valueOf(((Number) value).doubleValue());
					} else {
						if (value instanceof WDObjet) {
							str = String.valueOf(((WDObjet) value).getMonetaire());
						} else {
							str = String.valueOf(ConversionUtils.decimalTextToDecimal(value.toString()));
						}
					}
					break;
				case 24:
				case 25:
				case 27:
					if (value instanceof Number) {
						str = String.valueOf(((Number) value).longValue());
					} else {
						if (value instanceof WDObjet) {
							str = String.valueOf(((WDObjet) value).getLong());
						} else {
							str = String.valueOf(ConversionUtils.parseLong(value.toString()));
						}
					}
					break;
				case 37:
					boolean	boolValue = false;
					if (value instanceof Boolean) {
						boolValue = ((Boolean) value).booleanValue();						
					} else {
						if (value instanceof WDObjet) {
							boolValue = ((WDObjet) value).getBoolean();
						} else {
							boolValue = ConversionUtils.isNonZero(value.toString());
						}
					}
					if(boolValue) {
						str = "";
					} else {
						str = "";
					}
					break;
				default:
					str = value.toString();
				}
			}
		} else {
			// A temporal column whose value is not one of the listed java.sql types leaves the
			// switch and is escaped as plain text.
			String inStr = value.toString();
			switch (column.getType()) {
			case 11:
				if (value instanceof Time) {
					return keywords[ 9] + inStr + keywords[ 8];
				}
				if (value instanceof Timestamp) {
					return keywords[ 6] + inStr + keywords[ 8];
				}
				break;
			case 14:
				if (value instanceof Date) {
					return keywords[ 5] + inStr + keywords[ 8];
				}
				if (value instanceof Timestamp) {
					return keywords[ 6] + inStr + keywords[ 8];
				}
				break;
			case 30:
				// Type 30 always gives the same keywords[7] fragment used for null, whatever the
				// value.
				return keywords[ 7];
			case 34:
				if (value instanceof Timestamp) {
					return keywords[ 6] + inStr + keywords[ 8];
				}
				if (value instanceof Date) {
					// Date and Time values are converted to Timestamp, so the literal uses
					// Timestamp.toString format, for example "2000-01-01 00:00:00.0".
					return keywords[ 6] + new Timestamp(((Date) value).getTime())	+ keywords[ 8];
				}
				if (value instanceof Time) {
					return keywords[ 6] + new Timestamp(((Time) value).getTime())	+ keywords[ 8];
				}
				break;
			default:
				break;
			}
			str = escapeLiteral(inStr, operator);
		}
		return str;
	}

	/**
	 * The trimmed getSchemaName result is used as the quote on both sides, so a quote of ` turns
	 * col into `col`. A blank result returns the name unchanged.
	 */
	public String enclose(String nomColonne) {
		String quote = getSchemaName().trim();
		if (!StringUtils.isEmpty(quote)) {
			return new StringBuffer(nomColonne.length() + (quote.length() * 2))
					.append(quote).append(nomColonne).append(quote).toString();
		} 
		return nomColonne;
	}

	/**
	 * Mot SQL d'un opérateur ou d'une fonction de requête, par son code (celui des expressions de la requête :
	 * 24 AND, 32 LIKE...). Chaîne vide pour un code sans équivalent connu.
	 */
	public String getOperateur(int code) {
		switch (code) {
		case 22:
			return "IN";
		case 23:
			return "BETWEEN";
		case 24:
			return "AND";
		case 26:
			return "NOT";
		case 31:
			return "COUNT";
		case 32:
			return "LIKE";
		case 88:
			return "CONCAT";
		default:
			return "";
		}
	}

	/** Les noms des tables sont écrits encadrés selon la base (voir enclose). */
	public boolean isNomQualifie() {
		return true;
	}

	public abstract String normalizeName(String a, String b);

	public abstract String buildLine(String a, String text, String text2,
		String joinString, int position);

	public abstract String buildRangeLine(String rawListTableName , String columnNameListTmp,
			String recordListTmp, String rows, long rowCount, long rowOffset , String b, boolean c);

	public abstract boolean commitTransaction();

	public abstract boolean executeSql(String sql, int maxRows);

	public abstract boolean executeSqlWithArgs(String sql, int maxRows, Object[] args);

	public abstract boolean open(String source, String user, String password, String database,
			String extendedInfo);

	public abstract boolean executeQuery(String sql, boolean keepOpen);

	public abstract boolean executeUpdate(String sql, Object[] args);

	public abstract boolean executeAll(String[] statements);

	public abstract Object[] readRecord(Object[] columns, int columnCount, int offset);

	public abstract String escapeString(String text);

	/**
	 * The method is final, so every driver gets the same escaping. checkFlags is compared with ==,
	 * so a combined value such as 66 is not treated as 2 or 64. A null text throws
	 * NullPointerException at text.length().
	 */
	public final String escapeLiteral(String text, int checkFlags) {
		boolean escapeUsed = false;
		// For operators 2, 64 and 128 the wildcard characters '%' and '_' are escaped
		boolean escapeLike = (checkFlags == 2 
				|| checkFlags == 64
			|| checkFlags == 128 );
		StringBuffer strTmp = new StringBuffer(text.length() + 2);
		strTmp.append( "");
		if (checkFlags == 64 || checkFlags == 128  ) {
			strTmp.append( "");
		}
		char c = '\0';
		for (int i = 0, len = text.length(); i < len; i++) {
			switch (c = text.charAt(i)) {
			case '\'':
				// Single quotes are doubled, so O'Brien becomes O''Brien.
				strTmp.append( c).append( c);
				break;
			case '_':
			case '%':
				if (escapeLike) {
					// With flags 2, 64 or 128, 50% becomes 50\% and escapeUsed is set, which adds
					// the driver clause at the end.
					strTmp.append( escapeChar).append( c);
					escapeUsed = true;
				} else {
					strTmp.append( c);
				}
				break;
			case '\\':
				// Backslashes are doubled only for MySqlDialect instances and are copied once for
				// every other driver.
				if (this instanceof MySqlDialect) {
					strTmp.append( c).append( c);
				} else {
					strTmp.append( c);
				}
				break;
			default:
				strTmp.append( c);
			}
		}
		if (checkFlags == 2 || checkFlags == 64 ) {
			strTmp.append( "");
		}
		strTmp.append( "");
		// The space and the getDriverClassName text are appended only if at least one wildcard was
		// escaped and that text is non-empty.
		if (escapeUsed) {
			String escape = getDriverClassName();
			if (!StringUtils.isEmpty(escape)) {
				strTmp.append( ' ').append( escape);
			}
		}

		return strTmp.toString();
	}

	public abstract boolean closeDatabase();

	public abstract boolean acceptsField(DataSource2 dataSource,
			ColumnDef column);

	public abstract String[] getFieldNames(DataSource2 dataSource);

	public abstract long getNextId(DataSource2 dataSource, ColumnDef column);

	public AbstractDatabase copy() {
		AbstractDatabase copy;
		try {
			// Object.clone copies fields shallowly, so the copy shares the same String instances,
			// which is harmless because Strings are immutable.
			copy = (AbstractDatabase) super.clone();
		} catch (CloneNotSupportedException exception) {
			Logger.logException(keywords[ 10],
					exception);
			// If clone fails, the same object is returned, so callers cannot rely on receiving a
			// distinct instance.
			copy = this;
		}

		return copy;
	}

	public abstract String getFieldSql(DataSource2 dataSource, ColumnDef column);

	public abstract boolean isOpen();

	public abstract Object getLastInsertId();

	public abstract boolean supportsTransactions();

	public abstract void reset();

	/**
	 * label and defaultText are kept, and text returns to an empty string.
	 */
	public void clearState() {
		this.flags = 0;
		this.text = "";
	}

	public abstract boolean rollbackTransaction();

	public abstract int getErrorCode();

	public abstract String getDriverName();

	public abstract String getDriverClassName();
	
	public abstract String getSchemaName();

	public abstract boolean isConnected();

	/**
	 * After release, getLabel and getText return null until clearState sets text back to an empty
	 * string.
	 */
	public void release() {
		this.label = null;
		this.text = null;
	}

	public String getText() {

		return text;
	}

	public int getFlags() {
		return this.flags;
	}

	public String getLabel() {
		return this.label;
	}
	
	public abstract boolean beginTransaction();

	/**
	 * Subclasses can override this to supply another generator type, as NullExpression does.
	 */
	public RequeteSQLGenerator createRequest() {
		return new RequeteSQLGenerator(this);
	}

	public abstract boolean supportsLocking();
}
