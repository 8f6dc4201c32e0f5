package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Champ d'une fenêtre : objet WL montré par une vue Android placée à sa position et à sa taille (en unités de la
 * fenêtre). Les propriétés sont notées par les setters puis appliquées à la vue par terminerInitialisation().
 */
public abstract class TextControl extends Fenetre
{
	/** Événements du code WL, exécutés par appelPCode */
	static final int PCODE_MODIFICATION = 17;
	/**
	 * WDActionBar and SelectionRunnable use these codes through TextControl, and executerPCode
	 * dispatches on their values, so each code must stay distinct.
	 */
	public static final int PCODE_CLIC = 18;
	static final int PCODE_APPUI = 19;
	static final int PCODE_DOUBLE_CLIC = 20;
	static final int PCODE_APPUI_LONG = 35;

	private WDFenetre fenetre = null;
	private String nom = "";
	protected String libelle = "";
	/**
	 * Position and size are in window units. They become pixels only through fenetre.dpToPx when
	 * applied to the view.
	 */
	private int x, y, largeur, hauteur;
	private boolean visible = true;
	private int plan = 0;
	protected int etat = 0;
	protected int cadrageHorizontal = 0;
	/** Valeur du champ (null pour un champ sans valeur) */
	protected WDObjet valeur = null;
	private View vue = null;
	/**
	 * Set by the activerEcouteur methods and read only by ecouter. Enabling one after
	 * terminerInitialisation does not attach a listener to an existing view.
	 */
	boolean ecouteClic, ecouteModification, ecouteAppuiLong, ecouteDoubleTape;

	private long quid;
	private String checksum, note;
	private int type, ancrage, altitude, numTab, lettreAppel, ellipse, typeSaisie;
	protected boolean menuContextuelSysteme, navigable, presenceLibelle, persistant;
	private int[] tailleMin, tailleMax, tauxAncrage, cadreExterieur, cadreInterne, rectCompPrincipal, styleLibelle;
	private Police policeLibelle;
	private WDChaineU masqueSaisie;

	/**
	 * Crée la vue Android du champ et lui applique les propriétés notées.
	 */
	protected abstract View creerVue(Context contexte);

	/**
	 * Montre la valeur du champ dans sa vue (déjà créée).
	 */
	protected void afficherValeur()
	{
	}

	/**
	 * Vue Android du champ, créée au premier appel dans l'activité de sa fenêtre.
	 */
	public View getVue()
	{
		if (vue == null)
		{
			// setFenetre must have been called first, because the view is built with the window's
			// activity as context. After that, the same view is returned until setVue replaces it.
			vue = creerVue(getFenetre().getActivite());
		}
		return vue;
	}

	public void setFenetre(WDFenetre fenetre) { this.fenetre = fenetre; }

	public WDFenetre getFenetre()
	{
		return fenetre;
	}

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void activerEcoute()
	{
	}

	/**
	 * Fin de l'initialisation : la vue est placée, montrée selon l'état et la visibilité, et écoute les
	 * événements activés.
	 */
	public void terminerInitialisation()
	{
		View v = getVue();
		// Converted from window units to pixels. Example: a field 100 units wide gets dpToPx(100)
		// pixels.
		FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(fenetre.dpToPx(largeur), fenetre.dpToPx(hauteur));
		position.leftMargin = fenetre.dpToPx(x);
		position.topMargin = fenetre.dpToPx(y);
		v.setLayoutParams(position);
		// Visibility follows the plan the window shows at this moment.
		majVisibilitePlan(fenetre.getPlan().getInt());
		// 1 : affichage seulement (pas de saisie ni de focus), 4 : grisé
		v.setEnabled(etat != 4);
		// This runs after setEnabled, so a field created in state 1 stays enabled but loses
		// focusability.
		appliquerFocus(v);
		// The view exists from here on, so the stored value can be shown.
		afficherValeur();
		ecouter(v);
	}

