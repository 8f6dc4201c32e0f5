/*
 * Shows a channel table in four alternative views, each on its own plan of the window: a plan-1
 * grid, a plan-2 list, a plan-3 favourites grid and a plan-4 grid of small cells. Plans 1 and 2
 * each have their own header of search, info, favourites and view-switch icons and a bouquet
 * combo. On opening, declarerGlobale measures controls, sets the current bouquet to "All
 * Channels", loads favourites and groups through GWDCPProc_WL, then shows the plan stored in the
 * project global gnGererPlan. Header taps and the context menu switch plans through the window
 * instance held in ms_Project, while the project globals gnGererPlan, gnTposition and gsJeSuisA
 * carry the last chosen view, the row position and the chosen bouquet between handlers. Selecting
 * a row looks its record up by id and opens its slien link with the associated application; a long
 * press adds a favourite, or removes one in the favourites view.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDCombo;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.Police;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * The window object: each control is an inner class, instantiated in creerChamps and configured
 * and registered by name in initialiserObjet. The inner classes reach sibling controls through
 * this outer instance's mWD_ fields, and change plans through the instance held in
 * GWDPMagrebSatIPTV.ms_Project rather than through this.
 */
@SuppressWarnings("all")
public class GWDFFEN_XChaines extends WDFenetre
{
	/**
	 * Header controls come in per-plan copies. COMBO_Bouquets, IMG_Favoris, IMG_Info, IMG_Search,
	 * Sai_Search and IMG_IconeListe1 sit on plan 1. COMBO_Bouquets1, IMG_Favoris1, IMG_Info1,
	 * IMG_Search1, Sai_Search1 and IMG_IconeListe sit on plan 2, and IMG_Favoris2 on plan 3, so
	 * each plan has its own copy of the icons it needs.
	 */
	public GWDCOMBO_Bouquets mWD_COMBO_Bouquets ;
	public GWDCOMBO_Bouquets1 mWD_COMBO_Bouquets1 ;
	public GWDMCTXMenu mWD_CTXMenu ;
	public GWDIMG_Favoris mWD_IMG_Favoris ;
	public GWDIMG_Favoris1 mWD_IMG_Favoris1 ;
	public GWDIMG_Favoris2 mWD_IMG_Favoris2 ;
	public GWDIMG_IconeListe mWD_IMG_IconeListe ;
	public GWDIMG_IconeListe1 mWD_IMG_IconeListe1 ;
	public GWDIMG_Info mWD_IMG_Info ;
	public GWDIMG_Info1 mWD_IMG_Info1 ;
	public GWDIMG_Search mWD_IMG_Search ;
	public GWDIMG_Search1 mWD_IMG_Search1 ;
	public GWDSai_Search mWD_Sai_Search ;
	public GWDSai_Search1 mWD_Sai_Search1 ;
	/**
	 * The four repeaters sit on plans 1, 2, 3 and 4 in that order: ZR_Contenu with 105 by 135
	 * cells, ZR_Contenu1 with full-width 316 by 82 rows, ZR_Contenu2 with 105 by 125 cells over
	 * favoris, and ZR_Contenu3 with 45 by 89 cells.
	 */
	public GWDZR_Contenu mWD_ZR_Contenu ;
	public GWDZR_Contenu1 mWD_ZR_Contenu1 ;
	public GWDZR_Contenu2 mWD_ZR_Contenu2 ;
	public GWDZR_Contenu3 mWD_ZR_Contenu3 ;
	/**
	 * The height holders keep WDVarNonAllouee.ref until declarerGlobale replaces each with a
	 * WDEntier, so nothing should read them as numbers before the window's globals are declared.
	 */
	public WDObjet vWD_nLHtMob = WDVarNonAllouee.ref;
	public WDObjet vWD_nLHtMob1 = WDVarNonAllouee.ref;
	public WDObjet vWD_nLHtMob2 = WDVarNonAllouee.ref;
	public WDObjet vWD_nLHtMob3 = WDVarNonAllouee.ref;
	/**
	 * The width of Sai_Search, measured once in declarerGlobale; both search icons use it to place
	 * themselves just past the open search field.
	 */
	public WDObjet vWD_nLarg = WDVarNonAllouee.ref;
	/**
	 * Runs the window's global declarations. It reads control sizes, so the controls built in
	 * creerChamps must already exist, and it ends by choosing which plan is shown.
	 */
	@Override
	public void declarerGlobale(WDObjet [] tabParam)
	{
		// Stores the concatenation of the project globals gsUserX and gsPassX in gsProprio before
		// any other step of the opening sequence.
		GWDPMagrebSatIPTV.vWD_gsProprio.setValeur(GWDPMagrebSatIPTV.vWD_gsUserX.opPlus(GWDPMagrebSatIPTV.vWD_gsPassX));
		// Each height is wrapped in a new WDEntier and registered under its own name with
		// ajouterVariableGlobale, so other window code can reach it by that name. ZR_Contenu
		// contributes its initial height, the other three repeaters their current height.
		vWD_nLHtMob = new WDEntier();
		this.vWD_nLHtMob.setValeur(mWD_ZR_Contenu.getHauteurInitiale());
		ajouterVariableGlobale("nLHtMob", vWD_nLHtMob);
		vWD_nLHtMob1 = new WDEntier();
		this.vWD_nLHtMob1.setValeur(mWD_ZR_Contenu1.getHauteur());
		ajouterVariableGlobale("nLHtMob1", vWD_nLHtMob1);
		vWD_nLHtMob2 = new WDEntier();
		this.vWD_nLHtMob2.setValeur(mWD_ZR_Contenu2.getHauteur());
		ajouterVariableGlobale("nLHtMob2", vWD_nLHtMob2);
		vWD_nLHtMob3 = new WDEntier();
		this.vWD_nLHtMob3.setValeur(mWD_ZR_Contenu3.getHauteur());
		ajouterVariableGlobale("nLHtMob3", vWD_nLHtMob3);
		// Every opening starts on the "All Channels" bouquet. The search handlers compare
		// gsJeSuisA against this exact text to choose the unfiltered search, and both combos also
		// start with it as their only entry.
		GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("All Channels");
		vWD_nLarg = new WDEntier();
		// Sai_Search is configured 160 pixels wide, so nLarg normally becomes 160. The search
		// icons are then moved to column 162 when the field opens.
		this.vWD_nLarg.setValeur(mWD_Sai_Search.getLargeur());
		ajouterVariableGlobale("nLarg", vWD_nLarg);
		// Loads favourites, the bouquet list and the full channel set, in that order, before any
		// plan is made visible. What each call loads and binds is defined in GWDCPProc_WL.
		GWDCPProc_WL.fWD_chargeFavoris();
		GWDCPProc_WL.fWD_chargeComboGroupe();
		GWDCPProc_WL.fWD_chargeBDDAllGroupe();
		// Opens on the plan held in gnGererPlan. The view icons in this window set it only to 1 or
		// 2, so a later opening in the same run returns to the last grid or list chosen with those
		// icons.
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());
	}
	/**
	 * The window itself registers no listeners; every control registers its own in its
	 * activerEcoute. GWDMCTXMenu still calls this method during its setup, and the call does
	 * nothing.
	 */
	@Override
	public void activerEcoute()
	{
	}
	/**
	 * Only instantiates the control objects. Their properties, registration and listeners come in
	 * initialiserObjet, and declarerGlobale relies on these objects existing because it reads
	 * their sizes.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_ZR_Contenu = new GWDZR_Contenu();
		mWD_ZR_Contenu1 = new GWDZR_Contenu1();
		mWD_ZR_Contenu2 = new GWDZR_Contenu2();
		mWD_Sai_Search = new GWDSai_Search();
		mWD_IMG_Search = new GWDIMG_Search();
		mWD_ZR_Contenu3 = new GWDZR_Contenu3();
		mWD_IMG_IconeListe = new GWDIMG_IconeListe();
		mWD_COMBO_Bouquets = new GWDCOMBO_Bouquets();
		mWD_COMBO_Bouquets1 = new GWDCOMBO_Bouquets1();
		mWD_IMG_IconeListe1 = new GWDIMG_IconeListe1();
		mWD_IMG_Info = new GWDIMG_Info();
		mWD_IMG_Favoris = new GWDIMG_Favoris();
		mWD_IMG_Info1 = new GWDIMG_Info1();
		mWD_IMG_Favoris1 = new GWDIMG_Favoris1();
		mWD_IMG_Favoris2 = new GWDIMG_Favoris2();
		mWD_IMG_Search1 = new GWDIMG_Search1();
		mWD_Sai_Search1 = new GWDSai_Search1();
		mWD_CTXMenu = new GWDMCTXMenu();
	}
	/**
	 * Sets the window's own properties, then runs each control's initialiserObjet before ajouter
	 * registers it under the name the rest of the project uses. The context menu is attached
	 * through ajouterMenuContextuel instead, and terminerInitialisation closes the sequence last.
	 */
	@Override
	public void initialiserObjet()
	{
		setQuid(2744917064921898857L);
		setChecksum("653401801");
		setNom("FEN_XChaines");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("",""));
		setCouleur(0);
		setCouleurFond(-201326592);
		setPositionInitiale(0, 0);
		// The window is designed at 320 by 429, and every control position below uses that space.
		// For example, the combos at x 2 with width 316 leave 2 pixels on each side, and the
		// repeaters end at y 428.
		setTailleInitiale(320, 429);
		setTitre(WDChaineMultilangue.getString("",""));
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0x10000);
		setImageFond(WDChaineMultilangue.getString("",""),2,0,1);
		// Called before any control is added; for this window it registers nothing.
		activerEcoute();
		mWD_ZR_Contenu.initialiserObjet();
		ajouter("ZR_Contenu",mWD_ZR_Contenu);
		mWD_ZR_Contenu1.initialiserObjet();
		ajouter("ZR_Contenu1",mWD_ZR_Contenu1);
		mWD_ZR_Contenu2.initialiserObjet();
		ajouter("ZR_Contenu2",mWD_ZR_Contenu2);
		mWD_Sai_Search.initialiserObjet();
		ajouter("Sai_Search",mWD_Sai_Search);
		mWD_IMG_Search.initialiserObjet();
		ajouter("IMG_Search",mWD_IMG_Search);
		mWD_ZR_Contenu3.initialiserObjet();
		ajouter("ZR_Contenu3",mWD_ZR_Contenu3);
		mWD_IMG_IconeListe.initialiserObjet();
		ajouter("IMG_IconeListe",mWD_IMG_IconeListe);
		mWD_COMBO_Bouquets.initialiserObjet();
		ajouter("COMBO_Bouquets",mWD_COMBO_Bouquets);
		mWD_COMBO_Bouquets1.initialiserObjet();
		ajouter("COMBO_Bouquets1",mWD_COMBO_Bouquets1);
		mWD_IMG_IconeListe1.initialiserObjet();
		ajouter("IMG_IconeListe1",mWD_IMG_IconeListe1);
		mWD_IMG_Info.initialiserObjet();
		ajouter("IMG_Info",mWD_IMG_Info);
		mWD_IMG_Favoris.initialiserObjet();
		ajouter("IMG_Favoris",mWD_IMG_Favoris);
		mWD_IMG_Info1.initialiserObjet();
		ajouter("IMG_Info1",mWD_IMG_Info1);
		mWD_IMG_Favoris1.initialiserObjet();
		ajouter("IMG_Favoris1",mWD_IMG_Favoris1);
		mWD_IMG_Favoris2.initialiserObjet();
		ajouter("IMG_Favoris2",mWD_IMG_Favoris2);
		mWD_IMG_Search1.initialiserObjet();
		ajouter("IMG_Search1",mWD_IMG_Search1);
		mWD_Sai_Search1.initialiserObjet();
		ajouter("Sai_Search1",mWD_Sai_Search1);
		mWD_CTXMenu.initialiserObjet();
		ajouterMenuContextuel(mWD_CTXMenu);
		terminerInitialisation();
	}
	/**
	 * Fixed answers: the window opens maximised, with a title bar and a system bar, without
	 * automatic scrollbars and without an action bar. The context menu's isModeActionBar answer
	 * matches this last choice.
	 */
	@Override
	public boolean isMaximisee()
	{
		return true;
	}
	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}
	@Override
	public boolean isAvecBarreSysteme()
	{
		return true;
	}
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}
	@Override
	public boolean isAvecActionBar()
	{
		return false;
	}
	/**
	 * Names the style template. The nine-image frames of the edit fields, combos and repeater
	 * selections below load image files named after the same template.
	 */
	@Override
	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloDark";
	}
	/**
	 * Plan-1 search icon. It is drawn at 3,15 over the hidden Sai_Search at 4,6, with altitude 5
	 * above the field's 4, so the icon is the visible, tappable element while the field is closed.
	 */
	class GWDIMG_Search extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2748188919498863649L);
			setChecksum("680036772");
			setNom("IMG_Search");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			// The icon's design position is column 3. The close branch of the tap handler moves it
			// to column 6 rather than back to 3.
			setPositionInitiale(3, 15);
			setTailleInitiale(26, 25);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif"));
			setPlan(1);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(6, 0, true, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Toggles the search field and moves the search icon beside it
			if(mWD_Sai_Search.getVisible().opEgal(true))
			{
				// Closing clears the query so the next opening starts empty, parks the icon at
				// column 6 near the left edge, hides the field and hides the soft keyboard.
				mWD_Sai_Search.setValeur("");
				this.setColonne(0x6);
				mWD_Sai_Search.setVisible(false);
				WDAPIDivers.clavierVisible(false);
			}
			else
			{
				// Opening: the icon moves to nLarg + 2. With the 160-pixel field that is column
				// 162, beside the field's right end at 4 + 160 = 164. The field then gets focus
				// and the keyboard opens, so typing can start at once.
				this.setColonne(vWD_nLarg.opPlus(2).getInt());
				mWD_Sai_Search.setVisible(true);
				WDAPIDivers.donneFocus(mWD_Sai_Search);
				WDAPIDivers.clavierVisible(true);
			}
		}
		@Override
		public void activerEcoute()
		{
			// Registers only the click listener; clicSurBoutonGauche is the icon's whole
			// behaviour.
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-2 twin of IMG_Search. Tapping it shows or hides Sai_Search1, which starts hidden.
	 */
	class GWDIMG_Search1 extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825873892849178618L);
			setChecksum("-2104824945");
			setNom("IMG_Search1");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			// Same geometry and image as IMG_Search, but with altitude 16 so it stacks among the
			// plan-2 header controls.
			setPositionInitiale(3, 15);
			setTailleInitiale(26, 25);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif"));
			setPlan(2);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(16);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(6, 0, true, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Toggles the search field and moves the search icon beside it
			if(mWD_Sai_Search1.getVisible().opEgal(true))
			{
				mWD_Sai_Search1.setValeur("");
				this.setColonne(0x6);
				mWD_Sai_Search1.setVisible(false);
				WDAPIDivers.clavierVisible(false);
			}
			else
			{
				// Reuses nLarg, which was measured from the plan-1 field. Sai_Search1 has the same
				// 160-pixel width, so the same column, 162, places this icon beside it.
				this.setColonne(vWD_nLarg.opPlus(2).getInt());
				mWD_Sai_Search1.setVisible(true);
				WDAPIDivers.donneFocus(mWD_Sai_Search1);
				WDAPIDivers.clavierVisible(true);
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-1 search field, hidden until IMG_Search opens it. Every text change reruns the search
	 * for the current bouquet, and a double tap closes the field.
	 */
	class GWDSai_Search extends WDChampSaisieSimple
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 160, 33);
			setQuid(2748182691771634254L);
			setChecksum("655382391");
			setNom("Sai_Search");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setTaille(200);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(4, 6);
			setTailleInitiale(160, 37);
			setValeurInitiale(WDChaineMultilangue.getString("",""));
			setPlan(1);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(false);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			// The "Search..." hint shows while the field is empty; setEffacementAutomatique is
			// switched on for this field.
			setIndication(WDChaineMultilangue.getString("Search...","Search..."));
			// Tab order 4, after the three main repeaters 1 to 3; ZR_Contenu3 comes next at 5,
			// then the combos at 6 and 7, and Sai_Search1 last at 8.
			setNumTab(4);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(0xFFFF);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[]{0x1,0x4,0x1,0x4,0x2,0x4,0x1,0x4,0x1},new int[]{0x8,0x8,0x8,0x8},0x3,0x5);
			setStyleSaisie(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -9, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void modification()
		{
			super.modification();
			// Searches all channels or the current bouquet; an empty field reloads the bouquet
			if(this.opDiff(""))
			{
				// gsJeSuisA holds the bouquet text last picked in a combo, or "All Channels" from
				// declarerGlobale. Example: after choosing a bouquet named Sports, typing "a"
				// calls fWD_lanceRechercheFiltre with this field and "Sports"; with "All Channels"
				// it calls fWD_lanceRechercheAll with the field alone.
				if(GWDPMagrebSatIPTV.vWD_gsJeSuisA.opEgal("All Channels"))
				{
					GWDCPProc_WL.fWD_lanceRechercheAll(this);
					// Both the plan-1 grid and the plan-2 list are redisplayed, so the result is
					// the same whichever of the two views is shown next.
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu, new WDChaineU("I"));
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu1, new WDChaineU("I"));
					// The named query is released once both repeaters have been redisplayed. The
					// all-channels branch releases req_recherche and the filtered branch releases
					// req_search.
					WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_recherche"));
				}
				else
				{
					GWDCPProc_WL.fWD_lanceRechercheFiltre(this, GWDPMagrebSatIPTV.vWD_gsJeSuisA);
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu, new WDChaineU("I"));
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu1, new WDChaineU("I"));
					WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"));
				}
			}
			else
			{
				// An empty field, for example after the last character is deleted, releases
				// req_search and reloads the current bouquet with fWD_chargeBDDGroupe, so the list
				// for that bouquet comes back.
				WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"));
				GWDCPProc_WL.fWD_chargeBDDGroupe(GWDPMagrebSatIPTV.vWD_gsJeSuisA);
			}
		}
		/**
		 * A double tap closes the search: it clears the text, hides the field, makes IMG_Search
		 * visible and hides the keyboard. Unlike the icon's close branch, it does not change the
		 * icon's column.
		 */
		@Override
		public void doubleClicSurBoutonGauche()
		{
			super.doubleClicSurBoutonGauche();
			setValeur("");
			setVisible(false);
			mWD_IMG_Search.setVisible(true);
			WDAPIDivers.clavierVisible(false);
		}
		@Override
		public void activerEcoute()
		{
			// Registers only double-tap and modification listeners; a plain tap on the field has
			// no handler of its own.
			activerEcouteurDoubleTape();
			activerEcouteurModification();
		}
	}
	/**
	 * Plan-2 search field, the twin of Sai_Search.
	 */
	class GWDSai_Search1 extends WDChampSaisieSimple
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 160, 33);
			setQuid(2825873892849440777L);
			setChecksum("-2104565522");
			setNom("Sai_Search1");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setTaille(200);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(4, 6);
			setTailleInitiale(160, 37);
			setValeurInitiale(WDChaineMultilangue.getString("",""));
			setPlan(2);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(false);
			setAltitude(17);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("Search...","Search..."));
			// Tab order 8, the last of the window; the plan-1 twin has 4.
			setNumTab(8);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(0xFFFF);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[]{0x1,0x4,0x1,0x4,0x2,0x4,0x1,0x4,0x1},new int[]{0x8,0x8,0x8,0x8},0x3,0x5);
			setStyleSaisie(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -9, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void modification()
		{
			super.modification();
			// Same branching as Sai_Search.modification. It also redisplays ZR_Contenu and
			// ZR_Contenu1, not only the plan-2 list, so both views stay in step after a search
			// from plan 2.
			if(this.opDiff(""))
			{
				if(GWDPMagrebSatIPTV.vWD_gsJeSuisA.opEgal("All Channels"))
				{
					GWDCPProc_WL.fWD_lanceRechercheAll(this);
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu, new WDChaineU("I"));
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu1, new WDChaineU("I"));
					WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_recherche"));
				}
				else
				{
					GWDCPProc_WL.fWD_lanceRechercheFiltre(this, GWDPMagrebSatIPTV.vWD_gsJeSuisA);
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu, new WDChaineU("I"));
					WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu1, new WDChaineU("I"));
					WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"));
				}
			}
			else
			{
				WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"));
				// An empty plan-2 field reloads the same shared bouquet in gsJeSuisA as the plan-1
				// field does.
				GWDCPProc_WL.fWD_chargeBDDGroupe(GWDPMagrebSatIPTV.vWD_gsJeSuisA);
			}
		}
		@Override
		public void doubleClicSurBoutonGauche()
		{
			super.doubleClicSurBoutonGauche();
			// Closing from plan 2 brings back IMG_Search1, the plan-2 icon, not IMG_Search.
			setValeur("");
			setVisible(false);
			mWD_IMG_Search1.setVisible(true);
			WDAPIDivers.clavierVisible(false);
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurDoubleTape();
			activerEcouteurModification();
		}
	}
	/**
	 * Plan-1 info icon at 204,5. A tap shows the subscription's expiry date only when gnStatus
	 * equals 1; for any other status it does nothing.
	 */
	class GWDIMG_Info extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825724515891979369L);
			setChecksum("-99504094");
			setNom("IMG_Info");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(204, 5);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.png"));
			setPlan(1);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(11);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			if(GWDPMagrebSatIPTV.vWD_gnStatus.opEgal(1))
			{
				// The message is the fixed sentence with gsExpire appended as it is stored, with
				// no formatting applied in between.
				WDAPIDialogue.info(new WDChaineU("Your subscription is active and the expiration date is : ").opPlus(GWDPMagrebSatIPTV.vWD_gsExpire).getString());
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-2 copy of IMG_Info, with the same position, image and status check.
	 */
	class GWDIMG_Info1 extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825725194497691047L);
			setChecksum("-98625026");
			setNom("IMG_Info1");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(204, 5);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.png"));
			setPlan(2);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(13);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			if(GWDPMagrebSatIPTV.vWD_gnStatus.opEgal(1))
			{
				WDAPIDialogue.info(new WDChaineU("Your subscription is active and the expiration date is : ").opPlus(GWDPMagrebSatIPTV.vWD_gsExpire).getString());
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Sits on plan 1 with the list image. A tap switches the window to the plan-2 list.
	 */
	class GWDIMG_IconeListe1 extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825671850617243960L);
			setChecksum("-485268213");
			setNom("IMG_IconeListe1");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(282, 6);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\liste.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\liste.png"));
			setPlan(1);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(10);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Switches to list view, keeping the current position
			GWDPMagrebSatIPTV.vWD_gnGererPlan.setValeur(2);
			// The position is copied from the grid to the list before the plan changes. For
			// example, if the grid's current row is 40, the list opens at row 40 instead of the
			// top.
			GWDPMagrebSatIPTV.vWD_gnTposition.setValeur(WDAPIZoneRepetee.zoneRepeteePosition(mWD_ZR_Contenu));
			WDAPIZoneRepetee.zoneRepeteePosition(mWD_ZR_Contenu1, GWDPMagrebSatIPTV.vWD_gnTposition.getInt());
			// The plan is set on the window instance held in ms_Project, the same object that
			// WDActiviteFenetre.getFenetre returns.
			GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(2);
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Sits on plan 2 with the icon image. A tap switches back to the plan-1 grid.
	 */
	class GWDIMG_IconeListe extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825482860712698009L);
			setChecksum("1056067722");
			setNom("IMG_IconeListe");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(282, 6);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\icone.png","D:\\StepTV V2\\Android\\MagrebSatIPTV\\icone.png"));
			setPlan(2);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(7);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Switches to icon view, keeping the current position
			GWDPMagrebSatIPTV.vWD_gnGererPlan.setValeur(1);
			GWDPMagrebSatIPTV.vWD_gnTposition.setValeur(WDAPIZoneRepetee.zoneRepeteePosition(mWD_ZR_Contenu1));
			WDAPIZoneRepetee.zoneRepeteePosition(mWD_ZR_Contenu, GWDPMagrebSatIPTV.vWD_gnTposition.getInt());
			GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(1);
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-1 favourites icon at 247,5. It toggles the window between plan 3, where ZR_Contenu2
	 * shows favoris, and the view recorded in gnGererPlan.
	 */
	class GWDIMG_Favoris extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825724515892241529L);
			setChecksum("-99241934");
			setNom("IMG_Favoris");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(247, 5);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif"));
			setPlan(1);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(12);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Toggles between the favourites plan and the last chosen view
			if(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.getPlan().opEgal(3))
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());
			}
			else
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(3);
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-2 copy of IMG_Favoris, with the same position and the same toggle.
	 */
	class GWDIMG_Favoris1 extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825725194497953237L);
			setChecksum("-98362836");
			setNom("IMG_Favoris1");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(247, 5);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif"));
			setPlan(2);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(14);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// From plan 2 the current plan is not 3, so the first tap always goes to favourites.
			if(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.getPlan().opEgal(3))
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());
			}
			else
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(3);
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-3 copy, so the favourites view has its own way back. While plan 3 is shown, its tap
	 * takes the first branch and returns to gnGererPlan.
	 */
	class GWDIMG_Favoris2 extends WDChampImage
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2825869962759005101L);
			setChecksum("1995043759");
			setNom("IMG_Favoris2");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(247, 5);
			setTailleInitiale(30, 28);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif"));
			setPlan(3);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(15);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(2097162, 0, false, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Trebuchet MS", -11, 0), 0);
			setCadreExterieur(1, -1, 3552822, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			if(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.getPlan().opEgal(3))
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());
			}
			else
			{
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(3);
			}
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Plan-1 bouquet chooser at 2,55. Choosing an entry makes it the current bouquet for loading
	 * and for searching.
	 */
	class GWDCOMBO_Bouquets extends WDCombo
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 316, 48);
			setNom("COMBO_Bouquets");
			setType(10002);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 55);
			setTailleInitiale(316, 52);
			setValeurInitiale(WDChaineMultilangue.getString("All Channels","All Channels"));
			setPlan(1);
			setCadrageHorizontal(0);
			setAncrage(8);
			// The only built-in entry is "All Channels", matching the text the search handlers
			// test for. Sorting is off, so entries keep the order in which they are added.
			setContenuInitial(WDChaineMultilangue.getString("All Channels","All Channels"));
			setTriee(false);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(8);
			setTauxAncrage(1000, 1000, 1000, 1000);
			// Tab order 6; the plan-2 combo has 7.
			setNumTab(6);
			setLettreAppel(0xFFFF);
			setRetourneValeurProgrammation(false);
			setPersistant(false);
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Combo.png?E5_3NP_36_1_46_8", new int[]{0x1,0x2,0x1,0x2,0x2,0x2,0x1,0x2,0x1},new int[]{0x8,0x2E,0x1,0x24},0x5,0x5);
			setStyleElement(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -9, 0), 48);
			setStyleSelection(0xFFFFFF, 13540905, creerPolice("Droid Sans", -9, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// The displayed text, not a stored value, becomes both gsJeSuisA and the group to
			// load, so bouquet names must match what fWD_chargeBDDGroupe and the filtered search
			// expect. Picking "All Channels" also puts the search back on its unfiltered branch.
			GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur(this.getValeurAffichee());
			GWDCPProc_WL.fWD_chargeBDDGroupe(this.getValeurAffichee());
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
		}
	}
	/**
	 * Plan-2 copy of the bouquet chooser, with the same position and handler. Its selection
	 * updates the same gsJeSuisA as the plan-1 combo.
	 */
	class GWDCOMBO_Bouquets1 extends WDCombo
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 316, 48);
			setNom("COMBO_Bouquets1");
			setType(10002);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 55);
			setTailleInitiale(316, 52);
			setValeurInitiale(WDChaineMultilangue.getString("All Channels","All Channels"));
			setPlan(2);
			setCadrageHorizontal(0);
			setAncrage(8);
			setContenuInitial(WDChaineMultilangue.getString("All Channels","All Channels"));
			setTriee(false);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFF, 0x7FFFFFF);
			setVisibleInitial(true);
			setAltitude(9);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(7);
			setLettreAppel(0xFFFF);
			setRetourneValeurProgrammation(false);
			setPersistant(false);
			setPresenceLibelle(true);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
			setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Combo.png?E5_3NP_36_1_46_8", new int[]{0x1,0x2,0x1,0x2,0x2,0x2,0x1,0x2,0x1},new int[]{0x8,0x2E,0x1,0x24},0x5,0x5);
			setStyleElement(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -9, 0), 48);
			setStyleSelection(0xFFFFFF, 13540905, creerPolice("Droid Sans", -9, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur(this.getValeurAffichee());
			GWDCPProc_WL.fWD_chargeBDDGroupe(this.getValeurAffichee());
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
		}
	}
	/**
	 * Plan-1 channel grid whose rows are bound to the chanels file through three attributes.
	 * Selecting a row opens its link, and a long press adds a favourite.
	 */
	class GWDZR_Contenu extends WDZoneRepetee
	{
		public GWDATT_Libelle mWD_ATT_Libelle ;
		public GWDATT_SousLibelle mWD_ATT_SousLibelle ;
		public GWDATT_Vignette mWD_ATT_Vignette ;
		public GWDIDChanels mWD_IDChanels ;
		public GWDsChanel mWD_sChanel ;
		public GWDsLogoImage mWD_sLogoImage ;
		/**
		 * Creates the attributes and cell controls up front, so each attribute can be pointed at
		 * its cell control in initialiserSousObjets.
		 */
		public GWDZR_Contenu()
		{
			mWD_ATT_Libelle = new GWDATT_Libelle();
			mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
			mWD_ATT_Vignette = new GWDATT_Vignette();
			mWD_IDChanels = new GWDIDChanels();
			mWD_sChanel = new GWDsChanel();
			mWD_sLogoImage = new GWDsLogoImage();
		}
		/**
		 * Sets up and adds the three attributes first, then each cell control under its name.
		 * creerAttributAuto runs last, after every explicit attribute and control is in place.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Libelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Libelle);
			mWD_ATT_SousLibelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_SousLibelle);
			mWD_ATT_Vignette.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Vignette);
			mWD_IDChanels.initialiserObjet();
			ajouterChamp("IDChanels",mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel",mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage",mWD_sLogoImage);
			creerAttributAuto();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 105, 135);
			setQuid(2747586069301834691L);
			setChecksum("682478636");
			setNom("ZR_Contenu");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			// Placed at 2,122 and 316 by 306 high, so it fills the window below the combo down to
			// y 428.
			setPositionInitiale(2, 122);
			setTailleInitiale(316, 306);
			setValeurInitiale("");
			setPlan(1);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(1);
			setModeAscenseur(1, 1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(0xFFFF);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// Three cells of 105 pixels give 315, which fits in the 316-pixel width. The cell size
			// matches the 105 by 135 main rectangle set above.
			setParamAffichage(0, 3, 105, 135);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, -201326592, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4", new int[]{0x1,0x4,0x1,0x2,0x2,0x2,0x1,0x4,0x1},new int[]{0x4,0x4,0x4,0x4},0x1,0x5);
			setStyleSeparateurVerticaux(false, 0x484848);
			setStyleSeparateurHorizontaux(0, 0xFFFFFF);
			setCouleurCellule(-201326592, -201326592, 0xFFFFFF, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();
			// The sub-objects are set up only after the repeater's own layout and listeners, and
			// terminerInitialisation follows them.
			initialiserSousObjets();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// Reads the selected channel's link and opens it with the associated application
			WDObjet vLien = new WDChaineU();
			WDObjet vCodedest = new WDEntier();
			// The id comes from ATT_SousLibelle, which is bound to chanels.idchanels for the
			// selected row; it is copied into an integer to serve as the search key.
			vCodedest.setValeur(mWD_ATT_SousLibelle.getValeur());
			// hLitRecherche positions the chanels file on a record whose idchanels equals the key.
			// The next line reads slien from that file's current record.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vCodedest);
			vLien.setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
			// sansEspace strips surrounding spaces, so a link stored with leading or trailing
			// blanks is passed without them.
			vLien.setValeur(WDAPIChaine.sansEspace(vLien));
			// lanceAppliAssociee hands the text to whatever application the device associates with
			// it.
			WDAPIDiversSTD.lanceAppliAssociee(vLien.getString());
		}
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			// No row data is passed, so fWD_ajouteFavoris works from state it reads itself.
			GWDCPProc_WL.fWD_ajouteFavoris();
		}
		@Override
		public void activerEcoute()
		{
			// Registers both selection and long press. The three attribute classes below call this
			// method again during their own setup.
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}
		/**
		 * Binds the schanel column of chanels to the value of the cell control sChanel, so each
		 * row shows that column's text.
		 */
		class GWDATT_Libelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Libellé");
				setLiaisonFichier("chanels","schanel");
				setChampAssocie(GWDZR_Contenu.this.mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				// Calls the owning repeater's activerEcoute, registering its selection and
				// long-press listeners again. Each of the three attributes does this, in addition
				// to the repeater's own call.
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}
		}
		/**
		 * Binds idchanels to the IDChanels label. selectionLigne reads this attribute to find the
		 * row's record.
		 */
		class GWDATT_SousLibelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_SousLibellé");
				setLiaisonFichier("chanels","idchanels");
				setChampAssocie(GWDZR_Contenu.this.mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}
		}
		/**
		 * Binds slogoimage to the sLogoImage cell control, so each row's image comes from that
		 * column.
		 */
		class GWDATT_Vignette extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Vignette");
				setLiaisonFichier("chanels","slogoimage");
				setChampAssocie(GWDZR_Contenu.this.mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}
		}
		/**
		 * Label holding the row's id. It is hidden and placed at -109,-15, outside the 105 by 135
		 * cell, so it carries the value without showing it, and the 9999 mask keeps it numeric.
		 */
		class GWDIDChanels extends WDLibelle
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747586069302490129L);
				setChecksum("683121762");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(1);
				setPositionInitiale(-109, -15);
				setTailleInitiale(18, 19);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("chanels","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(false);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0x808080, -1, creerPolice("Droid Sans", -5, 0), 3);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			/**
			 * Cell controls register no listeners; row selection and long press are handled by the
			 * repeater.
			 */
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Multi-line edit at 2,74 under the logo, 100 by 59 inside the 105 by 135 cell, showing
		 * the bound schanel text.
		 */
		class GWDsChanel extends WDChampSaisieMultiLigne
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 100, 55);
				setQuid(2747586069305832481L);
				setChecksum("686471516");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				setPositionInitiale(2, 74);
				setTailleInitiale(100, 59);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2, 2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(0xFFFF);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				setCadreInterne(1, -1, 0x484848, 0, 4, 4);
				setStyleSaisie(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -7, 0));
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Logo image at 11,3, sized 84 by 69 and bound to slogoimage. The camera.gif initial value
		 * is what shows before a bound value replaces it.
		 */
		class GWDsLogoImage extends WDChampImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747586069306815536L);
				setChecksum("687449449");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Image","Image"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(11, 3);
				setTailleInitiale(84, 69);
				setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif"));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(10);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(10, 0, true, 100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
				setCadreExterieur(27, -243269632, -243269632, -251658240, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Lets several cells share one row, which the 3 by 105 layout above relies on. ZR_Contenu1
		 * has no such override.
		 */
		@Override
		protected boolean isModeMultiColonne()
		{
			return true;
		}
	}
	/**
	 * Plan-2 channel list with one full-width row per record: logo on the left, text on the right,
	 * the same chanels bindings, and the same select and long-press behaviour as ZR_Contenu.
	 */
	class GWDZR_Contenu1 extends WDZoneRepetee
	{
		public GWDATT_Libelle mWD_ATT_Libelle ;
		public GWDATT_SousLibelle mWD_ATT_SousLibelle ;
		public GWDATT_Vignette mWD_ATT_Vignette ;
		public GWDIDChanels mWD_IDChanels ;
		public GWDsChanel mWD_sChanel ;
		public GWDsLogoImage mWD_sLogoImage ;
		public GWDZR_Contenu1()
		{
			mWD_ATT_Libelle = new GWDATT_Libelle();
			mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
			mWD_ATT_Vignette = new GWDATT_Vignette();
			mWD_IDChanels = new GWDIDChanels();
			mWD_sChanel = new GWDsChanel();
			mWD_sLogoImage = new GWDsLogoImage();
		}
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Libelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Libelle);
			mWD_ATT_SousLibelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_SousLibelle);
			mWD_ATT_Vignette.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Vignette);
			mWD_IDChanels.initialiserObjet();
			ajouterChamp("IDChanels",mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel",mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage",mWD_sLogoImage);
			creerAttributAuto();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 316, 82);
			setQuid(2747591206095451025L);
			setChecksum("695210150");
			setNom("ZR_Contenu1");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 122);
			// At 2,122 with height 305, one pixel shorter than the plan-1 grid.
			setTailleInitiale(316, 305);
			setValeurInitiale("");
			setPlan(2);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setModeAscenseur(1, 1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(0xFFFF);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// One cell 316 wide gives single full-width rows that match the repeater's width, each
			// 82 high.
			setParamAffichage(0, 1, 316, 82);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, -201326592, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4", new int[]{0x1,0x4,0x1,0x2,0x2,0x2,0x1,0x4,0x1},new int[]{0x4,0x4,0x4,0x4},0x1,0x5);
			setStyleSeparateurVerticaux(false, 0x484848);
			setStyleSeparateurHorizontaux(0, 0xFFFFFF);
			setCouleurCellule(-201326592, -201326592, 0xFFFFFF, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();
			initialiserSousObjets();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// Reads the selected channel's link and opens it with the associated application
			WDObjet vLien = new WDChaineU();
			WDObjet vCodedest = new WDEntier();
			// Same lookup as in ZR_Contenu, reading this repeater's own ATT_SousLibelle for the
			// selected row.
			vCodedest.setValeur(mWD_ATT_SousLibelle.getValeur());
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vCodedest);
			vLien.setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
			vLien.setValeur(WDAPIChaine.sansEspace(vLien));
			WDAPIDiversSTD.lanceAppliAssociee(vLien.getString());
		}
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			// A long press in the list also adds a favourite, as in the grid.
			GWDCPProc_WL.fWD_ajouteFavoris();
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}
		class GWDATT_Libelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Libellé");
				setLiaisonFichier("chanels","schanel");
				setChampAssocie(GWDZR_Contenu1.this.mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_SousLibelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_SousLibellé");
				setLiaisonFichier("chanels","idchanels");
				setChampAssocie(GWDZR_Contenu1.this.mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_Vignette extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Vignette");
				setLiaisonFichier("chanels","slogoimage");
				setChampAssocie(GWDZR_Contenu1.this.mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}
		}
		/**
		 * Unlike in the plan-1 grid, the id label here is visible, placed at the top-left of the
		 * row at 2,2.
		 */
		class GWDIDChanels extends WDLibelle
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747591206095516561L);
				setChecksum("695263374");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(18, 26);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("chanels","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0x808080, -1, creerPolice("Droid Sans", -5, 0), 3);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * A single-line edit at 80,13 and 226 wide, to the right of the logo, which spans columns
		 * 2 to 71.
		 */
		class GWDsChanel extends WDChampSaisieSimple
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 226, 44);
				setQuid(2747591206095582097L);
				setChecksum("695328454");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(200);
				setNavigable(true);
				setEtatInitial(1);
				setPositionInitiale(80, 13);
				setTailleInitiale(226, 48);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(0);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2, 2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(0xFFFF);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[]{0x1,0x4,0x1,0x4,0x2,0x4,0x1,0x4,0x1},new int[]{0x8,0x8,0x8,0x8},0x3,0x5);
				setStyleSaisie(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -9, 0));
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Row logo at 2,10 and 69 by 61, with its anchoring set to 0 rather than the grid logo's
		 * 10.
		 */
		class GWDsLogoImage extends WDChampImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747591206095647633L);
				setChecksum("695396726");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Image","Image"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(2, 10);
				setTailleInitiale(69, 61);
				setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif"));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(10, 0, true, 100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
				setCadreExterieur(27, -243269632, -243269632, -251658240, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
	}
	/**
	 * Plan-3 favourites grid. Rows are keyed by favoris.idchanels while the text and logo
	 * attributes bind to chanels columns. Selecting a row looks the link up in favoris, and a long
	 * press removes a favourite.
	 */
	class GWDZR_Contenu2 extends WDZoneRepetee
	{
		public GWDATT_Libelle mWD_ATT_Libelle ;
		public GWDATT_SousLibelle mWD_ATT_SousLibelle ;
		public GWDATT_Vignette mWD_ATT_Vignette ;
		public GWDIDChanels mWD_IDChanels ;
		public GWDsChanel mWD_sChanel ;
		public GWDsLogoImage mWD_sLogoImage ;
		public GWDZR_Contenu2()
		{
			mWD_ATT_Libelle = new GWDATT_Libelle();
			mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
			mWD_ATT_Vignette = new GWDATT_Vignette();
			mWD_IDChanels = new GWDIDChanels();
			mWD_sChanel = new GWDsChanel();
			mWD_sLogoImage = new GWDsLogoImage();
		}
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Libelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Libelle);
			mWD_ATT_SousLibelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_SousLibelle);
			mWD_ATT_Vignette.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Vignette);
			mWD_IDChanels.initialiserObjet();
			ajouterChamp("IDChanels",mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel",mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage",mWD_sLogoImage);
			creerAttributAuto();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 105, 125);
			setQuid(2747592408690833408L);
			setChecksum("699749933");
			setNom("ZR_Contenu2");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("Zone répétée","Zone répétée"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			// At 2,112 and 316 high, so it also ends at y 428, starting ten pixels above the other
			// two main repeaters.
			setPositionInitiale(2, 112);
			setTailleInitiale(316, 316);
			setValeurInitiale("");
			setPlan(3);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setModeAscenseur(1, 1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(0xFFFF);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// Three cells of 105 fill 315 of the 316-pixel width, with cells 125 high instead of
			// 135.
			setParamAffichage(0, 3, 105, 125);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, -201326592, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4", new int[]{0x1,0x4,0x1,0x2,0x2,0x2,0x1,0x4,0x1},new int[]{0x4,0x4,0x4,0x4},0x1,0x5);
			setStyleSeparateurVerticaux(false, 0x484848);
			setStyleSeparateurHorizontaux(0, 0xFFFFFF);
			setCouleurCellule(-201326592, -201326592, 0xFFFFFF, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();
			initialiserSousObjets();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// Reads the selected favourite's link and opens it with the associated application
			WDObjet vLien = new WDChaineU();
			WDObjet vCodedest = new WDEntier();
			vCodedest.setValeur(mWD_ATT_SousLibelle.getValeur());
			// Searches favoris, not chanels, and the following line reads slien from the favoris
			// record found.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("favoris"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vCodedest);
			vLien.setValeur(WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slien"));
			vLien.setValeur(WDAPIChaine.sansEspace(vLien));
			WDAPIDiversSTD.lanceAppliAssociee(vLien.getString());
		}
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			// Here a long press removes a favourite instead of adding one; the other three
			// repeaters call fWD_ajouteFavoris.
			GWDCPProc_WL.fWD_supprimeFavoris();
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}
		class GWDATT_Libelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Libellé");
				setLiaisonFichier("chanels","schanel");
				setChampAssocie(GWDZR_Contenu2.this.mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_SousLibelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_SousLibellé");
				// The key attribute binds favoris.idchanels, which is the value selectionLigne
				// uses to search favoris.
				setLiaisonFichier("favoris","idchanels");
				setChampAssocie(GWDZR_Contenu2.this.mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_Vignette extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Vignette");
				setLiaisonFichier("chanels","slogoimage");
				setChampAssocie(GWDZR_Contenu2.this.mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDIDChanels extends WDLibelle
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747592408690898944L);
				setChecksum("699803157");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(1);
				setPositionInitiale(-128, 0);
				setTailleInitiale(18, 26);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				// The hidden id label is bound to favoris as well, matching the key attribute.
				setLiaisonFichier("favoris","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(false);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0x808080, -1, creerPolice("Droid Sans", -5, 0), 3);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDsChanel extends WDChampSaisieMultiLigne
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 100, 45);
				setQuid(2747592408690964480L);
				setChecksum("699876095");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				setPositionInitiale(2, 74);
				setTailleInitiale(100, 49);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2, 2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(0xFFFF);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				setCadreInterne(1, -1, 0x484848, 0, 4, 4);
				setStyleSaisie(0xFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -7, 0));
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		class GWDsLogoImage extends WDChampImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2747592408691030016L);
				setChecksum("699936509");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(11, 3);
				setTailleInitiale(84, 69);
				// This logo has no initial image, unlike the other three repeaters' logos, which
				// start with camera.gif.
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(10);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(3, 0, true, 100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
				setCadreExterieur(27, 15269887, 15269887, 6848383, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		@Override
		protected boolean isModeMultiColonne()
		{
			return true;
		}
	}
	/**
	 * Plan-4 grid of small 45 by 89 cells. In this window, setPlan receives only 1, 2, 3 or
	 * gnGererPlan, and the handlers here set gnGererPlan only to 1 or 2.
	 */
	class GWDZR_Contenu3 extends WDZoneRepetee
	{
		public GWDATT_Libelle mWD_ATT_Libelle ;
		public GWDATT_SousLibelle mWD_ATT_SousLibelle ;
		public GWDATT_Vignette mWD_ATT_Vignette ;
		public GWDIDChanels mWD_IDChanels ;
		public GWDsChanel mWD_sChanel ;
		public GWDsLogoImage mWD_sLogoImage ;
		public GWDZR_Contenu3()
		{
			mWD_ATT_Libelle = new GWDATT_Libelle();
			mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
			mWD_ATT_Vignette = new GWDATT_Vignette();
			mWD_IDChanels = new GWDIDChanels();
			mWD_sChanel = new GWDsChanel();
			mWD_sLogoImage = new GWDsLogoImage();
		}
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ATT_Libelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Libelle);
			mWD_ATT_SousLibelle.initialiserObjet();
			ajouterAttributZR(mWD_ATT_SousLibelle);
			mWD_ATT_Vignette.initialiserObjet();
			ajouterAttributZR(mWD_ATT_Vignette);
			mWD_IDChanels.initialiserObjet();
			ajouterChamp("IDChanels",mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel",mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage",mWD_sLogoImage);
			creerAttributAuto();
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 45, 89);
			setQuid(2751936608359173956L);
			setChecksum("-137012105");
			setNom("ZR_Contenu3");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			// No header control sits on plan 4, so this repeater starts higher, at y 60, and runs
			// 354 high to y 414.
			setPositionInitiale(2, 60);
			setTailleInitiale(316, 354);
			setValeurInitiale("");
			setPlan(4);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
			setVisibleInitial(true);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(5);
			setModeAscenseur(1, 1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(0xFFFF);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// Seven cells of 45 give 315, the same used width as the three-cell grids.
			setParamAffichage(0, 7, 45, 89);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
			setCadreExterieur(1, -1, -201326592, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4", new int[]{0x1,0x4,0x1,0x2,0x2,0x2,0x1,0x4,0x1},new int[]{0x4,0x4,0x4,0x4},0x1,0x5);
			setStyleSeparateurVerticaux(false, 0x484848);
			setStyleSeparateurHorizontaux(0, 0xFFFFFF);
			setCouleurCellule(-201326592, -201326592, 0xFFFFFF, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();
			initialiserSousObjets();
			terminerInitialisation();
		}
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			// Reads the selected channel's link and opens it with the associated application
			WDObjet vLien = new WDChaineU();
			WDObjet vCodedest = new WDEntier();
			vCodedest.setValeur(mWD_ATT_SousLibelle.getValeur());
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vCodedest);
			vLien.setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
			vLien.setValeur(WDAPIChaine.sansEspace(vLien));
			WDAPIDiversSTD.lanceAppliAssociee(vLien.getString());
		}
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			// A long press adds a favourite, as in plans 1 and 2.
			GWDCPProc_WL.fWD_ajouteFavoris();
		}
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}
		class GWDATT_Libelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Libellé");
				setLiaisonFichier("chanels","schanel");
				setChampAssocie(GWDZR_Contenu3.this.mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu3.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_SousLibelle extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_SousLibellé");
				setLiaisonFichier("chanels","idchanels");
				setChampAssocie(GWDZR_Contenu3.this.mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu3.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDATT_Vignette extends WDAttributZR
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setNom("ATT_Vignette");
				setLiaisonFichier("chanels","slogoimage");
				setChampAssocie(GWDZR_Contenu3.this.mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu3.this.activerEcoute();
				terminerInitialisation();
			}
		}
		class GWDIDChanels extends WDLibelle
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2751936608359436100L);
				setChecksum("-136762273");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				// The id label here is visible, but it is placed at -109,-15, outside the 45 by 89
				// cell.
				setEtatInitial(0);
				setPositionInitiale(-109, -15);
				setTailleInitiale(18, 19);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("chanels","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(0x808080, -1, creerPolice("Droid Sans", -5, 0), 3);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Small multi-line text at 2,45 under the logo, using a smaller font than the other
		 * repeaters.
		 */
		class GWDsChanel extends WDChampSaisieMultiLigne
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 48, 38);
				setQuid(2751936608359501636L);
				setChecksum("-136689335");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				setPositionInitiale(2, 45);
				setTailleInitiale(48, 42);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(5);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 500, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2, 2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(0xFFFF);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), -2);
				setCadreExterieur(1, -1, 0x484848, 0, 4, 4);
				setCadreInterne(1, -1, 0x484848, 0, 4, 4);
				setStyleSaisie(0xFFFFFF, 0xFFFFFFFF, creerPolice("Droid Sans", -5, 0));
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		/**
		 * Logo at -1,3 and 49 by 41, covering the top half of the 45-pixel-wide cell.
		 */
		class GWDsLogoImage extends WDChampImage
		{
			@Override
			public void initialiserSousObjets()
			{
				super.initialiserSousObjets();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setQuid(2751936608359567172L);
				setChecksum("-136628921");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Image","Image"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(-1, 3);
				setTailleInitiale(49, 41);
				setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif"));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(4);
				setTailleMin(0, 0);
				setTailleMax(0x7FFFFFFF, 0x7FFFFFFF);
				setVisibleInitial(true);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 500, 1000);
				setTransparence(1);
				setParamImage(10, 0, true, 100);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setChargementEnTacheDeFond(false);
				setOrientationExif(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(0xFFFFFF, creerPolice("Droid Sans", -9, 0), 0);
				setCadreExterieur(27, -243269632, -243269632, -251658240, 4, 4);
				activerEcoute();
				terminerInitialisation();
			}
			@Override
			public void activerEcoute()
			{
			}
		}
		@Override
		protected boolean isModeMultiColonne()
		{
			return true;
		}
	}
	/**
	 * Context menu with two options: Icones switches to plan 1 and Liste to plan 2. Both option
	 * objects are built with true when the menu object is created, and initialiserSousObjets adds
	 * Icones first.
	 */
	class GWDMCTXMenu extends WDMenuContextuel
	{
		public GWDMIcones mWD_Icones = new GWDMIcones(true);
		public GWDMListe mWD_Liste = new GWDMListe(true);
		@Override
		public void initialiserSousObjets()
		{
			mWD_Icones.initialiserObjet();
			ajouterMenu(mWD_Icones);
			mWD_Liste.initialiserObjet();
			ajouterMenu(mWD_Liste);
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
			setQuid(2744920114361709855L);
			setNom("CTXMenu");
			setType(40001);
			setTitreMenu(WDChaineMultilangue.getString("",""));
			// The option styles are created through Police because this class is not a field and has
			// no creerPolice of its own.
			setStyleOptionRepos(-150994944,-16777215, Police.creerPolice("Tahoma", -11, 0));
			setStyleOptionSurvol(-150994944,-16777215, Police.creerPolice("Tahoma", -11, 0));
			// Calls the window's activerEcoute, which registers nothing; each option registers its
			// own selection listener.
			GWDFFEN_XChaines.this.activerEcoute();
			// The options are set up and added only after the menu's own name, type and styles are
			// set.
			initialiserSousObjets();
		}
		class GWDMListe extends WDOptionMenu
		{
			public GWDMListe(boolean bActiverGuideOperationnelle)
			{
				super(bActiverGuideOperationnelle);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setConteneurMenu(GWDFFEN_XChaines.GWDMCTXMenu.this);
				setQuid(2744920114361840927L);
				setNom("Liste");
				setType(40001);
				setLibelle(WDChaineMultilangue.getString("Liste","Liste"));
				setEtat(0);
				setImage(WDChaineMultilangue.getString("",""));
				setVisible(true);
				setCochee(false);
				// Numbered 3, after Icones with 2, matching the order in which
				// initialiserSousObjets adds them.
				setNumero(3);
				setAffichageDansActionBar(false);
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// Only the plan changes. gnGererPlan and gnTposition keep their values, unlike
				// with the header icons, so the list opens at its own current row and the
				// favourites toggle still returns to the last view chosen with an icon.
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(2);
			}
			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}
		}
		class GWDMIcones extends WDOptionMenu
		{
			public GWDMIcones(boolean bActiverGuideOperationnelle)
			{
				super(bActiverGuideOperationnelle);
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines.this.getWDFenetreThis());
				setConteneurMenu(GWDFFEN_XChaines.GWDMCTXMenu.this);
				setQuid(2744920114361775391L);
				setNom("Icones");
				setType(40001);
				setLibelle(WDChaineMultilangue.getString("Icônes","Icônes"));
				setEtat(0);
				setImage(WDChaineMultilangue.getString("",""));
				setVisible(true);
				setCochee(false);
				setNumero(2);
				setAffichageDansActionBar(false);
				activerEcoute();
			}
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// Same as Liste but switching to plan 1, again without touching gnGererPlan or
				// copying a row position.
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.setPlan(1);
			}
			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}
		}
		/**
		 * The options appear in the context menu rather than in an action bar.
		 */
		@Override
		public boolean isModeActionBar()
		{
			return false;
		}
	}
	/**
	 * Activity wrapper for the window. getFenetre returns the instance held in
	 * ms_Project.mWD_FEN_XChaines, the same object the handlers above call setPlan on, so the
	 * activity and those handlers act on one window.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
		}
	}
}
