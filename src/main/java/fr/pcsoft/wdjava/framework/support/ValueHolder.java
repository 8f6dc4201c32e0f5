package fr.pcsoft.wdjava.framework.support;

public class ValueHolder<T> {

	Object[] slot = new Object[1];

	/**
	 * @return Returns the value.
	 */
	public T getValue() {
		return (T) slot[0];
	}

	/**
	 * @param pValue
	 *            The value to set.
	 */
	public void setValue(T pValue) {
		slot[0] = pValue;
	}
}
