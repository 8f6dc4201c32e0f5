/*
 * Window-level style that adds a frame and a transparency flag on top of the colors and text style
 * kept by ResolvedStyle. The constructor derives transparency from the frame's type, and reset
 * releases the frame before dropping it.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public class WindowStyle
extends ResolvedStyle {

	private fr.pcsoft.wdjava.framework.ihm.cadre.Frame frame = null;
	private boolean	transparent = Boolean.FALSE;

	public WindowStyle() {
		transparent=Boolean.FALSE;
		frame=null;
	}

	public WindowStyle(fr.pcsoft.wdjava.framework.ihm.cadre.Frame frame, fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle background,
			fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 foreground, fr.pcsoft.wdjava.framework.ihm.laf.color.Color2 highlight) {
		super(background, foreground, highlight);
        // A Framed frame marks the window transparent and is stored as the result of asGradient,
        // not as passed.
        if (frame instanceof fr.pcsoft.wdjava.framework.ihm.cadre.Framed){
        	transparent = Boolean.TRUE;
        	this.frame=((fr.pcsoft.wdjava.framework.ihm.cadre.Framed)frame).asGradient();
        } else {
			this.frame=frame;
        }
    }

	@Override
	public Object getValue(int property) {
    	Object tRes=null;
		switch(property) {
			case PROPERTY_FRAME: tRes=frame;break;
			// The flag is boxed to a Boolean on the way out.
			case PROPERTY_TRANSPARENT: tRes=transparent;break;
			default:tRes=super.getValue(property);
		}
		return tRes;
	}

	@Override
	public void set(int property, Object value) {
		switch(property) {
			case PROPERTY_FRAME: frame=(fr.pcsoft.wdjava.framework.ihm.cadre.Frame)value;break;
			// Unboxing means a null value throws NullPointerException.
			case PROPERTY_TRANSPARENT: transparent=((Boolean)value).booleanValue();break;
			default:super.set(property, value);break;
		}
	}

	/**
	 * Releases the frame and clears the inherited slots; the transparency flag keeps its value.
	 */
	@Override
	public void reset(){
		super.reset();
		if (frame!=null) {
			if ( frame instanceof fr.pcsoft.wdjava.framework.ihm.cadre.Frame ) {
				(frame).release();
			}
			frame=null;
		}
	}

}
