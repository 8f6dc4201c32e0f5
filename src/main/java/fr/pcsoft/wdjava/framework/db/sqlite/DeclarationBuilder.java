/*
 * Builds the SQL text that declares a table and its columns from a data source's column
 * definitions. describeAll walks the records, calls describeField for each non-composite column to
 * get a name, type and default or nullable clause, and collects key statements from
 * AbstractDatabase.buildKeySql. buildLine and buildRangeLine join the same fixed fragments with
 * caller-supplied pieces. Every fragment is decoded once, when the class is loaded, by
 * prepareChars followed by decrypt.
 */
package fr.pcsoft.wdjava.framework.db.sqlite;

import fr.pcsoft.wdjava.framework.db.AbstractDatabase;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DbDriver;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.util.Collection;
import java.util.LinkedList;

public class DeclarationBuilder
  implements DbDriver
{
  /**
   * Decoded during class initialisation, so the builders below only index into a ready array; each
   * entry is interned by decrypt.
   */
  private static final String[] fragments = {
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars("")),
          decrypt(prepareChars(""))
  };

  /**
   * Only type codes 14, 11 and 34 are rewritten, each from value.toString() through
   * ConversionUtils; any other code returns the object unchanged. A null value with one of those
   * three codes throws NullPointerException.
   */
  public static final Object convertValue(Object value, int type) {
    switch (type) {
    case 14:
      value = ConversionUtils.formatDateComponents(value.toString());
      break;
    case 11:
      value = ConversionUtils.formatTimeComponents(value.toString());
      break;
    case 34:
      value = ConversionUtils.normalizeDateString(value.toString());
      break;
    default:
      break;
    }
    return value;
  }

  /**
   * Output is the column's SQL name, a space, then a type fragment picked by type-code group. An
   * unlisted code adds nothing after the name, and the default or nullable clause still follows.
   */
  public static final String describeField(DataSource2 pSource, ColumnDef pField) {
    StringBuffer sql = new StringBuffer("");
    sql.append(pField.getSqlName(true, null)).append(" ");
    
    switch (pField.getType()) {
    case 24:
    case 38:
      sql.append(fragments[9]);
      break;
    case 3:
    case 4:
    case 5:
    case 25:
    case 26:
    case 27:
    case 36:
    case 37:
    case 9:
      sql.append(fragments[7]);
      break;
    case 2:
    case 11:
    case 12:
    case 14:
    case 17:
    case 29:
    case 34:
    case 35:
    case 39:
    case 40:
      sql.append(fragments[11]);
      break;
    case 6:
    case 7:
    case 41:
      sql.append(fragments[12]);
      break;
    case 28:
    case 30:
      sql.append(fragments[8]);
      break;
    default:
      break;
    }
    // A non-null default on a non-composite column wins over nullability, so a nullable column
    // that has a default gets only the default clause.
    if ((pField.getDefaultValue() != null) && (!pField.isComposite()))
      sql.append(fragments[6]).append(pSource.getDBAccess().formatValue(pField, pField.getDefaultValue(), 0));
    else if (pField.isNullable())
      sql.append(fragments[10]);
    return sql.toString();
  }

  /** Texte à placer entre apostrophes dans une requête : ses apostrophes sont doublées. */
  public static final String escapeString(String pText) {
    return pText.replace("'", "''");
  }

  /**
   * Plain concatenation: the table name is appended after fragments[0], unchanged.
   */
  public static final String withPrefix(String pTableName) {
    return fragments[0] + pTableName;
  }

  /**
   * The pieces are appended in this fixed order. The trailing fragments[2] and f are added only
   * when f is 0 or more, so -1 leaves them out.
   */
  public static final String buildLine(String n,String p, String len, String annot, int f) {
    StringBuffer sql = new StringBuffer("");
    sql.append(fragments[1])
          .append(n).append(fragments[3])
          .append(p)
          .append(len)
          .append(annot);
    
    if (f > -1)
      sql.append(fragments[2]).append(f);
    return sql.toString();
  }
  
  /**
   * Same layout as buildLine, except size and scale are always appended, separated by fragments[2]
   * and fragments[5].
   */
  public static final String buildRangeLine(String n, String p, String len, String annot, long size, long scale, String extra, boolean flag) {
    StringBuffer sql = new StringBuffer("");
    sql.append(fragments[1])
          .append(n).append(fragments[3])
          .append(p)
          .append(len)
          .append(annot)
          .append(fragments[2]).append(size)
          .append(fragments[5]).append(scale);
    return sql.toString();
  }

  /**
   * The returned array holds the table statement at index 0, then one key statement per key
   * column, in record iteration order.
   */
  public static final String[] describeAll(DataSource2 pSource) {
    LinkedList statements = new LinkedList();
    StringBuffer createSql = new StringBuffer(fragments[4]);
    createSql.append(pSource.getText(true, null)).append("");
    
    // Composite columns stay out of the table text but can still add a key statement.
    for (ColumnDef f : (Collection<ColumnDef>) pSource.getRecords().values()) {
     if (!f.isComposite())  {
      createSql.append(describeField(pSource, f)).append(fragments[5]);
     }
      if (f.isKey()) {
        String keySql = AbstractDatabase.buildKeySql(pSource, f);
        // Null or empty key statements are dropped, so a key column can add no entry.
        if ((keySql != null) && (!keySql.equals("")))
          statements.add(keySql);
      }
    }
    String tableSql = createSql.toString().trim();
    // Code 44 is ',', so a separator left after the last column is cut off: "a INT, b TEXT,"
    // becomes "a INT, b TEXT".
    if (tableSql.lastIndexOf(44) == tableSql.length() - 1)
      tableSql = tableSql.substring(0, tableSql.length() - 1);
    // Inserted at the front so the table statement comes before the key statements that depend on
    // it.
    statements.add(0, tableSql + "");
    
    return (String[])statements.toArray(new String[statements.size()]);
  }

  // Single-character inputs get an extra XOR with 0x56 before decoding
  private static char[] prepareChars(String pInput) {
    char[] e = pInput.toCharArray();
    if (e.length == 1)
      e[0] = ((char)(e[0] ^ 'V'));
    return e;
  }
  
  // XOR-decodes the characters with a repeating five-value key
  private static String decrypt(char[] text) {
      int key;
      int i = 0;
      int length = text.length;
      for (; length > i; ++i) {
          switch ((int) ((long) i % 5)) {
              case 0: {
                  key = 90;
                  break;
              }
              case 1: {
                  key = 72;
                  break;
              }
              case 2: {
                  key = 0x61;
                  break;
              }
              case 3: {
                  key = 79;
                  break;
              }
              default: {
                  key = 86;
              }
          }
          // The array is decoded in place, so the caller's array is changed as well as returned in
          // the string.
          text[i] = (char) (key ^ text[i]);
      }
      return new String(text).intern();
  }
}
