/*
 * Standalone style holding a text style, a color and an integer size under PROPERTY_TEXT_STYLE,
 * PROPERTY_COLOR and PROPERTY_SIZE. Unlike ResolvedStyle, it does not pass other keys to
 * BaseStyle, so they read as null and are dropped on set without logging.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public class SizedStyle
extends BaseStyle  {

	private fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle		background = null;
	private fr.pcsoft.wdjava.framework.ihm.laf.color.Color2		foreground = null;
	private Integer 							size=new Integer(0);

	public SizedStyle(fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle text, fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 foreground, int size) {
		this.background=text;
        this.foreground =foreground;
        // When size is 0 the default instance is kept; any other value, such as 12, gets a new
        // Integer.
        if (size!=this.size.intValue()) {
			this.size=new Integer(size);
        }
    }

	@Override
	public Object getValue(int property) {
		Object tRes=null;

		switch(property) {
			case PROPERTY_TEXT_STYLE: tRes=background; break;
			case PROPERTY_SIZE: tRes=size; break;
			case PROPERTY_COLOR: tRes=foreground; break;
		}
		return tRes;
	}

	@Override
	public void set(int property, Object value) {
		switch(property) {
			case PROPERTY_TEXT_STYLE: background=(fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle)value; break;
			case PROPERTY_SIZE: size=(Integer)value; break;
			case PROPERTY_COLOR: foreground=(fr.pcsoft.wdjava.framework.ihm.laf.color.Color2)value; break;
		}
	}

	/**
	 * Size becomes null rather than 0, so get(PROPERTY_SIZE, true) afterwards asks the parent.
	 */
	@Override
	public void reset() {
		background = null;
		foreground = null;
		size=null;
	}

}
