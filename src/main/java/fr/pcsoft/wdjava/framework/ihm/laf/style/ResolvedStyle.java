/*
 * Stores a style's color, highlight color and text style under their keys. getValue and set answer
 * for those three and pass other keys to BaseStyle, which logs them. Subclasses add slots by
 * overriding the same two methods and calling super.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public class ResolvedStyle
extends BaseStyle {

	private fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle		background	= null;
	private fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 	foreground	= null;
	private fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 	highlight	= null;

	public ResolvedStyle() {
		this.background=null;
        this.foreground=null;
        this.highlight=null;
	}

	/**
	 * The root argument becomes the PROPERTY_TEXT_STYLE value.
	 */
	public ResolvedStyle(fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle root, fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 foreground, fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 highlight) {
		this.background=root;
        this.foreground=foreground;
        this.highlight=highlight;
	}

	@Override
	public Object getValue(int property) {
		switch(property) {
			case PROPERTY_COLOR:return foreground;
			case PROPERTY_HIGHLIGHT_COLOR:return highlight;
			case PROPERTY_TEXT_STYLE:return background;
			default:return super.getValue(property);
		}
	}

	/**
	 * Each value is cast to the slot's type, so a value of the wrong type throws
	 * ClassCastException; null clears the slot.
	 */
	@Override
	public void set(int property, Object value) {
		switch(property) {
			case PROPERTY_COLOR:foreground=(fr.pcsoft.wdjava.framework.ihm.laf.color.Color2)value; break;
			case PROPERTY_HIGHLIGHT_COLOR:highlight=(fr.pcsoft.wdjava.framework.ihm.laf.color.Color2)value; break;
			case PROPERTY_TEXT_STYLE:background=(fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle)value; break;
			default:super.set(property, value); break;
		}
	}

	/**
	 * Clears all three slots, so later inherited lookups fall through to the parent or to the
	 * defaults.
	 */
	@Override
	public void reset() {
		background	= null;
		foreground = null;
		highlight =null;
	}

}
