package fr.pcsoft.wdjava.framework.ihm.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLayout;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

public class ViewUtils extends ObjectResolver {
	private static final String      serviceName = decode(toCodeChars(""));
	
	/**
	 * renvoi la taille définie par la fenêtre ou la largeur mesurée de la vue
	 * 
	 * @param pView
	 *            une vue
	 * @return la taille définie par la fenêtre sinon la taille mesurée
	 */
	public static final int getLayoutWidth(View pView) {
		ViewGroup.LayoutParams lLayout = pView.getLayoutParams();
		if (lLayout != null && lLayout instanceof WDLayout.LayoutParams)
			return lLayout.width;
		return pView.getMeasuredWidth();
	}

	/**
	 * renvoi la hauteur définie par la fenêtre ou la hauteur mesurée de la vue
	 * 
	 * @param pView
	 *            une vue
	 * @return la hauteur définie par la fenêtre sinon la hauteur mesurée
	 */
	public static final int getLayoutHeight(View pView) {
		ViewGroup.LayoutParams lLayout = pView.getLayoutParams();
		if (lLayout != null && lLayout instanceof WDLayout.LayoutParams)
			return lLayout.height;
		return pView.getMeasuredHeight();
	}

	/**
	 * assigner la taille de la vue
	 * 
	 * @param pView
	 *            une vue
	 * @param pWidth
	 *            la largeur
	 * @param pHeight
	 *            la hauteur
	 */
	public static void setLayoutSize(View pView, int pWidth, int pHeight) {
		ViewGroup.LayoutParams lLayout = pView.getLayoutParams();
		if (lLayout == null)
			lLayout = new WDLayout.LayoutParams(0, 0, 0, 0);
		if ((lLayout.width != pWidth) || (lLayout.height != pHeight)) {
			lLayout.width = pWidth;
			lLayout.height = pHeight;
			pView.setLayoutParams(lLayout);
		}
	}

	/**
	 * assigner la position de la vue
	 * 
	 * @param pView
	 *            une vue
	 * @param pX
	 *            la coordonnée horizontale
	 * @param pY
	 *            la coordonnée verticale
	 */
	public static void setLayoutPosition(View pView, int pX, int pY) {
		WDLayout.LayoutParams lLayout = (WDLayout.LayoutParams) pView.getLayoutParams();
		if (lLayout == null)
			lLayout = new WDLayout.LayoutParams(0, 0, 0, 0);
		if ((lLayout.x != pX) || (lLayout.y != pY)) {
			lLayout.x = pX;
			lLayout.y = pY;
			pView.setLayoutParams(lLayout);
		}
	}

	/**
	 * assigner la position et la taille de la vue
	 * 
	 * @param pView
	 *            une vue
	 * @param pX
	 *            la coordonnée horizontale
	 * @param pY
	 *            la coordonnée verticale
	 * @param pWidth
	 *            la largeur
	 * @param pHeight
	 *            la hauteur
	 */
	public static void setLayoutBounds(View pView, int pX, int pY, int pWidth, int pHeight) {
		WDLayout.LayoutParams lLayout = (WDLayout.LayoutParams) pView.getLayoutParams();
		if (lLayout == null)
			lLayout = new WDLayout.LayoutParams(0, 0, 0, 0);
		if ((lLayout.width != pWidth) || (lLayout.height != pHeight)
				|| (lLayout.x != pX) || (lLayout.y != pY)) {
			lLayout.x = pX;
			lLayout.y = pY;
			lLayout.width = pWidth;
			lLayout.height = pHeight;
			pView.setLayoutParams(lLayout);
		}
	}

	/**
	 * applique le décalage de point entre les deux référentiels de vue.<br>
	 * Les positions sont calculées dans la fenêtre qui contient les deux vues
	 * @param pFrom
	 * @param pPointLocation
	 * @param pTo
	 */
	public static final void offsetRelativeTo(View pFrom,int[] pPointLocation,View pTo){
		int[] lOffsetTo = new int[2];
		pFrom.getLocationInWindow(lOffsetTo);
		pPointLocation[0]+=lOffsetTo[0];
		pPointLocation[1]+=lOffsetTo[1];
		pTo.getLocationInWindow(lOffsetTo);
		pPointLocation[0]-=lOffsetTo[0];
		pPointLocation[1]-=lOffsetTo[1];
	}
	
