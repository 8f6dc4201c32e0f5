/*
 * Builds Frame objects either from a numeric frame type with colours and corner radii, or from a
 * drawable resource. The _GEN entry points first resolve the int colours through ColorUtils, then
 * pass them to createFrame or createNinePatchFrame. Each method comes in an int-colour form and a
 * gradient form. An unknown frame type is logged and falls back to a StrokeRectBorder. A resource
 * that fails to load gives an EmptyFrame with the same background, so a Frame is always returned.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.framework.log.Logger;

public class WDCadreFactory {

	/**
	 * Prefix built once at class load through decode; it is prepended to an unknown frame type
	 * number in the log line.
	 */
	private static final String errorPrefix = decode(toCodeChars(""));

	/**
	 * For a StateListDrawable with a state count above 1, selects entry min(3, count - 1). For
	 * example, a count of 2 selects 1 and a count of 5 selects 3. Counts of 0 or 1 leave the
	 * default entry.
	 */
	private static final Drawable loadFrameDrawable(String pResId, int pSize) {
		Drawable lDrawable = BitmapLoader.loadDrawable(pResId);;
		if (lDrawable != null && pSize > 1 && lDrawable instanceof StateListDrawable)
			((StateListDrawable) lDrawable).selectDrawable(Math.min(3, pSize - 1));
		return lDrawable;
	}

	/**
	 * Type mapping: 2 is a stroked rectangle, 1 is fill only, 15 is a horizontal line, 17 and 18
	 * are Framed, 23 is a rounded border over a rectangular fill, and 27 and 29 are a rounded
	 * border over a rounded fill. The corner radii are used only for the rounded types.
	 */
	public static final Frame createFrame(int pTypeCadre, int pCouleur, int pCouleurBorder, int pCouleurFond,
			int pArrondieX, int pArrondieY) {
		switch (pTypeCadre) {
			case 2:
				return new StrokeRectBorder(pCouleur, pCouleurFond);
			case 1:
				return new EmptyFrame(pCouleurFond);
			case 15:
				return new HorizontalLineBorder(pCouleur, pCouleurFond);
			case 17:
			case 18:
				return new Framed(pCouleurFond);
			case 23:
				return new RoundRectFrame(pCouleur, pCouleurFond, pArrondieX, pArrondieY, false);
			case 27:
			case 29:
				return new RoundRectFrame(pCouleur, pCouleurFond, pArrondieX, pArrondieY, true);
		}
		// Unknown types are logged and still get a usable frame instead of null.
		Logger.log(errorPrefix + pTypeCadre);
		return new StrokeRectBorder(pCouleur, pCouleurFond);
	}

	public static final Frame createFrame(int pTypeCadre, int pCouleur, int pCouleurBorder, IWDDegrade pCouleurFond,
			int pArrondieX, int pArrondieY) {
		switch (pTypeCadre) {
			case 2:
				return new StrokeRectBorder(pCouleur, pCouleurFond);
			case 1:
				return new EmptyFrame(pCouleurFond);
			case 15:
				return new HorizontalLineBorder(pCouleur, pCouleurFond);
			case 17:
			case 18:
				// Framed takes an int, so the gradient is reduced to the single colour returned by
				// getColor.
				return new Framed(pCouleurFond.getColor());
			case 23:
				return new RoundRectFrame(pCouleur, pCouleurFond, pArrondieX, pArrondieY, false);
			case 27:
			case 29:
				return new RoundRectFrame(pCouleur, pCouleurFond, pArrondieX, pArrondieY, true);
		}
		Logger.log(errorPrefix + pTypeCadre);
		return new StrokeRectBorder(pCouleur, pCouleurFond);
	}

	/**
	 * pNbEtats is passed to loadFrameDrawable as the number of states and decides which entry is
	 * selected.
	 */
	public static Frame createNinePatchFrame(String pResId, int[] pResourceIDs, int[] pResourceIDFoncs,
			int pCouleurFond, int pSize, int pNbEtats) {
		Drawable lDrawable = loadFrameDrawable(pResId, pNbEtats);
		if (lDrawable != null)
			return new DrawableFrame(lDrawable, pCouleurFond);
		// Loading failed, so an empty frame keeps the requested background instead of returning
		// null.
		return new EmptyFrame(pCouleurFond);
	}

	public static Frame createNinePatchFrame(String pResId, int[] pResourceIDs, int[] pResourceIDFoncs,
			IWDDegrade pCouleurFond, int pSize, int pNbEtats) {
		Drawable lDrawable = loadFrameDrawable(pResId, pNbEtats);
		if (lDrawable != null)
			return new DrawableFrame(lDrawable, pCouleurFond);
		return new EmptyFrame(pCouleurFond);
	}

	/**
	 * Crée un cadre à partir d'une image ressource
	 *
	 * @param pResId
	 * @param pResourceIDs
	 * @param pResourceIDFoncs
	 * @param pCouleurFond
	 * @param pSize
	 * @param pNbEtats
	 *
	 * @return un cadre vide si la ressource est inexistante
	 */
	public static Frame creerCadre9Images_GEN(String pResId, int[] pResourceIDs, int[] pResourceIDFoncs,
			int pCouleurFond, int pSize, int pNbEtats) {
		// The colour is resolved before building the frame; the gradient overload below passes its
		// background through unchanged.
		pCouleurFond = ColorUtils.resolveColor(pCouleurFond);
		return createNinePatchFrame(pResId, pResourceIDs, pResourceIDFoncs, pCouleurFond, pSize, pNbEtats);
	}

	/**
	 * Crée un cadre à partir d'une image ressource
	 *
	 * @param pResId
	 * @param pResourceIDs
	 * @param pResourceIDFoncs
	 * @param pCouleurFond
	 * @param pSize
	 * @param pNbEtats
	 *
	 * @return un cadre vide si la ressource est inexistante
	 */
	public static Frame creerCadre9Images_GEN(String pResId, int[] pResourceIDs, int[] pResourceIDFoncs,
			IWDDegrade pCouleurFond, int pSize, int pNbEtats) {
		return createNinePatchFrame(pResId, pResourceIDs, pResourceIDFoncs, pCouleurFond, pSize, pNbEtats);
	}

	/**
	 * Crée un cadre du type demandé après résolution des couleurs
	 *
	 * @param pTypeCadre
	 * @param pCouleur
	 * @param pCouleurBorder
	 * @param pCouleurFond
	 * @param pArrondieX
	 * @param pArrondieY
	 * 
	 * @return
	 */
	public static final Frame creerCadre_GEN(int pTypeCadre, int pCouleur, int pCouleurBorder, int pCouleurFond,
			int pArrondieX, int pArrondieY) {
		// All three colours are resolved before the type dispatch, so createFrame receives only
		// resolved values.
		pCouleur = ColorUtils.resolveColor(pCouleur);
		pCouleurBorder = ColorUtils.resolveColor(pCouleurBorder);
		pCouleurFond = ColorUtils.resolveColor(pCouleurFond);
		return createFrame(pTypeCadre, pCouleur, pCouleurBorder, pCouleurFond, pArrondieX, pArrondieY);
	}

	/**
	 * Crée un cadre du type demandé après résolution des couleurs
	 *
	 * @param pTypeCadre
	 * @param pCouleur
	 * @param pCouleurBorder
	 * @param pCouleurFond
	 * @param pArrondieX
	 * @param pArrondieY
	 * 
	 * @return
	 */
	public static final Frame creerCadre_GEN(int pTypeCadre, int pCouleur, int pCouleurBorder, IWDDegrade pCouleurFond,
			int pArrondieX, int pArrondieY) {
		pCouleur = ColorUtils.resolveColor(pCouleur);
		pCouleurBorder = ColorUtils.resolveColor(pCouleurBorder);
		// Only the two int colours are resolved; the gradient is passed on as given.
		return createFrame(pTypeCadre, pCouleur, pCouleurBorder, pCouleurFond, pArrondieX, pArrondieY);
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
					lKey = 52;
					break;
				case 1:
					lKey = 53;
					break;
				case 2:
					lKey = 39;
					break;
				case 3:
					lKey = 10;
					break;
				default:
					lKey = 62;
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
			a[0] ^= 0x3e;
		}
		return a;
	}	
}
