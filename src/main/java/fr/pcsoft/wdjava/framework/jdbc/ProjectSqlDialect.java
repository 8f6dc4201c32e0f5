/*
 * Supplies a DbDriver that hands statement lines, column declarations and table descriptions to
 * DeclarationBuilder, while it adjusts the connection target before the inherited open, classifies
 * errors by message text, and runs its own auto-increment and next-id queries. SQL pieces and
 * names come from the fragments table, filled at class load by passing each literal through
 * toChars and decrypt. Query failures are recorded in flags and text, and getErrorCode returns
 * flags as stored.
 */
package fr.pcsoft.wdjava.framework.jdbc;

import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.DbDriver;
import fr.pcsoft.wdjava.framework.db.sqlite.DeclarationBuilder;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.sql.SQLException;
import java.sql.Statement;

public class ProjectSqlDialect extends BaseDriver implements DbDriver {
    /**
     * Methods pick entries only by index, so their order must stay fixed.
     */
    private static final String[] fragments = {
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
     * XORs each char in place with a mask chosen by its position modulo 5 (111, 7, 9, 5, 36), e.g.
     * position 6 uses 7; the result is interned.
     */
    private static String decrypt(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char value = chars[i];
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (mask ^ value);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        // A one-char literal is XORed with 0x24 here before decrypt applies 111 to position 0.
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    /**
     * Classifies an error by its lowercased message: a message starting with fragments[5] gives
     * 70018, one containing fragments[4] anywhere gives 1, and all others give 99; the vendor
     * error code is not consulted.
     */
    @Override
    protected int errorCodeOf(SQLException error) {
        int category;
        String message = error.getMessage().toLowerCase();
        if (message.startsWith(fragments[5])) {
            category = 70018;
        } else if (message.indexOf(fragments[4]) >= 0) {
            category = 1;
        } else {
            category = 99;
        }
        return category;
    }

    @Override
    public Object convertValue(Object value, int columnType) {
        return DeclarationBuilder.convertValue(value, columnType);
    }

    /**
     * Type codes 42 and 44 share fragments[1]; every other code uses the inherited name.
     */
    @Override
    public String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 42:
            case 44:
                typeName = fragments[1];
                break;
            default:
                typeName = super.getTypeName(type);
                break;
        }
        return typeName;
    }

    @Override
    public String buildLine(String action, String objectName, String columnName, String extra, int limit) {
        return DeclarationBuilder.buildLine(action, objectName, columnName, extra, limit);
    }

    @Override
    public String buildRangeLine(String columns, String tableName, String clause, String extra, long offset, long count, String option, boolean flag) {
        return DeclarationBuilder.buildRangeLine(columns, tableName, clause, extra, offset, count, option, flag);
    }

    /**
     * Picks the target handed to the inherited open. An empty url builds fragments[6] plus a
     * prefix: the fallback, or the project name plus fragments[8] when the fallback is empty, with
     * fragments[8] appended when the prefix holds no character 46, a dot. A non-empty url not
     * starting case-insensitively with fragments[7] gets fragments[6] in front; otherwise it
     * passes unchanged. The possibly extended prefix replaces fallback in the call.
     */
    @Override
    public boolean open(String url, String username, String password, String fallback, String dialectHint) {
        String database = null;
        String prefix = fallback;
        if (url.equals("")) {
            if (prefix.equals("")) {
                prefix = WDProjet.getInstance().getNom() + fragments[8];
            }
            if (prefix.indexOf(46) == -1) {
                prefix += fragments[8];
            }
            database = fragments[6] + prefix;
        } else if (!url.toLowerCase().startsWith(fragments[7])) {
            database = fragments[6] + url;
        }
        return super.open(database != null ? database : url, username, password, prefix, dialectHint);
    }

    @Override
    public String escapeString(String path) {
        return DeclarationBuilder.withPrefix(path);
    }

    /**
     * Runs fragments[11], the column name, fragments[10] and the table text as one query and
     * returns whether the first result column is auto-increment; an SQLException leaves false and
     * stores its code and message, and a close failure overwrites them.
     */
    @Override
    public boolean acceptsField(DataSource2 table, ColumnDef column) {
        boolean result = false;
        Statement stmt = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append(fragments[11])
                    .append(column.getSqlName(true, this))
                    .append(fragments[10])
                    .append(table.getText(true, this))
                    .append(fragments[9]);
            stmt = this.connection.createStatement();
            stmt.executeQuery(sql.toString());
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

    @Override
    public String[] getFieldNames(DataSource2 dataSource2) {
        return DeclarationBuilder.describeAll(dataSource2);
    }

    /**
     * Reads the first column of the first row as a long from fragments[3], the column name,
     * fragments[2] and the table text; an empty result gives 0 and a query failure -1.
     */
    @Override
    public long getNextId(DataSource2 dataSource, ColumnDef columnDef) {
        long result = -1;
        Statement stmt = null;
        try {
            StringBuffer prepared = new StringBuffer();
            prepared.append(fragments[3])
                    .append(columnDef.getSqlName(true, this))
                    .append(fragments[2])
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

    @Override
    public String getFieldSql(DataSource2 dataSource2, ColumnDef columnDef) {
        return DeclarationBuilder.describeField(dataSource2, columnDef);
    }

    /**
     * Returns the raw code kept from the last SQLException; errorCodeOf's categories are not
     * applied here.
     */
    @Override
    public int getErrorCode() {
        return this.flags;
    }

    @Override
    public String getDriverName() {
        return fragments[0];
    }

    /** Clause qui suit un LIKE dont les jokers sont échappés (voir escapeLiteral) */
    @Override
    public String getDriverClassName() {
        return "ESCAPE '" + escapeChar + "'";
    }

    @Override
    public boolean supportsLocking() {
        return true;
    }

    /**
     * Reports no transaction support, and supportsSavepoints likewise always returns false.
     */
    @Override
    public boolean supportsTransactions() {
        return false;
    }

    public boolean supportsSavepoints() {
        return false;
    }
}
