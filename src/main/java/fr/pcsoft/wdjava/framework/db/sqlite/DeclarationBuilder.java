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

  public static final Object convertValue(Object _formatPattern, int pType) {
    switch (pType) {
    case 14:
      _formatPattern = ConversionUtils.formatDateComponents(_formatPattern.toString());
      break;
    case 11:
      _formatPattern = ConversionUtils.formatTimeComponents(_formatPattern.toString());
      break;
    case 34:
      _formatPattern = ConversionUtils.normalizeDateString(_formatPattern.toString());
      break;
    default:
      break;
    }
    return _formatPattern;
  }

  public static final String describeField(DataSource2 pDatabase, ColumnDef pField) {
    StringBuffer __cnt = new StringBuffer("");
    __cnt.append(pField.getSqlName(true, null)).append(" ");
    
    switch (pField.getType()) {
    case 24:
    case 38:
      __cnt.append(fragments[9]);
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
      __cnt.append(fragments[7]);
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
      __cnt.append(fragments[11]);
      break;
    case 6:
    case 7:
    case 41:
      __cnt.append(fragments[12]);
      break;
    case 28:
    case 30:
      __cnt.append(fragments[8]);
      break;
    default:
      break;
    }
    if ((pField.getDefaultValue() != null) && (!pField.isComposite()))
      __cnt.append(fragments[6]).append(pDatabase.getDBAccess().formatValue(pField, pField.getDefaultValue(), 0));
    else if (pField.isNullable())
      __cnt.append(fragments[10]);
    return __cnt.toString();
  }

  /** Texte à placer entre apostrophes dans une requête : ses apostrophes sont doublées. */
  public static final String escapeString(String pText) {
    return pText.replace("'", "''");
  }

  public static final String withPrefix(String pTableName) {
    return fragments[0] + pTableName;
  }

  public static final String buildLine(String n,String p, String len, String annot, int f) {
    StringBuffer __cnt = new StringBuffer("");
    __cnt.append(fragments[1])
          .append(n).append(fragments[3])
          .append(p)
          .append(len)
          .append(annot);
    
    if (f > -1)
      __cnt.append(fragments[2]).append(f);
    return __cnt.toString();
  }
  
  public static final String buildRangeLine(String n, String p, String len, String annot, long size, long scale, String extra, boolean flag) {
    StringBuffer __cnt = new StringBuffer("");
    __cnt.append(fragments[1])
          .append(n).append(fragments[3])
          .append(p)
          .append(len)
          .append(annot)
          .append(fragments[2]).append(size)
          .append(fragments[5]).append(scale);
    return __cnt.toString();
  }

  public static final String[] describeAll(DataSource2 pDatabase) {
    LinkedList __cnt = new LinkedList();
    StringBuffer __block = new StringBuffer(fragments[4]);
    __block.append(pDatabase.getText(true, null)).append("");
    
    for (ColumnDef f : (Collection<ColumnDef>) pDatabase.getRecords().values()) {
     if (!f.isComposite())  {
      __block.append(describeField(pDatabase, f)).append(fragments[5]);
     }
      if (f.isKey()) {
        String __uv = AbstractDatabase.buildKeySql(pDatabase, f);
        if ((__uv != null) && (!__uv.equals("")))
          __cnt.add(__uv);
      }
    }
    String __bs = __block.toString().trim();
    if (__bs.lastIndexOf(44) == __bs.length() - 1)
      __bs = __bs.substring(0, __bs.length() - 1);
    __cnt.add(0, __bs + "");
    
    return (String[])__cnt.toArray(new String[__cnt.size()]);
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
          text[i] = (char) (key ^ text[i]);
      }
      return new String(text).intern();
  }
}
