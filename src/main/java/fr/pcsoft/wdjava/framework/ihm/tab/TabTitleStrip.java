package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.PagerTitleStrip;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.StringUtils;

/**
 * Bandeau de titres personnalisé pour les volets d'un ViewPager.
 * <p>
 * Applique l'image de fond de l'onglet aux libellés et peut dessiner
 * un rectangle derrière le libellé central.
 *
 */
class TabTitleStrip extends PagerTabStrip {

	/**
	 * Chaînes chiffrées, déchiffrées au chargement de la classe.
	 */
	private final static String[] names ;
	
	static {
		names = new String[]{decode(splitChars("")),decode(splitChars("")),
				decode(splitChars("")),decode(splitChars(""))};
	}

	/**
	 * Référence vers l'{@link OngletView} parent auquel est rattachée cette barre.
	 */
	final OngletView owner;

	/**
	 * Les trois libellés du {@link PagerTabStrip}, récupérés à la construction.
	 * @see PagerTabStrip
	 */
	private TextView firstLabel = null;
	private TextView secondLabel = null;
	private TextView thirdLabel = null;
	
	/**
	 * permet de savoir si le rendu standard du strip est effectué dans la méthode onDraw()
	 */
	private boolean drawText = true;

	/**
	 * Peinture du rectangle dessiné derrière le libellé central.
	 * <p>
	 * Utilisée dans {@link #onDraw(Canvas)} si elle est définie.
	 */
	private Paint backgroundPaint = null;

	/**
	 * Constructeur.
	 * <p>
	 * Récupère les libellés du {@link PagerTabStrip} par ses enfants, ou à défaut par réflexion,
	 * leur ajoute un écouteur de texte et leur applique l'image de fond de l'onglet si elle est définie.
	 *
	 * @param onglet l'{@link OngletView} parent (référencé via {@link #owner})
	 * @param ctx le contexte Android
	 */
	@SuppressWarnings("deprecation")
	TabTitleStrip(OngletView onglet, Context ctx) {
		super(ctx);
		owner = onglet;

		// Récupération directe des labels si récupérables
		if(getChildCount()>=3){
			View v = null ;
			for(int i = 0 ; i<3 ; i++){
				v = getChildAt(i) ;
				if(v!=null && (v instanceof TextView)){
					switch(i){
						case 0 :
							firstLabel = (TextView)v ;
							break ;
						case 1 :
							secondLabel = (TextView)v ;
							break ;
						case 2 :
							thirdLabel = (TextView)v ;
							break ;
					}
				}
			}
		}
		
		// Si toujours des vides
		if(firstLabel == null || secondLabel == null || thirdLabel == null){
			// Utilisation de la réflexion pour accéder aux 3 TextView natifs
			try{
				Field f = PagerTitleStrip.class.getDeclaredField(names[3]) ;
				f.setAccessible(true);
				firstLabel = (TextView) f.get(this);

				f = PagerTitleStrip.class.getDeclaredField(names[2]) ;
				f.setAccessible(true);
				secondLabel = (TextView) f.get(this);

				f = PagerTitleStrip.class.getDeclaredField(names[1]);
				f.setAccessible(true);
				thirdLabel = (TextView) f.get(this);
			}
			catch(Exception e){
				Logger.logError(names[0], e) ;
				return;
			}
		}

		firstLabel.addTextChangedListener(new TabTextWatcher(this, firstLabel));
		secondLabel.addTextChangedListener(new TabTextWatcher(this, secondLabel));
		thirdLabel.addTextChangedListener(new TabTextWatcher(this, thirdLabel));
		// Applique le fond de l'onglet si défini
		final String bg = onglet.getBackgroundName();
		if (!StringUtils.isEmpty(bg)) {
			applyBackground(firstLabel, bg);
			applyBackground(secondLabel, bg);
			applyBackground(thirdLabel, bg);
		}
	}

	/**
	 * Applique image de fond personnalisée au TextView.
	 * <p>
	 * Charge le drawable via {@link BitmapLoader#loadDrawable(String)}.
	 * Ajuste le padding horizontal et l'alignement du texte.
	 *
	 * @param tv           le TextView cible
	 * @param backgroundName nom de l'image de fond
	 */
	@SuppressWarnings("deprecation")
	private final void applyBackground(TextView tv, String backgroundName) {
		Drawable bg = BitmapLoader.loadDrawable(backgroundName);
		if (bg != null) {
			tv.setBackgroundDrawable(bg);
			// Ajoute un léger padding pour éviter le texte collé aux bords
			int hPad = getTextSpacing() / 2;
			tv.setPadding(tv.getPaddingLeft() + hPad, tv.getPaddingTop(), tv.getPaddingRight() + hPad, tv.getPaddingBottom());
			ViewUtils.setVerticalAlignment(tv, 1);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Si une peinture de fond est définie, dessine un rectangle derrière le libellé central.
	 * Effectue ensuite le rendu standard du strip si {@link #drawText} est vrai.
	 *
	 * @param canvas le canvas de dessin fourni par Android
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundPaint != null && secondLabel != null) {
			// Dessine un rectangle derrière le texte central
			canvas.drawRect(secondLabel.getLeft() - getTextSpacing(), 0,
							secondLabel.getRight() + getTextSpacing(), getHeight(),
							backgroundPaint);
		}
		// Retour au rendu standard du strip
		if (drawText) {
			super.onDraw(canvas);
		}
	}
	
	final TextView getFirstLabel() {
		return firstLabel;
	}

	final TextView getSecondLabel() {
		return secondLabel;
	}

	final TextView getThirdLabel() {
		return thirdLabel;
	}

	/**
	 * Active ou non le rendu standard du strip (soulignement et indicateur) dans {@link #onDraw(Canvas)}.
	 */
	final void setDrawUnderline(boolean draw) {
		drawText = draw;
	}

	final Paint getBackgroundPaint() {
		return backgroundPaint;
	}

	final void setBackgroundPaint(Paint paint) {
		backgroundPaint = paint;
	}

	/**
	 * Déchiffre un tableau de caractères (XOR avec une clé de 5 valeurs).
	 * <p>
	 * @param c Tableau de char à décoder.
	 * @return la chaine correspondant au tableau décodé.
	 */
	private final static String decode(char[] c){
		int xor1 = 65;
		int xor2 = 12;
		int xor3 = 121;
		int xor4 = 44;
		int xor5 = 48;
	
		int iLen = c.length ;
		for(int i=0 ; iLen > i ; i++){
			char ch = c[i];
			int round = i%5 ;
			int xor = 0 ;
			switch(round){
			case 0 :
				xor = xor1 ;
				break ;
			case 1 :
				xor = xor2 ;
				break ;
			case 2 :
				xor = xor3 ;
				break ;
			case 3 :
				xor = xor4 ;
				break ;
			default :
				xor = xor5 ;
				break ;
			}
			c[i] = (char) (xor ^ ch);
		}
		return new String(c).intern() ;
	}
	
	/**
	 * Transforme une chaine chiffrée en tableau de caractères à décoder.
	 * <p>
	 * @param str La chaine a transformer en caracters a decoder.
	 * @return tableau de caracteres
	 */
	private static char[] splitChars(String str){
		char[]c = str.toCharArray();
		if(c.length == 1){
			c[0] ^= 0x30 ;
		}
		return c ;
	}
}