	/**
	 * Branche sur la vue les écouteurs des événements activés par activerEcoute().
	 */
	protected void ecouter(View v)
	{
		if (ecouteClic)
		{
			// A tap always runs the press code and then the click code, in that order.
			v.setOnClickListener(w -> {
				appelPCode(PCODE_APPUI);
				appelPCode(PCODE_CLIC);
			});
		}
		if (ecouteAppuiLong)
		{
			v.setOnLongClickListener(w -> {
				appelPCode(PCODE_APPUI_LONG);
				// Returning true consumes the long press, so no click follows it.
				return true;
			});
		}
		if (ecouteDoubleTape)
		{
			GestureDetector detecteur = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onDoubleTap(MotionEvent e)
				{
					appelPCode(PCODE_DOUBLE_CLIC);
					return true;
				}
			});
			// Replaces any earlier touch listener on the view. The detector's result decides
			// whether the touch is consumed.
			v.setOnTouchListener((w, e) -> detecteur.onTouchEvent(e));
		}
	}

	@Override
	protected void executerPCode(int evenement)
	{
		// Codes not listed here are ignored.
		switch (evenement)
		{
			case PCODE_MODIFICATION:
				modification();
				break;
			case PCODE_CLIC:
				clicSurBoutonGauche();
				break;
			case PCODE_APPUI:
				appuiSurBoutonGauche();
				break;
			case PCODE_DOUBLE_CLIC:
				doubleClicSurBoutonGauche();
				break;
			case PCODE_APPUI_LONG:
				appuiLong();
				break;
		}
	}

	public void activerEcouteurClic() { ecouteClic = true; }
	public void activerEcouteurModification() { ecouteModification = true; }
	public void activerEcouteurLongPress() { ecouteAppuiLong = true; }
	public void activerEcouteurDoubleTape() { ecouteDoubleTape = true; }

	/** Code WL des événements, redéfini par les champs générés. */
	public void clicSurBoutonGauche()
	{
	}

	public void appuiSurBoutonGauche()
	{
	}

	public void doubleClicSurBoutonGauche()
	{
	}

	public void modification()
	{
	}

	public void appuiLong()
	{
	}

	public void setNom(String nom) { this.nom = nom; }

	@Override
	public String getNom()
	{
		return nom;
	}

	@Override
	public String _getNom()
	{
		return nom;
	}

	@Override
	public Fenetre getPere()
	{
		return fenetre;
	}

	@Override
	public WDObjet getMaSource()
	{
		return null;
	}

	@Override
	public void prendreFocus()
	{
		getVue().requestFocus();
	}

	/** Donne le focus au champ suivant (fin de saisie automatique). */
	public void transfererFocus()
	{
		View suivant = getVue().focusSearch(View.FOCUS_FORWARD);
		// Nothing happens when no view follows in focus order.
		if (suivant != null) suivant.requestFocus();
	}

	@Override
	public boolean isChamp()
	{
		return true;
	}

	/**
	 * Champ qui contient celui-ci (null s'il est posé directement dans la fenêtre).
	 */
	public TextControl getSuperChamp()
	{
		Fenetre pere = getPere();
		// Only a parent that reports itself as a super field is returned. A window parent gives
		// null.
		return pere != null && pere.isSuperChamp() ? (TextControl) pere : null;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public WDEntier getLargeur()
	{
		// In window units, not pixels.
		return new WDEntier(largeur);
	}

	/**
	 * Déplace le champ à la colonne (abscisse) donnée.
	 */
	public void setColonne(int x)
	{
		this.x = x;
		if (vue != null)
		{
			((FrameLayout.LayoutParams) vue.getLayoutParams()).leftMargin = fenetre.dpToPx(x);
			vue.requestLayout();
		}
	}

	public void setVisibleInitial(boolean visible) { this.visible = visible; }
	public void setPlan(int plan) { this.plan = plan; }

	public void setVisible(boolean visible)
	{
		this.visible = visible;
		if (vue != null)
		{
			majVisibilitePlan(fenetre.getPlan().getInt());
		}
	}

	/**
	 * Montre la vue si le champ est visible et du plan affiché par la fenêtre (ou de tous les plans : plan 0).
	 */
	public void majVisibilitePlan(int planFenetre)
	{
		// INVISIBLE keeps the field's place in the layout. Example: a plan 2 field shows when the
		// window shows plan 2 and is hidden on plan 1. A plan 0 field shows on every plan.
		getVue().setVisibility(visible && (plan == 0 || plan == planFenetre) ? View.VISIBLE : View.INVISIBLE);
	}

	public WDBooleen getVisible()
	{
		return new WDBooleen(visible);
	}

	public void setEtatInitial(int etat) { this.etat = etat; }
	public int _getEtat() { return etat; }

	/**
	 * Le champ rejoint le groupe : il est montré ou masqué avec lui.
	 */
	public void setGroupe(WDGroupe groupe)
	{
		groupe.getLstChamps().add(this);
	}

	@Override
	public WDObjet getValeur()
	{
		// A field without a value stands for itself, so this never returns null.
		return valeur != null ? valeur : this;
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// The view is refreshed only once it exists. Before that, terminerInitialisation shows the
		// stored value.
		super.setValeur(v);
		majValeur();
	}

	@Override
	public void setValeur(String v)
	{
		super.setValeur(v);
		majValeur();
	}

	@Override
	public void setValeur(int v)
	{
		super.setValeur(v);
		majValeur();
	}

	@Override
	public void setValeur(boolean v)
	{
		super.setValeur(v);
		majValeur();
	}

	public void setValeurInitiale(String v)
	{
		// Stored before setValeur so that raz(true) can bring it back.
		valeurInitiale = v;
		setValeur(v);
	}

	/** Valeur initiale du champ (null s'il n'en a pas), rendue par raz(true) */
	private String valeurInitiale = null;

	/**
	 * Remise à zéro du champ : sa valeur initiale si razInit, sinon une valeur vide.
	 */
	public void raz(boolean razInit)
	{
		// With razInit but no initial value, the field is emptied just as with raz(false).
		setValeur(razInit && valeurInitiale != null ? valeurInitiale : "");
	}

	/**
	 * Presse-papiers : copie, coupe ou colle la sélection du texte du champ (sans effet si sa vue n'est pas un texte).
	 */
	public void copier() { actionTexte(android.R.id.copy); }
	public void couper() { actionTexte(android.R.id.cut); }
	public void coller() { actionTexte(android.R.id.paste); }

	private void actionTexte(int idAction)
	{
		// The action works on the text currently selected in the view.
		if (getVue() instanceof TextView)
		{
			((TextView) getVue()).onTextContextMenuItem(idAction);
		}
	}

	private void majValeur()
	{
		if (vue != null)
		{
			afficherValeur();
		}
	}

	/**
	 * Copie du champ sous un autre nom, placée en x, y (-1 : position du champ) dans la même fenêtre.
	 */
	public void clonerChamp(String nouveauNom, int x, int y)
	{
		TextControl copie = (TextControl) getClone();
		// Cleared so terminerInitialisation creates a new view for the copy. Otherwise the copy
		// would keep the original's view.
		copie.vue = null;
		copie.nom = nouveauNom;
		// The value is cloned so that changing one field does not change the other.
		copie.valeur = valeur != null ? valeur.getClone() : null;
		// -1 keeps the original coordinate, so a copy cannot be placed at exactly -1.
		copie.x = x != -1 ? x : this.x;
		copie.y = y != -1 ? y : this.y;
		// The copy's view is created and placed before the copy is added to the window under its
		// new name.
		copie.terminerInitialisation();
		fenetre.ajouter(nouveauNom, copie);
	}

	public static Police creerPolice(String nom, double taille, int style)
	{
		return Police.creerPolice(nom, taille, style);
	}

	/**
	 * Applique au texte de la vue une couleur WL (-1 : celle par défaut) et une police.
	 */
	static void styler(TextView vue, int couleur, Police police)
	{
		// -1 leaves the view's current text colour. Any other value goes through
		// ColorUtils.resolveColor.
		if (couleur != -1)
		{
			vue.setTextColor(ColorUtils.resolveColor(couleur));
		}
		if (police != null)
		{
			police.appliquer(vue);
		}
	}

	/**
	 * Ressource Android d'une image donnée par son chemin de conception (0 si elle n'en a pas).
	 */
	static int getIdImage(String chemin)
	{
		// 0 means no resource, and WDBouton tests for it to skip an image.
		return WDProjet.getInstance().getIdRessource(chemin);
	}

	public void setCadrageHorizontal(int cadrage) { cadrageHorizontal = cadrage; }
	public void setQuid(long quid) { this.quid = quid; }
	public long getQUID() { return quid; }
	public void setChecksum(String checksum) { this.checksum = checksum; }
	public String getChecksum() { return checksum; }
	public void setNote(String note) { this.note = note; }
	public void setType(int type) { this.type = type; }
	public void setAncrage(int ancrage) { this.ancrage = ancrage; }
	public void setAltitude(int altitude) { this.altitude = altitude; }
	public int _getAltitude() { return altitude; }
	public void setNumTab(int numTab) { this.numTab = numTab; }
	public void setLettreAppel(int lettreAppel) { this.lettreAppel = lettreAppel; }
	public void setEllipse(int ellipse) { this.ellipse = ellipse; }
	public void setTypeSaisie(int typeSaisie) { this.typeSaisie = typeSaisie; }
	public void setMenuContextuelSysteme() { menuContextuelSysteme = true; }
	public void setNavigable(boolean navigable) { this.navigable = navigable; }
	public void setPresenceLibelle(boolean presenceLibelle) { this.presenceLibelle = presenceLibelle; }
	public void setPersistant(boolean persistant) { this.persistant = persistant; }
	public void setMasqueSaisie(WDChaineU masqueSaisie) { this.masqueSaisie = masqueSaisie; }
	public void setTailleMin(int largeur, int hauteur) { tailleMin = new int[] {largeur, hauteur}; }
	public void setTailleMax(int largeur, int hauteur) { tailleMax = new int[] {largeur, hauteur}; }
	public void setTauxAncrage(int x, int y, int largeur, int hauteur) { tauxAncrage = new int[] {x, y, largeur, hauteur}; }
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur) { rectCompPrincipal = new int[] {x, y, largeur, hauteur}; }
	public void setCadreExterieur(int type, int fond, int bord, int epaisseur, int rayonX, int rayonY) { cadreExterieur = new int[] {type, fond, bord, epaisseur, rayonX, rayonY}; }
	public void setCadreInterne(int type, int fond, int bord, int epaisseur, int rayonX, int rayonY) { cadreInterne = new int[] {type, fond, bord, epaisseur, rayonX, rayonY}; }
	/**
	 * Only the colour and position are kept in styleLibelle. The font is held separately in
	 * policeLibelle.
	 */
	public void setStyleLibelle(int couleur, Police police, int position) { styleLibelle = new int[] {couleur, position}; policeLibelle = police; }

	/** Rubrique reliée au champ (fichier, rubrique) : une zone répétée en remplit le champ */
	String[] liaisonFichier = null;

	public void setLiaisonFichier(String fichier, String rubrique) { liaisonFichier = new String[] {fichier, rubrique}; }

	/**
	 * Vue dans laquelle le champ montre sa valeur : celle d'une ligne d'une zone répétée, le temps de la remplir.
	 */
	void setVue(View vue)
	{
		// From now on, afficherValeur and the setters act on the row's view. getVue does not
		// create another view while one is set.
		this.vue = vue;
	}

	/**
	 * Premier parent du champ (groupe, onglet, zone...) du type demandé, null s'il n'en a pas.
	 */
	public <T> T getChampParent(Class<T> classe)
	{
		// The search starts at the parent, so the field itself is never returned. The first match
		// going up wins.
		for (Fenetre pere = getPere(); pere != null; pere = pere.getPere())
		{
			if (classe.isInstance(pere))
			{
				return classe.cast(pere);
			}
		}
		return null;
	}

	/**
	 * Composant Android principal du champ : sa vue.
	 */
	public View getCompPrincipal()
	{
		return getVue();
	}

	@Override
	public int _getNumTab()
	{
		return numTab;
	}

	/**
	 * Indique si le champ est dans l'ordre de navigation ; avec verifierEtat, seulement s'il est aussi visible et actif.
	 */
	public boolean estNavigable(boolean verifierEtat)
	{
		// Example: a navigable, visible field in state 1 or 4 counts only when verifierEtat is
		// false.
		return navigable && (!verifierEtat || (visible && etat == 0));
	}

	boolean isNavigable()
	{
		return navigable;
	}

	/**
	 * Composant Android qui contient le champ : sa vue.
	 */
	public View getCompConteneur()
	{
		return getVue();
	}

	public WDChaine getLibelle()
	{
		return new WDChaine(libelle);
	}

	/** Un champ simple n'a qu'une occurrence */
	public WDEntier getOccurrence()
	{
		return new WDEntier(1);
	}

	public WDObjet getValeurInitiale()
	{
		// An empty string when no initial value was set.
		return new WDChaine(valeurInitiale != null ? valeurInitiale : "");
	}

	public void setValeurInitiale(int v)
	{
		setValeurInitiale(String.valueOf(v));
	}

	public void setValeurInitiale(WDObjet v)
	{
		// Only the string form of the object is kept.
		setValeurInitiale(v.getString());
	}

	/**
	 * État du champ (0 actif, 1 affichage seulement, 4 grisé), appliqué à sa vue si elle est créée.
	 */
	public void setEtat(int etat)
	{
		this.etat = etat;
		if (vue != null)
		{
			// Only state 4 disables the view. State 1 keeps it enabled and relies on
			// appliquerFocus.
			vue.setEnabled(etat != 4);
			appliquerFocus(vue);
		}
	}

	/** Focus de la vue avant le passage en affichage seulement (null s'il n'est pas retiré) */
	private boolean[] focusVue = null;

	/**
	 * Retire le focus de la vue en affichage seulement, et lui rend celui qu'elle avait dans les autres états.
	 */
	private void appliquerFocus(View v)
	{
		if (etat == 1)
		{
			// Saved only once, so setting state 1 twice does not record false as the value to
			// restore.
			if (focusVue == null)
			{
				// Both flags are saved because setFocusable(false) also clears focusability in
				// touch mode.
				focusVue = new boolean[] {v.isFocusable(), v.isFocusableInTouchMode()};
			}
			v.setFocusable(false);
		}
		else if (focusVue != null)
		{
			v.setFocusable(focusVue[0]);
			v.setFocusableInTouchMode(focusVue[1]);
			// Cleared so the next switch to state 1 saves the current focusability again.
			focusVue = null;
		}
	}

	public int _getX() { return x; }
	public int _getY() { return y; }
	public int _getLargeur() { return largeur; }
	public int _getHauteur() { return hauteur; }

	/**
	 * Déplace le champ en x, y (modifierEnfants : ses champs fils aussi, pour un conteneur).
	 */
	public void setPositionChamp(int x, int y, boolean modifierEnfants)
	{
		this.x = x;
		this.y = y;
		if (vue != null)
		{
			// Same LayoutParams as set by terminerInitialisation. x and y are in window units.
			FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) vue.getLayoutParams();
			position.leftMargin = fenetre.dpToPx(x);
			position.topMargin = fenetre.dpToPx(y);
			vue.requestLayout();
		}
	}

	/**
	 * Redimensionne le champ (modifierEnfants : ses champs fils aussi, pour un conteneur).
	 */
	public void setTailleChamp(int largeur, int hauteur, boolean modifierEnfants)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
		if (vue != null)
		{
			vue.getLayoutParams().width = fenetre.dpToPx(largeur);
			vue.getLayoutParams().height = fenetre.dpToPx(hauteur);
			vue.requestLayout();
		}
	}

	public boolean isFenetreCree()
	{
		// False while the field has no window.
		return fenetre != null && fenetre.isFenetreCree();
	}

	/**
	 * Champs fils, pour un conteneur (onglet...) : un champ simple n'en a pas.
	 */
	public boolean isConteneur() { return false; }
	public boolean isOnglet() { return false; }
	public void ajouter(String nom, Fenetre fils) { }
	public Fenetre getFils(String nom) { return null; }
	public Fenetre getFilsDirect(String nom) { return null; }
	public java.util.Iterator getLstFils() { return java.util.Collections.emptyIterator(); }
	public void parcourirChamp(ComponentAttachListener visiteur, boolean parcourirChampProprietes) { }
	public void parcourirObjetAPCode(ComponentAttachListener visiteur, boolean parcourirChampProprietes) { }
	public void majOrdreNavigation(DialogOptions options) { }

	/**
	 * Étapes de la vie d'un champ que les conteneurs (onglet...) transmettent à leurs fils : sans effet pour un
	 * champ simple.
	 */
	public void init() { }
	public void finInit() { }
	protected void postInit() { }
	public void ecranVersFichier(String repertoire) { }
	public void fichierVersEcran(String repertoire) { }
	public void sauverValeur() { }
	public boolean restaurerValeur() { return false; }
	public void appliquerAncrage(int gauche, int droite, int haut, int bas) { }
}
