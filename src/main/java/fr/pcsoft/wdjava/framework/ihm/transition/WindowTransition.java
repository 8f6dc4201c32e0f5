/*
 * Chooses and applies window transition animations. getAnimationResourceId turns an internal
 * animation code into an anim resource id, either a platform fade or a resource looked up by name
 * in the project root package. applyActivityAnimation uses it to override the opening transition
 * and registers an ActivityFinishListener for the closing one. prepareTransition and
 * playPendingTransition share one static pending view and must be called in that order; each
 * reports an error through WDErreurManager when called out of turn.
 */
package fr.pcsoft.wdjava.framework.ihm.transition;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.ChampLiaisonFichier;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityCallbacks;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WindowTransition {
	/**
	 * Transition automatique des fenêtres
	 */
	public static final int ANIM_FEN_AUTO = 0x00000000;

	/**
	 * Transition des fenêtres par glissement horizontal
	 */
	public static final int ANIM_FEN_SLIDE_HORIZONTAL = 0x00010000;

	/**
	 * Transition des fenêtres par chevauchement vertical
	 */
	public static final int ANIM_FEN_OVERLAP_VERTICAL = 0x00020000;

	/**
	 * Transition des fenêtres par retournement horizontal
	 */
	public static final int ANIM_FEN_FLIP_HORIZONTAL = 0x00030000;

	/**
	 * Internal codes accepted by getAnimationResourceId; 10 to 14 have no case there and reach its
	 * default branch.
	 */
	private static final int ANIM_CODE_1 = 1;
	private static final int ANIM_CODE_2 = 2;
	private static final int ANIM_CODE_3 = 3;
	private static final int ANIM_CODE_4 = 4;
	private static final int ANIM_CODE_5 = 5;
	private static final int ANIM_CODE_6 = 6;
	private static final int ANIM_CODE_7 = 7;
	private static final int ANIM_CODE_8 = 8;
	private static final int ANIM_CODE_9 = 9;
	private static final int ANIM_CODE_10 = 10;
	private static final int ANIM_CODE_11 = 11;
	private static final int ANIM_CODE_12 = 12;
	private static final int ANIM_CODE_13 = 13;
	private static final int ANIM_CODE_14 = 14;
	private static final int ANIM_CODE_15 = 15;
	private static final int ANIM_CODE_16 = 16;

	/**
	 * Filled once at class load; entries are used by index as resource base names, direction
	 * suffixes, the resource type, a log text and two error message keys.
	 */
	private static final String[] encodedStrings = new String[] {
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")) };

	/**
	 * The view captured by prepareTransition and waiting for playPendingTransition; null means
	 * nothing is pending.
	 */
	private static ImageTransitionView pendingTransition = null;

	/**
	 * Code 1 returns platform fade ids directly, and other listed codes pick a base name. An
	 * unknown code is logged and keeps the initial base name. The name then gets a suffix chosen
	 * by displayAnimation and is looked up in the project root package, giving 0 when absent.
	 */
	final static int getAnimationResourceId(Resources resources, int animationCode, boolean displayAnimation) {
		String defaultResourceName = "";
		switch (animationCode) {
		case ANIM_CODE_1:
			return displayAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
		case ANIM_CODE_2:
			defaultResourceName = encodedStrings[7];
			break;
		case ANIM_CODE_3:
			defaultResourceName = encodedStrings[11];
			break;
		case ANIM_CODE_4:
			defaultResourceName = encodedStrings[6];
			break;
		case ANIM_CODE_5:
			defaultResourceName = encodedStrings[13];
			break;
		case ANIM_CODE_6:
			defaultResourceName = encodedStrings[5];
			break;
		case ANIM_CODE_7:
			defaultResourceName = encodedStrings[1];
			break;
		case ANIM_CODE_8:
			defaultResourceName = encodedStrings[12];
			break;
		case ANIM_CODE_9:
			defaultResourceName = encodedStrings[8];
			break;
		case ANIM_CODE_15:
			defaultResourceName = encodedStrings[10];
			break;
		case ANIM_CODE_16:
			defaultResourceName = encodedStrings[2];
			break;
		default:
			Logger.log(encodedStrings[3]);
			break;
		}
		// Example: code 2 with displayAnimation true builds encodedStrings[7] + encodedStrings[9];
		// with false it builds encodedStrings[7] + encodedStrings[0].
		final String resourceName = defaultResourceName + (displayAnimation ? encodedStrings[9] : encodedStrings[0]);
		return resources.getIdentifier(resourceName, encodedStrings[4], WDProjet.getInstance().getPackageRacine());
	}

	/**
	 * @wdarg <code>nTypeAnimationFin</code> Type de l'animation
	 * @wdarg <code>nDureeAnimation</code> Durée de l'animation
	 */
	public static final void playPendingTransition(int animationCode, int durationInSecond) {
		if (pendingTransition == null) {
			WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(encodedStrings[14]) });
		}
		try {
			// The duration is multiplied by 10 and floored at 0: 3 gives 30, and -1 gives 0.
			pendingTransition.startTransition(animationCode, Math.max(0, durationInSecond * 10), true);
		} finally {
			// stopTransition is called only while the view is still attached. pendingTransition is
			// cleared in every case, even when startTransition throws, so a later
			// prepareTransition is accepted.
			if (pendingTransition.getParent() != null) {
				pendingTransition.stopTransition();
			}
			pendingTransition = null;
		}
	}

	public static final void applyActivityAnimation(ActivityCallbacks callbacks, int animationCode) {
		int animationOnOpen;
		int animationOnClose;
		switch (animationCode) {
		// After logging, an unknown code falls through into the ANIM_FEN_AUTO branch.
		default:
			Logger.log(encodedStrings[3]);
			// Code inconnu : traité comme ANIM_FEN_AUTO
		case ANIM_FEN_AUTO:
			// Mode automatique : animation uniquement dans une fenêtre maximisée dont
			// l'objet en cours est (ou se trouve dans) un des types de champ ci-dessous
			boolean shouldInterrupt = true;
			if (callbacks.getFenetre() != null && callbacks.getFenetre().isMaximisee()) {
				final WDObjet lastFocused = WDAppelContexte.getContexte().getObjetEnCours();
				if (lastFocused != null) {
					final TextControl textControl = lastFocused.checkType(TextControl.class);
					if (textControl != null) {
						// Becomes false, enabling the slide, as soon as any of the four checks
						// matches; with no maximised window, no current object or no TextControl
						// it stays true.
						shouldInterrupt = textControl.checkType(ChampLiaisonFichier.class) == null
								&& textControl.checkType(ChampConteneur.class) == null
								&& textControl.getChampParent(ChampLiaisonFichier.class) == null
								&& textControl.getChampParent(ChampConteneur.class) == null;
					}
				}
			}
			if (shouldInterrupt) {
				// Returning here sets neither the opening override nor the closing listener.
				return;
			}
			// Once allowed, automatic mode uses the same code pair as ANIM_FEN_SLIDE_HORIZONTAL.
			animationOnClose = ANIM_CODE_2;
			animationOnOpen = ANIM_CODE_3;
			break;
		case ANIM_FEN_SLIDE_HORIZONTAL:
			animationOnClose = ANIM_CODE_2;
			animationOnOpen = ANIM_CODE_3;
			break;
		case ANIM_FEN_OVERLAP_VERTICAL:
			animationOnOpen = ANIM_CODE_8;
			animationOnClose = ANIM_CODE_15;
			break;
		case ANIM_FEN_FLIP_HORIZONTAL:
			animationOnClose = ANIM_CODE_16;
			animationOnOpen = ANIM_CODE_16;
			break;
		}

		/* Opening transition */
		final Resources resources = callbacks.getActivity().getResources();
		// Both ids are looked up with animationOnOpen, once with displayAnimation true and once
		// with false.
		final int animationIdOnOpen = getAnimationResourceId(resources, animationOnOpen, true);
		final int animationIdOnClose = getAnimationResourceId(resources, animationOnOpen, false);
		// Skipped unless both lookups found a resource, since getIdentifier yields 0 for a missing
		// name.
		if (animationIdOnOpen > 0 && animationIdOnClose > 0) {
			callbacks.getActivity().overridePendingTransition(animationIdOnOpen, animationIdOnClose);
		}

		/* Closing transition */
		callbacks.getFenetre().ajouterEcouteurActivite(new ActivityFinishListener(animationOnClose, callbacks));
	}

	/**
	 * Computes the capture rectangle in window coordinates and stores a new ImageTransitionView
	 * for it. Passing -1 for all four values selects the control's whole main component; otherwise
	 * the rectangle is clamped inside the window's container view.
	 */
	public static final void prepareTransition(TextControl textControl, int x, int y, int width, int height) {
		if (pendingTransition != null) {
			WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(encodedStrings[15]) });
		}

		final Rect bounds = new Rect();
		final View containerView;
		if (x == -1 && y == -1 && width == -1 && height == -1) {
			containerView = textControl.getCompPrincipal();
			bounds.right = containerView.getWidth();
			bounds.bottom = containerView.getHeight();
		} else {
			// The control may itself be a window; otherwise its parent window is used, and the
			// cast assumes that parent is a WDFenetre.
			WDFenetre window = textControl.checkType(WDFenetre.class);
			if (window == null) {
				window = (WDFenetre) textControl.getFenetreMere();
			}
			containerView = window.getCompConteneur();
			final int maxWidth = containerView.getWidth();
			final int maxHeight = containerView.getHeight();

			// Example: with a 400x300 container, x=-20, y=50, width=500 and height=100 give left
			// 0, top 50, right min(0+500, 400)=400 and bottom 150.
			bounds.left = Math.min(Math.max(0, x), maxWidth);
			bounds.top = Math.min(Math.max(0, y), maxHeight);
			bounds.right = bounds.left + width;
			bounds.right = Math.min(Math.max(0, bounds.right), maxWidth);
			bounds.bottom = bounds.top + height;
			bounds.bottom = Math.min(Math.max(0, bounds.bottom), maxHeight);
		}

		// Shifts the container-relative rectangle by the container's position in the window; a
		// container at (0, 80) moves top 50 to 130.
		final int[] containerViewCoordinates = new int[2];
		containerView.getLocationInWindow(containerViewCoordinates);
		bounds.left += containerViewCoordinates[0];
		bounds.top += containerViewCoordinates[1];
		bounds.right += containerViewCoordinates[0];
		bounds.bottom += containerViewCoordinates[1];

		// Built on the current activity and kept until playPendingTransition consumes it.
		pendingTransition = new ImageTransitionView(ActivityHolder.getActivity(), bounds);
	}

	/**
	 * Only a one-character string has its character XORed with 87; strings of any other length are
	 * returned as plain char arrays.
	 */
	private static char[] toCharArrayXor(String str) {
		final char[] result = str.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 87);
		}
		return result;
	}

	/**
	 * XORs each character in place with a value chosen by its position modulo 5, so the passed
	 * array is modified, then returns the interned string.
	 */
	private static String decodeString(char[] xorKey) {
		final int length = xorKey.length;
		for (int index = 0; length > index; ++index) {
			final char xorValue;
			switch (index % 5) {
			case 0:
				xorValue = 23;
				break;
			case 1:
				xorValue = 89;
				break;
			case 2:
				xorValue = 94;
				break;
			case 3:
				xorValue = 90;
				break;
			default:
				xorValue = 87;
				break;
			}
			xorKey[index] = (char) (xorValue ^ xorKey[index]);
		}
		return new String(xorKey).intern();
	}

}
