/*
 * Holds the project's windows, the global variables that the WL procedures read and write, and the
 * mapping from editor image paths to packaged drawables. Static fields are initialised in textual
 * order, so the globals exist before ms_Project builds the windows. The framework asks this class
 * for the analysis resource and resolves queries by name through getRequeteWDR. The nested
 * launcher reads ms_Project and opens the phone or the tablet login window.
 */
package com.zenvotix.magrebsatiptv.wdgen;

import com.zenvotix.magrebsatiptv.R;

import fr.pcsoft.wdandroid.WDAbstractLanceur;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSource;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Projet MagrebSatIPTV : ses fenêtres, ses variables globales et ses images.
 */
public class GWDPMagrebSatIPTV extends WDProjet
{
	// Fenêtres du projet
	public GWDFFEN_Step_IPTV mWD_FEN_Step_IPTV;
	public GWDFFEN_Step_IPTV_User mWD_FEN_Step_IPTV_User;
	public GWDFFEN_Step_IPTV_Tab mWD_FEN_Step_IPTV_Tab;
	public GWDFFEN_Step_IPTV_Tab_User mWD_FEN_Step_IPTV_Tab_User;
	/**
	 * Wait window: the M3U loader drives its gauge only once the window has been created.
	 */
	public GWDFFEN_Attente mWD_FEN_Attente;
	public GWDFFEN_XChaines mWD_FEN_XChaines;
	public GWDFFEN_XChaines_Tab mWD_FEN_XChaines_Tab;

	// Variables globales du projet
	public static WDObjet vWD_gbSOption = new WDBooleen();
	public static WDObjet vWD_gbSLoad = new WDBooleen();
	/**
	 * Account used to build the player_api.php and get.php URLs. The activation-code path sets it
	 * and gsPassX both to gsCodeX, and clears both when the code is refused.
	 */
	public static WDObjet vWD_gsUserX = new WDChaineU();
	public static WDObjet vWD_gsPassX = new WDChaineU();
	/**
	 * Activation code typed in the code login windows; it serves as both user name and password.
	 */
	public static WDObjet vWD_gsCodeX = new WDChaineU();
	public static WDObjet vWD_gsCode = new WDChaineU();
	public static WDObjet vWD_gsProprio = new WDChaineU();
	public static WDObjet vWD_gsJeSuisA = new WDChaineU();
	/**
	 * Expiry date as dd/MM/yyyy, formatted in UTC from the provider's seconds value. It is empty
	 * when the account is refused or has no positive exp_date.
	 */
	public static WDObjet vWD_gsExpire = new WDChaineU();
	/** Plan de FEN_XChaines choisi par l'utilisateur : 1 (icônes) ou 2 (liste) */
	public static WDObjet vWD_gnGererPlan = new WDEntier(1);
	public static WDObjet vWD_gnTposition = new WDEntier();
	/**
	 * Set to 1 only when the account is authorised and its status equals "Active" (case ignored),
	 * otherwise 0.
	 */
	public static WDObjet vWD_gnStatus = new WDEntier();
	/**
	 * List version read from the account's "update" field. It stays unchanged when the code is
	 * refused.
	 */
	public static WDObjet vWD_gnSUpdate = new WDEntier();

	/**
	 * Le projet, créé avec sa classe (après ses variables globales) : les activités des fenêtres le lisent dès
	 * leur création.
	 */
	public static GWDPMagrebSatIPTV ms_Project = new GWDPMagrebSatIPTV();

