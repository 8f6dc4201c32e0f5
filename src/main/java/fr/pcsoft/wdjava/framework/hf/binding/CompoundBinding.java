/*
 * Binds a column of a main table to a value looked up in a second, linked table. The main field's
 * value is searched in the linked table's key column, and that table's value column is returned.
 * SimpleBinding still holds the main table and field. getSourceTable, getElement and getFieldName
 * are redirected to the linked table and its value column. The result follows whatever the main
 * field's ColumnDef currently holds, because getValue reads it on every call.
 */
package fr.pcsoft.wdjava.framework.hf.binding;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.Element2;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.db.HyperFileApi;
import fr.pcsoft.wdjava.framework.db.Source;
import fr.pcsoft.wdjava.framework.support.StringUtils;

public class CompoundBinding extends SimpleBinding{
  /**
   * Separator used by the parsing constructor to split the source and link strings; this class
   * keeps its own private copy.
   */
  private static final String decodedDelimiter = decodeChars(encodedToChars(""));
  /**
   * Linked table, its key column (searched with the main field value) and its value column
   * (returned). All three stay null unless a link string or the five-name constructor supplies
   * them.
   */
  protected String linkedTableName = null;
  protected String linkedKeyField = null;
  protected String linkedValueField = null;

  public CompoundBinding() {
  }

  /**
   * Reads source as table then field, and link as table, key column, value column; each name is
   * lowercased and normalized. A source with fewer than two parts leaves every name null. The link
   * is read only after the source parsed and only if it has at least three parts; otherwise the
   * link fields stay null.
   */
  public CompoundBinding(String source, String link) {
    if (source != null) {
      String[] parts = source.split(decodedDelimiter);
      if (parts.length > 1) {
        this.tableName = StringUtils.normalize(parts[0].toLowerCase());
        this.fieldName = StringUtils.normalize(parts[1].toLowerCase());
        if (link != null) {
          parts = link.split(decodedDelimiter);
          if (parts.length > 2) {
            this.linkedTableName = StringUtils.normalize(parts[0].toLowerCase());
            this.linkedKeyField = StringUtils.normalize(parts[1].toLowerCase());
            this.linkedValueField = StringUtils.normalize(parts[2].toLowerCase());
          }
        }
      }
    }
  }

