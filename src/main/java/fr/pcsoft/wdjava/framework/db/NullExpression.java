package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.hf.requete.NullRequest;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSQLGenerator;

public class NullExpression extends AbstractDatabase {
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
			acar[caractereOrdinal] = (char) (c2 ^ caractere);
		}
		return new String(acar).intern();
	}

	private static char[] toChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 60;
		}
		return cs;
	}

	@Override
	public int execute(DataSource2 source, RecordNavigator best) {
		return 0;
	}

	@Override
	public Integer getIntValue(int type, boolean raw) {
		return null;
	}

	@Override
	public final Object convert(Object value, int type) {
		return value;
	}

	@Override
	public String formatValue(ColumnDef value, Object checkFlags, int columnOperator) {
		String	nullValue;
		if (checkFlags == null) {
			nullValue = nullText;
		} else {
			nullValue = checkFlags.toString();
			if (value.isNumeric()) {
				if (nullValue.equals("")) {
					nullValue = "";
				}
			} else {
				nullValue = escapeLiteral(nullValue, columnOperator);
			}
		}
		return nullValue;
	}

	@Override
	public String join(String a, String b) {
		return null;
	}

	@Override
	public String format(String type, String reqUser, String passwd,
			String context, int regStatus) {
		return null;
	}

	@Override
	public String formatRange(String rawListTableName, String columnNameListTmp,
			String recordListTmp, String rows, long rowCount, long rowOffset,
			String cl, boolean outerTransform ) {
		return null;
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public boolean matches(String a, int b) {
		return false;
	}

	@Override
	public boolean matchesWith(String text, int position, Object[] values) {
		return false;
	}

	@Override
	public boolean checkFields(String e, String f, String g, String h, String i) {
		return false;
	}

	@Override
	public boolean update(String startValue, boolean c) {
		return false;
	}

	@Override
	public boolean bind(String listeLignesAt, Object[] missingNumbers) {
		return false;
	}

	@Override
	public boolean checkAll(String[] listLignesAt) {
		return false;
	}

	@Override
	public Object[] copyRange(Object[] tmp, int start, int type) {
		return null;
	}

	@Override
	public String escape(String listLignesAt) {
		return null;
	}

	@Override
	public boolean isDistinct() {
		return false;
	}

	@Override
	public boolean isIncluded(DataSource2 dataSource, ColumnDef column) {
		return false;
	}

	@Override
	public String[] getColumnNames(DataSource2 dataSource) {
		return null;
	}

	@Override
	public long countFor(DataSource2 dataSource, ColumnDef column) {
		return 0;
	}

	@Override
	public String toSql(DataSource2 dataSource, ColumnDef column) {
		return null;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public boolean hasValue() {
		return false;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTableAlias() {
		return null;
	}
	
	@Override
	public String getQuote() {
		return "";
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isSorted() {
		return false;
	}

	@Override
	public RequeteSQLGenerator createRequest() {
		return new NullRequest(this);
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
