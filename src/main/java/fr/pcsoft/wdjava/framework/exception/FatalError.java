/*
 * Unchecked Error whose message and printed output come from a two-entry static table built once
 * at class load. printStackTrace with no argument or with a PrintWriter prints nothing, and the
 * PrintStream form writes one line instead of the call stack.
 */
package fr.pcsoft.wdjava.framework.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FatalError
  extends Error
{
  private static final String[] encodedStrings = {
    decode(toChars("")), 
    decode(toChars(""))
  };

  @Override
public String getMessage() {
    return encodedStrings[1];
  }

  @Override
public void printStackTrace() {
  }

  @Override
public void printStackTrace(PrintStream pOut) {
    pOut.println(encodedStrings[0]);
  }

  @Override
public void printStackTrace(PrintWriter pWriter) {
  }
  
	/**
	 * Transforms the array in place by XORing each character with one of five fixed values, chosen
	 * by index modulo 5, then interns the resulting string.
	 */
	private static String decode(char chars[]) {
		int s = chars.length;
		for (int i = 0; s > i; i++)
			chars[i] = (char) (((int) chars[i]) ^ (i % 5 == 0 ? 43 : i % 5 == 1 ? 21
					: (i % 5 == 2 ? 125 : (i % 5 == 3 ? 122 : 17))));
		return new String(chars).intern();
	}

	/**
	 * A one-character input is XORed once more with 17 before decode runs; inputs of other lengths
	 * are returned unchanged.
	 */
	private static char[] toChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 17;
		return chars;
	}
	
}
