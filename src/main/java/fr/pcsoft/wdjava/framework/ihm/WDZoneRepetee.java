package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;
import fr.pcsoft.wdjava.framework.ihm.swipe.SelectionTracker;
import fr.pcsoft.wdjava.framework.ihm.zr.SourceZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Zone répétée : une liste (ou une grille en mode multicolonne) dont chaque ligne montre les champs de la zone,
 * remplis par ses attributs. Les lignes sont lues dans une source (fichier ou requête) que la couche de données
 * enregistre sous son nom. Sa valeur est l'indice (à partir de 1) de la ligne sélectionnée, 0 sans sélection.
 */
public class WDZoneRepetee extends TextControl
{
	/** Événement Sélection d'une ligne */
	public static final int PCODE_SELECTION = 33;

	/** Sources des zones par nom (en minuscules), enregistrées par la couche de données */
	private static final Map<String, SourceZR> sources = new HashMap<String, SourceZR>();

	private final List<WDAttributZR> attributs = new ArrayList<WDAttributZR>();
	private final List<TextControl> champs = new ArrayList<TextControl>();
	/** Vue de chaque champ créée à son initialisation : sa place, sa visibilité et son état dans une ligne */
	private final List<View> modeles = new ArrayList<View>();
	/** Valeurs des attributs, ligne par ligne */
	private final List<WDObjet[]> lignes = new ArrayList<WDObjet[]>();
	/** Source parcourue, null : le fichier des attributs */
	private String nomSource = null;
	private int nbColonnes = 1, hauteurCellule = 0, hauteurInitiale = 0, idSelection = 0;
	private boolean ecouteSelection = false;

	private final BaseAdapter adaptateur = new BaseAdapter()
	{
		@Override
		public int getCount()
		{
			return lignes.size();
		}

		@Override
		public Object getItem(int position)
		{
			return lignes.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position doubles as the id, so ids change whenever afficher reloads the lines.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row already holds one child per field, in the order of champs, as built
			// by creerCellule.
			ViewGroup cellule = convertView != null ? (ViewGroup) convertView : creerCellule(parent.getContext());
			WDObjet[] ligne = lignes.get(position);
			for (int i = 0; i < attributs.size(); i++)
			{
				TextControl champ = attributs.get(i).getChampAssocie();
				if (champ != null)
				{
					// Each field is pointed at its child in this row before its attribute value is
					// applied. ligne[i] pairs with attributs.get(i) because values are stored in
					// attribute order.
					champ.setVue(cellule.getChildAt(champs.indexOf(champ)));
					attributs.get(i).affecterChamp(ligne[i]);
				}
			}
			return cellule;
		}
	};

	/** Modèle des lignes, que lit l'index alphabétique du défilement rapide */
	final Modele modele = new Modele();

	class Modele
	{
		BaseAdapter getAdapter() { return adaptateur; }
		int getNbElements() { return lignes.size(); }
		/**
		 * Each call wraps the line's values in a new cell object.
		 */
		WDChampCellule getElement(int indice) { return new WDChampCellule(lignes.get(indice)); }
	}

	/**
	 * Indice de l'attribut dans les valeurs d'une ligne.
	 */
	public int getIndiceAttribut(WDAttributZR attribut)
	{
		return attributs.indexOf(attribut);
	}

	public WDZoneRepetee()
	{
		valeur = new WDEntier();
	}

	@Override
	public boolean isZoneRepetee()
	{
		return true;
	}

	/**
	 * Vrai pour montrer les lignes en grille (nombre de colonnes de setParamAffichage).
	 */
	protected boolean isModeMultiColonne()
	{
		return false;
	}

	@Override
	protected View creerVue(Context contexte)
	{
		AbsListView liste;
		if (isModeMultiColonne())
		{
			GridView grille = new GridView(contexte);
			grille.setNumColumns(nbColonnes);
			liste = grille;
		}
		else
		{
			liste = new ListView(contexte);
		}
		if (idSelection != 0)
		{
			liste.setSelector(idSelection);
		}
		liste.setAdapter(adaptateur);
		return liste;
	}