	/**
	 * Each window object is created once, here. The procedures reach them through ms_Project, for
	 * example mWD_FEN_XChaines for its repeated zones and combos.
	 */
	public GWDPMagrebSatIPTV()
	{
		mWD_FEN_Step_IPTV = new GWDFFEN_Step_IPTV();
		mWD_FEN_Step_IPTV_User = new GWDFFEN_Step_IPTV_User();
		mWD_FEN_Step_IPTV_Tab = new GWDFFEN_Step_IPTV_Tab();
		mWD_FEN_Step_IPTV_Tab_User = new GWDFFEN_Step_IPTV_Tab_User();
		mWD_FEN_Attente = new GWDFFEN_Attente();
		mWD_FEN_XChaines = new GWDFFEN_XChaines();
		mWD_FEN_XChaines_Tab = new GWDFFEN_XChaines_Tab();

		// Images de l'éditeur livrées comme ressources
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Step_Fond.png", R.drawable.step_fond_14);
		// Two editor paths map to the same drawable, so a reference through either path resolves
		// to this one image.
		ajouterRessource("D:\\StepTV V2\\Android\\StepTV\\Step_Fond.png", R.drawable.step_fond_14);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\satellite en orbite.jpg", R.drawable.satellite_en_orbite_8);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\MagrebSat2.png", R.drawable.magrebsat2_13);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\Exe\\camera.gif", R.drawable.camera_4);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\APP\\APP\\LOGO\\interface3xx.png", R.drawable.interface3xx_15);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.png", R.drawable.ios01050_21);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\IOS01050.gif", R.drawable.ios01050_24);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\liste.png", R.drawable.liste_22);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\icone.png", R.drawable.icone_20);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\favoris.gif", R.drawable.favoris_19);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\rechercher.gif", R.drawable.rechercher_23);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\PROGBAR_Red_H.png", R.drawable.progbar_red_h_7_np3_4_4_4_4);
		// Images du gabarit ActivAndroid 4-HoloDark
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_PROGBAR_Bg.png", R.drawable.activandroid_4_holodark_progbar_bg_6_np3_4_4_4_4);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Btn_Std.png", R.drawable.activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selector);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_CBox.png", R.drawable.activandroid_4_holodark_cbox_10_selector_anim);
		// As with the background image, both folders' copies of this skin image resolve to one
		// drawable.
		ajouterRessource("D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_CBox.png", R.drawable.activandroid_4_holodark_cbox_10_selector_anim);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Combo.png", R.drawable.activandroid_4_holodark_combo_17_np3_36_1_46_8_selector);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Edt.png", R.drawable.activandroid_4_holodark_edt_11_np3_8_8_8_8_selector);
		ajouterRessource("D:\\StepTV V2\\Android\\StepTV\\ActivAndroid 4-HoloDark_Edt.png", R.drawable.activandroid_4_holodark_edt_11_np3_8_8_8_8_selector);
		ajouterRessource("D:\\StepTV V2\\Android\\MagrebSatIPTV\\ActivAndroid 4-HoloDark_Select.png", R.drawable.activandroid_4_holodark_select_12_np3_4_4_4_4_selector);
	}

	/**
	 * L'analyse du projet (ses fichiers de données), livrée en ressource.
	 */
	@Override
	public String getNomAnalyseProjet()
	{
		// The analysis name; its data is opened below from the matching raw resource.
		return "steptv";
	}

	@Override
	public InputStream ouvrirFluxAnalyseProjet()
	{
		return WDAppManager.getRessources().openRawResource(R.raw.steptv);
	}

	/**
	 * Les requêtes du projet, par leur nom en minuscules.
	 */
	@Override
	public RequeteSource getRequeteWDR(String nomRequete)
	{
		// Keys are lowercase, matching the procedures' calls such as
		// getRequeteSansCasseNiAccent("req_search"). Any other name returns null.
		switch (nomRequete)
		{
			case "req_recherche":
				return new GWDRREQ_Recherche();
			case "req_search":
				return new GWDRREQ_Search();
			default:
				return null;
		}
	}

	@Override
	public Iterator<String> getLstRequete()
	{
		// Lists the query names in their editor casing, while getRequeteWDR matches only the
		// lowercase forms.
		return Arrays.asList("REQ_Recherche", "REQ_Search").iterator();
	}

	/**
	 * Lanceur de l'application : ouvre la fenêtre de connexion, celle des tablettes sur une tablette.
	 */
	public static class WDLanceur extends WDAbstractLanceur
	{
		/** Le projet lancé : sa lecture crée le projet avant que le lanceur ne le démarre */
		private final GWDPMagrebSatIPTV projet = ms_Project;

		@Override
		public void run()
		{
			// On a tablet this opens FEN_Step_IPTV_Tab, which fWD_testAcces fills. Otherwise it
			// opens FEN_Step_IPTV, which fWD_testAccesNew fills from the stored access.
			WDAPIFenetre.ouvreFille(GWDCPProc_JAVA.isTablet() ? projet.mWD_FEN_Step_IPTV_Tab : projet.mWD_FEN_Step_IPTV);
		}
	}
}
