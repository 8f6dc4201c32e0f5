/*
 * Defines five encoding constants, each holding a byte prefix from ByteSignature, and finds one by
 * upper-casing a given name and comparing it to each constant's name. maxLength records the
 * longest prefix created, which tells callers how many leading bytes to read before testing
 * startsWith.
 */
package fr.pcsoft.wdjava.framework.support;

public final class TextEncoding extends ByteSignature {

   /**
    * Same in-place XOR scheme, with keys 19, 122, 100, 104 and 95, followed by interning.
    */
   private static final String decodeChars(char[] _ch) {
      int _len = _ch.length;
      int _mask;
      for(int i=0;i<_len;i++) {
         switch (i % 5) {
            case 0:
               _mask = 19;
               break;
            case 1:
               _mask = 122;
               break;
            case 2:
               _mask = 100;
               break;
            case 3:
               _mask = 104;
               break;
            default:
               _mask = 95;
               break;
         }
         _ch[i] ^= _mask;
      }
      return new String(_ch).intern();
   }

   private static final char[] prepareChars(String _str) {
      char[] _ch = _str.toCharArray();
      int _len = _ch.length;
      if (_len==1) {
         _ch[0]^=95;
      }
      return _ch;
   }


	/**
	 * Declared above the constants so its initializer runs before their constructors raise it.
	 * Placed below them, the = 0 would reset it after they were built.
	 */
	private static int maxLength = 0;

	public final static TextEncoding UTF_8 = new TextEncoding(new byte[] {}, decodeChars(prepareChars("")));
	public final static TextEncoding UTF_16_LE = new TextEncoding(new byte[] {}, decodeChars(prepareChars("")));
	/**
	 * This is the only constant with a non-empty prefix, so maxLength ends at 2, and startsWith on
	 * any other constant matches every non-null array.
	 */
	public final static TextEncoding UTF_16_BE = new TextEncoding(new byte[] { (byte) 0xFE, (byte) 0xFF }, decodeChars(prepareChars("")));
	public final static TextEncoding UTF_32_LE = new TextEncoding(new byte[] {}, decodeChars(prepareChars("")));
	public final static TextEncoding UTF_32_BE = new TextEncoding(new byte[] {}, decodeChars(prepareChars("")));

	private final String name;

	private TextEncoding(byte[] bytes, String _name) {
		super(bytes);
		maxLength = Math.max(maxLength, bytes.length);
		name = _name;
	}

	/**
	 * Returns null when no name matches, and a null name throws NullPointerException. UTF_8 is
	 * compared first.
	 */
	public final static TextEncoding fromName(String name) {
		TextEncoding results = null;
		String uname = name.toUpperCase();
		if (uname.equals(UTF_8.name)) {
			results = UTF_8;
		} else if (uname.equals(UTF_16_BE.name)) {
			results = UTF_16_BE;
		} else if (uname.equals(UTF_16_LE.name)) {
			results = UTF_16_LE;
		} else if (uname.equals(UTF_32_BE.name)) {
			results = UTF_32_BE;
		} else if (uname.equals(UTF_32_LE.name)) {
			results = UTF_32_LE;
		}
		return results;
	}

	public final static int getMaxLength() {
		return maxLength;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return getName();
	}
}
