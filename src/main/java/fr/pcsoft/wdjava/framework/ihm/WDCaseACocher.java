/*
 * Shows an Android CheckBox labelled with libelle, styled with the colour and font from
 * setStyleLibelleOption; a colour of -1 or a null font keeps the theme's, and hauteurOption is
 * only stored.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * Option d'un interrupteur : une case à cocher et son libellé.
 */
public class WDCaseACocher extends TextControl
{
	private int couleur = -1, hauteurOption;
	private Police police;

	@Override
	protected View creerVue(Context contexte)
	{
		CheckBox coche = new CheckBox(contexte);
		coche.setText(libelle);
		styler(coche, couleur, police);
		return coche;
	}

	public void setStyleLibelleOption(int couleur, Police police)
	{
		this.couleur = couleur;
		this.police = police;
	}

	public void setHauteurOption(int hauteur) { hauteurOption = hauteur; }
}
