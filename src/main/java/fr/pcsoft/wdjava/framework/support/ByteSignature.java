/*
 * Holds a fixed byte prefix and tests arrays against it. The constructor keeps the given array by
 * reference, while copyBytes returns a fresh copy.
 */
package fr.pcsoft.wdjava.framework.support;

public class ByteSignature {
	private final byte[]	prefix;

	protected ByteSignature(final byte[] byteArray) {
		prefix = byteArray;
	}

	/**
	 * Returns false for null or for arrays shorter than the prefix. An empty prefix matches every
	 * non-null array. Prefix {FE,FF} matches {FE,FF,00} but not {FE}.
	 */
	public final boolean startsWith(byte[] array) {
		boolean b = false;
		int len = prefix.length;
		if ((array != null) && (array.length >= len)) {
			byte c;
			b = true;
			for (int i = 0; i < len; i++) {
				c = prefix[i];
				if (c != array[i]) {
					b = false;
					break;
				}
			}
		}
		return b;
	}

	public final byte[] copyBytes() {
		byte[] a = new byte[prefix.length];
		System.arraycopy(prefix, 0, a, 0, prefix.length);
		return a;
	}

	public final int getLength() {
		return prefix.length;
	}
}