	/**
	 * encapsule pView dans une HorizontalScrollView si pClientSize dépasse pScrollSize,
	 * sinon l'attache directement à la vue défilante
	 * @param pScrollContent
	 * @param pView
	 * @param pClientSize
	 * @param pScrollSize
	 */
	public static final void attachScrollContent(ScrollView pScrollContent,View pView,int pClientSize,int pScrollSize) {
		if (pClientSize>pScrollSize) {
			View lContent = pScrollContent.getChildAt(0);
			if (lContent == pView || lContent == null) {
				pScrollContent.removeAllViews();
				HorizontalScrollView lGallery = new HorizontalScrollView(ActivityHolder.getActivity());
				lGallery.addView(pView);
				pScrollContent.addView(lGallery);
			}
		} else {
			View lNavCurrentView = pScrollContent.getChildAt(0);
			if (lNavCurrentView != pView) {
				if (lNavCurrentView != null) {
					ViewParent pNavParent = pView.getParent();
					if (pNavParent != null && pNavParent instanceof ViewGroup) {
						((ViewGroup) pNavParent).removeView(pView);
					}
					pScrollContent.removeAllViews();
				}
				pScrollContent.addView(pView);
			}
		}
	}
	/**
	 * Créé une liste de couleur différentes en fonction de l'état du controle
	 * @param pColorInit la couleur de l'état activé
	 * @return
	 */
	private static final ColorStateList createTextColorStateList(int pColorInit) {
		int[][] states = new int[][] {
		    new int[] {-android.R.attr.state_enabled}, // disabled
		    new int[] {} // enabled
		};
		int[] colors = new int[] {
			Color.GRAY,  // disabled (gris)
		    pColorInit // enabled
		};

		return new ColorStateList(states, colors);
	}
	
