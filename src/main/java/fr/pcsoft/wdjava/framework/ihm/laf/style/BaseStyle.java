/*
 * Base of a chain of styles in which each property is looked up by an integer key through
 * getValue. When inheritance is requested, a missing value falls back to the parent source and, at
 * the root, to a default text style. Subclasses override getValue and set for the keys they store
 * and pass the rest up. Keys that no subclass handles end here, where they are logged and yield
 * null. A partial text style is completed by resolving it against this style before it is
 * returned.
 */
package fr.pcsoft.wdjava.framework.ihm.laf.style;

public abstract class BaseStyle
implements StyleSource {
	/**
	 * Two fixed fragments placed around the property number in the log line for unhandled keys,
	 * built once when the class loads.
	 */
	private static final String [] messages = new String [] {
	decrypt(toChars("")),
	decrypt(toChars(""))
  	};

	/**
	 * Finds the text style to draw with: the own background, else the parent's resolved one when
	 * the parent is a BaseStyle, else the default; a partial result is completed against this
	 * style. With inherit false the own background is returned as is, possibly null.
	 */
	private fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle resolve(boolean inherit) {
		fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle tStyle =getBackground();
		
		if (inherit) {
			if (tStyle==null) {
				StyleSource tsparent = getParent();
				if (tsparent!=null && tsparent instanceof BaseStyle) {
					tStyle = ((BaseStyle)tsparent).resolve(inherit);
				} else {
					tStyle = fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle.getDefault();
				}
			} else if (tStyle.isPartial()) {
				tStyle  = ((fr.pcsoft.wdjava.framework.ihm.laf.text.PartialTextStyle)tStyle).resolve(this);
			}
		}
		return tStyle;
	}

	// XORs each character in place with a repeating 5-value key
	private static String decrypt(char[] array) {
		int key;
		for(int i=0,len=array.length;len>i;i++) {
			switch(i%5) {
				case 0:key=0x1b ;break;
				case 1:key=0x1c ;break;
				case 2:key=0x78 ;break;
				case 3:key=0x3d ;break;
				default:key=0x2c;break;
			}
			array[i]=(char)(array[i]^key);
		}
		return new String(array).intern();
	}
	
	/**
	 * A single-character input is XORed with 0x2c here first, so it ends up XORed with both 0x2c
	 * and the first key.
	 */
	private static char[] toChars(String source) {
		char[] tRes=source.toCharArray();
		if (tRes.length==1) {
			tRes[0] = (char)(tRes[0] ^ 0x2c);
		}
		return tRes;
	}

	@Override
	public StyleSource getParent() {
		return null;
	}

	/**
	 * Fallback for keys that no subclass handles: it logs the key and reports no value.
	 */
	protected Object getValue(int property) {
		fr.pcsoft.wdjava.framework.log.Logger.log(messages[1]+property+messages[0]);
		return null;
	}

	/**
	 * Without inherit, returns exactly what getValue gives, including null. With inherit, a
	 * missing value is asked of the parent, and at the root only PROPERTY_TEXT_STYLE gets a
	 * default.
	 */
	@Override
	public Object get(int property, boolean inherit) {
		Object value = getValue(property);
		if (value==null && inherit) {
			StyleSource parent = getParent();
			if (parent!=null) {
				value = parent.get(property, inherit);
			} else {
				if (property==PROPERTY_TEXT_STYLE) {
					value = fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle.getDefault();
				} else {
					value = null;
				}
			}
		} else if (inherit && property==PROPERTY_TEXT_STYLE && ((fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle)value).isPartial()) {
			// Reached only when inherit is set and a non-null text style is partial; the cast
			// requires it to be a PartialTextStyle.
			value = ((fr.pcsoft.wdjava.framework.ihm.laf.text.PartialTextStyle)value).resolve(this);
		}
		return value;
	}

	@Override
	public void set(int property, Object value) {
		// Keys that no subclass stores are not kept; the call is only logged.
		fr.pcsoft.wdjava.framework.log.Logger.log(messages[1]+property+messages[0]);
	}

	protected void attach(fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle child) {
	}

	/**
	 * Hook for resolve; it returns null here, so resolve falls back to the parent or to the
	 * default.
	 */
	protected fr.pcsoft.wdjava.framework.ihm.laf.text.TextStyle getBackground() {
		return null;
	}
}
