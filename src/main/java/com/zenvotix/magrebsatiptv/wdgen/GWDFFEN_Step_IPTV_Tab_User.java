/*
 * Builds the login screen that collects a user name and password, starts the channel-loading
 * sequence and opens the channel list. The window's initialiserObjet sets the window's own
 * properties, then initialises and registers each control under a name, then finishes; creerChamps
 * must run first so the control fields are not null. Controls read and write project-level values
 * on GWDPMagrebSatIPTV: the login button sets the load flag and credentials, and the remember
 * toggle sets the option flag and credentials. The toggle also stores or clears these values in
 * the first record of the "acces" data file.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIDiversSTD;
import fr.pcsoft.wdjava.framework.WDChaineMultilangue;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDCaseACocher;
import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDInterrupteur;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.Police;

/**
 * Window class for the login screen; each control is an inner class so its handlers can reach the
 * sibling fields directly.
 */
public class GWDFFEN_Step_IPTV_Tab_User extends WDFenetre
{
	/**
	 * Android activity bound to this screen; it shows the single window instance held by the
	 * project object, not a new copy.
	 */
	static public class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			// Returns the field on the project singleton, so every launch of this activity shares
			// one window and its control values.
			return GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Step_IPTV_Tab_User;
		}
	}

	// Composants de la fenêtre
	public GWDIMG_Logo mWD_IMG_Logo;		 // * Champ Image
	/**
	 * Multi-line entry field for the user name; its current value is copied into the project
	 * credentials on login and into the "acces" record when the toggle is switched on.
	 */
	public GWDSai_User mWD_Sai_User;       // * Champ Saisie Multi-Ligne
	/**
	 * Single-line field with password masking enabled; read alongside the user field in both
	 * places the user field is read.
	 */
	public GWDSai_Pass mWD_Sai_Pass;       // * Champ Saisie Simple
	public GWDBTN_Entrez mWD_BTN_Entrez;	 // * Bouton
	/**
	 * On/off control whose modification handler persists or erases the saved credentials.
	 */
	public GWDINT_Souvenir mWD_INT_Souvenir;		 // * Interrupteur
	/**
	 * Field showing a web address; a press opens that address outside the app.
	 */
	public GWDSAI_LienSite mWD_SAI_LienSite;       // * Champ Saisie Simple

	@Override
	public void init()
	{
		super.init();
		// Runs after the base initialisation, so the window and its controls already exist when
		// the project procedure is called.
		GWDCPProc_WL.fWD_testAcces();
	}

	/**
	 * No listeners are attached at window level; all event handling lives in the controls.
	 */
	@Override
	public void activerEcoute()
	{
	}

	/**
	 * Only constructs the controls; their properties are applied later by initialiserObjet, so
	 * this must run before it.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_IMG_Logo = new GWDIMG_Logo();
		mWD_Sai_User = new GWDSai_User();
		mWD_Sai_Pass = new GWDSai_Pass();
		mWD_BTN_Entrez = new GWDBTN_Entrez();
		mWD_INT_Souvenir = new GWDINT_Souvenir();
		mWD_SAI_LienSite = new GWDSAI_LienSite();
	}
	@Override
	public void initialiserObjet()
	{
		setQuid(2755949475226313362L);
		setChecksum("1486333821");
		setNom("FEN_Step_IPTV_Tab_User");
		setType(1);
		setMenuContextuelSysteme();
		setNote(WDChaineMultilangue.getString("", ""));
		setCouleur(0);
		setCouleurFond(0);
		setPositionInitiale(0, 0);
		setTailleInitiale(750, 860);
		setTitre(WDChaineMultilangue.getString("StepTV Tablet", "StepTV Tablet"));
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setAnimationFenetre(0);
		setImageFond(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\StepTV\\Step_Fond.png", "D:\\StepTV V2\\Android\\StepTV\\Step_Fond.png"), 4, 0, 1);
		// Called before the controls are added, although it registers nothing for the window
		// itself.
		activerEcoute();
		// Each control is set up before it is added to the window under the name its handlers and
		// layout use; the same pairs repeat for the remaining controls.
		mWD_IMG_Logo.initialiserObjet();
		ajouter("IMG_Logo", mWD_IMG_Logo);
		mWD_Sai_User.initialiserObjet();
		ajouter("Sai_User", mWD_Sai_User);
		mWD_Sai_Pass.initialiserObjet();
		ajouter("Sai_Pass", mWD_Sai_Pass);
		mWD_BTN_Entrez.initialiserObjet();
		ajouter("BTN_Entrez", mWD_BTN_Entrez);
		mWD_INT_Souvenir.initialiserObjet();
		ajouter("INT_Souvenir", mWD_INT_Souvenir);
		mWD_SAI_LienSite.initialiserObjet();
		ajouter("SAI_LienSite", mWD_SAI_LienSite);
		// Closes initialisation only after all six controls are registered.
		terminerInitialisation();
	}
	/**
	 * Logo image control; configuration only, no event handlers.
	 */
	class GWDIMG_Logo extends WDChampImage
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
			// Links the control to the enclosing window instance; every control here does this
			// first after the base setup.
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setQuid(2755949475226378898L);
			setChecksum("1477052996");
			setNom("IMG_Logo");
			setType(30001);
			setLibelle(WDChaineMultilangue.getString("", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setNavigable(false);
			setEtatInitial(0);
			setPositionInitiale(187, 59);
			setTailleInitiale(395, 265);
			setValeurInitiale(WDChaineMultilangue.getString("D:\\StepTV V2\\Android\\MagrebSatIPTV\\APP\\APP\\LOGO\\interface3xx.png", "D:\\StepTV V2\\Android\\MagrebSatIPTV\\APP\\APP\\LOGO\\interface3xx.png"));
			setPlan(0);
			setAncrage(8);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(3, 0, true, 100);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setChargementEnTacheDeFond(false);
			setOrientationExif(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, -1, 4737096, 0, 4, 4);
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * User name entry; it declares no event handlers, so its value is only read by the button and
	 * toggle.
	 */
	class GWDSai_User extends WDChampSaisieMultiLigne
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
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 679, 37);
			setQuid(2755949475226444434L);
			setChecksum("1477123654");
			setNom("Sai_User");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setTaille(200);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(71, 367);
			setTailleInitiale(679, 41);
			setValeurInitiale(WDChaineMultilangue.getString("", ""));
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(8);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("UserName", "UserName"));
			// Tab numbers 1 to 5 set focus order: user, password, login, remember toggle, link.
			setNumTab(1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -8.0, 0), -2);
			setCadreExterieur(1, -1, 4737096, 0, 4, 4);
			setCadreInterne(15, -1, 4737096, 0, 4, 4);
			setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -17.0, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Password entry, laid out like the user field directly below it.
	 */
	class GWDSai_Pass extends WDChampSaisieSimple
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
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 679, 39);
			setQuid(2755949475226509970L);
			setChecksum("1477181419");
			setNom("Sai_Pass");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setTaille(0);
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(71, 454);
			setTailleInitiale(679, 43);
			setValeurInitiale(WDChaineMultilangue.getString("", ""));
			setPlan(0);
			setCadrageHorizontal(0);
			// Masks typed characters; the stored value stays the plain text that the button and
			// toggle read.
			setMotDePasse(true);
			setAncrage(8);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("PassWord", "PassWord"));
			setNumTab(2);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), -2);
			setCadreExterieur(1, -1, 4737096, 0, 4, 4);
			setCadreInterne(15, -1, 4737096, 0, 4, 4);
			setStyleSaisie(-201326592, -1, creerPolice("Droid Sans", -17.0, 0));
			activerEcoute();
			terminerInitialisation();
		}
		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Login button; its left-click handler drives the whole loading sequence.
	 */
	class GWDBTN_Entrez extends WDBouton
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
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setQuid(2755949475226575506L);
			setChecksum("1477247780");
			setNom("BTN_Entrez");
			setType(4);
			setLibelle(WDChaineMultilangue.getString("&Login", "&Login"));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(-14, 571);
			setTailleInitiale(827, 83);
			setPlan(0);
			setAncrage(8);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(134217727, 134217727);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setLibelleVAlign(1);
			setLibelleHAlign(1);
			setPresenceLibelle(true);
			setImage(WDChaineMultilangue.getString("", ""), 0, 1);
			setStyleLibelleRepos(16777215, creerPolice("Trebuchet MS", -11.0, 0));
			setStyleLibelleSurvol(16777215, creerPolice("Trebuchet MS", -11.0, 0));
			setStyleLibelleEnfonce(16777215, creerPolice("Trebuchet MS", -11.0, 0));
			setStyleCadreRepos(2, 12582912, 8388608, 0, 4, 4);
			setStyleCadreSurvol(2, 12582912, 8388608, 0, 4, 4);
			setStyleCadreEnfonce(2, 12582912, 8388608, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 8, 8);
			setImageFond(WDChaineMultilangue.getString("", ""), 1, 0, 1, 6);
			activerEcoute();
			terminerInitialisation();
		}
		/**
		 * Stores the entered credentials, runs three project procedures in order under a busy
		 * cursor, then opens the channel list. Each procedure runs to completion on this handler
		 * before the next starts, so the channel window opens only after all three return.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Sets the load flag before any procedure runs, so those procedures can see that the
			// load came from this login.
			GWDPMagrebSatIPTV.vWD_gbSLoad.setValeur(true);
			// Copies the field contents into project variables at click time; later edits to the
			// fields do not change these values until the next click.
			GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(mWD_Sai_User);
			GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(mWD_Sai_Pass);
			// Busy cursor is switched on before the first long call and off only after the third.
			WDAPIDivers.sablier(true);
			GWDCPProc_WL.fWD_testeInternet();
			GWDCPProc_WL.fWD_chargeM3U();
			GWDCPProc_WL.fWD_synchroLogos();
			WDAPIDivers.sablier(false);
			// Opens the channel list as a child window; this screen stays open beneath it.
			WDAPIFenetre.ouvreFille(GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab);
		}
		@Override
		public void activerEcoute()
		{
			// Enables the click listener that makes clicSurBoutonGauche fire.
			activerEcouteurClic();
		}
	}

	/**
	 * Remember toggle with a single checkbox option; its modification handler writes the outcome
	 * to the "acces" file.
	 */
	class GWDINT_Souvenir extends WDInterrupteur
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			// The option object already exists here because the field initialiser ran when the
			// toggle was constructed.
			ajouterOption(mWD_INT_Souvenir_Option_0);
			positionnerOptions();
		}
		/**
		 * The single checkbox inside the toggle, carrying the visible label.
		 */
		class GWDINT_Souvenir_Option_0 extends WDCaseACocher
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
				setLibelle(WDChaineMultilangue.getString("Remember me", "Remember me"));
				setHauteurOption(0);
				setStyleLibelleOption(-201326592, Police.creerPolice("Droid Sans", -9.0, 0));
				terminerInitialisation();
			}
		}

		/**
		 * Created with the toggle object, ahead of initialiserObjet, so initialiserSousObjets can
		 * add it without a null check.
		 */
		public GWDINT_Souvenir_Option_0 mWD_INT_Souvenir_Option_0 = new GWDINT_Souvenir_Option_0();

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 196, 42);
			setQuid(2755949475226641042L);
			setChecksum("1477313772");
			setNom("INT_Souvenir");
			setType(5);
			setLibelle(WDChaineMultilangue.getString("", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(291, 717);
			setTailleInitiale(196, 42);
			// Starts unchecked, so a record is written only when the user switches it.
			setValeurInitiale("0");
			setPlan(0);
			setAncrage(4);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(4);
			setNombreColonne(1);
			setLettreAppel(65535);
			setColonneProportionnelle(true);
			setPersistant(false);
			setLibelleMultiligne(false);
			setHauteurOptionAuto(true);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 2);
			setCadreExterieur(1, -1, 4737096, 0, 4, 4);
			setImageCoche(WDChaineMultilangue.getString("##SYSTEM##D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio", "##SYSTEM##D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_CBox.png?E12_A6_Radio"), 6);
			activerEcoute();
			// Sub-objects are set up after the listener is enabled and before initialisation is
			// closed, so the option is positioned within the finished control.
			initialiserSousObjets();
			terminerInitialisation();
		}
		/**
		 * Reads the first record of "acces", then updates that same record according to the new
		 * value. Value 0 clears the option and empties user and pass; value 1 sets the option and
		 * copies both fields. Any other value leaves the record unchanged. Example: checking the
		 * box with "bob" typed stores option true and user "bob"; unchecking later blanks both
		 * fields.
		 */
		@Override
		public void modification()
		{
			super.modification();
			// Loads the record that hModifie will overwrite; without this read the modify has no
			// current record to update.
			WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent(("acces")));
			// opEgal compares the toggle's own value, 0 for unchecked.
			if (opEgal(0))
			{
				// Project flag and file item are kept in step so the in-memory option matches what
				// is saved.
				GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(false);
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("option")).setValeur(false);
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("user")).setValeur("");
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("pass")).setValeur("");
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent(("acces")));
			}
			else if (opEgal(1))
			{
				// The checked branch mirrors the unchecked one but stores the current field
				// contents instead of empty strings.
				GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(true);
				// The saved credentials are those typed when the box is checked; text changed
				// afterwards is not written unless the box is toggled again.
				GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(mWD_Sai_User);
				GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(mWD_Sai_Pass);
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("option")).setValeur(true);
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("user")).setValeur(mWD_Sai_User);
				WDAPIHF.getFichierSansCasseNiAccent(("acces")).getRubriqueSansCasseNiAccent(("pass")).setValeur(mWD_Sai_Pass);
				// Writes the option, user and pass items back to the record read above.
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent(("acces")));
			}
		}
		@Override
		public void activerEcoute()
		{
			// Enables change notification so modification runs whenever the option is switched.
			activerEcouteurModification();
		}
	}

	/**
	 * Link field under the toggle; a press opens the portal address through the system's
	 * associated application.
	 */
	class GWDSAI_LienSite extends WDChampSaisieSimple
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
			setFenetre(GWDFFEN_Step_IPTV_Tab_User.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 125, 32);
			setQuid(2755949475226772129L);
			setChecksum("1477443491");
			setNom("SAI_LienSite");
			setType(20001);
			setLibelle(WDChaineMultilangue.getString("", ""));
			setMenuContextuelSysteme();
			setNote(WDChaineMultilangue.getString("", ""));
			setTaille(0);
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(323, 826);
			setTailleInitiale(125, 36);
			// This text is what the user sees; the press handler uses its own copy of the address,
			// so changing one does not change the other.
			setValeurInitiale(WDChaineMultilangue.getString("http://portal.example", "http://portal.example"));
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(5);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU(WDChaineMultilangue.getString("0", "0")));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 500, 1000);
			setEllipse(0);
			setIndication(WDChaineMultilangue.getString("", ""));
			setNumTab(5);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(WDChaineMultilangue.getString("", "")));
			setParamBtnActionClavier(0, WDChaineMultilangue.getString("", ""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -7.0, 0), -2);
			setCadreExterieur(1, -1, 4737096, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_Edt.png?E5_3NP_8_8_8_8", new int[] {1, 4, 1, 4, 2, 4, 1, 4, 1}, new int[] {8, 8, 8, 8}, 3, 5);
			setStyleSaisie(-209715200, -1, creerPolice("Droid Sans", -7.0, 0));
			activerEcoute();
			terminerInitialisation();
		}
		/**
		 * Ignores the field's current text and always opens the literal address below.
		 */
		@Override
		public void appuiSurBoutonGauche()
		{
			super.appuiSurBoutonGauche();
			WDAPIDiversSTD.lanceAppliAssociee("http://portal.example");
		}
		/**
		 * Enables the click listener, the only listener this field turns on.
		 */
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
	/**
	 * Window flags read by the framework: opened maximised, with title bar, system bar and
	 * automatic scrolling.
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
		return true;
	}

	/**
	 * No action bar is shown on this screen.
	 */
	@Override
	public boolean isAvecActionBar()
	{
		return false;
	}

	/**
	 * Name of the visual template the framework applies to this window's controls.
	 */
	@Override
	public String getNomGabarit()
	{
		return "170 ActivAndroid 4-HoloDark";
	}

}
