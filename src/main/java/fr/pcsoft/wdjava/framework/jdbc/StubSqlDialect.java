/*
 * Provides a DbDriver that builds only a column list and a single limited statement line; its
 * other statement, field and id methods return a fixed null, false or 0, and getErrorCode always
 * reports 0. The driver and class names come from the fragments table, filled at class load
 * through toChars and decrypt.
 */
package fr.pcsoft.wdjava.framework.jdbc;

import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.DbDriver;

import java.util.Iterator;

public class StubSqlDialect extends BaseDriver implements DbDriver {
    private static final String[] fragments = {
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars(""))
    };

    /**
     * XORs each char in place with a mask cycling by position through 118, 9, 66, 81 and 109, then
     * interns the result.
     */
    private static String decrypt(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char value = chars[i];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 81;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[i] = (char) (mask ^ value);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        // A one-char literal gets an extra XOR with 0x6D before decrypt.
        if (chars.length == 1) {
            chars[0] ^= 0x6D;
        }
        return chars;
    }

    /**
     * Walks the record map's keys in its iteration order, wrapping each key in the literals around
     * it and writing the separator literal before every key after the first; the buffer starts
     * with a space, so a table with no records yields just " ".
     */
    @Override
    public String columnList(DataSource2 dataSource) {
        StringBuffer names = new StringBuffer(" ");
        int idx = 0;
        for (Iterator iterator = dataSource.getRecords().keySet().iterator(); iterator.hasNext(); ) {
            if (idx > 0) {
                names.append("");
            }
            names.append("").append(iterator.next()).append("");
            ++idx;
        }
        return names.toString();
    }

    /**
     * Returns null rather than an array, so callers get no creation statements from this driver.
     */
    @Override
    public String[] getFieldNames(DataSource2 dataSource2) {
        return null;
    }

    /**
     * Writes fragments[2], action, fragments[5], the object and column names, extra, then
     * fragments[3], the limit and fragments[4]; the limit is written for every value, -1 included.
     */
    @Override
    public String buildLine(String action, String objectName, String columnName, String extra, int limit) {
        StringBuffer statement = new StringBuffer("");
        statement.append(fragments[2])
                .append(action)
                .append(fragments[5])
                .append(objectName)
                .append(columnName)
                .append(extra)
                .append(fragments[3])
                .append(limit)
                .append(fragments[4]);
        return statement.toString();
    }

    /**
     * This method, escapeString and getFieldSql return null, acceptsField false and getNextId 0,
     * whatever the input.
     */
    @Override
    public String buildRangeLine(String columns, String tableName, String clause, String extra, long offset, long count, String option, boolean flag) {
        return null;
    }

    @Override
    public String escapeString(String name) {
        return null;
    }

    @Override
    public boolean acceptsField(DataSource2 dataSource, ColumnDef columnDef) {
        return false;
    }

    @Override
    public long getNextId(DataSource2 dataSource, ColumnDef columnDef) {
        return 0;
    }

    @Override
    public String getFieldSql(DataSource2 dataSource2, ColumnDef columnDef) {
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getDriverName() {
        return fragments[1];
    }

    @Override
    public boolean supportsLocking() {
        return false;
    }

    public String getDriverClassName() {
        return fragments[0];
    }
}
