/*
 * Defines what a binding offers its callers. Each binding ties a table column to a displayed
 * value. Callers name the table and field, read or toggle the enabled flag, fetch the column
 * element or its current value, and get a key that identifies the binding.
 */
package fr.pcsoft.wdjava.framework.hf.binding;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.db.Element2;
import fr.pcsoft.wdjava.framework.db.Source;

public interface Binding {
	public void setTableName(String name);

	public void setEnabled(boolean enabled);

	public Element2 getElement();

	public boolean matchesName(String name);

	public String getFieldName();

	public void setFieldName(String name);

	public boolean getEnabled();

	public Element2 findElement();

	public WDObjet getValue();

	public void clear();

	public String getDisplayKey();

	public boolean isMultiPart();

	public String getTableName();

	public Source getTable();
}
