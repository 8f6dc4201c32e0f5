package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.cadre.DrawableFrame;
import fr.pcsoft.wdjava.framework.ihm.cadre.Frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Combo : une liste déroulante (Spinner). Sa valeur est l'indice (à partir de 1) de la ligne sélectionnée ; un
 * Spinner montre toujours une ligne, la première tant qu'aucune n'est choisie.
 */
public class WDCombo extends TextControl
{
	private final List<String> elements = new ArrayList<String>();
	private boolean triee = false, ecouteSelection = false;
	private String cadreInterne9Images = "";
	private int couleurElement = -1;
	private Police policeElement;
	/** Cadre dessiné par la vue à la place d'un fond (image du cadre interne) */
	Frame cadre = null;
	private ArrayAdapter<String> adaptateur;

	public WDCombo()
	{
		valeur = new WDEntier();
	}

	@Override
	protected View creerVue(Context contexte)
	{
		ChampComboSpinner combo = new ChampComboSpinner(this, contexte);
		int idCadre = getIdImage(cadreInterne9Images);
		if (idCadre != 0)
		{
			// The view draws this frame itself, so the Spinner's default background is removed.
			cadre = new DrawableFrame(contexte.getDrawable(idCadre), 0);
			combo.setBackground(null);
		}
		adaptateur = new ArrayAdapter<String>(contexte, android.R.layout.simple_spinner_item, elements)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView texte = (TextView) super.getView(position, convertView, parent);
				// Only the closed line shown by the Spinner gets the element style. Rows in the
				// dropdown list keep the dropdown layout's style.
				styler(texte, couleurElement, policeElement);
				return texte;
			}
		};
		adaptateur.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		combo.setAdapter(adaptateur);
		combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View vue, int position, long id)
			{
				// The position is 0-based and the value is 1-based. The comparison skips the
				// callback that follows setSelection in afficherValeur when the value is already
				// stored, so the selection code runs only on a real change.
				if (position + 1 != valeur.getInt())
				{
					valeur.setValeur(position + 1);
					if (ecouteSelection)
					{
						appelPCode(WDZoneRepetee.PCODE_SELECTION);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		return combo;
	}

	@Override
	protected void afficherValeur()
	{
		// A Spinner always shows a line, so an unset value (0 or less) becomes 1 as soon as there
		// is a line. A value above the line count leaves the selection where it is.
		if (valeur.getInt() < 1 && !elements.isEmpty())
		{
			valeur.setValeur(1);
		}
		if (valeur.getInt() >= 1 && valeur.getInt() <= elements.size())
		{
			((ChampComboSpinner) getVue()).setSelection(valeur.getInt() - 1);
		}
	}

	@Override
	protected void executerPCode(int evenement)
	{
		if (evenement == WDZoneRepetee.PCODE_SELECTION)
		{
			selectionLigne();
		}
		else
		{
			super.executerPCode(evenement);
		}
	}

	public void activerEcouteurSelection() { ecouteSelection = true; }

	/** Code WL de la sélection d'une ligne, redéfini par les combos générés. */
	public void selectionLigne()
	{
	}

	/**
	 * Texte de la ligne sélectionnée (vide si la combo n'a pas de ligne).
	 */
	public WDObjet getValeurAffichee()
	{
		int ligne = valeur.getInt();
		return new WDChaine(ligne >= 1 && ligne <= elements.size() ? elements.get(ligne - 1) : "");
	}

	/**
	 * Contenu initial : une ligne par ligne du texte.
	 */
	public void setContenuInitial(String contenu)
	{
		elements.clear();
		// The pattern tries CRLF first so that it counts as one break. Empty lines in the middle
		// are kept, trailing empty lines are dropped, and an empty text gives one empty line.
		for (String element : contenu.split("\r\n|\r|\n"))
		{
			ajouter(element);
		}
	}

	public void setTriee(boolean triee)
	{
		this.triee = triee;
		if (triee)
		{
			// Sorting when the flag is set keeps the list ordered, so the binary search in ajouter
			// stays valid. The selected index is not adjusted, so it may now point to another
			// line.
			Collections.sort(elements);
		}
	}

	/**
	 * Ajoute une ligne, à sa place alphabétique si la combo est triée.
	 */
	public void ajouter(String element)
	{
		int position = elements.size();
		if (triee)
		{
			position = Collections.binarySearch(elements, element);
			// When the element is absent, binarySearch returns -(insertion point) - 1: -3 gives
			// position 2. A duplicate goes at the index found.
			position = position < 0 ? -position - 1 : position;
		}
		elements.add(position, element);
		majLignes();
	}

	/**
	 * Supprime toutes les lignes : plus de sélection.
	 */
	public void supprimerTout()
	{
		elements.clear();
		// 0 means no selection. With no lines, afficherValeur leaves it at 0.
		valeur.setValeur(0);
		majLignes();
	}

	private void majLignes()
	{
		// Before creerVue there is no adapter. It wraps this same list, so lines added earlier
		// show once it is created.
		if (adaptateur != null)
		{
			adaptateur.notifyDataSetChanged();
			afficherValeur();
		}
	}

	public void setCadreInterne9Images(String image, int[] modes, int[] marges, int a, int b) { cadreInterne9Images = image; }

	public void setStyleElement(int couleur, int couleurFond, Police police, int hauteur)
	{
		couleurElement = couleur;
		// The background colour and the height are not applied.
		policeElement = police;
	}

	// Sans effet sous Android : la ligne sélectionnée a le style des autres, la valeur renvoyée est l'indice.
	public void setStyleSelection(int couleur, int couleurFond, Police police) { }
	public void setRetourneValeurProgrammation(boolean valeurProgrammation) { }
}
