/*
 * Adds one more hop to the CompoundBinding lookup. The main field's value is searched in the
 * linked table, the linked value found there is searched in a third table, and the third table's
 * value column is returned. getSourceTable, getElement and getFieldName are redirected to the
 * third table, so getLinkedTable resolves the middle table separately. Each search takes a key
 * index that is released afterwards, the inner one before the outer one.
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

public class ExtendedBinding extends CompoundBinding{
	/**
	 * Private separator for this class's parser, separate from the copies in CompoundBinding and
	 * SimpleBinding.
	 */
	private static final String decodedDelimiter = decodeChars(encodedToChars(""));
	/**
	 * Third table, its key column (searched with the linked value) and its value column (finally
	 * returned). They stay null unless a parsed third link or the eight-name constructor supplies
	 * them.
	 */
	protected String thirdKeyField = null;
	protected String thirdValueField = null;
	protected String thirdTableName = null;

	/**
	 * Parses source and link as CompoundBinding does, then reads thirdLink as table, key column,
	 * value column when it has at least three parts. Each level is read only if the previous one
	 * parsed, so a bad link also leaves the third names null. The implicit super() is
	 * CompoundBinding's empty constructor, so all parsing happens here.
	 */
	public ExtendedBinding(String source, String link, String thirdLink) {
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
						if (thirdLink != null) {
							parts = thirdLink.split(decodedDelimiter);
							if (parts.length > 2) {
								this.thirdTableName = StringUtils.normalize(parts[0].toLowerCase());
								this.thirdKeyField = StringUtils.normalize(parts[1].toLowerCase());
								this.thirdValueField = StringUtils.normalize(parts[2].toLowerCase());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores all eight names exactly as given, without lowercasing or normalizing.
	 */
	public ExtendedBinding(String tableName, String fieldName, String linkedTableName, String linkedKeyField, String linkedValueField,
			String thirdTableName, String thirdKeyField, String thirdValueField) {
		this.tableName = tableName;
		this.fieldName = fieldName;
		this.linkedTableName = linkedTableName;
		this.linkedKeyField = linkedKeyField;
		this.linkedValueField = linkedValueField;
		this.thirdTableName = thirdTableName;
		this.thirdKeyField = thirdKeyField;
		this.thirdValueField = thirdValueField;
	}

	/**
	 * Resolves the middle, linked table by name with getTable and then lookupTable. It is needed
	 * because getSourceTable is overridden here to return the third table.
	 */
	private DataSource2 getLinkedTable() {
		DataSource2 dataSource2 = WDHFManager.getDefaultInstance().getTable(this.linkedTableName);
		if (dataSource2 == null) {
			dataSource2 = WDHFManager.getDefaultInstance().lookupTable(this.linkedTableName);
			if (dataSource2 == null) {
				dataSource2 = null;
			}
		}
		return dataSource2;
	}

	// XOR-decodes an obfuscated string literal
	private static String decodeChars(char[] chars) {
		// Same in-place positional XOR as the other classes, with its own keys; the switch has no
		// default, so position 4 of each five-character cycle keeps the initial key.
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			char c2 = chars[j];
			char c1 = '\032';
			switch (j % 5) {
			case 0:
				c1 = '|';
				break;
			case 1:
				c1 = 'Q';
				break;
			case 2:
				c1 = '\027';
				break;
			case 3:
				c1 = 'c';
				break;
			}
			chars[j] = (char) (c2 ^ c1);
		}
		return new String(chars).intern();
	}

	private static char[] encodedToChars(String encoded) {
		char[] chars = encoded.toCharArray();
		// A one-character input gets an extra XOR with the initial key before decodeChars runs.
		if (chars.length == 1) {
			chars[0] = (char) ('\032' ^ chars[0]);
		}
		return chars;
	}

	@Override
	public Element2 getElement() {
		// Points at the third table's value column, the one getValue finally returns; null when
		// the third table or column is not found.
		DataSource2 dataSource2 = (DataSource2) getSourceTable();
		Element2 element2 = null;
		if (dataSource2 != null) {
			element2 = dataSource2.getElement(this.thirdValueField);
		}
		return element2;
	}

	@Override
	public String getFieldName() {
		// Reports the third value column; the main field and linked value column stay in their
		// inherited fields.
		return this.thirdValueField;
	}

	@Override
	public void setFieldName(String name) {
		// Changes only the third value column, and name must be non-null. The binding is enabled
		// only when a third table name is set and the column exists there. Clearing alias makes
		// the display key rebuild.
		this.thirdValueField = StringUtils.normalize(name.toLowerCase());
		setEnabled(this.thirdTableName != null && getElement() != null);
		this.alias = null;
	}

	// Follows two links: field -> linked table -> third table, and returns the third value column
	@Override
	public WDObjet getValue() {
		// All seven pieces must resolve before any search runs: main table and field, linked table
		// with key and value columns, third table with key and value columns. Otherwise emptyValue
		// is returned.
		DataSource2 dataSource2 = (DataSource2) getTable();
		WDObjet value = null;
		if (dataSource2 != null) {
			ColumnDef colDef = (ColumnDef) dataSource2.getElement(this.fieldName);
			if (colDef != null) {
				DataSource2 linkedTable = getLinkedTable();
				if (linkedTable != null) {
					ColumnDef linkedKey = (ColumnDef) linkedTable.getElement(this.linkedKeyField);
					if (linkedKey != null) {
						ColumnDef linkedValue = (ColumnDef) linkedTable.getElement(this.linkedValueField);
						if (linkedValue != null) {
							DataSource2 thirdTable = (DataSource2) getSourceTable();
							if (thirdTable != null) {
								ColumnDef thirdKey = (ColumnDef) thirdTable.getElement(this.thirdKeyField);
								if (thirdKey != null) {
									ColumnDef thirdValue = (ColumnDef) thirdTable.getElement(this.thirdValueField);
									if (thirdValue != null) {
										// Index for the first search, released at the end whether
										// or not the search matched.
										int i = linkedTable.getFieldIndex(linkedKey);
										// First hop searches the linked key column for the main
										// field value. Only on a match is the third table
										// searched; otherwise value stays null.
										if ((linkedTable.writeField(linkedKey, colDef.getValeur(), true, true, 0L)) && (linkedTable.isFound())) {
											// The second index is taken only after the first hop
											// matched, so it is released only on that path.
											int j = thirdTable.getFieldIndex(thirdKey);
											// Second hop searches the third key column for the
											// linked record's value column. Example: main field 7
											// finds the linked record with key 7, whose value is
											// 42. The third record with key 42 then supplies the
											// result.
											if ((thirdTable.writeField(thirdKey, linkedValue.getValeur(), true, true, 0L)) && (thirdTable.isFound())) {
												value = thirdValue.getValeur();
											}
											// The inner key is released before the outer one, the
											// reverse of the order they were taken.
											if (j >= 0) {
												HyperFileApi.releaseKey(j, 0);
											}
										}
										if (i >= 0) {
											HyperFileApi.releaseKey(i, 0);
										}
										// A null from the third value column is handled as a miss
										// and returns emptyValue.
										if (value != null) {
											return value;
										}
									}
								}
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
		// CompoundBinding.clear resets the main and linked names first; enabled is left untouched.
		super.clear();
		this.thirdKeyField = null;
		this.thirdValueField = null;
		this.thirdTableName = null;
	}

	@Override
	public boolean isMultiPart() {
		return true;
	}

	@Override
	public Source getSourceTable() {
		// Resolves the third table by name, trying getTable and then lookupTable; null when
		// neither finds it. Inherited code that calls getSourceTable now sees this table.
		DataSource2 dataSource2 = WDHFManager.getDefaultInstance().getTable(this.thirdTableName);
		if (dataSource2 == null) {
			dataSource2 = WDHFManager.getDefaultInstance().lookupTable(this.thirdTableName);
			if (dataSource2 == null) {
				dataSource2 = null;
			}
		}
		return dataSource2;
	}

	@Override
	protected String buildKey() {
		// Three tab-separated groups: main table and field, linked table with key and value, third
		// table with key and value. A change to any name gives a different key.
		StringBuffer stringBuffer = new StringBuffer(this.tableName);
		stringBuffer.append("").append(this.fieldName).append("\t");
		stringBuffer.append(this.linkedTableName).append("").append(this.linkedKeyField).append("").append(this.linkedValueField)
				.append("\t");
		stringBuffer.append(this.thirdTableName).append("").append(this.thirdKeyField).append("").append(this.thirdValueField);
		return stringBuffer.toString();
	}
}
