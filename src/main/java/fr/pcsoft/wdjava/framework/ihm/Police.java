package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Police d'un champ : nom, taille (négative : en points, positive : en unités de la fenêtre) et style
 * (1 gras, 2 italique, 4 souligné, 8 barré).
 */
public final class Police
{
	private final String nom;
	private final double taille;
	private final int style;

	private Police(String nom, double taille, int style)
	{
		this.nom = nom;
		this.taille = taille;
		this.style = style;
	}

	public static Police creerPolice(String nom, double taille, int style)
	{
		return new Police(nom, taille, style);
	}

	/**
	 * Applique la police au texte de la vue.
	 */
	void appliquer(TextView vue)
	{
		// The WL bits 1 and 2 match Typeface.BOLD and Typeface.ITALIC, so they pass straight
		// through; bits 4 and 8 are applied as paint flags below.
		vue.setTypeface(Typeface.create(nom, style & (Typeface.BOLD | Typeface.ITALIC)));
		// A size of 0 keeps the view's text size. Example: -10 gives 10 pt, 12 gives 12 dip.
		if (taille != 0)
		{
			vue.setTextSize(taille < 0 ? TypedValue.COMPLEX_UNIT_PT : TypedValue.COMPLEX_UNIT_DIP, (float) Math.abs(taille));
		}
		// Underline and strike-through are added to the existing flags, never removed here.
		// Example: style 5 gives bold and underlined text.
		vue.setPaintFlags(vue.getPaintFlags() | ((style & 4) != 0 ? Paint.UNDERLINE_TEXT_FLAG : 0) | ((style & 8) != 0 ? Paint.STRIKE_THRU_TEXT_FLAG : 0));
	}
}
