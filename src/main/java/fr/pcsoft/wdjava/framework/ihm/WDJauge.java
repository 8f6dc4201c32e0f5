/*
 * Shows an integer value as a horizontal Android ProgressBar filled between two bounds. creerVue
 * builds the bar once, with an optional custom background and a fill image clipped from the left.
 * afficherValeur maps the value onto the bar by offsetting it by the lower bound. Changing one
 * bound passes the current value back through setValeur, while setParamJauge stores bounds and
 * value directly.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.framework.WDEntier;

/**
 * Jauge horizontale : sa valeur, entre ses bornes, est la part remplie.
 */
public class WDJauge extends TextControl
{
	private int borneMin = 0, borneMax = 100;
	private String image = "", imageFond = "";

	private int[] paramJauge, modeImage, modeImageFond, styleJauge;

	public WDJauge()
	{
		valeur = new WDEntier(0);
	}

	@Override
	protected View creerVue(Context contexte)
	{
		ProgressBar jauge = new ProgressBar(contexte, null, android.R.attr.progressBarStyleHorizontal);
		int idImage = getIdImage(image);
		int idFond = getIdImage(imageFond);
		// Custom layers are used only when both images resolve to non-zero ids; otherwise the
		// platform's default horizontal bar stays.
		if (idImage != 0 && idFond != 0)
		{
			// Le fond, puis l'image de la barre coupée à la part remplie
			LayerDrawable calques = new LayerDrawable(new Drawable[] {contexte.getDrawable(idFond), new ClipDrawable(contexte.getDrawable(idImage), Gravity.LEFT, ClipDrawable.HORIZONTAL)});
			// These ids tell the ProgressBar which layer is the background and which one it clips
			// to the filled share.
			calques.setId(0, android.R.id.background);
			calques.setId(1, android.R.id.progress);
			jauge.setProgressDrawable(calques);
		}
		return jauge;
	}

	@Override
	protected void afficherValeur()
	{
		ProgressBar jauge = (ProgressBar) getVue();
		// For example, bounds 10 to 50 with value 30 give a maximum of 40 and a progress of 20, so
		// the bar is half full.
		jauge.setMax(borneMax - borneMin);
		jauge.setProgress(valeur.getInt() - borneMin);
	}

	public void setBorneMin(int borneMin)
	{
		this.borneMin = borneMin;
		setValeur(valeur.getInt());
	}

	public void setBorneMax(int borneMax)
	{
		this.borneMax = borneMax;
		setValeur(valeur.getInt());
	}

	public void setParamJauge(int min, int max, int valeurInitiale, int a, boolean b)
	{
		borneMin = min;
		borneMax = max;
		// Unlike setBorneMin and setBorneMax, this stores the value without going through
		// setValeur.
		valeur.setValeur(valeurInitiale);
		paramJauge = new int[] {a, b ? 1 : 0};
	}

	public void setImage(String image, int mode, int a, int b) { this.image = image; modeImage = new int[] {mode, a, b}; }
	public void setImageFond(String image, int mode, int a, int b) { imageFond = image; modeImageFond = new int[] {mode, a, b}; }
	public void setStyleJauge(int couleur1, int couleur2, int couleur3, int couleurFond, boolean b) { styleJauge = new int[] {couleur1, couleur2, couleur3, couleurFond, b ? 1 : 0}; }
}
