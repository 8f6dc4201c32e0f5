/*
 * Builds and runs a maximised channel-browsing window with three repeated zones, each on its own
 * plane: ZR_Contenu on plane 1, ZR_Contenu1 on plane 2, and ZR_Contenu2 on plane 3, whose row key
 * comes from the favoris file. creerChamps must run before initialiserObjet and declarerGlobale,
 * because both dereference the control fields it fills. declarerGlobale records control sizes,
 * seeds the shared filter global gsJeSuisA with "ALL", loads data through GWDCPProc_WL and shows
 * the plane held in gnGererPlan. Tapping a row looks its idchanels value up again in the data file
 * and passes that record's slien text to lanceAppliAssociee; a long press adds or removes a
 * favourite. The action-bar tabs rewrite gsJeSuisA and reload, the search field searches only
 * while gsJeSuisA is "ALL", and the menus switch the visible plane, with shared state kept in
 * static globals on GWDPMagrebSatIPTV.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIToast;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDActionBar;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.WDVoletActionBar;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.ihm.Police;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * Window class whose nested classes each describe one control; the instance fields at the end of
 * the class hold one object per control, and initialiserObjet configures each one and registers
 * it.
 */
public class GWDFFEN_XChaines_Tab
		extends WDFenetre
{
	/**
	 * Pixel height of ZR_Contenu, read once in declarerGlobale; until then the field holds the
	 * WDVarNonAllouee.ref placeholder rather than a number.
	 */
	public WDObjet vWD_nLHtTab = WDVarNonAllouee.ref;
	/**
	 * Pixel height of ZR_Contenu2, captured the same way as nLHtTab and published under the name
	 * "nLHtTab2".
	 */
	public WDObjet vWD_nLHtTab2 = WDVarNonAllouee.ref;
	/**
	 * Width of Sai_Search taken when declarerGlobale runs; IMG_Search.clicSurBoutonGauche adds 2
	 * to it to place the icon, so a later resize of the field does not move the icon.
	 */
	public WDObjet vWD_nLarg = WDVarNonAllouee.ref;

	/**
	 * Creates the window's named globals and loads the first data; it reads getHauteur and
	 * getLargeur from controls, so creerChamps must already have assigned mWD_ZR_Contenu,
	 * mWD_ZR_Contenu2 and mWD_Sai_Search.
	 */
	@Override
	public void declarerGlobale(WDObjet[] ai_variablesLocales)
	{

		// Stores the concatenation of gsUserX and gsPassX in the project-wide gsProprio; opPlus on
		// these values joins them end to end.
		GWDPMagrebSatIPTV.vWD_gsProprio.setValeur(GWDPMagrebSatIPTV.vWD_gsUserX.opPlus(GWDPMagrebSatIPTV.vWD_gsPassX));
		// Each global is replaced by a fresh WDEntier before it is given a value, so setValeur
		// converts the control's height to an integer instead of writing into the shared
		// placeholder.
		vWD_nLHtTab = new WDEntier();
		vWD_nLHtTab.setValeur(mWD_ZR_Contenu.getHauteur());
		// Registering under the name "nLHtTab" lets code that resolves window globals by name
		// reach this value.
		ajouterVariableGlobale("nLHtTab", vWD_nLHtTab);
		vWD_nLHtTab2 = new WDEntier();
		vWD_nLHtTab2.setValeur(mWD_ZR_Contenu2.getHauteur());
		ajouterVariableGlobale("nLHtTab2", vWD_nLHtTab2);
		// "ALL" is the same marker that action-bar tab 1 writes and that Sai_Search.modification
		// requires before it searches, so search works as soon as the window opens.
		GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("ALL");
		vWD_nLarg = new WDEntier();
		vWD_nLarg.setValeur(mWD_Sai_Search.getLargeur());
		ajouterVariableGlobale("nLarg", vWD_nLarg);
		// Loads the full channel list first, then runs the two favourites procedures, so the
		// favourites step runs on data already loaded.
		GWDCPProc_WL.fWD_chargeBDDAll();
		GWDCPProc_WL.fWD_ajusteFavoris();
		GWDCPProc_WL.fWD_chargeFavoris();
		// Shows whichever plane gnGererPlan holds; ZR_Contenu lives on plane 1, ZR_Contenu1 on
		// plane 2 and ZR_Contenu2 on plane 3, so this global decides which list the user sees
		// first.
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());
	}

	/**
	 * The window itself subscribes to no events; both menus still call this method during their
	 * own initialisation, where it does nothing.
	 */
	@Override
	public void activerEcoute()
	{

	}

	/**
	 * Only constructs the control objects; none is configured until initialiserObjet runs, and
	 * every mWD_ field stays null before this call.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_ZR_Contenu = new GWDZR_Contenu();
		mWD_ZR_Contenu1 = new GWDZR_Contenu1();
		mWD_ZR_Contenu2 = new GWDZR_Contenu2();
		mWD_Sai_Search = new GWDSai_Search();
		mWD_IMG_Search = new GWDIMG_Search();
		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
		mWD__Menu = new GWDM_Menu();
		mWD_CTXMenu = new GWDMCTXMenu();
	}

	/**
	 * Sets the window's own properties, then initialises each control and registers it with the
	 * window, ending with terminerInitialisation once every child has been added.
	 */
	@Override
	public void initialiserObjet()
	{

		// Initialisation de la fenêtre
		setQuid(2751312112334405448L);
		setChecksum("680003307");
		setNom("FEN_XChaines_Tab");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("",""));
		setCouleur(0);
		setCouleurFond(0);
		setPositionInitiale(0, 0);
		// Design-time size; isMaximisee returning true means the window is shown maximised rather
		// than at 860 by 631.
		setTailleInitiale(860, 631);
		setTitre(WDChaineMultilangue.getString("Channels","Channels"));
		setTailleMin(- 1, - 1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(65536);
		setImageFond(WDChaineMultilangue.getString("",""),4,0,1);

		
		// Called before any child is set up; here it is empty, so the order only matters if window
		// listeners are added later.
		activerEcoute();

		
		// Each control is initialised first and then added under a name; the name string matches
		// the one its own setNom uses, so lookups by name find the configured object.
		mWD_ZR_Contenu.initialiserObjet();
		ajouter("ZR_Contenu", mWD_ZR_Contenu);
		mWD_ZR_Contenu1.initialiserObjet();
		ajouter("ZR_Contenu1", mWD_ZR_Contenu1);
		mWD_ZR_Contenu2.initialiserObjet();
		ajouter("ZR_Contenu2", mWD_ZR_Contenu2);
		mWD_Sai_Search.initialiserObjet();
		ajouter("Sai_Search", mWD_Sai_Search);
		mWD_IMG_Search.initialiserObjet();
		ajouter("IMG_Search", mWD_IMG_Search);
		mWD_ACTB_ActionBar.initialiserObjet();
		// The action bar, main menu and context menu go through dedicated registration calls
		// rather than ajouter, so they are not registered by name the way the other controls are.
		ajouterActionBar(mWD_ACTB_ActionBar);
		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);
		mWD_CTXMenu.initialiserObjet();
		ajouterMenuContextuel(mWD_CTXMenu);
		// Must come after every child has been added, because it closes the window's setup.
		terminerInitialisation();
	}

	/**
	 * Forces the window to open maximised, regardless of the design size set in initialiserObjet.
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

	/**
	 * The window gets no automatic scrollbar of its own; each repeated zone and input field sets
	 * its scrolling through setModeAscenseur instead.
	 */
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	/**
	 * Declares that the window carries an action bar, matching the GWDACTB_ActionBar registered in
	 * initialiserObjet.
	 */
	@Override
	public boolean isAvecActionBar()
	{
		return true;
	}

	/**
	 * Names the visual template the window's styling is taken from.
	 */
	@Override
	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloDark";
	}


	/**
	 * Classe GWDZR_Contenu.<p>
	 * Cette classe retrace la composition de la ZR suivante : ZR_Contenu .
	 */
	class GWDZR_Contenu
			extends WDZoneRepetee
	{
		/**
		 * Zone attribute that fills each row's sChanel value from the schanel field of the chanels
		 * file.
		 */
		class GWDATT_Libelle
				extends WDAttributZR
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
				// Refers to a sibling field of the zone; this works because every instance field
				// of the zone has been assigned by the time initialiserObjet runs, whereas doing
				// it in a constructor could see null.
				setChampAssocie(mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				// Calls the enclosing zone's activerEcoute, which enables selection and long-press
				// listeners; with three attributes plus the zone's own call it runs four times
				// during setup.
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Carries each row's idchanels value; selectionLigne reads it to find the tapped channel's
		 * record.
		 */
		class GWDATT_SousLibelle
				extends WDAttributZR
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
				setChampAssocie(mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Feeds each row's logo image from the slogoimage field of chanels.
		 */
		class GWDATT_Vignette
				extends WDAttributZR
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
				setChampAssocie(mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Label that holds the channel id inside each row and is bound to chanels.idchanels like
		 * ATT_SousLibelle.
		 */
		class GWDIDChanels
				extends WDLibelle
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112335191880L);
				setChecksum("673621098");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(0);
				// The negative position puts this label above and to the left of the cell origin.
				setPositionInitiale(-109, -15);
				setTailleInitiale(18, 19);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("chanels","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(8421504,-1,creerPolice("Droid Sans",-5.0,0),3);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Multi-line field that displays the channel name under the logo in each cell of the
		 * multi-column layout.
		 */
		class GWDsChanel
				extends WDChampSaisieMultiLigne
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 91, 63);
				setQuid(2751312112335257416L);
				setChecksum("673694036");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				// Placed at y=71, below the 66-pixel-high logo that starts at y=3, so the name
				// sits under the image.
				setPositionInitiale(2, 71);
				setTailleInitiale(91, 67);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),-2);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				setCadreInterne(1, -1, 4737096, 0,4,4);
				setStyleSaisie(16777215,-1,creerPolice("Droid Sans",-8.0,0));
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Image control that shows the channel logo bound to chanels.slogoimage.
		 */
		class GWDsLogoImage
				extends WDChampImage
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112335322952L);
				setChecksum("673754450");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Image","Image"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(7, 3);
				setTailleInitiale(80, 66);
				// This initial value is a design-time image; once rows are filled, the bound
				// slogoimage value replaces it.
				setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif"));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(4);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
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
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(27, -243269632, -243269632, -251658240,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Created with the zone object but left unconfigured until initialiserSousObjets calls
		 * initialiserObjet on each.
		 */
		public GWDATT_Libelle mWD_ATT_Libelle = new GWDATT_Libelle();
		public GWDATT_SousLibelle mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
		public GWDATT_Vignette mWD_ATT_Vignette = new GWDATT_Vignette();
		public GWDIDChanels mWD_IDChanels = new GWDIDChanels();
		public GWDsChanel mWD_sChanel = new GWDsChanel();
		public GWDsLogoImage mWD_sLogoImage = new GWDsLogoImage();

		/**
		 * Lays the rows out as a grid of cells, which is why plane 1 shows icons rather than a
		 * single-column list.
		 */
		@Override
		protected boolean isModeMultiColonne()
		{
			return true;
		}

		/**
		 * Attributes are initialised and added before the controls they point to, then
		 * creerAttributAuto runs last, after every attribute and control is registered.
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
			ajouterChamp("IDChanels", mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel", mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage", mWD_sLogoImage);
			creerAttributAuto();
		}

		/**
		 * Configures the zone shown on plane 1, then calls activerEcoute and
		 * initialiserSousObjets, so listeners and children are in place before
		 * terminerInitialisation.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 856, 140);
			setQuid(2751312112334929736L);
			setChecksum("673371266");
			setNom("ZR_Contenu");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 60);
			setTailleInitiale(856, 618);
			setValeurInitiale("");
			// Plane 1 is the one the context menu's Icones option selects.
			setPlan(1);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(1);
			setModeAscenseur(1,1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// The last two values, 95 and 140, match the cell; 140 equals the height in
			// setRectCompPrincipal, and ZR_Contenu2 uses the same values.
			setParamAffichage(0, 9, 95, 140);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
			setCadreExterieur(1, -1, -201326592, 0,4,4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4",new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 },new int[]{ 4, 4, 4, 4},1,5);
			setStyleSeparateurVerticaux(false, 4737096);
			setStyleSeparateurHorizontaux(0, 16777215);
			setCouleurCellule(-201326592, -201326592, 16777215, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();

			initialiserSousObjets();
			terminerInitialisation();
		}

		/**
		 * Runs when a row is tapped: it finds that row's channel record and opens its link with
		 * the device's associated application.
		 */
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			WDObjet l_vWDchaine = new WDChaineU();
			WDObjet l_vWDrubriquevalidite = new WDEntier();
			// The row's id, shown through ATT_SousLibelle, is copied into a WDEntier so that the
			// search key is an integer; a row showing 12 searches for idchanels = 12.
			l_vWDrubriquevalidite.setValeur(mWD_ATT_SousLibelle.getValeur());
			// Loads the matching chanels record into the file's current buffer, which the next
			// line reads from.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"),WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"),l_vWDrubriquevalidite);
			// Reads the slien field of the record just loaded, not of the row's displayed data.
			l_vWDchaine.setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
			// Passes the link through sansEspace before it is handed on, so the stored value goes
			// out without its spaces.
			l_vWDchaine.setValeur(WDAPIChaine.sansEspace(l_vWDchaine));
			// Hands the link string to the system, which opens it with whatever application is
			// associated with it.
			WDAPIDiversSTD.lanceAppliAssociee(l_vWDchaine.getString());
		}

		/**
		 * A long press on a row calls the procedure that adds to favourites; what it reads to find
		 * the row is inside GWDCPProc_WL.
		 */
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			GWDCPProc_WL.fWD_ajouteFavoris();
		}

		/**
		 * Turns on the two handlers this zone overrides, so selectionLigne and appuiLong fire.
		 */
		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}

	}

	/**
	 * Classe GWDZR_Contenu1.<p>
	 * Cette classe retrace la composition de la ZR suivante : ZR_Contenu1 .
	 */
	class GWDZR_Contenu1
			extends WDZoneRepetee
	{
		/**
		 * ZR_Contenu1 has the same three attributes as ZR_Contenu, bound to the same chanels
		 * fields, but it is laid out as a list on plane 2.
		 */
		class GWDATT_Libelle
				extends WDAttributZR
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
				// Points at this zone's own sChanel, which is a single-line field here rather than
				// the multi-line one used by the grid zones.
				setChampAssocie(mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_SousLibelle
				extends WDAttributZR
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
				setChampAssocie(mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_Vignette
				extends WDAttributZR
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
				setChampAssocie(mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu1.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Id label for the list rows; unlike the grid version it sits inside the cell at (2, 2).
		 */
		class GWDIDChanels
				extends WDLibelle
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112335650632L);
				setChecksum("674079850");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(24, 26);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("chanels","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(8421504,-1,creerPolice("Droid Sans",-5.0,0),3);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Single-line field showing the channel name beside the logo across most of the row's
		 * width.
		 */
		class GWDsChanel
				extends WDChampSaisieSimple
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 523, 44);
				setQuid(2751312112335716168L);
				setChecksum("674144930");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(200);
				setNavigable(true);
				setEtatInitial(1);
				// Starts at x=124, to the right of the logo that ends at 28+80=108.
				setPositionInitiale(124, 17);
				setTailleInitiale(523, 48);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(0);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),-2);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8",new int[]{ 1, 4, 1, 4, 2, 4, 1, 4, 1 },new int[]{ 8, 8, 8, 8},3,5);
				setStyleSaisie(16777215,-1,creerPolice("Droid Sans",-10.0,0));
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Logo image for list rows, bound to chanels.slogoimage.
		 */
		class GWDsLogoImage
				extends WDChampImage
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112335781704L);
				setChecksum("674213202");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("Image","Image"));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(28, 3);
				setTailleInitiale(80, 66);
				setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif"));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				// Uses anchoring 0 here, while the grid zones' logos use 4.
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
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
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(27, -243269632, -243269632, -251658240,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * As in the other zones, these objects exist from construction but are configured only
		 * inside initialiserSousObjets.
		 */
		public GWDATT_Libelle mWD_ATT_Libelle = new GWDATT_Libelle();
		public GWDATT_SousLibelle mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
		public GWDATT_Vignette mWD_ATT_Vignette = new GWDATT_Vignette();
		public GWDIDChanels mWD_IDChanels = new GWDIDChanels();
		public GWDsChanel mWD_sChanel = new GWDsChanel();
		public GWDsLogoImage mWD_sLogoImage = new GWDsLogoImage();

		/**
		 * Same setup order as ZR_Contenu: attributes, then child controls, then creerAttributAuto.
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
			ajouterChamp("IDChanels", mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel", mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage", mWD_sLogoImage);
			creerAttributAuto();
		}

		/**
		 * Configures the list-style zone that the context menu's Liste option shows on plane 2.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 856, 94);
			setQuid(2751312112335388488L);
			setChecksum("673830018");
			setNom("ZR_Contenu1");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 60);
			setTailleInitiale(856, 618);
			setValeurInitiale("");
			// Plane 2 ties this zone to the Liste context option and to any gnGererPlan value of
			// 2.
			setPlan(2);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setModeAscenseur(1,1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			// Row width 856 and height 94 match setRectCompPrincipal(0, 0, 856, 94), giving one
			// full-width row per record; this zone does not override isModeMultiColonne.
			setParamAffichage(0, 1, 856, 94);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
			setCadreExterieur(1, -1, -201326592, 0,4,4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4",new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 },new int[]{ 4, 4, 4, 4},1,5);
			setStyleSeparateurVerticaux(false, 4737096);
			setStyleSeparateurHorizontaux(0, 16777215);
			setCouleurCellule(-201326592, -201326592, 16777215, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();

			initialiserSousObjets();
			terminerInitialisation();
		}

		/**
		 * Same lookup as ZR_Contenu.selectionLigne: the row id is searched in chanels and its
		 * slien value is opened.
		 */
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			WDObjet l_vWDchaine = new WDChaineU();
			WDObjet l_vWDrubriquevalidite = new WDEntier();
			l_vWDrubriquevalidite.setValeur(mWD_ATT_SousLibelle.getValeur());
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"),WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"),l_vWDrubriquevalidite);
			l_vWDchaine.setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
			l_vWDchaine.setValeur(WDAPIChaine.sansEspace(l_vWDchaine));
			WDAPIDiversSTD.lanceAppliAssociee(l_vWDchaine.getString());
		}

		/**
		 * Long press adds the channel to favourites, the same as in the grid zone.
		 */
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			GWDCPProc_WL.fWD_ajouteFavoris();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}

	}

	/**
	 * Classe GWDZR_Contenu2.<p>
	 * Cette classe retrace la composition de la ZR suivante : ZR_Contenu2 .
	 */
	class GWDZR_Contenu2
			extends WDZoneRepetee
	{
		/**
		 * Favourites zone: name and logo come from chanels fields, but the row key comes from the
		 * favoris file.
		 */
		class GWDATT_Libelle
				extends WDAttributZR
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
				setChampAssocie(mWD_sChanel);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_SousLibelle
				extends WDAttributZR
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
				// Binds the key to favoris.idchanels, which selectionLigne searches in favoris
				// rather than chanels.
				setLiaisonFichier("favoris","idchanels");
				setChampAssocie(mWD_IDChanels);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}

		}

		class GWDATT_Vignette
				extends WDAttributZR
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
				// The logo still reads chanels.slogoimage, so it shows whatever chanels record the
				// framework has matched for the row.
				setLiaisonFichier("chanels","slogoimage");
				setChampAssocie(mWD_sLogoImage);
				setProprieteAssocie(EWDPropriete.PROP_VALEUR);
				GWDZR_Contenu2.this.activerEcoute();
				terminerInitialisation();
			}

		}

		/**
		 * Id label for favourites rows, bound to favoris.idchanels so that it matches
		 * ATT_SousLibelle.
		 */
		class GWDIDChanels
				extends WDLibelle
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112336109384L);
				setChecksum("674538602");
				setNom("IDChanels");
				setType(3);
				setTypeSaisie(1);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("9999","9999")));
				setLibelle(WDChaineMultilangue.getString("",""));
				setNote(WDChaineMultilangue.getString("",""));
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(25, 26);
				setPlan(0);
				setCadrageHorizontal(2);
				setCadrageVertical(0);
				setLiaisonFichier("favoris","idchanels");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(8421504,-1,creerPolice("Droid Sans",-5.0,0),3);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Same multi-line name field as ZR_Contenu's, with its own fonts and colours.
		 */
		class GWDsChanel
				extends WDChampSaisieMultiLigne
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setRectCompPrincipal(0, 2, 91, 63);
				setQuid(2751312112336174920L);
				setChecksum("674611540");
				setNom("sChanel");
				setType(20001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setTaille(0);
				setNavigable(true);
				setEtatInitial(1);
				setPositionInitiale(2, 71);
				setTailleInitiale(91, 67);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setCadrageHorizontal(1);
				setMotDePasse(false);
				setLiaisonFichier("chanels","schanel");
				setAncrage(9);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setIndication(WDChaineMultilangue.getString("",""));
				setNumTab(1);
				setModeAscenseur(2,2);
				setEffacementAutomatique(true);
				setFinSaisieAutomatique(false);
				setLettreAppel(65535);
				setSelectionEnAffichage(true);
				setPersistant(false);
				setClavierEnSaisie(false);
				setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
				setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
				setPresenceLibelle(true);
				setStyleLibelle(16777215,creerPolice("Droid Sans",-8.0,0),-2);
				setCadreExterieur(1, -1, 4737096, 0,4,4);
				setCadreInterne(1, -1, 4737096, 0,4,4);
				// Uses a larger input font than the other zones, 12 against 8, with its own text
				// colour value.
				setStyleSaisie(65535,-1,creerPolice("Droid Sans",-12.0,0));
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * Logo image for favourites cells; it has no design-time initial image, so it stays empty
		 * until the bound value arrives.
		 */
		class GWDsLogoImage
				extends WDChampImage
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setQuid(2751312112336240456L);
				setChecksum("674671954");
				setNom("sLogoImage");
				setType(30001);
				setLibelle(WDChaineMultilangue.getString("",""));
				setMenuContextuelSysteme();
				setNote(WDChaineMultilangue.getString("",""));
				setNavigable(false);
				setEtatInitial(0);
				setPositionInitiale(2, 3);
				setTailleInitiale(80, 66);
				setValeurInitiale(WDChaineMultilangue.getString("",""));
				setPlan(0);
				setLiaisonFichier("chanels","slogoimage");
				setAncrage(4);
				setTailleMin(0, 0);
				setTailleMax(2147483647, 2147483647);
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
				setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
				setCadreExterieur(27, 15269887, 15269887, 6848383,4,4);
				activerEcoute();
				terminerInitialisation();
			}

			@Override
			public void activerEcoute()
			{

			}

		}

		/**
		 * These objects are created with ZR_Contenu2 and configured only when
		 * initialiserSousObjets runs.
		 */
		public GWDATT_Libelle mWD_ATT_Libelle = new GWDATT_Libelle();
		public GWDATT_SousLibelle mWD_ATT_SousLibelle = new GWDATT_SousLibelle();
		public GWDATT_Vignette mWD_ATT_Vignette = new GWDATT_Vignette();
		public GWDIDChanels mWD_IDChanels = new GWDIDChanels();
		public GWDsChanel mWD_sChanel = new GWDsChanel();
		public GWDsLogoImage mWD_sLogoImage = new GWDsLogoImage();

		/**
		 * Same registration order as the other zones, so the attributes are present when
		 * creerAttributAuto runs.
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
			ajouterChamp("IDChanels", mWD_IDChanels);
			mWD_sChanel.initialiserObjet();
			ajouterChamp("sChanel", mWD_sChanel);
			mWD_sLogoImage.initialiserObjet();
			ajouterChamp("sLogoImage", mWD_sLogoImage);
			creerAttributAuto();
		}

		/**
		 * Configures the favourites zone on plane 3, the plane the Favoris menu option toggles to.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 856, 140);
			setQuid(2751312112335847240L);
			setChecksum("674288770");
			setNom("ZR_Contenu2");
			setType(30);
			setLibelle(WDChaineMultilangue.getString("Zone répétée","Zone répétée"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 60);
			setTailleInitiale(856, 618);
			setValeurInitiale("");
			// Plane 3 is the plane OPT_Favoris checks with getPlan to decide whether to leave
			// favourites.
			setPlan(3);
			setAncrage(10);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setModeAscenseur(1,1);
			setModeSelection(99);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0, 9, 95, 140);
			setBtnEnrouleDeroule(true);
			setScrollRapide(false, null);
			setDeplacementParDnd(0);
			setSwipe(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
			setCadreExterieur(1, -1, -201326592, 0,4,4);
			setCadreCelluleSelection9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png?E5_3NP_4_4_4_4",new int[]{ 1, 4, 1, 2, 2, 2, 1, 4, 1 },new int[]{ 4, 4, 4, 4},1,5);
			setStyleSeparateurVerticaux(false, 4737096);
			setStyleSeparateurHorizontaux(0, 16777215);
			setCouleurCellule(-201326592, -201326592, 16777215, 13540905);
			setDessinerLigneVide(false);
			activerEcoute();

			initialiserSousObjets();
			terminerInitialisation();
		}

		/**
		 * Same tap flow as the other zones, but the id lookup and the link come from the favoris
		 * file.
		 */
		@Override
		public void selectionLigne()
		{
			super.selectionLigne();
			WDObjet l_vWDchaine = new WDChaineU();
			WDObjet l_vWDrubriquevalidite = new WDEntier();
			l_vWDrubriquevalidite.setValeur(mWD_ATT_SousLibelle.getValeur());
			// Searches favoris by idchanels, so the slien read next is the one stored with the
			// favourite.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("favoris"),WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"),l_vWDrubriquevalidite);
			// Reads slien from the favoris buffer just positioned by hLitRecherche.
			l_vWDchaine.setValeur(WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slien"));
			l_vWDchaine.setValeur(WDAPIChaine.sansEspace(l_vWDchaine));
			WDAPIDiversSTD.lanceAppliAssociee(l_vWDchaine.getString());
		}

		/**
		 * In this zone a long press removes the favourite instead of adding one, the reverse of
		 * the two chanels zones.
		 */
		@Override
		public void appuiLong()
		{
			super.appuiLong();
			GWDCPProc_WL.fWD_supprimeFavoris();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurSelection();
			activerEcouteurLongPress();
		}

		/**
		 * Grid layout, like ZR_Contenu, so favourites show as icon cells.
		 */
		@Override
		protected boolean isModeMultiColonne()
		{
			return true;
		}

	}

	/**
	 * Classe GWDSai_Search.<p>
	 * Cette classe peut être associée au composant suivant : Sai_Search .<br>
	 */
	class GWDSai_Search
			extends WDChampSaisieSimple
	{

		/**
		 * Search box that starts hidden; IMG_Search shows and hides it, and each edit runs a
		 * search or resets the lists.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		/**
		 * Sets up the search field; its width of 390 is what declarerGlobale stores in nLarg.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 390, 33);
			setQuid(2751312112336305992L);
			setChecksum("674734754");
			setNom("Sai_Search");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setTaille(200);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(4, 6);
			setTailleInitiale(390, 37);
			setValeurInitiale(WDChaineMultilangue.getString("",""));
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0","0")));
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			// Hidden at start, so only the IMG_Search icon is visible until the user taps it.
			setVisibleInitial(false);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("Search...","Search..."));
			setNumTab(4);
			setModeAscenseur(2,2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			// Allows the on-screen keyboard while typing; IMG_Search also shows and hides it
			// explicitly.
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("","")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("",""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),-2);
			setCadreExterieur(1, -1, 4737096, 0,4,4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8",new int[]{ 1, 4, 1, 4, 2, 4, 1, 4, 1 },new int[]{ 8, 8, 8, 8},3,5);
			setStyleSaisie(16777215,-1,creerPolice("Droid Sans",-9.0,0));
			activerEcoute();
			terminerInitialisation();
		}

		/**
		 * Runs on every edit: non-empty text searches, and empty text drops the search query and
		 * redisplays the two chanels zones.
		 */
		@Override
		public void modification()
		{
			super.modification();
			// Compares the field's own current value with the empty string.
			if (opDiff(""))
			{
				// Searching is allowed only while the "ALL" tab is active; after a country tab,
				// gsJeSuisA holds a prefix such as "FR:" and the user gets a toast instead.
				if (GWDPMagrebSatIPTV.vWD_gsJeSuisA.opEgal("ALL"))
				{
					// Passes this field to the search procedure, which can then read the typed
					// text itself.
					GWDCPProc_WL.fWD_lanceRechercheAllTab(this);

				}	else
				{
					WDAPIToast.toastAffiche("Unable to access your request...", 0,0,1);
				}
			}	else
			{
				// req_search : Requête (Sans_casse et Sans_accent)
				WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"));
				// Only ZR_Contenu and ZR_Contenu1 are reset here; the favourites zone on plane 3
				// is left as it is.
				WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu, new WDChaineU("Reset"));
				WDAPIZoneRepetee.zoneRepeteeAffiche(mWD_ZR_Contenu1, new WDChaineU("Reset"));
			}
		}

		/**
		 * Double tap closes the search: it clears the text, hides the field, brings back the icon
		 * and hides the keyboard.
		 */
		@Override
		public void doubleClicSurBoutonGauche()
		{
			super.doubleClicSurBoutonGauche();
			// Clearing the value here happens before the field is hidden, so no typed text
			// survives into the next time it is shown.
			setValeur("");
			setVisible(false);
			mWD_IMG_Search.setVisible(true);
			WDAPIDivers.clavierVisible(false);
		}

		/**
		 * Enables exactly the two handlers this class overrides, double tap and modification.
		 */
		@Override
		public void activerEcoute()
		{
			activerEcouteurDoubleTape();
			activerEcouteurModification();
		}

	}

	/**
	 * Classe GWDIMG_Search.<p>
	 * Cette classe peut être associée au composant suivant : IMG_Search .<br>
	 */
	class GWDIMG_Search
			extends WDChampImage
	{

		/**
		 * Tap target that toggles the search field and moves itself left or right to match.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		/**
		 * Sets up the icon; it is visible from the start, while Sai_Search is not.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setQuid(2751312112336371528L);
			setChecksum("674803026");
			setNom("IMG_Search");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("",""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("",""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(3, 15);
			setTailleInitiale(26, 25);
			// Design-time icon image shown as the control's initial value.
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif"));
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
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
			setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
			setCadreExterieur(1, -1, 4737096, 0,4,4);
			activerEcoute();
			terminerInitialisation();
		}

		/**
		 * Toggles the search field: when it is open, clear and hide it; when it is closed, show it
		 * with focus and the keyboard.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Visibility of Sai_Search decides the branch, so the icon and the field stay in step
			// only as long as all toggling goes through here or through the double-tap handler.
			if (mWD_Sai_Search.getVisible().opEgal(true))
			{
				// Emptying the field fires its modification handler only if the framework raises
				// it for code changes; the field is hidden next either way.
				mWD_Sai_Search.setValeur("");
				// Moves the icon back to x=6, near the left edge, when the search field closes.
				setColonne(6);
				mWD_Sai_Search.setVisible(false);
				WDAPIDivers.clavierVisible(false);
			}	else
			{
				// Moves the icon just past the field's stored width; with nLarg at 390 the icon
				// goes to x=392.
				setColonne(vWD_nLarg.opPlus(2).getInt());
				mWD_Sai_Search.setVisible(true);
				// Focus is given before the keyboard is shown, so typing goes straight into the
				// field.
				WDAPIDivers.donneFocus(mWD_Sai_Search);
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
	 * Tab bar with ten panes; selecting one sets the filter global gsJeSuisA and reloads the
	 * channel data.
	 */
	class GWDACTB_ActionBar
			extends WDActionBar
	{

		/**
		 * First pane, "All Channels"; its position gives the value 1 that modification maps to
		 * "ALL".
		 */
		class GWDACTB_ActionBar_Option_0
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("All Channels","All Channels"));
				// No internal window is attached; choosing a pane only triggers modification and
				// loads no content of its own.
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_1
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Arabic","Arabic"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_2
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("French","French"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_3
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Belgian","Belgian"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_4
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("UK","UK"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_5
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Italian","Italian"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_6
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("German","German"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_7
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Spanish","Spanish"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_8
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Turkish","Turkish"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		class GWDACTB_ActionBar_Option_9
				extends WDVoletActionBar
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
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setLibelle(WDChaineMultilangue.getString("Indian","Indian"));
				setFenetreInterne("");
				terminerInitialisation();
			}

		}

		/**
		 * One object per pane; they are added in numbered order inside initialiserSousObjets.
		 */
		public GWDACTB_ActionBar_Option_0 mWD_ACTB_ActionBar_Option_0 = new GWDACTB_ActionBar_Option_0();
		public GWDACTB_ActionBar_Option_1 mWD_ACTB_ActionBar_Option_1 = new GWDACTB_ActionBar_Option_1();
		public GWDACTB_ActionBar_Option_2 mWD_ACTB_ActionBar_Option_2 = new GWDACTB_ActionBar_Option_2();
		public GWDACTB_ActionBar_Option_3 mWD_ACTB_ActionBar_Option_3 = new GWDACTB_ActionBar_Option_3();
		public GWDACTB_ActionBar_Option_4 mWD_ACTB_ActionBar_Option_4 = new GWDACTB_ActionBar_Option_4();
		public GWDACTB_ActionBar_Option_5 mWD_ACTB_ActionBar_Option_5 = new GWDACTB_ActionBar_Option_5();
		public GWDACTB_ActionBar_Option_6 mWD_ACTB_ActionBar_Option_6 = new GWDACTB_ActionBar_Option_6();
		public GWDACTB_ActionBar_Option_7 mWD_ACTB_ActionBar_Option_7 = new GWDACTB_ActionBar_Option_7();
		public GWDACTB_ActionBar_Option_8 mWD_ACTB_ActionBar_Option_8 = new GWDACTB_ActionBar_Option_8();
		public GWDACTB_ActionBar_Option_9 mWD_ACTB_ActionBar_Option_9 = new GWDACTB_ActionBar_Option_9();

		/**
		 * Panes are added in order 0 to 9, and modification relies on that order: the nth pane
		 * added yields value n+1.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_ACTB_ActionBar_Option_0.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_0);
			mWD_ACTB_ActionBar_Option_1.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_1);
			mWD_ACTB_ActionBar_Option_2.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_2);
			mWD_ACTB_ActionBar_Option_3.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_3);
			mWD_ACTB_ActionBar_Option_4.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_4);
			mWD_ACTB_ActionBar_Option_5.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_5);
			mWD_ACTB_ActionBar_Option_6.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_6);
			mWD_ACTB_ActionBar_Option_7.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_7);
			mWD_ACTB_ActionBar_Option_8.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_8);
			mWD_ACTB_ActionBar_Option_9.initialiserObjet();
			ajouterVolet(mWD_ACTB_ActionBar_Option_9);
		}

		/**
		 * Configures the bar, then adds its panes through initialiserSousObjets before
		 * terminerInitialisation.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setNom("ACTB_ActionBar");
			setNote(WDChaineMultilangue.getString("",""));
			setCouleur(-16777215);
			setCouleurFond(-16777215);
			setActionHome(0);
			setImageFond(WDChaineMultilangue.getString("",""));
			initialiserSousObjets();
			terminerInitialisation();
		}

		/**
		 * Maps the selected pane's value to a filter. Value 1 reloads everything with "ALL";
		 * values 2 to 10 store a prefix in gsJeSuisA and reload through chargeBDDFiltre with the
		 * same prefix.
		 */
		@Override
		public void modification()
		{
			super.modification();
			// Compares the bar's current value; tapping "French", the third pane added, gives 3
			// and takes the "FR:" branch.
			if (opEgal(1))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("ALL");
				GWDCPProc_WL.fWD_chargeBDDAll();
			}	else if (opEgal(2))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("AR:");
				// The filter string passed in is the same text just stored in gsJeSuisA, so the
				// stored state and the loaded data agree.
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("AR:"));
			}	else if (opEgal(3))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("FR:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("FR:"));
			}	else if (opEgal(4))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("BE:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("BE:"));
			}	else if (opEgal(5))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("UK:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("UK:"));
			}	else if (opEgal(6))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("IT:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("IT:"));
			}	else if (opEgal(7))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("DE:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("DE:"));
			}	else if (opEgal(8))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("ES:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("ES:"));
			}	else if (opEgal(9))
			{
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("TR:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("TR:"));
			}	else if (opEgal(10))
			{
				// Value 10 is the tenth pane, "Indian"; values outside 1 to 10 match no branch and
				// change nothing.
				GWDPMagrebSatIPTV.vWD_gsJeSuisA.setValeur("IN:");
				GWDCPProc_WL.fWD_chargeBDDFiltre(new WDChaineU("IN:"));
			}
		}

		/**
		 * Tapping the bar shows the expiry message only when gnStatus equals 1; with any other
		 * status nothing is shown.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			if (GWDPMagrebSatIPTV.vWD_gnStatus.opEgal(1))
			{
				// Joins the fixed message with gsExpire through opPlus before getString turns it
				// into a plain string for the dialog.
				WDAPIDialogue.info(new WDChaineU("Your subscription is active and the expiration date is : ").opPlus(GWDPMagrebSatIPTV.vWD_gsExpire).getString());
			}
		}

		/**
		 * Enables click and modification listeners, which are the two handlers this class
		 * overrides.
		 */
		public void activerEcoute()
		{
			activerEcouteurClic();
			activerEcouteurModification();
		}

	}

	/**
	 * Main menu holding the Info and Favoris options, both also shown in the action bar.
	 */
	class GWDM_Menu
			extends WDMenuPrincipal
	{

		/**
		 * Option that switches between the favourites plane and the plane stored in gnGererPlan.
		 */
		class GWDMOPT_Favoris
				extends WDOptionMenu
		{

			public GWDMOPT_Favoris(boolean ai_totalite)
			{
				super(ai_totalite, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(2751312112336633688L);
				setNom("OPT_Favoris");
				setType(40001);
				setLibelle(WDChaineMultilangue.getString("Favoris","Favoris"));
				setEtat(0);
				setImage(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif"));
				setVisible(true);
				setCochee(false);
				// Item number 6 against Info's 5; Info is also added first in
				// initialiserSousObjets.
				setNumero(6);
				setAffichageDansActionBar(true);
				activerEcoute();
			}

			/**
			 * Toggles between plane 3 and gnGererPlan: from plane 3 it goes back to the stored
			 * plane, and from any other plane it goes to 3.
			 */
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				if (GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.getPlan().opEgal(3))
				{
					// Restores gnGererPlan, not the plane shown before; if the user switched to
					// plane 2 through the context menu while gnGererPlan held 1, leaving
					// favourites goes to plane 1.
					GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.setPlan(GWDPMagrebSatIPTV.vWD_gnGererPlan.getInt());

				}	else
				{
					GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.setPlan(3);
				}
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Menu option that shows the subscription expiry message, with the same check as a tap on
		 * the action bar.
		 */
		class GWDMOPT_Info
				extends WDOptionMenu
		{

			public GWDMOPT_Info(boolean ai_totalite)
			{
				super(ai_totalite, true);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setConteneurMenu(GWDM_Menu.this);
				setQuid(2751312112336568152L);
				setNom("OPT_Info");
				setType(40001);
				setLibelle(WDChaineMultilangue.getString("Info","Info"));
				setEtat(0);
				setImage(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.gif","D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.gif"));
				setVisible(true);
				setCochee(false);
				setNumero(5);
				setAffichageDansActionBar(true);
				activerEcoute();
			}

			/**
			 * Shows the expiry dialog only when gnStatus equals 1; otherwise selecting the option
			 * does nothing.
			 */
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				if (GWDPMagrebSatIPTV.vWD_gnStatus.opEgal(1))
				{
					WDAPIDialogue.info(new WDChaineU("Your subscription is active and the expiration date is : ").opPlus(GWDPMagrebSatIPTV.vWD_gsExpire).getString());
				}
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Both options take true for the flag passed to the superclass constructor; Favoris and
		 * Info also pass a second true, while the context options do not.
		 */
		public GWDMOPT_Info mWD_OPT_Info = new GWDMOPT_Info(true);
		public GWDMOPT_Favoris mWD_OPT_Favoris = new GWDMOPT_Favoris(true);

		/**
		 * Adds Info before Favoris; this method does not call super, unlike the zones'
		 * initialiserSousObjets.
		 */
		@Override
		public void initialiserSousObjets()
		{
			mWD_OPT_Info.initialiserObjet();
			ajouterMenu(mWD_OPT_Info);
			mWD_OPT_Favoris.initialiserObjet();
			ajouterMenu(mWD_OPT_Favoris);
		}

		/**
		 * Configures the menu, then adds its options through initialiserSousObjets.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setQuid(2751312112336437064L);
			setNom("_Menu");
			setType(40001);
			setStyleOptionRepos(-150994944,-16777215,Police.creerPolice("Tahoma",-11.0,0));
			setStyleOptionSurvol(-150994944,-16777215,Police.creerPolice("Tahoma",-11.0,0));
			// Calls the window's activerEcoute, which is empty, so the menu's own options get
			// their listeners through their own activerEcoute calls.
			GWDFFEN_XChaines_Tab.this.activerEcoute();
			initialiserSousObjets();
		}

	}

	/**
	 * Context menu whose two options switch between the grid plane 1 and the list plane 2.
	 */
	class GWDMCTXMenu
			extends WDMenuContextuel
	{

		/**
		 * Option that shows plane 1, the grid zone ZR_Contenu.
		 */
		class GWDMIcones
				extends WDOptionMenu
		{

			public GWDMIcones(boolean ai_totalite)
			{
				super(ai_totalite);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setConteneurMenu(GWDMCTXMenu.this);
				setQuid(2751312112336764760L);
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

			/**
			 * Sets plane 1 directly without changing gnGererPlan, so OPT_Favoris later returns to
			 * the old stored plane rather than to this one.
			 */
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.setPlan(1);
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Option that shows plane 2, the list zone ZR_Contenu1.
		 */
		class GWDMListe
				extends WDOptionMenu
		{

			public GWDMListe(boolean ai_totalite)
			{
				super(ai_totalite);
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
				setConteneurMenu(GWDMCTXMenu.this);
				setQuid(2751312112336830296L);
				setNom("Liste");
				setType(40001);
				setLibelle(WDChaineMultilangue.getString("Liste","Liste"));
				setEtat(0);
				setImage(WDChaineMultilangue.getString("",""));
				setVisible(true);
				setCochee(false);
				setNumero(3);
				setAffichageDansActionBar(false);
				activerEcoute();
			}

			/**
			 * Sets plane 2 directly; like Icones, it leaves gnGererPlan unchanged.
			 */
			@Override
			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab.setPlan(2);
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Each option is configured and added in initialiserSousObjets, Icones first.
		 */
		public GWDMIcones mWD_Icones = new GWDMIcones(true);
		public GWDMListe mWD_Liste = new GWDMListe(true);

		/**
		 * Adds the two options in the same order as their numbers, 2 then 3.
		 */
		@Override
		public void initialiserSousObjets()
		{
			mWD_Icones.initialiserObjet();
			ajouterMenu(mWD_Icones);
			mWD_Liste.initialiserObjet();
			ajouterMenu(mWD_Liste);
		}

		/**
		 * Configures the context menu, then adds its options; the window-level activerEcoute it
		 * calls is empty.
		 */
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_XChaines_Tab.this.getWDFenetreThis());
			setQuid(2751312112336699224L);
			setNom("CTXMenu");
			setType(40001);
			setTitreMenu(WDChaineMultilangue.getString("",""));
			setStyleOptionRepos(-150994944,-16777215,Police.creerPolice("Tahoma",-11.0,0));
			setStyleOptionSurvol(-150994944,-16777215,Police.creerPolice("Tahoma",-11.0,0));
			GWDFFEN_XChaines_Tab.this.activerEcoute();
			initialiserSousObjets();
		}

		/**
		 * Keeps these options out of the action bar, matching setAffichageDansActionBar(false) on
		 * both.
		 */
		@Override
		public boolean isModeActionBar()
		{
			return false;
		}

	}

	/**
	 * Android activity class for this window; it returns the single window object held by the
	 * project, so every instance shows the same window object.
	 */
	public static class WDActiviteFenetre
		extends WDActivite {

		@Override
		protected WDFenetre getFenetre()
		{
			// Returns the shared field on ms_Project rather than creating a window, so this only
			// works once that field has been set.
			return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
		}

	}

	/**
	 * Control instances; all are null until creerChamps assigns them, and initialiserObjet and
	 * declarerGlobale dereference them.
	 */
	public GWDZR_Contenu mWD_ZR_Contenu;
	public GWDZR_Contenu1 mWD_ZR_Contenu1;
	public GWDZR_Contenu2 mWD_ZR_Contenu2;
	public GWDSai_Search mWD_Sai_Search;
	public GWDIMG_Search mWD_IMG_Search;
	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
	public GWDM_Menu mWD__Menu;
	public GWDMCTXMenu mWD_CTXMenu;
}
