/*
 * Turns the button's noted properties into an Android Button when TextControl.getVue first asks
 * for its view. creerVue reads the label, the top image, the alignment, the rest colour and font,
 * and either the rest frame or the background image. The hover, pressed, on/off, state and
 * nine-image values are only stored by their setters. The setters only write fields, so once the
 * view exists they change nothing on screen.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;

/**
 * Bouton : son libellé (sans le marqueur & de la lettre d'appel), son image et son fond.
 */
public class WDBouton extends TextControl
{
	private String image = "", imageFond = "";
	private int couleurLibelle = -1, libelleHAlign = 1, libelleVAlign = 1;
	private Police police;
	private int[] cadreRepos;

	private int imageEtat, imageFondEtat, typeBouton, typeActionPredefinie, couleurLibelleSurvol, couleurLibelleEnfonce;
	private boolean boutonOnOff;
	private Police policeSurvol, policeEnfonce;
	private int[] modeImage, modeImageFond, modesFond9Images, margesFond9Images, cadreSurvol, cadreEnfonce;

	@Override
	protected View creerVue(Context contexte)
	{
		Button bouton = new Button(contexte);
		// Every & is dropped, so a label of "&Valider" shows "Valider".
		String texte = libelle.replace("&", "");
		// This is 0 when the design path has no Android resource; passed below as the top
		// drawable, 0 puts no image above the text.
		int idImage = getIdImage(image);
		// Un bouton sans texte ni image montre un mot : son nom
		bouton.setText(texte.isEmpty() && idImage == 0 ? getNom() : texte);
		bouton.setCompoundDrawablesWithIntrinsicBounds(0, idImage, 0, 0);
		// Keeps the label's case as typed instead of the theme's capitals.
		bouton.setAllCaps(false);
		// Both alignments index three-entry arrays, so only 0, 1 or 2 are accepted; the default 1
		// centres the text both ways, and a horizontal 2 with a vertical 0 gives right and top.
		bouton.setGravity(new int[] {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT}[libelleHAlign] | new int[] {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM}[libelleVAlign]);
		styler(bouton, couleurLibelle, police);
		int idFond = getIdImage(imageFond);
		// A background image takes precedence over a drawn frame; with neither, the button keeps
		// the theme's background.
		if (idFond != 0)
		{
			bouton.setBackgroundResource(idFond);
		}
		else if (cadreRepos != null)
		{
			// Cadre dessiné : fond, bordure d'un pixel et coins arrondis
			GradientDrawable fond = new GradientDrawable();
			// Of the six frame values, only the background colour (1), the border colour (2) and
			// the X radius (4) are read. The border is one pixel wide whatever the thickness, and
			// the radius is converted from window units to pixels.
			fond.setColor(ColorUtils.resolveColor(cadreRepos[1]));
			fond.setStroke(1, ColorUtils.resolveColor(cadreRepos[2]));
			fond.setCornerRadius(getFenetre().dpToPx(cadreRepos[4]));
			bouton.setBackground(fond);
		}
		return bouton;
	}

	public void setImage(String image, int mode, int nbEtats) { this.image = image; modeImage = new int[] {mode, nbEtats}; }
	public void setImageFond(String image, int mode, int a, int b, int nbEtats) { imageFond = image; modeImageFond = new int[] {mode, a, b, nbEtats}; }
	public void setStyleLibelleRepos(int couleur, Police police) { couleurLibelle = couleur; this.police = police; }
	public void setStyleCadreRepos(int type, int fond, int bord, int epaisseur, int rayonX, int rayonY) { cadreRepos = new int[] {type, fond, bord, epaisseur, rayonX, rayonY}; }
	public void setLibelleHAlign(int alignement) { libelleHAlign = alignement; }
	public void setLibelleVAlign(int alignement) { libelleVAlign = alignement; }
	public void setStyleLibelleSurvol(int couleur, Police police) { couleurLibelleSurvol = couleur; policeSurvol = police; }
	public void setStyleLibelleEnfonce(int couleur, Police police) { couleurLibelleEnfonce = couleur; policeEnfonce = police; }
	public void setStyleCadreSurvol(int type, int fond, int bord, int epaisseur, int rayonX, int rayonY) { cadreSurvol = new int[] {type, fond, bord, epaisseur, rayonX, rayonY}; }
	public void setStyleCadreEnfonce(int type, int fond, int bord, int epaisseur, int rayonX, int rayonY) { cadreEnfonce = new int[] {type, fond, bord, epaisseur, rayonX, rayonY}; }
	public void setImageFond9Images(int[] modes, int gauche, int droite, int haut, int bas) { modesFond9Images = modes; margesFond9Images = new int[] {gauche, droite, haut, bas}; }
	public void setImageEtat(int imageEtat) { this.imageEtat = imageEtat; }
	public void setImageFondEtat(int imageFondEtat) { this.imageFondEtat = imageFondEtat; }
	public void setTypeBouton(int typeBouton) { this.typeBouton = typeBouton; }
	public void setTypeActionPredefinie(int typeActionPredefinie) { this.typeActionPredefinie = typeActionPredefinie; }
	public void setBoutonOnOff(boolean boutonOnOff) { this.boutonOnOff = boutonOnOff; }
}
