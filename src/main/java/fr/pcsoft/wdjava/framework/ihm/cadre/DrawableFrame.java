/*
 * Paints an optional background (a colour or a gradient, through FillFrame) and then stretches a
 * Drawable across the same rectangle. It has no border of its own, so it reports a border width of
 * zero. release only drops the drawable, after which fill paints just the background; the
 * inherited paint and gradient are left in place.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.framework.log.Logger;

public class DrawableFrame extends FillFrame {

	/**
	 * Message built once at class load through decode and passed to the logger by both
	 * constructors.
	 */
	private static final String errorMessage = decode(toCodeChars(""));

	private Drawable drawable = null;

	public DrawableFrame(Drawable pDrawable, int pCouleurFond) {
		super(pCouleurFond);
		drawable = pDrawable;
		Logger.logMessage(drawable != null, errorMessage);
	}

	public DrawableFrame(Drawable pDrawable, IWDDegrade pCouleurFond) {
		super(pCouleurFond);
		drawable = pDrawable;
		Logger.logMessage(drawable != null, errorMessage);
	}

	public void release() {
		drawable = null;
	}

	public void drawBorder(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight) {
		// On ne dessine rien
	}

	public int getBorderWidth() {
		return 0;
	}

	public void fill(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer) {
		// Rempli le fond si besoin est
		super.fill(pCanvas, pX, pY, pWidth, pHeight, pBuffer);
		// Dessine le drawable
		if (drawable != null) {
			// Bounds are set on every fill because the same drawable may be drawn at different
			// sizes. Right and bottom are x plus width and y plus height, so x 10 with width 100
			// gives 10 to 110.
			drawable.setBounds(pX, pY, pX + pWidth, pY + pHeight);
			drawable.draw(pCanvas);
		}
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
					lKey = 1;
					break;
				case 1:
					lKey = 106;
					break;
				case 2:
					lKey = 107;
					break;
				case 3:
					lKey = 28;
					break;
				default:
					lKey = 43;
					break;
			}
			code[i] = (char) (lKey ^ code[i]);
		}
		return new String(code).intern();
	}
	/**
	 * Only a one-character input gets an extra XOR with a fixed constant before decode; empty or
	 * longer inputs pass through unchanged.
	 */
	private static char[] toCodeChars(String paramString) {
		char[] a = paramString.toCharArray();
		if(a.length == 1){
			a[0] ^= 0x2b;
		}
		return a;
	}
	
}
