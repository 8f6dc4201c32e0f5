/*
 * Binds one column of one table. On every call the table is resolved by name through the default
 * WDHFManager and the column fetched from it. Its value is returned, or a shared empty WDChaine
 * when anything is missing. Setters lowercase and normalize names, recompute the enabled flag and
 * clear any alias, so getDisplayKey falls back to buildKey. Subclasses redirect getSourceTable,
 * getElement and buildKey to linked tables, while getTable and findElement stay on the main table.
 */
package fr.pcsoft.wdjava.framework.hf.binding;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.Element2;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.db.Source;
import fr.pcsoft.wdjava.framework.support.StringUtils;

public class SimpleBinding implements Binding{
	/**
	 * Separator between table and field in the one-argument constructor's source string.
	 */
	private static final String decodedDelimiter = decodeChars(encodedToChars(""));
	/**
	 * One instance shared by every binding in this hierarchy and returned whenever no value can be
	 * read, so a change to it would be seen by all of them.
	 */
	protected static final WDChaine emptyValue = new WDChaine(decodeChars(encodedToChars("")));
	/**
	 * When set, returned by getDisplayKey in place of the built key; every setter that changes a
	 * name clears it.
	 */
	protected String alias;
	protected String tableName = null;
	protected String fieldName = null;
	/**
	 * Starts true and is recomputed by setTableName and setFieldName; clear does not reset it.
	 */
	private boolean enabled = true;

	public SimpleBinding() {
	}

	/**
	 * Takes the table and field from the first two parts, lowercased and normalized. Fewer than
	 * two parts leaves both null, and extra parts are ignored.
	 */
	public SimpleBinding(String source) {
		if (source != null) {
			String[] parts = source.split(decodedDelimiter);
			if (parts.length > 1) {
				this.tableName = StringUtils.normalize(parts[0].toLowerCase());
				this.fieldName = StringUtils.normalize(parts[1].toLowerCase());
			}
		}
	}

	/**
	 * Stores both names exactly as given, without lowercasing or normalizing.
	 */
	public SimpleBinding(String tableName, String fieldName) {
		this.tableName = tableName;
		this.fieldName = fieldName;
	}

	// XOR-decodes an obfuscated string literal
	private static String decodeChars(char[] chars) {
		// In-place positional XOR with keys cycling every five characters; position 4 keeps the
		// initial key because the switch has no default.
		int i = chars.length;
		for (int j = 0; i > j; j++) {
			char c2 = chars[j];
			char c1 = '?';
			switch (j % 5) {
			case 0:
				c1 = '9';
				break;
			case 1:
				c1 = '>';
				break;
			case 2:
				c1 = '^';
				break;
			case 3:
				c1 = '\035';
				break;
			}
			chars[j] = (char) (c2 ^ c1);
		}
		return new String(chars).intern();
	}

	private static char[] encodedToChars(String encoded) {
		char[] chars = encoded.toCharArray();
		// A one-character input gets an extra XOR with the initial key before decodeChars.
		if (chars.length == 1) {
			chars[0] = (char) ('?' ^ chars[0]);
		}
		return chars;
	}

	@Override
	public final Source getTable() {
		// Looks the table up by name on every call, first with getTable and then lookupTable.
		// Nothing is cached, so a table that becomes available later is found on the next call.
		// The method is final, so the main table is always resolved here.
		DataSource2 dataSource2 = WDHFManager.getDefaultInstance().getTable(this.tableName);
		if (dataSource2 == null) {
			dataSource2 = WDHFManager.getDefaultInstance().lookupTable(this.tableName);
			if (dataSource2 == null) {
				dataSource2 = null;
			}
		}
		return dataSource2;
	}

	@Override
	public void setTableName(String name) {
		// name must be non-null; the binding is enabled only if a table with the new name
		// resolves.
		this.tableName = StringUtils.normalize(name.toLowerCase());
		setEnabled(getTable() != null);
		this.alias = null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public Element2 getElement() {
		// Defaults to the main column. Subclasses override this rather than findElement, so
		// findElement keeps returning the main column.
		return findElement();
	}

	@Override
	public boolean matchesName(String name) {
		boolean matches = false;
		// Null or empty names never match. Otherwise the name is resolved with findTable(name,
		// false), and the found table's name is compared with tableName through
		// StringUtils.compare.
		if ((name != null) && (!name.equals(""))) {
			DataSource2 dataSource2 = WDHFManager.getDefaultInstance().findTable(name, false);
			if ((dataSource2 != null) && (StringUtils.compare(dataSource2.getName(), getTableName(), 20) == 0)) {
				matches = true;
			}
		}
		return matches;
	}

	@Override
	public String getFieldName() {
		return this.fieldName;
	}

	@Override
	public void setFieldName(String name) {
		// Enabled only if a table name is set and that table holds the new column; name must be
		// non-null.
		this.fieldName = StringUtils.normalize(name.toLowerCase());
		setEnabled(this.tableName != null && findElement() != null);
		this.alias = null;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public boolean getEnabled() {
		return this.enabled;
	}

	@Override
	public Element2 findElement() {
		Element2 element2 = null;
		// Always reads the main table and main field, whatever getSourceTable returns in a
		// subclass.
		DataSource2 dataSource2 = (DataSource2) getTable();
		if (dataSource2 != null) {
			element2 = dataSource2.getElement(this.fieldName);
		}
		return element2;
	}

	@Override
	public WDObjet getValue() {
		WDObjet value = null;
		Element2 element2 = findElement();
		if (element2 != null) {
			// The element is cast to WDObjet to read its value, so elements returned by the table
			// must be WDObjet instances.
			value = ((WDObjet) element2).getValeur();
		} else {
			value = emptyValue;
		}
		return value;
	}

	@Override
	public void clear() {
		// enabled is not reset here; subclasses call this before clearing their own names.
		this.tableName = null;
		this.fieldName = null;
		this.alias = null;
	}

	@Override
	public String getDisplayKey() {
		String key = null;
		// An alias wins; otherwise the key is rebuilt from the current names on each call.
		if (this.alias != null) {
			key = this.alias;
		} else {
			key = buildKey();
		}
		return key;
	}

	@Override
	public boolean isMultiPart() {
		// False, since the value comes from a single table; the subclasses return true.
		return false;
	}

	@Override
	public final String getTableName() {
		return this.tableName;
	}

	/**
	 * Table that supplies the displayed column: the main table here, while subclasses return a
	 * linked table.
	 */
	public Source getSourceTable() {
		return getTable();
	}

	protected String buildKey() {
		// tableName must be non-null because StringBuffer rejects a null String, while a null
		// fieldName is appended as the text null.
		return new StringBuffer(this.tableName).append("").append(this.fieldName).toString();
	}
}
