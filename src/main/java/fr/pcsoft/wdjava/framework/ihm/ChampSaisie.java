package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.ihm.cadre.Frame;
import fr.pcsoft.wdjava.framework.ihm.datetime.Filter;

/**
 * Champ de saisie à masque : sa vue (ChampEditText) filtre la saisie par TextFilter selon le type de saisie
 * (0 texte, 1/4/7 numérique, 2/3 date et heure) et son masque ; le champ dérivé crée la vue, le cadre et les masques.
 */
public abstract class ChampSaisie extends TextControl implements ValueControl
{
	ChampEditText editText;
	Frame cadre;
	/** Masque de saisie, et celui d'affichage hors saisie (null : le masque de saisie) */
	Filter masque, masqueAffichage;
	int typeSaisie, tailleMax;
	/** Texte posé par le champ lui-même (et non saisi) ; setText en cours dans la vue */
	boolean majTexteInterne, dansSetText;
	/** Affectation du texte par le programme en cours ; prochain passage dans le filtre à ignorer */
	boolean affectationEnCours, ignorerFiltre;
	boolean texteModifie;
	boolean menuContextuelActif = true, selectionAuto, perteFocusSurRetour, validationAuto;

	public ChampSaisie()
	{
		// The value exists from construction on, so modifValeurInterne can be called before any
		// text is set.
		valeur = new WDChaine();
	}

	@Override
	public void setTypeSaisie(int typeSaisie)
	{
		super.setTypeSaisie(typeSaisie);
		// A copy is kept here as well as in the parent, for the filter.
		this.typeSaisie = typeSaisie;
	}

	/**
	 * Vrai si le champ est en saisie (ni en affichage seulement, ni grisé).
	 */
	boolean isSaisieActive()
	{
		// Only state 0 allows input.
		return etat == 0;
	}

	/**
	 * Texte affecté par le programme : il passe par le filtre en mode affectation.
	 */
	void setTexte(String texte)
	{
		// The flag lets the filter tell program assignment from typing. The finally block clears
		// it even if setText throws.
		affectationEnCours = true;
		try
		{
			editText.setText(texte);
		}
		finally
		{
			affectationEnCours = false;
		}
		// The value takes the text as given, after the view has been updated.
		valeur.setValeur(texte);
	}

	/**
	 * Texte calculé par le masque pendant la saisie : posé sans repasser par le filtre, puis notifié comme une
	 * modification.
	 */
	void setIntrnTxtAvtMod(String texte)
	{
		affectationEnCours = true;
		// Both flags are cleared in finally. Afterwards the displayed text becomes the value and
		// the modification event runs as if the text had been typed.
		ignorerFiltre = true;
		try
		{
			editText.setText(texte);
		}
		finally
		{
			affectationEnCours = false;
			ignorerFiltre = false;
		}
		ajouterTextChanged(false);
	}

	/**
	 * Le texte de la vue a changé : il devient la valeur ; un changement saisi (non interne) lance la modification.
	 */
	void ajouterTextChanged(boolean interne)
	{
		// The value is read back from the view, so it holds what the filter left rather than the
		// requested text.
		modifValeurInterne(getTexteAffiche());
		// An internal change updates the value without running the modification code.
		if (!interne && ecouteModification)
		{
			appelPCode(PCODE_MODIFICATION);
		}
	}

	@Override
	public String getTexteAffiche()
	{
		return editText.getText().toString();
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		this.valeur.setValeur(valeur);
	}

	@Override
	public int getDebutSelection()
	{
		return editText.getSelectionStart();
	}

	@Override
	public int getFinSelection()
	{
		return editText.getSelectionEnd();
	}

	@Override
	public void selectionnerTout()
	{
		editText.selectAll();
	}

	@Override
	public boolean isFinSaisieAutomatique()
	{
		return validationAuto;
	}
}
