/*
 * Presents a tab control as a container whose panes are held in an ordered list model that drives
 * a tab-bar view, and maps the control's 1-based value onto the bar's selection. The constructor
 * builds the view and the model and links them, and panes are then added one by one through
 * ajouterVolet. A call to terminerInitialisation builds the tabs and refreshes the visible-pane
 * count. Child fields and their lifecycle steps are forwarded to conteneurManager. A shared
 * ignorerSelection flag keeps selections made by code from posting the selection runnable that
 * user selections post.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;
import android.view.ViewParent;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ColorUtils;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.style.ResolvedStyle;
import fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle;
import fr.pcsoft.wdjava.framework.ihm.tab.CompatTabView;
import fr.pcsoft.wdjava.framework.ihm.tab.OngletView;
import fr.pcsoft.wdjava.framework.ihm.tab.TabBarController;
import fr.pcsoft.wdjava.framework.ihm.tab.VoletSelectionListener;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.AppPaths;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.thread.ExecuteurThread;

import java.util.ArrayList;
import java.util.Iterator;

public class WDOnglet extends TextControl
		implements VoletProvider, VoletSelectionListener, FilsProvider {
	/**
	 * Message keys: entry 0 gives the type name in getNomType, and entry 1 formats the
	 * out-of-range error in get.
	 */
	private static final String[] CLES_MESSAGES = {
		decodeString(toDecodeChars("")),
		decodeString(toDecodeChars(""))
	};

	public WDOnglet() {
		super();
		creerComposant();
	}

	private TabBarController barreOnglets;

	private String libelle = "";

	private int valeurInitiale = 0;

	/**
	 * Stored by setImageEtat, which never lets it go below zero.
	 */
	private int imageEtat = 1;

	private ModeleDonneesOnglet modele;

	// Set while the selection is changed by code, so that the selection event is ignored
	private boolean ignorerSelection = false;

	protected WDConteneurManager conteneurManager;

	/**
	 * Maps the orientation code to an icon side: 1 is right, 2 is top, 3 is bottom, and any other
	 * value, including 0, is left.
	 */
	private void appliquerPositionIcone(int position) {
		switch (position) {
			case 1 :
				this.barreOnglets.setIconPosition(TabBarController.FLAG_POSITION_ICON_RIGHT);
				break;
			case 2 :
				this.barreOnglets.setIconPosition(TabBarController.FLAG_POSITION_ICON_TOP);
				break;
			case 3 :
				this.barreOnglets.setIconPosition(TabBarController.FLAG_POSITION_ICON_BOTTOM);
				break;
			default :
				this.barreOnglets.setIconPosition(TabBarController.FLAG_POSITION_ICON_LEFT);
				break;
		}
	}

	/**
	 * Runs from the constructor, so the view, the model and the container manager all exist before
	 * any other method uses them. The concrete bar class depends on AppPaths.isNouvelleApi, and
	 * both kinds share the same model instance.
	 */
	private final void creerComposant() {
		this.conteneurManager = new WDConteneurImpl(this);
		this.modele = new ModeleDonneesOnglet();
		if (AppPaths.isNouvelleApi())
			this.barreOnglets = new OngletView(ActivityHolder.getActivity());
		else
			this.barreOnglets = new CompatTabView(ActivityHolder.getActivity());
		this.barreOnglets.setModel(this.modele);
	}

	/**
	 * Rewrites the array in place, XOR-ing each char with a key that cycles over five values by
	 * position, and returns the interned result.
	 */
	private static String decodeString(char[] src) {
		int longueur = src.length;
		for (int i = 0; (longueur > i); i++) {
			int inc;
			switch (i % 5) {
				case 0 :
					inc = 103;
					break;
				case 1 :
					inc = 47;
					break;
				case 2 :
					inc = 126;
					break;
				case 3 :
					inc = 19;
					break;
				default :
					inc = 22;
					break;
			}
			src[i] = ((char) (src[i] ^ inc));
		}
		return new String(src).intern();
	}

	/**
	 * A one-char input has that char XOR-ed with 22 before decodeString applies its own key;
	 * longer inputs pass through unchanged.
	 */
	private static char[] toDecodeChars(String pCode) {
		char[] result = pCode.toCharArray();
		if (result.length == 1)
			result[0] ^= 22;
		return result;
	}

	@Override
	protected View creerVue(android.content.Context contexte) {
		return this.barreOnglets;
	}

	@Override
	boolean isNavigable() {
		return true;
	}

	@Override
	public void activerEcouteurModification() {
		this.barreOnglets.addSelectionListener(this, -1);
	}

	@Override
	public void ajouter(String psLibelleAPCode, Fenetre pfOnglet) {
		this.conteneurManager.ajouterObjetAPCode(psLibelleAPCode, pfOnglet);
	}

	public void ajouterVolet(WDVoletOnglet pOnglet) {
		// The flag is raised for the whole insertion so that the selectTab below, or any selection
		// caused by setEtat or setVisible, does not post a selection event. The finally block
		// lowers it even if a step throws.
		this.ignorerSelection = true;
		try {
			this.modele.add(pOnglet);
			int nbOnglets = getNbVoletTotal();
			// Panes are numbered 0-based in insertion order, so a pane's indice matches its
			// position in the model.
			pOnglet.setIndice(nbOnglets - 1);
			// valeurInitiale is 1-based, and so it is matched against the count after insertion.
			// For example, with valeurInitiale 3, the third pane added makes the count 3 and
			// selects tab 2. This covers the case where setValeurInitiale ran before the panes
			// existed and its range check failed.
			if ((nbOnglets == this.valeurInitiale) && pOnglet.visibleInitial)
				this.barreOnglets.selectTab(this.valeurInitiale - 1, false);
			pOnglet.setEtat(pOnglet.etatInitial);
			if (!pOnglet.visibleInitial)
				pOnglet.setVisible(false);
		} finally {
			this.ignorerSelection = false;
		}
	}

	@Override
	public void appliquerAncrage(int leftInset, int rightInset, int topInset, int bottomInset) {
		this.conteneurManager.appliquerAncrage(leftInset, rightInset, topInset, bottomInset);
	}

	protected void appliquerCouleur(int pCouleur) {
	}

	protected void appliquerTransparent() {
	}

	final int getImageIndex() {
		return this.imageEtat;
	}

	int getSelectedIndex() {
		return this.barreOnglets.getSelectedIndex();
	}

	@Override
	public void ecranVersFichier(String psRepertoire) {
		super.ecranVersFichier(psRepertoire);
		this.conteneurManager.ecranVersFichier(psRepertoire);
	}

	@Override
	public void fichierVersEcran(String psRepertoire) {
		super.fichierVersEcran(psRepertoire);
		this.conteneurManager.fichierVersEcran(psRepertoire);
	}

	@Override
	public void finInit() {
		this.conteneurManager.execPCodeFinInit();
		super.finInit();
	}

	@Override
	public WDObjet get(int piVolet) {
		WDObjet result = null;
		int nbVolets = getNbVoletTotal();
		// Pane numbers are 1-based, so 0 and values above the count are rejected, and result stays
		// null on that path.
		if ((piVolet <= 0) || (piVolet > nbVolets)) {
			WDErreurManager.throwMessage(WDMSG.formatFourArgs(CLES_MESSAGES[1], ""
					+ piVolet, getNom(), "",
					String.valueOf(nbVolets)));
		} else
			result = modele.get(piVolet - 1);
		return result;
	}

	@Override
	public View getCompConteneur() {
		return this.barreOnglets;
	}

	@Override
	public View getCompPrincipal() {
		return this.barreOnglets;
	}

	@Override
	public Fenetre getFils(String psNom) {
		return this.conteneurManager.getObjAPCodeByName(psNom, true);
	}

	@Override
	public Fenetre getFilsDirect(String psNom) {
		return this.conteneurManager.getObjAPCodeByName(psNom, false);
	}

	public WDEntier getImageEtat() {
		return new WDEntier(getImageIndex());
	}

	@Override
	public WDChaine getLibelle() {
		return new WDChaine(this.libelle);
	}

	@Override
	public Iterator getLstFils() {
		return this.conteneurManager.getIterateurObjet();
	}

	public final ModeleDonneesOnglet getModele() {
		return this.modele;
	}

	public int getNbVoletTotal() {
		return this.modele.getNbVolets();
	}

	@Override
	public String getNomType() {
		return WDMSG.getMessage(CLES_MESSAGES[0]);
	}

	@Override
	public WDEntier getOccurrence() {
		return new WDEntier(getNbVoletTotal());
	}

	@Override
	public WDObjet getValeur() {
		// The bar's selection is 0-based, and the control's value is reported 1-based.
		return new WDEntier(ConversionUtils.to1Based(getSelectedIndex()));
	}

	@Override
	public WDObjet getValeurInitiale() {
		return new WDEntier(this.valeurInitiale);
	}

	@Override
	public WDVoletOnglet getVoletFromChamp(TextControl champ) {
		return modele.getVoletFromChamp(champ);
	}

	public WDOnglet getWDOngletThis() {
		return this;
	}

	@Override
	public void init() {
		this.conteneurManager.execPCodeInit();
		super.init();
	}

	public void installerChamp(WDComposantFenetre ch) {
	}

	protected boolean isChampFocusable() {
		return true;
	}

	@Override
	public boolean isConteneur() {
		return true;
	}

	@Override
	public boolean isOnglet() {
		return true;
	}

	@Override
	public void majOrdreNavigation(DialogOptions pOptions) {
		this.conteneurManager.majOrdreNavigation(pOptions);
	}

	@Override
	public void majVisibilitePlan(int newPlan) {
		super.majVisibilitePlan(newPlan);
		this.conteneurManager.majPlan(newPlan);
	}

	@Override
	public void onSelectionVolet(int iOldSelectedVolet) {
		if (!ignorerSelection)
			ExecuteurThread.postMessage(new SelectionRunnable(this));
		ignorerSelection = false;
	}

	@Override
	public void parcourirChamp(ComponentAttachListener pVisiteurComposant,
			boolean parcourirChampProprietes) {
		this.conteneurManager.parcourirChamp(pVisiteurComposant, parcourirChampProprietes);
	}

	@Override
	public void parcourirObjetAPCode(
			ComponentAttachListener pVisiteurComposant, boolean parcourirChampProprietes) {
		this.conteneurManager.parcourirChamp(pVisiteurComposant, parcourirChampProprietes);
	}

	@Override
	protected void postInit() {
		this.conteneurManager.execPCodePostInit();
		super.postInit();
	}

	@Override
	public void raz(boolean razInit) {
		super.raz(razInit);
		this.conteneurManager.raz(razInit);
	}

	/**
	 * Each reference is checked and then nulled, so a second call does nothing. The bar stops
	 * notifying this control before it is released.
	 */
	@Override
	public void release() {
		super.release();
		if (this.barreOnglets != null) {
			this.barreOnglets.removeSelectionListener(this);
			this.barreOnglets.release();
			this.barreOnglets = null;
		}
		this.libelle = null;
		if (this.modele != null) {
			this.modele.release();
			this.modele = null;
		}
		if (this.conteneurManager != null) {
			this.conteneurManager.release();
			this.conteneurManager = null;
		}
	}

	@Override
	public boolean restaurerValeur() {
		boolean result = super.restaurerValeur();
		// The modification code runs only when the base class reports that a value was restored.
		// Children are restored either way.
		if (result) {
			appelPCode(PCODE_MODIFICATION);
		}
		this.conteneurManager.restaurerValeur();
		return result;
	}

	@Override
	public void sauverValeur() {
		super.sauverValeur();
		this.conteneurManager.sauverValeur();
	}

	@Override
	public void setEtat(int newStateDispo) {
		super.setEtat(newStateDispo);
		// State 0 enables the bar, while states 1 and 4 disable it. Any other state leaves etat as
		// the base class set it and leaves the bar unchanged. Every child then receives the new
		// state through the visitor.
		switch (newStateDispo) {
			case 0 :
				this.etat = newStateDispo;
				this.barreOnglets.setEnabled(true);
				break;
			case 1 :
				this.etat = newStateDispo;
				this.barreOnglets.setEnabled(false);
				break;
			case 4 :
				this.etat = newStateDispo;
				this.barreOnglets.setEnabled(false);
				break;
		}
		parcourirChamp(new EtatChangeVisitor(this, newStateDispo), false);
	}

	protected void setImage(String psImage, boolean isEtatValeur) {
		this.barreOnglets.setImage(psImage);
	}

	public void setImageEtat(int piIndex) {
		this.imageEtat = Math.max(0, piIndex);
	}

	@Override
	public void setLibelle(String psLibelle) {
		this.libelle = psLibelle;
	}

	protected final void setParamTabs(int paramAjustementTaille, int paramTypeFondVolets,
			int pNbPixDegradeFondVolet) {
		this.barreOnglets.setAjustementTaille(ImageUtils.dpToPx(paramAjustementTaille));
		this.barreOnglets.setTypeFondVolets(paramTypeFondVolets);
		this.barreOnglets.setNbPixelsDegrade(pNbPixDegradeFondVolet);
	}

	@Override
	public void setPersistant(boolean persistant) {
		this.persistant = persistant;
	}

	@Override
	public void setPositionChamp(int xA, int yA, boolean modifierEnfants) {
		// The offsets are taken before the base call, so they measure from the position at entry.
		// Children are moved by the same offsets.
		int deltaX = xA - _getX();
		int deltaY = yA - _getY();
		super.setPositionChamp(xA, yA, modifierEnfants);
		this.conteneurManager.modifPositionChamp(deltaX, deltaY, modifierEnfants);
	}

	protected final void setScrollAuDoigt(boolean pIsScrollAuDoigt) {
		this.barreOnglets.setScrollEnabled(pIsScrollAuDoigt);
	}

	protected void setStyleVoletActif(int paramColorTexteHaut, int paramColorTexteBas,
			DefaultTextStyle pStyle, int taillePolice2, int pOrientationTab, int pTaillePolice) {
		this.barreOnglets
				.setSelectedStyle(new ResolvedStyle(pStyle, ColorUtils.resolveOrSelf(paramColorTexteHaut),
						ColorUtils.resolveOrSelf(paramColorTexteBas)));
		this.appliquerPositionIcone(pOrientationTab);
	}

	protected void setStyleVoletInactif(int paramColorTexteHaut, int paramColorTexteBas,
			DefaultTextStyle pStyle, int taillePolice2, int pOrientationTab, int pTaillePolice) {
		this.barreOnglets
				.setUnselectedStyle(new ResolvedStyle(pStyle, ColorUtils.resolveOrSelf(paramColorTexteHaut),
						ColorUtils.resolveOrSelf(paramColorTexteBas)));
	}

	@Override
	public void setTailleChamp(int largeur, int hauteur, boolean modifierEnfants) {
		// Children are resized by the change in size, measured against the size before the base
		// call runs.
		this.conteneurManager.modifTailleChamp(largeur - _getLargeur(), hauteur - _getHauteur(), modifierEnfants);
		super.setTailleChamp(largeur, hauteur, modifierEnfants);
	}

	@Override
	public void setValeur(int valeur) {
		// The value is converted from 1-based to 0-based. Values out of range, or equal to the
		// current tab, are ignored without error. Otherwise the flag is raised so that the
		// resulting selection event posts nothing; onSelectionVolet clears it.
		int index = ConversionUtils.to0Based(valeur);
		if ((index >= 0) && (index < getNbVoletTotal()))
			if (index != getSelectedIndex()) {
				this.ignorerSelection = true;
				this.barreOnglets.selectTab(index, false);
			}
	}

	@Override
	public void setValeur(WDObjet pOccurenceLibelle) {
		setValeur(pOccurenceLibelle.getInt());
	}

	@Override
	public void setValeurInitiale(int valeurInitiale) {
		// Stored even when no pane exists yet, so that ajouterVolet can select the tab once it is
		// added.
		this.valeurInitiale = valeurInitiale;
		setValeur(valeurInitiale);
	}

	@Override
	public void setValeurInitiale(WDObjet pOccurenceLibelle) {
		setValeurInitiale(pOccurenceLibelle.getInt());
	}

	@Override
	public void terminerInitialisation() {
		// The bar is built before the model notifies, so the listener sees the tabs as already
		// built.
		this.barreOnglets.buildTabs();
		this.modele.notifyDataSetChanged();
	}

	/**
	 * Ordered list of panes, with list position equal to each pane's indice. It caches the number
	 * of visible panes and tells a single listener when the data changes.
	 */
	public static class ModeleDonneesOnglet
			extends ArrayList<WDVoletOnglet> {
		/**
		 * Recomputed only by notifyDataSetChanged, so it is stale after any visibility change
		 * until that method is called.
		 */
		private int nbVoletsVisibles = 0;

		private IModelListener listener = null;

		/**
		 * Counts visible panes up to the one whose indice matches the argument. For example, with
		 * panes 0 visible, 1 hidden and 2 visible, model 2 gives view 1. A hidden or unknown pane
		 * gives -1.
		 */
		public int convertIndexModelToView(int piIndexModele) {
			int nbVolets = getNbVolets();
			int index = -1;
			for (int i = 0; i < nbVolets; i++) {
				WDVoletOnglet volet = get(i);
				if (volet._isVisible()) {
					index++;
					if (piIndexModele == volet.getIndiceVolet()) {
						return index;
					}
				}
			}
			return -1;
		}

		/**
		 * Walks the list while counting visible panes and returns the indice at which the count
		 * reaches the view index. With panes 0 visible, 1 hidden and 2 visible, view 1 returns 2.
		 * An index beyond the visible count gives -1.
		 */
		public final int convertIndexViewToModel(int piIndexView) {
			int nbVolets = getNbVolets();
			int iVoletVisible = -1;
			for (int i = 0; i < nbVolets; i++) {
				WDVoletOnglet volet = get(i);
				if (volet._isVisible()) {
					iVoletVisible++;
				}
				if (iVoletVisible == piIndexView) {
					return volet.getIndiceVolet();
				}
			}
			return -1;
		}

		public final int getNbVolets() {
			return size();
		}

		public final int getNbVoletsVisibles() {
			return this.nbVoletsVisibles;
		}

		/**
		 * Finds the pane whose panel is the direct parent of the field's container view, comparing
		 * by identity. It returns null when the field is not placed directly in any pane.
		 */
		public WDVoletOnglet getVoletFromChamp(TextControl champ) {
			ViewParent vp = champ.getCompConteneur()
					.getParent();
			int nbVolets = getNbVolets();
			WDVoletOnglet volet = null;
			for (int i = 0; i < nbVolets; i++) {
				WDVoletOnglet voletTmp = get(i);
				if (vp == voletTmp.getPanel()) {
					volet = voletTmp;
					break;
				}
			}
			return volet;
		}

		public final void notifyDataSetChanged() {
			this.nbVoletsVisibles = 0;
			for (int i = 0, n = getNbVolets(); i < n; i++) {
				if (get(i)._isVisible()) {
					this.nbVoletsVisibles++;
				}
			}
			if (this.listener != null)
				this.listener.onDataSetChanged();
		}

		public void release() {
			// The listener is dropped and every pane is released, but the list keeps its entries.
			this.listener = null;
			if (!isEmpty()) {
				for (WDVoletOnglet volet : this) {
					volet.release();
				}
			}
		}

		public final void setModelListener(IModelListener listener) {
			this.listener = listener;
		}

		public static interface IModelListener {
			public void onDataSetChanged();
		}
	}
}
