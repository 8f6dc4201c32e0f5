/*
 * Generates the SQL text for one JDBC-backed DbDriver: statement lines with a row limit, table
 * creation with column and key clauses, an auto-increment probe and a next-id query, plus a
 * mapping of driver error numbers to categories. Every statement piece comes from the fragments
 * table, which is built once at class load by passing each literal through toChars and then
 * decrypt. The probing methods run on the inherited connection and, on any SQLException, keep its
 * code in flags and its message in text, where getErrorCode later reads the code. getFieldNames
 * calls getFieldSql for every non-composite column, so the two must agree on how type codes and
 * sizes are handled.
 */
package fr.pcsoft.wdjava.framework.jdbc;

import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.DbDriver;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class MySqlDialect extends BaseDriver implements DbDriver {
    /**
     * Methods pick entries only by index, so inserting or reordering an entry changes the piece
     * every caller appends.
     */
    private static final String fragments[] = {
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars("")),
            decrypt(toChars(""))
    };

    /**
     * XORs each char in place with one of five masks chosen by its position modulo 5, so positions
     * 0, 5 and 10 use 103 and position 7 uses 31; the input array is overwritten.
     */
    private static String decrypt(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char value = chars[i];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 113;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 61;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[i] = (char) (mask ^ value);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        // A one-char literal is XORed with 0x6D here and again with 103 in decrypt, so its final
        // value is c ^ 0x6D ^ 103; longer literals go through decrypt only.
        if (chars.length == 1) {
            chars[0] ^= 0x6D;
        }
        return chars;
    }

    /**
     * Builds a line as fragments[3], oldName, fragments[1], the table text, then column and
     * variablePart as given. A varyingValue of -1 or below leaves out the limit, while 0 or more
     * appends fragments[0] and the number, e.g. 25 adds fragments[0] followed by "25".
     */
    @Override
    public String buildLine(String oldName, String tableName, String column, String variablePart, int varyingValue) {
        StringBuffer statement = new StringBuffer("");
        statement.append(fragments[3])
                .append(oldName)
                .append(fragments[1])
                .append(tableName)
                .append(column)
                .append(variablePart);
        if (varyingValue > -1) {
            statement.append(fragments[0]).append(varyingValue);
        }
        return statement.toString();
    }

    /**
     * Same head as buildLine, but fragments[0] and fragments[2] are always followed by offset and
     * count, so a range line carries both numbers even when they are 0; option and flag do not
     * change the text.
     */
    @Override
    public String buildRangeLine(String columns, String tableName, String clause, String extra, long offset, long count, String option, boolean flag) {
        StringBuffer statement = new StringBuffer("");
        statement.append(fragments[3])
                .append(columns)
                .append(fragments[1])
                .append(tableName)
                .append(clause)
                .append(extra)
                .append(fragments[0])
                .append(offset)
                .append(fragments[2])
                .append(count);
        return statement.toString();
    }

    /**
     * Appends fragments[0] and the limit only when maxResults is positive, e.g. 10 gives sql +
     * fragments[0] + "10"; with 0 or a negative value the SQL is sent unchanged. The original
     * maxResults is still passed to the inherited executeSql.
     */
    @Override
    public boolean executeSql(String sql, int maxResults) {
        return super.executeSql((maxResults > 0) ? sql + fragments[0] + maxResults : sql, maxResults);
    }

    /**
     * Prefixes the name with fragments[7]; no character inside the name is changed.
     */
    @Override
    public String escapeString(String name) {
        return fragments[7] + name;
    }

    /**
     * Runs one query naming the column and table and reports whether JDBC metadata marks the first
     * result column as auto-increment. Any SQLException leaves the result false and stores its
     * code and message, and a failure while closing overwrites what an earlier failure stored.
     */
    @Override
    public boolean acceptsField(DataSource2 dataSource, ColumnDef columnDef) {
        boolean result = false;
        Statement stmt = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(fragments[8])
                    .append(columnDef.getSqlName(true, this))
                    .append(fragments[1])
                    .append(dataSource.getText(true, this))
                    .append(fragments[9]);
            stmt = this.connection.createStatement();
            stmt.executeQuery(sql.toString());
            // Metadata is read without moving to a row, so a table with no rows still gives an
            // answer.
            result = stmt.getResultSet().getMetaData().isAutoIncrement(1);
        } catch (SQLException e) {
            this.flags = e.getErrorCode();
            this.text = e.getLocalizedMessage();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    this.flags = e.getErrorCode();
                    this.text = e.getLocalizedMessage();
                }
            }
        }
        return result;
    }

    /**
     * Assembles one table-creation statement: fragments[35] and the table text, then each
     * non-composite column's getFieldSql followed by fragments[2], then a postfix of key clauses
     * built in the same pass over the records. Returns a one-element array.
     */
    @Override
    public String[] getFieldNames(DataSource2 dataSource) {
        StringBuffer sql = new StringBuffer(fragments[35]);
        sql.append(dataSource.getText(true, this)).append("");
        StringBuffer postfix = new StringBuffer();
        // Becomes 1 once the first-key clause fragments[34] is written; later primary or unique
        // keys get fragments[37] instead.
        int primary = 0;
        for (Iterator iterator = dataSource.getRecords().values().iterator(); iterator.hasNext(); ) {
            ColumnDef columnDef = (ColumnDef) iterator.next();
            if (!columnDef.isComposite()) {
                sql.append(getFieldSql(dataSource, columnDef));
                sql.append(fragments[2]);
            }
            if (columnDef.isPrimaryKey()) {
                if (primary == 0) {
                    postfix.append(fragments[34]);
                    primary = 1;
                } else {
                    postfix.append(fragments[37]);
                }
            } else if (columnDef.isUniqueKey()) {
                // A unique key takes the first-key clause only when the table declares no primary
                // key, so with a primary key present every unique key gets fragments[37].
                if (primary == 0 && !dataSource.hasPrimaryKey()) {
                    postfix.append(fragments[34]);
                    primary = 1;
                } else {
                    postfix.append(fragments[37]);
                }
            } else if (columnDef.getKeyType() == 1) {
                postfix.append(fragments[37]);
            } else if (columnDef.getKeyType() == 2) {
                postfix.append(fragments[36]);
            }
            // A composite column writes its name and its components' keys separated by
            // fragments[2], then skips the per-column tail below.
            if (columnDef.isComposite()) {
                postfix.append(columnDef.getSqlName(true, this)).append("");
                int j = 0;
                for (Iterator iterator2 = columnDef.getComponents().keySet().iterator(); iterator2.hasNext(); ++j) {
                    if (j > 0) {
                        postfix.append(fragments[2]);
                    }
                    postfix.append((String) iterator2.next());
                }
                postfix.append("");
                continue;
            } else if (!columnDef.isKey() && !columnDef.isPrimaryKey()) {
                continue;
            }
            postfix.append("").append(columnDef.getSqlName(true, this));
            int columnType = columnDef.getType();
            // Type 2 or 39 columns longer than 256 add their size and fragments[38] after the
            // name, matching getFieldSql, which declares them with fragments[32] and no size; e.g.
            // size 300 appends "300" and fragments[38].
            if (columnType == 2 || columnType == 39) {
                if (columnDef.getSize() > 256) {
                    postfix.append("").append(columnDef.getSize()).append(fragments[38]);
                    continue;
                }
            }
            postfix.append("");
        }
        String baseSql = sql.toString().trim();
        String query;
        // Character 44 is a comma: when the trimmed column part ends with one, that last character
        // is dropped before the trimmed postfix is joined.
        if (baseSql.lastIndexOf(44) == baseSql.length() - 1) {
            query = baseSql.substring(0, baseSql.length() - 1) + postfix.toString().trim();
        } else {
            query = baseSql + postfix.toString().trim();
        }
        return new String[]{query + ""};
    }

    /**
     * Queries fragments[5], the column name, fragments[6] and the table text, and returns the long
     * in the first column of the first row. No row gives 0, and an SQLException gives -1 with its
     * code and message kept in flags and text.
     */
    @Override
    public long getNextId(DataSource2 dataSource, ColumnDef columnDef) {
        long result = -1;
        Statement stmt = null;
        try {
            StringBuffer prepared = new StringBuffer();
            prepared.append(fragments[5])
                    .append(columnDef.getSqlName(true, this))
                    .append(fragments[6])
                    .append(dataSource.getText(true, this));
            stmt = this.connection.createStatement();
            stmt.executeQuery(prepared.toString());
            result = stmt.getResultSet().next() ? stmt.getResultSet().getLong(1) : 0;
        } catch (SQLException e) {
            this.flags = e.getErrorCode();
            this.text = e.getLocalizedMessage();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                    this.flags = e.getErrorCode();
                    this.text = e.getLocalizedMessage();
                    // A statement that cannot be closed reports the failure value
                    return -1;
                }
            }
        }
        return result;
    }

    /**
     * Declares one column as its SQL name, a space and a type text picked by type code; codes not
     * listed add no type text. Types 5 and 35 share fragments[11], and the pairs 7/41, 4/37 and
     * 29/40 each share one text.
     */
    @Override
    public String getFieldSql(DataSource2 dataSource, ColumnDef columnDef) {
        boolean withDefault = true;
        StringBuffer sql = new StringBuffer("");
        sql.append(columnDef.getSqlName(true, this)).append(" ");
        int type = columnDef.getType();
        switch (type) {
            case 2:
            case 39: {
                int length = columnDef.getSize();
                // Sizes up to 256 get fragments[29] followed by the size, e.g. 80 gives
                // fragments[29] + "80"; above 256 fragments[32] is used with no size and the
                // default is dropped, the same threshold getFieldNames uses.
                if (length > 256) {
                    sql.append(fragments[32]);
                    withDefault = false;
                } else {
                    sql.append(fragments[29])
                            .append(length)
                            .append("");
                }
                break;
            }
            case 3: {
                sql.append(fragments[33]);
                break;
            }
            case 7:
            case 41: {
                sql.append(fragments[15]);
                break;
            }
            case 5: {
                sql.append(fragments[11]);
                break;
            }
            case 9: {
                sql.append(fragments[22]);
                break;
            }
            case 27: {
                sql.append(fragments[19]);
                break;
            }
            case 14: {
                sql.append(fragments[20]);
                break;
            }
            case 34: {
                sql.append(fragments[24]);
                break;
            }
            case 4:
            case 37: {
                sql.append(fragments[26]);
                break;
            }
            case 25: {
                sql.append(fragments[14]);
                break;
            }
            case 6: {
                sql.append(fragments[16]);
                break;
            }
            case 29:
            case 40: {
                sql.append(fragments[17]);
                break;
            }
            case 35: {
                sql.append(fragments[11]);
                break;
            }
            case 30: {
                sql.append(fragments[25]);
                break;
            }
            case 11: {
                sql.append(fragments[28]);
                break;
            }
            case 38: {
                sql.append(fragments[23]);
                // Types 38 and 24 never get a default clause.
                withDefault = false;
                break;
            }
            case 28: {
                // Unlike types 2 and 39, type 28 always takes the sized form, with no 256 cap.
                sql.append(fragments[29])
                        .append(columnDef.getSize())
                        .append("");
                break;
            }
            case 36: {
                sql.append(fragments[27]);
                break;
            }
            case 24: {
                sql.append(fragments[21]);
                withDefault = false;
                break;
            }
            case 17: {
                sql.append(fragments[18]);
                break;
            }
            case 26: {
                sql.append(fragments[31]);
                break;
            }
            case 12: {
                sql.append(fragments[12]);
                break;
            }
        }
        // A default is written as fragments[13] plus formatValue's text; the nullable clause
        // fragments[30] is added only when no default was written, so a nullable column with a
        // default gets none, while a type 2 column over 256 with a default falls through to the
        // nullable check.
        if (columnDef.getDefaultValue() != null && withDefault) {
            sql.append(fragments[13])
                    .append(formatValue(columnDef, columnDef.getDefaultValue(), 0));
        } else {
            if (columnDef.isNullable()) {
                sql.append(fragments[30]);
            }
        }
        return sql.toString();
    }

    /**
     * Maps the last stored driver error code to a category: 1054 to 3, 1062 to 1, 1146 to 70018,
     * and any other value, 0 included, to 99.
     */
    @Override
    public int getErrorCode() {
        int errorCategory;
        switch (this.flags) {
            case 1054:
                errorCategory = 3;
                break;
            case 1062:
                errorCategory = 1;
                break;
            case 1146:
                errorCategory = 70018;
                break;
            default:
                errorCategory = 99;
        }
        return errorCategory;
    }

    @Override
    public String getDriverName() {
        return fragments[4];
    }

    @Override
    public boolean supportsLocking() {
        return true;
    }

    public String getDriverClassName() {
        return fragments[10];
    }
}
