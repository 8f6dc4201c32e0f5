/*
 * Provides a fixed table of five key/value string pairs for ListResourceBundle lookups, built once
 * at class load. Every key and value is decoded through stringToChars and decodeChars, using a
 * five-position XOR key table that differs from WDMSG's.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

public class WDResVar_fr extends ListResourceBundle {

	static final Object[][] contents = { 
		{		
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
		},
		{		
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
		},
		{		
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
		},
		{		
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
		},
		{		
			decodeChars(stringToChars("")),
			decodeChars(stringToChars("")),
		},
	};
	
	// reverses the XOR obfuscation of string constants
	private static String decodeChars(char chars[]){
		// Keys cycle through 95, 9, 3, 111, 66. A one-char input was already XORed with 66 in
		// stringToChars, so its net key is 66 ^ 95 = 29.
		for( int i=0, l = chars.length; i<l; i++){
			switch(i%5){
				case 0: chars[i] ^= 95; break;
				case 1: chars[i] ^= 9; break;
				case 2: chars[i] ^= 3; break;
				case 3: chars[i] ^= 111; break;
				default : chars[i] ^= 66; break;
			}
		}
		return new String(chars).intern();
	}
	private static char[] stringToChars(String str){
		char[] chars = str.toCharArray();
		if(chars.length == 1){
			chars[0] ^= 66;
		}
		return chars;
	}

	@Override
	public Object[][] getContents() {
		// Returns the static array itself, so every caller shares the same rows.
		return contents;
	}	
}
