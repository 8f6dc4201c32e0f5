/*
 * A mutable width and height pair with public fields and getters. toString joins the two values
 * with a separator that decode builds once at class load, so Size(320, 480) prints 320, then the
 * separator, then 480.
 */
package fr.pcsoft.wdjava.framework.ihm.view;

public class Size {
	private static final String	separator	= decode(toCodeChars(""));
	/**
	 * la largeur de la vue
	 */
	public int					m_nLargeur	= 0;
	public int					m_nHauteur	= 0;

	public Size(int pLargeur, int pHauteur) {
		m_nLargeur = pLargeur;
		m_nHauteur = pHauteur;
	}

	public int getLargeur() {
		return m_nLargeur;
	}

	public int getHauteur() {
		return m_nHauteur;
	}

	@Override
	public String toString() {
		return m_nLargeur + separator + m_nHauteur;
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then returns the
	 * interned string.
	 */
	private static String decode(char[] code){
		for(int i = 0, n = code.length;n>i;++i){
			int lKey;
			switch (i % 5) {
				case 0:
					lKey = 126;
					break;
				case 1:
					lKey = 105;
					break;
				case 2:
					lKey = 71;
					break;
				case 3:
					lKey = 100;
					break;
				default:
					lKey = 84;
					break;
			}
			code[i] = (char) (lKey ^ code[i]);
		}
		return new String(code).intern();
	}
	/**
	 * Only a one-character input gets an extra XOR with a fixed constant; other inputs are
	 * returned unchanged.
	 */
	private static char[] toCodeChars(String paramString) {
		char[] a = paramString.toCharArray();
		if(a.length == 1){
			a[0] ^= 0x54;
		}
		return a;
	}
}