	/**
	 * applique la couleur en fonction de l'état du textview (ne dépend pas du focus)
	 * @param pView la vue à mettre à jour
	 * @param pColor la couleur par défaut.
	 */
	public static final void setTextColorForState(TextView pView,int pColor) {
		if (!pView.isEnabled()) {
			pView.setTextColor(createTextColorStateList(pColor));
		} else {
			pView.setTextColor(pColor);
		}
	}
	/**
	 * change l'état de la vue.
	 * @param pView
	 * @param pEnabled
	 */
	public static final void setEnabledState(TextView pView,boolean pEnabled) {
		if (pView.isEnabled() != pEnabled) {
			int lColor = pView.getTextColors().getDefaultColor();
			if (!pEnabled) {
				pView.setTextColor(createTextColorStateList(lColor));
				if (!(pView instanceof EditText))
					pView.setShadowLayer(1, 1, 1, Color.WHITE);
			} else {
				pView.setTextColor(lColor);
				if (!(pView instanceof EditText))
					pView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
			}
			pView.setEnabled(pEnabled);
		}
	}
	/**
	 * supprime l'assombrissement de la fenêtre mère si elle n'est pas maximisée
	 * @param pView
	 */
	public static final void clearWindowDim(TextControl pView) {
		WDFenetre lFenetreMere = (WDFenetre) pView.getFenetreMere();
		if (lFenetreMere != null && !lFenetreMere.isMaximisee()) {
			WindowManager.LayoutParams lLayoutParams = lFenetreMere.getActivite().getWindow().getAttributes();
			lLayoutParams.dimAmount = 0f;
			lFenetreMere.getActivite().getWindow().setAttributes(lLayoutParams);
		}
	}
	/**
	 * Gestionnaire du clavier soft pour la vue.
	 */
	public static InputMethodManager getInputMethodManager(View pView) {
		return (InputMethodManager) pView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * fixer si le clavier soft doit être affiché ou non
	 * @param pVisible
	 */
	static final void setSoftKeyboardVisible(boolean pVisible) {
		if (pVisible) {
			InputMethodManager lImm = (InputMethodManager) WDAppManager.getCtxAndroid().getSystemService(serviceName);
			lImm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		} else {
			Activity lContext = ActivityHolder.getActivity();
			InputMethodManager lImm = (InputMethodManager) lContext.getSystemService(serviceName);
			View lRoot = lContext.getWindow().getDecorView();
			if (lRoot != null)
				lImm.hideSoftInputFromWindow(lRoot.getWindowToken(), 0);
		}
	}
	/**
	 * persiste la présence du clavier en fonction de la séquence en cours 
	 */
	public static void updateSoftKeyboard() {
		final WDContexte.PCode lCode = WDAppelContexte.getContexte().getLastPCode();
		boolean lMasquageDiffere = false;
		if (lCode!=null) {
			final long lId = lCode.getId();
			lMasquageDiffere = lId == 11 || lId == 15;
		}
		if (lMasquageDiffere) {
			UiDispatcher.runOnUiThread(new DeferredCall());
		} else {
			setSoftKeyboardVisible(false);
		}
	}
	/**
	 * renvoi true si la vue est entierement dans la vue conteneur
	 * @param pView la vue fille
	 * @param pContainer la vue mère
	 * @return le code résultat de la comparaison
	 */
	public static final boolean isViewInside(View pView,View pContainer) {
		int[] lPos = new int[]{0,0};
		offsetRelativeTo(pView, lPos, pContainer);
		final int lPosX = lPos[0];
		final int lPosY = lPos[1];
		return lPosX>=0 && lPosX+pView.getWidth()<=pContainer.getWidth() &&
			   lPosY>=0 && lPosY+pView.getHeight()<=pContainer.getHeight();
	}
	/**
	 * attribue le focus à pView. et force l'affichage du clavier uniquement si pView est un éditText
	 * @param pView
	 */
	public static final void focusAndShowKeyboard(View pView) {
		if (pView.isFocusable()) {
			boolean lFocusableInTouchMode = pView.isFocusableInTouchMode();;
			try {
				if (!lFocusableInTouchMode)
					pView.setFocusableInTouchMode(true);
				pView.requestFocus();
				if (pView instanceof EditText && pView.isEnabled() && pView.onCheckIsTextEditor())
					showSoftKeyboard();
			} finally {
				if (!lFocusableInTouchMode)
					pView.setFocusableInTouchMode(false);
			}
		}
	}
	/**
	 * affiche le clavier soft
	 */
	public static void showSoftKeyboard() {
		setSoftKeyboardVisible(true);
	}

	/**
	 * renvoi le contexte de placement en horizontal
	 * 
	 * @param pView
	 * @return la valeur du contexte en fonction de la vue (0 : gauche, 1 : centré, 2 : droite)
	 */
	public static final int getHorizontalAlignment(TextView pView) {
		int lGravity = pView.getGravity();
		switch (lGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.RIGHT:
				return 2;
			case Gravity.CENTER_HORIZONTAL:
			case Gravity.CENTER:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * assigner le contexte de placement en horizontal
	 * 
	 * @param pView
	 * @param pContexte
	 *            l'alignement souhaité (0 : gauche, 1 : centré, 2 : droite)
	 */
	public static final void setHorizontalAlignment(TextView pView, int pContexte) {
		int lGravity = Gravity.LEFT;
		switch (pContexte) {
			case 1:
				lGravity = Gravity.CENTER_HORIZONTAL;
				break;
			case 2:
				lGravity = Gravity.RIGHT;
				break;
		}
		pView.setGravity((pView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | (Gravity.HORIZONTAL_GRAVITY_MASK & lGravity));
	}

	/**
	 * renvoi l'alignement vertical du texte
	 * 
	 * @param pView
	 * @return 0 : haut, 1 : centré, 2 : bas
	 */
	public static final int getVerticalAlignment(TextView pView) {
		switch (pView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.BOTTOM:
				return 2;
			case Gravity.CENTER_VERTICAL:
			case Gravity.CENTER:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * assigner l'alignement vertical du texte
	 * 
	 * @param pView
	 * @param pAlignement
	 *            l'alignement vertical (0 : haut, 1 : centré, 2 : bas)
	 */
	public static final void setVerticalAlignment(TextView pView, int pAlignement) {
		int lGravity = Gravity.TOP;
		switch (pAlignement) {
			case 1:
				lGravity = Gravity.CENTER_VERTICAL;
				break;
			case 2:
				lGravity = Gravity.BOTTOM;
				break;
		}
		pView.setGravity((Gravity.VERTICAL_GRAVITY_MASK & lGravity) | (pView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK));
	}
	/**
	 * renvoi le handler de la vue, ou un nouveau handler si la vue n'en a pas
	 * @param pView
	 * @return
	 */
	public static Handler getSafeHandler(View pView) {
		Handler lRet = null;
		if (pView!=null) 
			lRet = pView.getHandler();
		return lRet==null ? new Handler() : lRet;
	}

	private static String decode(char[] code){
		for(int i = 0, n = code.length;n>i;++i){
			int lKey;
			switch (i % 5) {
				case 0:
					lKey = 115;
					break;
				case 1:
					lKey = 11;
					break;
				case 2:
					lKey = 125;
					break;
				case 3:
					lKey = 72;
					break;
				default:
					lKey = 12;
					break;
			}
			code[i] = (char) (lKey ^ code[i]);
		}
		return new String(code).intern();
	}
	private static char[] toCodeChars(String paramString) {
		char[] a = paramString.toCharArray();
		if(a.length == 1){
			a[0] ^= 0xc;
		}
		return a;
	}
}
