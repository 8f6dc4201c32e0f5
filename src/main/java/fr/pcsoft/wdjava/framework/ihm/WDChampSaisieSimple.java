/*
 * Builds an Android text-entry field whose value always mirrors the typed text. The setters only
 * store settings; creerVue reads them once when it builds the EditText, so they must be called
 * before the view is created. Afterwards, every edit flows from the view into valeur through a
 * TextWatcher, and afficherValeur pushes valeur back into the view only when the two differ.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;

/**
 * Champ de saisie : sa valeur est le texte saisi ; sa modification est notifiée à chaque changement du texte.
 */
public class WDChampSaisieSimple extends TextControl
{
	/**
	 * taille 0 means no length limit; couleurFond -1 means no background colour is set.
	 */
	private int taille = 0, couleur = -1, couleurFond = -1;
	private boolean motDePasse = false;
	private String indication = "", cadreInterne9Images = "";
	private Police police;

	private boolean effacementAutomatique, finSaisieAutomatique, selectionEnAffichage, clavierEnSaisie;
	private int actionClavier;
	private int[] modeAscenseur, modes9Images, marges9Images, etats9Images;
	private String libelleBtnActionClavier;
	private WDChaineU masqueAffichage;

	public WDChampSaisieSimple()
	{
		valeur = new WDChaine();
	}

	@Override
	protected View creerVue(Context contexte)
	{
		EditText saisie = new EditText(contexte);
		saisie.setSingleLine(!isMultiligne());
		// cadrageHorizontal indexes the array (0 left, 1 centred, 2 right), and any other value
		// throws. For example, 2 on a multi-line field gives RIGHT|TOP.
		saisie.setGravity(new int[] {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT}[cadrageHorizontal] | (isMultiligne() ? Gravity.TOP : Gravity.CENTER_VERTICAL));
		if (motDePasse)
		{
			saisie.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// With taille 10, the filter rejects an 11th character; zero or a negative value adds no
		// filter.
		if (taille > 0)
		{
			saisie.setFilters(new InputFilter[] {new InputFilter.LengthFilter(taille)});
		}
		saisie.setHint(indication);
		styler(saisie, couleur, police);
		// An id of 0 means the nine-image frame is not found, so the colour background is used
		// instead, unless couleurFond is -1, which keeps the default background.
		int idFond = getIdImage(cadreInterne9Images);
		if (idFond != 0)
		{
			saisie.setBackgroundResource(idFond);
		}
		else if (couleurFond != -1)
		{
			saisie.setBackgroundColor(ColorUtils.resolveColor(couleurFond));
		}
		saisie.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int debut, int avant, int nombre)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int debut, int avant, int nombre)
			{
			}

			@Override
			public void afterTextChanged(Editable texte)
			{
				// This also runs after setText in afficherValeur, so valeur stays the single
				// source of the text.
				valeur.setValeur(texte.toString());
				if (ecouteModification)
				{
					appelPCode(PCODE_MODIFICATION);
				}
			}
		});
		return saisie;
	}

	/**
	 * Vrai pour une saisie sur plusieurs lignes.
	 */
	boolean isMultiligne()
	{
		return false;
	}

	/**
	 * Vrai si le champ est en saisie (ni en affichage seulement, ni grisé).
	 */
	boolean isEditable()
	{
		// Only etat 0 counts as editable; every other state is read-only or greyed.
		return etat == 0;
	}

	@Override
	protected void afficherValeur()
	{
		EditText saisie = (EditText) getVue();
		// Skipping equal text avoids calling setText, which would fire afterTextChanged, run the
		// modification code again and reset the cursor.
		if (!saisie.getText().toString().equals(valeur.getString()))
		{
			saisie.setText(valeur.getString());
		}
	}

	public void setTaille(int taille) { this.taille = taille; }
	public void setMotDePasse(boolean motDePasse) { this.motDePasse = motDePasse; }
	public void setIndication(String indication) { this.indication = indication; }

	public void setStyleSaisie(int couleur, int couleurFond, Police police)
	{
		this.couleur = couleur;
		this.couleurFond = couleurFond;
		this.police = police;
	}

	public void setCadreInterne9Images(String image, int[] modes, int[] marges, int a, int b) { cadreInterne9Images = image; modes9Images = modes; marges9Images = marges; etats9Images = new int[] {a, b}; }
	public void setModeAscenseur(int horizontal, int vertical) { modeAscenseur = new int[] {horizontal, vertical}; }
	public void setEffacementAutomatique(boolean effacement) { effacementAutomatique = effacement; }
	public void setFinSaisieAutomatique(boolean finSaisie) { finSaisieAutomatique = finSaisie; }
	public void setSelectionEnAffichage(boolean selection) { selectionEnAffichage = selection; }
	public void setClavierEnSaisie(boolean clavier) { clavierEnSaisie = clavier; }
	public void setMasqueAffichage(WDChaineU masque) { masqueAffichage = masque; }
	public void setParamBtnActionClavier(int action, String libelle) { actionClavier = action; libelleBtnActionClavier = libelle; }
}
