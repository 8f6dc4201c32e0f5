/*
 * Extends ResolvedStyle with one more slot for the PROPERTY_INTEGER value and hands every other
 * key to the parent class, so colors and text style still work.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public class IntegerStyle
extends ResolvedStyle {

	private Integer size=null;

	@Override
	public Object getValue(int property) {
		switch(property) {
			case PROPERTY_INTEGER:return size;
			default:return super.getValue(property);
		}
	}

	@Override
	public void set(int property, Object value) {
		switch(property) {
			case PROPERTY_INTEGER:size=(Integer)value; break;
			default:super.set(property, value); break;
		}
	}

	@Override
	public void reset(){
		super.reset();
		size = null;
	}

}