  /**
   * Stores the five names exactly as given; unlike the parsing constructor it neither lowercases
   * nor normalizes them.
   */
  public CompoundBinding(String tableName, String fieldName, String linkedTableName, String linkedKeyField, String linkedValueField) {
    this.tableName = tableName;
    this.fieldName = fieldName;
    this.linkedTableName = linkedTableName;
    this.linkedKeyField = linkedKeyField;
    this.linkedValueField = linkedValueField;
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeChars(char[] chars) {
    // Each character is XORed in place with a key picked by its position modulo 5, and the result
    // is interned so equal constants share one String instance.
    int i = chars.length;
    for (int j = 0; i > j; j++) {
      char c2 = chars[j];
      char c1 = '`';
      switch (j % 5) {
      case 0:
        c1 = 'Q';
        break;
      case 1:
        c1 = '3';
        break;
      case 2:
        c1 = '`';
        break;
      case 3:
        c1 = '}';
        break;
      default:
        c1 = '`';
      }
      chars[j] = (char) (c2 ^ c1);
    }
    return new String(chars).intern();
  }

  private static char[] encodedToChars(String encoded) {
    char[] chars = encoded.toCharArray();
    // A one-character input gets an extra XOR with the initial key here before decodeChars applies
    // its position-0 key.
    if (chars.length == 1) {
      chars[0] = (char) ('`' ^ chars[0]);
    }
    return chars;
  }

  @Override
  public Element2 getElement() {
    Element2 element2 = null;
    // Returns the linked table's value column, not a main-table column, so callers of the Binding
    // interface see the displayed column; null when the linked table or column is not found.
    DataSource2 dataSource2 = (DataSource2) getSourceTable();
    if (dataSource2 != null) {
      element2 = dataSource2.getElement(this.linkedValueField);
    }
    return element2;
  }

  @Override
  public String getFieldName() {
    // Reports the linked value column; the main field stays in the inherited fieldName.
    return this.linkedValueField;
  }

  @Override
  public void setFieldName(String name) {
    // Replaces only the linked value column; name must be non-null since toLowerCase is called on
    // it. The binding is enabled only if a linked table name is set and that table has the column.
    // Clearing alias makes getDisplayKey rebuild the key from the new names.
    this.linkedValueField = StringUtils.normalize(name.toLowerCase());
    setEnabled(this.linkedTableName != null && getElement() != null);
    this.alias = null;
  }

  // Looks up the linked record whose key matches this field and returns its value column
  @Override
  public WDObjet getValue() {
    // Each step must succeed in turn: main table, main field column, linked table, linked key
    // column, linked value column. Any missing piece falls through to emptyValue.
    DataSource2 dataSource2 = (DataSource2) getTable();
    WDObjet value = null;
    if (dataSource2 != null) {
      ColumnDef colDef = (ColumnDef) dataSource2.getElement(this.fieldName);
      if (colDef != null) {
        DataSource2 linkedTable = (DataSource2) getSourceTable();
        if (linkedTable != null) {
          ColumnDef linkedKey = (ColumnDef) linkedTable.getElement(this.linkedKeyField);
          if (linkedKey != null) {
            ColumnDef linkedValue = (ColumnDef) linkedTable.getElement(this.linkedValueField);
            if (linkedValue != null) {
              // The key column's index is taken before the search so it can be passed to
              // HyperFileApi.releaseKey afterwards, whether or not a record was found; a negative
              // index skips the release.
              int i = linkedTable.getFieldIndex(linkedKey);
              // Searches the linked key column for the main field's current value, and reads the
              // value column only when the call succeeds and isFound reports a match. Example: a
              // main field holding 7 yields the value column of the linked record whose key is 7.
              if ((linkedTable.writeField(linkedKey, colDef.getValeur(), true, true, 0L)) && (linkedTable.isFound())) {
                value = linkedValue.getValeur();
              }
              if (i >= 0) {
                HyperFileApi.releaseKey(i, 0);
              }
              // A null read from the value column is handled like a failed lookup and yields
              // emptyValue.
              if (value != null) {
                return value;
              }
            }
          }
        }
      }
    }
    return this.emptyValue;
  }

  @Override
  public void clear() {
    // Clears the inherited table, field and alias first, then the link names; the enabled flag is
    // left as it was.
    super.clear();
    this.linkedTableName = null;
    this.linkedKeyField = null;
    this.linkedValueField = null;
  }

  @Override
  public boolean isMultiPart() {
    // Always true, marking that the value is read through more than one table.
    return true;
  }

  @Override
  public Source getSourceTable() {
    // Resolves the linked table by name through the default manager, trying getTable and then
    // lookupTable; null when neither finds it.
    DataSource2 dataSource2 = WDHFManager.getDefaultInstance().getTable(this.linkedTableName);
    if (dataSource2 == null) {
      dataSource2 = WDHFManager.getDefaultInstance().lookupTable(this.linkedTableName);
      if (dataSource2 == null) {
        dataSource2 = null;
      }
    }
    return dataSource2;
  }

  @Override
  protected String buildKey() {
    // Joins main table and field, a tab, then the linked table, key and value names, so a change
    // to any of the five gives a different key. tableName must be non-null because StringBuffer
    // rejects a null String.
    StringBuffer stringBuffer = new StringBuffer(this.tableName);
    stringBuffer.append("").append(this.fieldName).append("\t");
    stringBuffer.append(this.linkedTableName).append("").append(this.linkedKeyField).append("").append(this.linkedValueField);
    return stringBuffer.toString();
  }
}
