package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.ArrayList;
import java.util.List;

/**
 * Interrupteur : ses options (cases à cocher) les unes sous les autres ; sa valeur est l'état de sa première
 * option (1 cochée, 0 sinon). Cocher ou décocher une option exécute son code de modification.
 */
public class WDInterrupteur extends TextControl
{
	private final List<WDCaseACocher> options = new ArrayList<WDCaseACocher>();
	private boolean positionne = false;
	private String imageCoche = "";
	/** Objet dont le code de modification suit celui de l'interrupteur (aucun par défaut) */
	Fenetre fenetreParente = null;
	/** Vrai pendant que le programme coche les options (leur modification n'exécute pas de code) */
	boolean ignorerEvenements = false;

	private boolean modifie, colonneProportionnelle, libelleMultiligne, hauteurOptionAuto;
	private int nombreColonne, modeImageCoche;

	public WDInterrupteur()
	{
		valeur = new WDEntier(0);
	}

	@Override
	protected View creerVue(Context contexte)
	{
		LinearLayout liste = new LinearLayout(contexte);
		liste.setOrientation(LinearLayout.VERTICAL);
		return liste;
	}

	/**
	 * Ajoute une option : elle est initialisée dans la fenêtre de l'interrupteur.
	 */
	public void ajouterOption(WDCaseACocher option)
	{
		// The window is set before initialisation so the option initialises inside the switch's
		// window.
		option.setFenetre(getFenetre());
		option.initialiserObjet();
		options.add(option);
	}

	/**
	 * Place les options dans la vue de l'interrupteur, avec l'image de coche.
	 */
	public void positionnerOptions()
	{
		LinearLayout liste = (LinearLayout) getVue();
		int idCoche = getIdImage(imageCoche);
		for (WDCaseACocher option : options)
		{
			CompoundButton coche = (CompoundButton) option.getVue();
			// 0 means no image was found, so the option keeps the platform check mark.
			if (idCoche != 0)
			{
				coche.setButtonDrawable(idCoche);
			}
			// Height 0 with weight 1 gives every option an equal share of the switch's height.
			liste.addView(coche, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		}
		positionne = true;
		// Called after positionne is set so the stored value reaches the first option. At least
		// one option must have been added by then.
		afficherValeur();
	}

	@Override
	public WDObjet getValeur()
	{
		// Before the options are placed, the stored value is returned. After that, it is read from
		// the first option's check state.
		if (positionne)
		{
			valeur.setValeur(((CompoundButton) options.get(0).getVue()).isChecked() ? 1 : 0);
		}
		return valeur;
	}

	@Override
	protected void afficherValeur()
	{
		if (positionne)
		{
			// Set around setChecked so that the listener skips the option's modification code
			// while the program writes the value.
			ignorerEvenements = true;
			((CompoundButton) options.get(0).getVue()).setChecked(valeur.getInt() != 0);
			ignorerEvenements = false;
		}
	}

	@Override
	protected void ecouter(View v)
	{
		super.ecouter(v);
		// Listeners go only to the options present now. Options added later get none.
		if (ecouteModification)
		{
			for (WDCaseACocher option : options)
			{
				((CompoundButton) option.getVue()).setOnCheckedChangeListener(new CheckedChangeListener(this));
			}
		}
	}

	public void setImageCoche(String image, int mode) { imageCoche = image; modeImageCoche = mode; }
	public void setModifie(boolean modifie) { this.modifie = modifie; }
	public void setNombreColonne(int nombre) { nombreColonne = nombre; }
	public void setColonneProportionnelle(boolean proportionnelle) { colonneProportionnelle = proportionnelle; }
	public void setLibelleMultiligne(boolean multiligne) { libelleMultiligne = multiligne; }
	public void setHauteurOptionAuto(boolean auto) { hauteurOptionAuto = auto; }
}