	/**
	 * Une ligne : une vue de chaque champ, à sa place. Elle garde pour elle les touchers, que la liste traite
	 * (sélection, appui long).
	 */
	private ViewGroup creerCellule(Context contexte)
	{
		FrameLayout cellule = new FrameLayout(contexte)
		{
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev)
			{
				// Intercepting every touch keeps it from the field views, so the list receives
				// clicks and long presses on the row.
				return true;
			}
		};
		// hauteurCellule is in window units and is converted to pixels.
		cellule.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFenetre().dpToPx(hauteurCellule)));
		for (int i = 0; i < champs.size(); i++)
		{
			View modele = modeles.get(i);
			View vue = champs.get(i).creerVue(contexte);
			// Copies the model's parameters so no row shares a LayoutParams object with the model
			// view. The model view must carry FrameLayout parameters.
			vue.setLayoutParams(new FrameLayout.LayoutParams((FrameLayout.LayoutParams) modele.getLayoutParams()));
			vue.setVisibility(modele.getVisibility());
			vue.setEnabled(modele.isEnabled());
			// Unfocusable children leave the row clickable as a list item.
			vue.setFocusable(false);
			cellule.addView(vue);
		}
		return cellule;
	}

	@Override
	protected void ecouter(View v)
	{
		AbsListView liste = (AbsListView) v;
		if (ecouteSelection)
		{
			liste.setOnItemClickListener((parent, vue, position, id) -> {
				// The line index (from 1) is stored before the event code runs, so that code reads
				// the new selection.
				valeur.setValeur(position + 1);
				appelPCode(PCODE_SELECTION);
			});
		}
		if (ecouteAppuiLong)
		{
			liste.setOnItemLongClickListener((parent, vue, position, id) -> {
				valeur.setValeur(position + 1);
				appelPCode(PCODE_APPUI_LONG);
				// Returning true consumes the long press, so no click follows it.
				return true;
			});
		}
	}

	@Override
	protected void executerPCode(int evenement)
	{
		if (evenement == PCODE_SELECTION)
		{
			selectionLigne();
		}
		else
		{
			super.executerPCode(evenement);
		}
	}

	public void activerEcouteurSelection() { ecouteSelection = true; }

	/** Code WL de la sélection d'une ligne, redéfini par les zones générées. */
	public void selectionLigne()
	{
	}

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		attribut.setZoneRepetee(this);
		attributs.add(attribut);
	}

	/**
	 * Ajoute un champ aux lignes de la zone (il a déjà été initialisé : sa vue donne sa place dans la ligne).
	 */
	public void ajouterChamp(String nom, TextControl champ)
	{
		champs.add(champ);
		// The field's view must already exist, because it is kept as the model for place,
		// visibility and enabled state.
		modeles.add(champ.getVue());
	}

	/**
	 * Crée un attribut pour chaque champ relié à une rubrique qu'aucun attribut ne remplit.
	 */
	public void creerAttributAuto()
	{
		for (TextControl champ : champs)
		{
			boolean rempli = false;
			for (WDAttributZR attribut : attributs)
			{
				// A field already filled by an attribute gets no second one, so calling this twice
				// adds no duplicates.
				rempli |= attribut.getChampAssocie() == champ;
			}
			if (!rempli && champ.liaisonFichier != null)
			{
				WDAttributZR attribut = new WDAttributZR();
				attribut.setNom(champ.getNom());
				attribut.setLiaisonFichier(champ.liaisonFichier[0], champ.liaisonFichier[1]);
				attribut.setChampAssocie(champ);
				// Only fields bound to a file get an attribute, and it fills the field's value
				// property.
				attribut.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				ajouterAttributZR(attribut);
			}
		}
	}

	/**
	 * Valeur d'un attribut dans la ligne sélectionnée (vide sans sélection).
	 */
	public WDObjet getValeurAttribut(WDAttributZR attribut)
	{
		int ligne = valeur.getInt();
		// The index counts from 1, so value 3 reads lignes.get(2). 0 or an index past the last
		// line gives an empty string.
		return ligne >= 1 && ligne <= lignes.size() ? lignes.get(ligne - 1)[attributs.indexOf(attribut)] : new WDChaine();
	}

	/**
	 * Enregistre sous son nom un fichier ou une requête que les zones peuvent parcourir (couche de données).
	 */
	public static void enregistrerSource(String nom, SourceZR source)
	{
		// Keys are lower-cased with Locale.ROOT, as is the lookup in afficher, so names match
		// regardless of case and locale. Registering a name again replaces the earlier source.
		sources.put(nom.toLowerCase(Locale.ROOT), source);
	}

	/**
	 * Fichier ou requête que parcourt la zone ; null : le fichier de ses attributs.
	 */
	public void setFichierParcouru(String nom)
	{
		nomSource = nom;
	}

	/**
	 * Relit les lignes dans la source parcourue (d'abord remise au fichier des attributs si reinit) et les montre
	 * depuis la première, sans sélection.
	 */
	public void afficher(boolean reinit)
	{
		if (reinit)
		{
			nomSource = null;
		}
		// Without a set source, the first attribute's file is used. With no attributes, the name
		// is empty.
		String nom = nomSource != null ? nomSource : attributs.isEmpty() ? "" : attributs.get(0).getFichier();
		SourceZR source = sources.get(nom.toLowerCase(Locale.ROOT));
		lignes.clear();
		// An unregistered name leaves the zone with no lines rather than failing.
		if (source != null)
		{
			// Rubriques are passed in attribute order, which matches the value index of each
			// attribute.
			String[] rubriques = new String[attributs.size()];
			for (int i = 0; i < rubriques.length; i++)
			{
				rubriques[i] = attributs.get(i).getRubrique();
			}
			lignes.addAll(source.lireEnregistrements(rubriques));
		}
		// Selection is cleared and the list goes back to the top, because old indices no longer
		// refer to the same lines.
		valeur.setValeur(0);
		adaptateur.notifyDataSetChanged();
		((AbsListView) getVue()).setSelection(0);
	}

	/**
	 * Indice (à partir de 1) de la première ligne affichée.
	 */
	public int getPosition()
	{
		// Converts the list's index from 0 to the zone's index from 1.
		return ((AbsListView) getVue()).getFirstVisiblePosition() + 1;
	}

	/**
	 * Fait défiler la zone pour que la ligne d'indice donné soit la première affichée.
	 */
	public void setPosition(int position)
	{
		((AbsListView) getVue()).setSelection(position - 1);
	}

	@Override
	public void setTailleInitiale(int largeur, int hauteur)
	{
		super.setTailleInitiale(largeur, hauteur);
		hauteurInitiale = hauteur;
	}

	public WDEntier getHauteurInitiale()
	{
		return new WDEntier(hauteurInitiale);
	}

	/**
	 * Hauteur actuelle de la zone, en unités de la fenêtre.
	 */
	public WDEntier getHauteur()
	{
		// Converts pixels back to window units: a height of 300 px at density 2.0 gives 150.
		return new WDEntier(Math.round(getVue().getLayoutParams().height / getVue().getResources().getDisplayMetrics().density));
	}

	/**
	 * Disposition des lignes : nombre de colonnes (en mode multicolonne), largeur et hauteur d'une cellule.
	 */
	public void setParamAffichage(int mode, int nbColonnes, int largeurCellule, int hauteurCellule)
	{
		// nbColonnes is read only when the view is created, so it must be set before that. mode
		// and largeurCellule are not kept.
		this.nbColonnes = nbColonnes;
		this.hauteurCellule = hauteurCellule;
	}

	/**
	 * Image du fond d'une ligne touchée ou sélectionnée (le sélecteur de la liste).
	 */
	public void setCadreCelluleSelection9Images(String image, int[] modes, int[] marges, int a, int b)
	{
		// Read when the view is created. 0 (image not found) keeps the list's default selector.
		idSelection = getIdImage(image);
	}

	// Propriétés sans effet sur les zones du projet : lignes en affichage seul, sans sélection persistante (mode
	// 99), ni saisie, ni défilement rapide, ni déplacement, ni balayage, ni séparateurs ou couleurs propres.
	public void setModeAscenseur(int horizontal, int vertical) { }
	public void setModeSelection(int mode) { }
	public void setSaisieEnCascade(boolean cascade) { }
	public void setEnregistrementSortieLigne(boolean enregistrement) { }
	public void setBtnEnrouleDeroule(boolean bouton) { }
	public void setScrollRapide(boolean rapide, WDAttributZR attribut) { }
	public void setDeplacementParDnd(int mode) { }
	public void setSwipe(int mode) { }
	public void setStyleSeparateurVerticaux(boolean visible, int couleur) { }
	public void setStyleSeparateurHorizontaux(int type, int couleur) { }
	public void setCouleurCellule(int fond, int fondAlterne, int texte, int fondSelection) { }
	public void setDessinerLigneVide(boolean dessiner) { }

	// Lignes dessinées par ZoneRepeteeCell (cache d'images, saisie dans la ligne, disposition, fond, couleurs des
	// lignes) : les lignes des zones du projet sont les cellules de creerCellule, ces champs restent vides.
	RowCache rowCache = null;
	EditionCell editionCell = null;
	LayoutHelper layoutHelper = null;
	View backgroundView = null;
	Color2 evenRowStyle = null, oddRowStyle = null, currentRowStyle = null;
	/** Sélection des lignes (mode 99 : pas de sélection persistante) */
	final SelectionTracker selection = new SelectionTracker();

	boolean isEnEdition()
	{
		// Without an edition helper, the zone is never in edition.
		return editionCell != null && editionCell.getIndiceCelluleEnEdition() >= 0;
	}

	// Les lignes de la liste sont celles du modèle, dans le même ordre.
	int convertirIndiceVueVersModele(int indice)
	{
		return indice;
	}

	int convertirIndiceModeleVersVue(int indice)
	{
		return indice;
	}

	/** Hauteur d'une ligne, en pixels. */
	int _getHauteurLigne()
	{
		// The same pixel height as the rows built by creerCellule.
		return getFenetre().dpToPx(hauteurCellule);
	}

	/**
	 * Montre les valeurs d'une ligne dans les champs reliés aux attributs (dans leur vue actuelle, vue null).
	 */
	void affecterAttributVersPropChamp(WDChampCellule cellule, View vue)
	{
		for (int i = 0; i < attributs.size(); i++)
		{
			if (attributs.get(i).getChampAssocie() != null)
			{
				// Values are read by attribute index, as in the adapter.
				attributs.get(i).affecterChamp(cellule.getValeurAttribut(i));
			}
		}
	}

	/**
	 * Dessine la vue de fond de la zone (s'il y en a une) à la taille du canevas, sélectionnée ou non.
	 */
	static void drawRowBackground(View fond, Canvas canvas, int indiceLigne, boolean selectionne)
	{
		if (fond != null)
		{
			fond.setSelected(selectionne);
			// A view drawn outside a parent has no size until laid out, so it is first sized to
			// the canvas.
			fond.layout(0, 0, canvas.getWidth(), canvas.getHeight());
			fond.draw(canvas);
		}
	}
}
