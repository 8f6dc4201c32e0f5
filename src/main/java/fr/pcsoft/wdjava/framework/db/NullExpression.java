/*
 * A driver with no database behind it: every connection, execution, transaction and metadata
 * method reports failure, null or 0 without doing anything, while formatValue still turns values
 * into SQL text. Queries can therefore be built against it through createRequest, which returns a
 * NullRequest bound to this instance. Its own decode and toChars, with a different key from
 * AbstractDatabase's, produce the single nullText constant at class load.
 */
package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.hf.requete.NullRequest;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSQLGenerator;

public class NullExpression extends AbstractDatabase {
	/**
	 * Written in place of the base keywords[7] fragment when formatValue receives a null value.
	 */
	private static final String nullText = decode(toChars(""));

	// Decodes an obfuscated string constant with a 5-byte XOR key
	private static String decode(char[] acar) {
		char c2;
		int length = acar.length;
		for (int caractereOrdinal = 0, c = 0; length > caractereOrdinal; caractereOrdinal++) {
			char caractere = acar[caractereOrdinal];
			switch (c++ % 5) {
			case 0:
				c2 = 25;
				break;
			case 1:
				c2 = 28;
				break;
			case 2:
				c2 = 85;
				break;
			case 3:
				c2 = 77;
				break;
			default:
				c2 = 60;
			}
			// The array is rewritten in place with this class's five-position key, which differs
			// from the base class key, so constants computed for one class cannot be read with the
			// other.
			acar[caractereOrdinal] = (char) (c2 ^ caractere);
		}
		return new String(acar).intern();
	}

	private static char[] toChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			// 60 is also this class's key for position 4, while decode applies its position-0 key
			// of 25 to a one-character input.
			cs[0] ^= 60;
		}
		return cs;
	}

	@Override
	public int readAllRows(DataSource2 source, RecordNavigator best) {
		return 0;
	}

	@Override
	public Integer readInt(int type, boolean raw) {
		return null;
	}

	@Override
	public final Object convertValue(Object value, int type) {
		return value;
	}

	@Override
	public String formatValue(ColumnDef column, Object value, int operator) {
		String	str;
		if (value == null) {
			str = nullText;
		} else {
			str = value.toString();
			if (column.isNumeric()) {
				if (str.equals("")) {
					str = "";
				}
			} else {
				str = escapeLiteral(str, operator);
			}
		}
		return str;
	}

	@Override
	public String normalizeName(String a, String b) {
		return null;
	}

	@Override
	public String buildLine(String type, String reqUser, String passwd,
			String context, int regStatus) {
		return null;
	}

	@Override
	public String buildRangeLine(String rawListTableName, String columnNameListTmp,
			String recordListTmp, String rows, long rowCount, long rowOffset,
			String cl, boolean outerTransform ) {
		return null;
	}

	@Override
	public boolean commitTransaction() {
		return false;
	}

	@Override
	public boolean executeSql(String sql, int maxRows) {
		return false;
	}

	@Override
	public boolean executeSqlWithArgs(String sql, int maxRows, Object[] args) {
		return false;
	}

	@Override
	public boolean open(String source, String user, String password, String database, String extendedInfo) {
		return false;
	}

	@Override
	public boolean executeQuery(String sql, boolean keepOpen) {
		return false;
	}

	@Override
	public boolean executeUpdate(String sql, Object[] args) {
		return false;
	}

	@Override
	public boolean executeAll(String[] statements) {
		return false;
	}

	@Override
	public Object[] readRecord(Object[] columns, int columnCount, int offset) {
		return null;
	}

	@Override
	public String escapeString(String text) {
		return null;
	}

	@Override
	public boolean closeDatabase() {
		return false;
	}

	@Override
	public boolean acceptsField(DataSource2 dataSource, ColumnDef column) {
		return false;
	}

	@Override
	public String[] getFieldNames(DataSource2 dataSource) {
		return null;
	}

	@Override
	public long getNextId(DataSource2 dataSource, ColumnDef column) {
		return 0;
	}

	@Override
	public String getFieldSql(DataSource2 dataSource, ColumnDef column) {
		return null;
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public Object getLastInsertId() {
		return null;
	}

	@Override
	public boolean supportsTransactions() {
		return false;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean rollbackTransaction() {
		return false;
	}

	@Override
	public int getErrorCode() {
		return 0;
	}

	@Override
	public String getDriverName() {
		return null;
	}

	@Override
	public String getDriverClassName() {
		return null;
	}
	
	@Override
	public String getSchemaName() {
		// An empty quote makes the inherited enclose return names unchanged.
		return "";
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public boolean beginTransaction() {
		return false;
	}

	@Override
	public RequeteSQLGenerator createRequest() {
		// The base method would return a plain RequeteSQLGenerator; this one returns NullRequest
		// instead.
		return new NullRequest(this);
	}

	@Override
	public boolean supportsLocking() {
		return false;
	}
}
