/*
 * Displays a text value in a TextView, and setting the label also sets the value so the two match.
 * Alignment, colours and font are read only in creerVue, so they must be set before the view is
 * created.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;

/**
 * Libellé : un texte, qui est aussi sa valeur.
 */
public class WDLibelle extends TextControl
{
	private int couleur = -1, couleurFond = -1, cadrageVertical = 0, position;
	private Police police;

	public WDLibelle()
	{
		valeur = new WDChaine();
	}

	@Override
	protected View creerVue(Context contexte)
	{
		TextView texte = new TextView(contexte);
		// Each alignment indexes a three-entry table (0 left or top, 1 centre, 2 right or bottom),
		// so values outside 0 to 2 throw; 1 and 2 give centred text at the bottom.
		texte.setGravity(new int[] {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT}[cadrageHorizontal] | new int[] {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM}[cadrageVertical]);
		styler(texte, couleur, police);
		// A value of -1 means no background colour, and the view keeps its default.
		if (couleurFond != -1)
		{
			texte.setBackgroundColor(ColorUtils.resolveColor(couleurFond));
		}
		return texte;
	}

	@Override
	protected void afficherValeur()
	{
		((TextView) getVue()).setText(valeur.getString());
	}

	@Override
	public void setLibelle(String libelle)
	{
		super.setLibelle(libelle);
		setValeur(libelle);
	}

	public void setCadrageVertical(int cadrage) { cadrageVertical = cadrage; }

	public void setStyleLibelle(int couleur, int couleurFond, Police police, int position)
	{
		this.couleur = couleur;
		this.couleurFond = couleurFond;
		this.police = police;
		this.position = position;
	}
}
