package com.zenvotix.magrebsatiptv.wdgen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.api.WDCOM.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.persistence.PreferencesStorage;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDCollProcAndroid;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Collection de procédures WL du projet : accès mémorisé, compte et liste M3U du fournisseur IPTV, chaînes et
 * favoris des fenêtres de chaînes.
 */
class GWDCPProc_WL extends WDCollProcAndroid
{
	/** Adresse du fournisseur quand le paramètre "serveur" du projet n'est pas donné */
	private static final String ADRESSE_DEFAUT = "http://portal.example";

	/** Source des zones de la tablette filtrées par fWD_chargeBDDFiltre */
	private static final String SOURCE_FILTRE = "chanels_filtre";

	// Accès mémorisé (fichier acces) : ouverture des fenêtres de connexion

	/**
	 * Ouverture de FEN_Step_IPTV (code) ou de FEN_Step_IPTV_User (utilisateur et mot de passe) : l'accès mémorisé
	 * remplit les champs et l'interrupteur "Remember me".
	 */
	static public void fWD_testAccesNew()
	{
		// La fenêtre en cours d'initialisation
		WDFenetre vWD_fen = WDAppelContexte.getContexte().getFenetreEnCours();
		// lireAcces runs before the window test so that gbSOption is set and the acces record
		// exists before its fields are copied into the entry fields.
		lireAcces();
		if (vWD_fen instanceof GWDFFEN_Step_IPTV)
		{
			GWDFFEN_Step_IPTV vWD_fenCode = (GWDFFEN_Step_IPTV) vWD_fen;
			vWD_fenCode.mWD_Sai_Code.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code"));
			vWD_fenCode.mWD_INT_Souvenir.setValeur(GWDPMagrebSatIPTV.vWD_gbSOption.getBoolean());
		}
		else if (vWD_fen instanceof GWDFFEN_Step_IPTV_User)
		{
			GWDFFEN_Step_IPTV_User vWD_fenUser = (GWDFFEN_Step_IPTV_User) vWD_fen;
			vWD_fenUser.mWD_Sai_User.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("user"));
			vWD_fenUser.mWD_Sai_Pass.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("pass"));
			vWD_fenUser.mWD_INT_Souvenir.setValeur(GWDPMagrebSatIPTV.vWD_gbSOption.getBoolean());
		}
	}

	/**
	 * Ouverture de FEN_Step_IPTV_Tab (code) ou de FEN_Step_IPTV_Tab_User (utilisateur et mot de passe) : l'accès
	 * mémorisé remplit les champs et l'interrupteur "Remember me".
	 */
	static public void fWD_testAcces()
	{
		WDFenetre vWD_fen = WDAppelContexte.getContexte().getFenetreEnCours();
		// This follows the same order as fWD_testAccesNew: the record is read, or created, before
		// its fields and gbSOption are used.
		lireAcces();
		if (vWD_fen instanceof GWDFFEN_Step_IPTV_Tab)
		{
			GWDFFEN_Step_IPTV_Tab vWD_fenCode = (GWDFFEN_Step_IPTV_Tab) vWD_fen;
			vWD_fenCode.mWD_Sai_Code.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("code"));
			vWD_fenCode.mWD_INT_Souvenir.setValeur(GWDPMagrebSatIPTV.vWD_gbSOption.getBoolean());
		}
		else if (vWD_fen instanceof GWDFFEN_Step_IPTV_Tab_User)
		{
			GWDFFEN_Step_IPTV_Tab_User vWD_fenUser = (GWDFFEN_Step_IPTV_Tab_User) vWD_fen;
			vWD_fenUser.mWD_Sai_User.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("user"));
			vWD_fenUser.mWD_Sai_Pass.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("pass"));
			vWD_fenUser.mWD_INT_Souvenir.setValeur(GWDPMagrebSatIPTV.vWD_gbSOption.getBoolean());
		}
	}

	/**
	 * Lit l'enregistrement unique d'acces (créé vide au premier lancement : les interrupteurs "Remember me" le
	 * modifient) ; gbSOption prend son option.
	 */
	private static void lireAcces()
	{
		// acces keeps a single record. Creating a blank one here gives fWD_modifieAcces a first
		// record to read and modify.
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
		if (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("acces")).getBoolean())
		{
			WDAPIHF.hRAZ(WDAPIHF.getFichierSansCasseNiAccent("acces"));
			WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("acces"));
		}
		// The option is read after the record may have been created blank, so on first launch
		// gbSOption comes from that blank record.
		GWDPMagrebSatIPTV.vWD_gbSOption.setValeur(WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("option").getBoolean());
	}

	/**
	 * Après un chargement (FEN_Step_IPTV_User) : si l'accès est mémorisé (gbSOption), il prend le compte chargé.
	 */
	static public void fWD_modifieAcces()
	{
		// This positions on the single record before changing it. When gbSOption is false, the
		// stored account is left as it was.
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("acces"));
		if (GWDPMagrebSatIPTV.vWD_gbSOption.getBoolean())
		{
			WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("user").setValeur(GWDPMagrebSatIPTV.vWD_gsUserX);
			WDAPIHF.getFichierSansCasseNiAccent("acces").getRubriqueSansCasseNiAccent("pass").setValeur(GWDPMagrebSatIPTV.vWD_gsPassX);
			WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("acces"));
		}
	}

	// Fournisseur IPTV : réseau, compte, liste M3U

	/**
	 * Sans réseau, un message. WDAPINet.internetConnecte passe par NetworkStatus, qui demande un service système
	 * au nom caché (vide) : il reste tel quel, hors de ce chemin ; le réseau est demandé ici au ConnectivityManager.
	 */
	static public void fWD_testeInternet()
	{
		// getActiveNetworkInfo returns null when no network is active, hence the null test before
		// isConnected.
		ConnectivityManager vWD_connexions = (ConnectivityManager) WDAppManager.getCtxAndroid().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo vWD_reseau = vWD_connexions.getActiveNetworkInfo();
		if (vWD_reseau == null || !vWD_reseau.isConnected())
		{
			// This only informs the user; nothing here stops the caller.
			WDAPIDialogue.info("No internet connection: please check your network and try again.");
		}
	}

	/**
	 * Compte du code d'activation gsCodeX (il est l'utilisateur et le mot de passe) : gsUserX, gsPassX, gnStatus,
	 * gsExpire et gnSUpdate. Un code refusé : un message, et gsUserX et gsPassX vides, que le fournisseur refuse au
	 * chargement de la liste (rien n'est alors chargé).
	 */
	static public void fWD_charge_Code()
	{
		// Both are cleared first, so every early return (no reply, refused code) leaves them
		// empty.
		GWDPMagrebSatIPTV.vWD_gsUserX.setValeur("");
		GWDPMagrebSatIPTV.vWD_gsPassX.setValeur("");
		// The activation code is sent as both the user name and the password.
		JSONObject vWD_compte = lireCompte(GWDPMagrebSatIPTV.vWD_gsCodeX.getString(), GWDPMagrebSatIPTV.vWD_gsCodeX.getString());
		// Sans réponse (pas de réseau : fWD_testeInternet l'a dit), rien de plus
		if (vWD_compte == null)
		{
			return;
		}
		// optInt gives 0 when "auth" is missing or is not a number, so such a reply counts as
		// refused.
		if (vWD_compte.optInt("auth") != 1)
		{
			WDAPIDialogue.info("Invalid activation code: please check it and try again.");
			return;
		}
		GWDPMagrebSatIPTV.vWD_gsUserX.setValeur(GWDPMagrebSatIPTV.vWD_gsCodeX);
		GWDPMagrebSatIPTV.vWD_gsPassX.setValeur(GWDPMagrebSatIPTV.vWD_gsCodeX);
		// With no "update" in the reply, optLong gives 0.
		GWDPMagrebSatIPTV.vWD_gnSUpdate.setValeur(vWD_compte.optLong("update"));
	}

	/**
	 * Version de la liste du compte gsUserX / gsPassX (0 sans compte valide, avec un message s'il est refusé) ;
	 * gnStatus et gsExpire suivent le compte.
	 */
	static public WDObjet fWD_accesDistant()
	{
		// The version starts at 0 and stays 0 on every early return.
		WDObjet vWD_nVersion = new WDEntier();
		// Unlike fWD_charge_Code, a refusal here does not clear gsUserX and gsPassX.
		JSONObject vWD_compte = lireCompte(GWDPMagrebSatIPTV.vWD_gsUserX.getString(), GWDPMagrebSatIPTV.vWD_gsPassX.getString());
		if (vWD_compte == null)
		{
			return vWD_nVersion;
		}
		if (vWD_compte.optInt("auth") != 1)
		{
			WDAPIDialogue.info("Invalid user name or password: please check them and try again.");
			return vWD_nVersion;
		}
		vWD_nVersion.setValeur(vWD_compte.optLong("update"));
		return vWD_nVersion;
	}

	/**
	 * user_info du compte (player_api) ; gnStatus (1 pour "Active") et gsExpire (date d'expiration jj/mm/aaaa, en
	 * UTC comme le fournisseur) le suivent, 0 et vide sans compte valide. Null si le fournisseur n'a pas répondu.
	 */
	private static JSONObject lireCompte(String sUser, String sPass)
	{
		// These are reset before the request, so a missing reply, non-JSON text or a refused
		// account leaves gnStatus at 0 and gsExpire empty.
		GWDPMagrebSatIPTV.vWD_gnStatus.setValeur(0);
		GWDPMagrebSatIPTV.vWD_gsExpire.setValeur("");
		String vWD_sReponse = telecharger(adresseCompte("player_api.php", sUser, sPass));
		if (vWD_sReponse == null)
		{
			return null;
		}
		JSONObject vWD_compte;
		try
		{
			// A reply that is not JSON, or that has no user_info object, is treated like no reply.
			vWD_compte = new JSONObject(vWD_sReponse).getJSONObject("user_info");
		}
		catch (JSONException e)
		{
			return null;
		}
		if (vWD_compte.optInt("auth") == 1)
		{
			// The status is compared ignoring case: "active" also gives 1, and any other status
			// gives 0.
			GWDPMagrebSatIPTV.vWD_gnStatus.setValeur(vWD_compte.optString("status").equalsIgnoreCase("Active") ? 1 : 0);
			long vWD_nExpire = vWD_compte.optLong("exp_date");
			// exp_date is in seconds. A value of 0, a missing value or a negative one leaves
			// gsExpire empty.
			if (vWD_nExpire > 0)
			{
				// Locale.ROOT keeps ASCII digits whatever the device locale. UTC gives the
				// provider's day rather than the device's local day.
				SimpleDateFormat vWD_format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
				vWD_format.setTimeZone(TimeZone.getTimeZone("UTC"));
				// The product is a long, so large dates do not overflow: 86400 s becomes 86400000
				// ms.
				GWDPMagrebSatIPTV.vWD_gsExpire.setValeur(vWD_format.format(new Date(vWD_nExpire * 1000)));
			}
		}
		return vWD_compte;
	}

	/** Liste M3U du code (FEN_Step_IPTV), avec les bouquets, la jauge de FEN_Attente suivant le chargement. */
	static public void fWD_chargeM3UGroupe()
	{
		// fWD_chargeM3UWebGroupe does the same. Both load the list of gsUserX / gsPassX, which
		// fWD_charge_Code fills from the code.
		chargeListe(true);
	}

	/** Liste M3U de l'utilisateur et du mot de passe (FEN_Step_IPTV_User), avec les bouquets. */
	static public void fWD_chargeM3UWebGroupe()
	{
		chargeListe(true);
	}

	/** Liste M3U de la tablette : les chaînes, dont le nom garde son préfixe de langue ("AR:"), sans bouquet. */
	static public void fWD_chargeM3U()
	{
		chargeListe(false);
	}

	/**
	 * Remplace Chanels par la liste M3U du compte gsUserX / gsPassX (sChanel : le nom après la virgule,
	 * sLogoImage : tvg-logo, sLien : la ligne de l'URL, sGroupeChanel : group-title avec bGroupe). Une liste
	 * refusée (compte non valide) ou absente laisse Chanels tel quel. La jauge de FEN_Attente suit la lecture
	 * quand la fenêtre est créée (son ouverture est asynchrone).
	 */
	private static void chargeListe(boolean bGroupe)
	{
		// The list is downloaded before anything is deleted, so a failed request keeps the current
		// Chanels content.
		String vWD_sListe = telecharger(adresseCompte("get.php", GWDPMagrebSatIPTV.vWD_gsUserX.getString(), GWDPMagrebSatIPTV.vWD_gsPassX.getString()) + "&type=m3u_plus");
		if (vWD_sListe == null)
		{
			return;
		}
		GWDFFEN_Attente vWD_fenAttente = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_Attente;
		// This is tested once: a window created later during the loop shows no progress.
		boolean vWD_bJauge = vWD_fenAttente.isFenetreCree();
		if (vWD_bJauge)
		{
			vWD_fenAttente.mWD_JAUGE_Image.setVisible(true);
		}
		// Every channel is replaced, so IDChanels values change; fWD_ajusteFavoris realigns the
		// favourites afterwards.
		WDAPIHF.hSupprimeTout(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
		// Both LF and CRLF line ends are accepted.
		String[] vWD_tabLignes = vWD_sListe.split("\r?\n");
		String vWD_sInfo = null;
		for (int i = 0; i < vWD_tabLignes.length; i++)
		{
			String vWD_sLigne = vWD_tabLignes[i].trim();
			// A second #EXTINF before a URL replaces the pending one. Other "#" lines are skipped
			// without dropping it, and a URL with no pending #EXTINF is ignored.
			if (vWD_sLigne.startsWith("#EXTINF"))
			{
				vWD_sInfo = vWD_sLigne;
			}
			else if (vWD_sInfo != null && !vWD_sLigne.isEmpty() && !vWD_sLigne.startsWith("#"))
			{
				// La ligne de l'URL termine la chaîne décrite par #EXTINF
				WDAPIHF.hRAZ(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
				WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel").setValeur(nomChaine(vWD_sInfo));
				WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slogoimage").setValeur(attribut(vWD_sInfo, "tvg-logo"));
				WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien").setValeur(vWD_sLigne);
				// Without bGroupe, sGroupeChanel keeps the blank left by hRAZ, never the group of
				// the previous channel.
				if (bGroupe)
				{
					WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("sgroupechanel").setValeur(attribut(vWD_sInfo, "group-title"));
				}
				WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
				// Resetting here means one #EXTINF yields at most one channel, even if several URL
				// lines follow it.
				vWD_sInfo = null;
			}
			if (vWD_bJauge)
			{
				// The integer percentage counts all lines, channel or not: with 3 lines the gauge
				// shows 33, 66, then 100.
				vWD_fenAttente.mWD_JAUGE_Image.setValeur((i + 1) * 100 / vWD_tabLignes.length);
			}
		}
	}

	/** Nom de la chaîne d'une ligne #EXTINF : après la première virgule hors des guillemets des attributs. */
	private static String nomChaine(String sInfo)
	{
		// The quote state flips on each '"', so a comma inside tvg-name="A, B" is not taken as the
		// separator.
		boolean vWD_bGuillemets = false;
		for (int i = 0; i < sInfo.length(); i++)
		{
			char vWD_c = sInfo.charAt(i);
			if (vWD_c == '"')
			{
				vWD_bGuillemets = !vWD_bGuillemets;
			}
			else if (vWD_c == ',' && !vWD_bGuillemets)
			{
				// For example, #EXTINF:-1 tvg-name="A, B",Channel One gives "Channel One". With no
				// comma outside quotes, the name is empty.
				return sInfo.substring(i + 1).trim();
			}
		}
		return "";
	}

	/** Valeur d'un attribut (nom="valeur") d'une ligne #EXTINF, vide s'il n'y est pas. */
	private static String attribut(String sInfo, String sNom)
	{
		// The search for name=" is literal: it is case-sensitive and needs the quote right after
		// "=".
		int vWD_nDebut = sInfo.indexOf(sNom + "=\"");
		if (vWD_nDebut < 0)
		{
			return "";
		}
		// This skips "=" and the opening quote: for tvg-logo="a.png", the start lands on 'a' and
		// the result is "a.png".
		vWD_nDebut += sNom.length() + 2;
		int vWD_nFin = sInfo.indexOf('"', vWD_nDebut);
		// An unclosed quote gives an empty value.
		return vWD_nFin < 0 ? "" : sInfo.substring(vWD_nDebut, vWD_nFin);
	}

	/**
	 * Adresse d'un service du fournisseur pour un compte. Le fournisseur est le paramètre "serveur" des
	 * préférences du projet (PreferencesStorage), sinon ADRESSE_DEFAUT.
	 */
	private static String adresseCompte(String sService, String sUser, String sPass)
	{
		// The preference is read on every call, so a changed "serveur" applies to the next
		// request.
		String vWD_sServeur = new PreferencesStorage(WDProjet.getInstance().getNom()).loadValue("serveur");
		if (vWD_sServeur == null) vWD_sServeur = ADRESSE_DEFAUT;
		try
		{
			// Trailing slashes are stripped, so "host/" and "host" both give one "/" before the
			// service. Credentials are URL-encoded: "a b&c" becomes "a+b%26c".
			return vWD_sServeur.replaceAll("/+$", "") + "/" + sService + "?username=" + URLEncoder.encode(sUser, "UTF-8") + "&password=" + URLEncoder.encode(sPass, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** Réponse (texte UTF-8) d'un GET, null si la requête a échoué (pas de réponse, compte refusé). */
	private static String telecharger(String sURL)
	{
		if (!WDAPIHttp.HTTPRequete(sURL).getBoolean())
		{
			return null;
		}
		// The bytes are decoded as UTF-8, so non-ASCII channel names are kept.
		return WDAPIChaine.UTF8VersChaine(WDAPIHttp.HTTPDonneResultat(1)).getString();
	}

	/**
	 * Logos de logos dans Chanels : une chaîne prend le logo de celle de logos qui porte son nom sans son préfixe
	 * de 3 caractères ("AR:"), comme logos les garde (BTN_SansNom1 de FEN_Step_IPTV_User).
	 */
	static public void fWD_synchroLogos()
	{
		// The traversal is by idchanels, and only sLogoImage is modified, so the traversal order
		// is not disturbed.
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"));
		while (!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("chanels")).getBoolean())
		{
			// This is a 1-based Middle from position 4 for the length minus 3, which drops the
			// 3-character prefix: "AR:News" (7 characters) gives position 4, length 4, "News".
			WDObjet vWD_sNom = WDAPIChaine.milieu(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel"), 4, WDAPIChaine.taille(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel")).opMoins(3).getInt());
			// The search is exact on logos.sChanel. A channel with no matching logo keeps its
			// tvg-logo.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("logos"), WDAPIHF.getRubriqueSansCasseNiAccent("schanel"), vWD_sNom);
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("logos")).getBoolean())
			{
				WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slogoimage").setValeur(WDAPIHF.getFichierSansCasseNiAccent("logos").getRubriqueSansCasseNiAccent("slogoimage"));
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
			}
			WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
		}
	}

	// Fenêtres des chaînes : zones, bouquets, recherche

	/** Toutes les chaînes dans les zones de FEN_XChaines (icônes, liste, grille). */
	static public void fWD_chargeBDDAllGroupe()
	{
		GWDFFEN_XChaines vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu, new WDChaineU("Reset"));
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu1, new WDChaineU("Reset"));
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu3, new WDChaineU("Reset"));
	}

	/** Toutes les chaînes dans les zones de FEN_XChaines_Tab (grille, liste). */
	static public void fWD_chargeBDDAll()
	{
		GWDFFEN_XChaines_Tab vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu, new WDChaineU("Reset"));
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu1, new WDChaineU("Reset"));
	}

	/**
	 * Les chaînes d'un bouquet dans les zones de FEN_XChaines ("All Channels" : toutes) : REQ_Search sans texte
	 * cherché (LIKE %%) garde tout le bouquet.
	 */
	static public void fWD_chargeBDDGroupe(WDObjet vWD_sBouquet)
	{
		// "All Channels" is the first combo entry, added by fWD_chargeComboGroupe. It shows every
		// channel without running the query.
		if (vWD_sBouquet.opEgal("All Channels"))
		{
			fWD_chargeBDDAllGroupe();
			return;
		}
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"), 0, new WDChaineU(""), vWD_sBouquet);
		GWDFFEN_XChaines vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
		for (WDZoneRepetee vWD_zone : new WDZoneRepetee[] {vWD_fen.mWD_ZR_Contenu, vWD_fen.mWD_ZR_Contenu1, vWD_fen.mWD_ZR_Contenu3})
		{
			// Each zone is pointed at the query result before it is redisplayed.
			vWD_zone.setFichierParcouru("req_search");
			WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_zone, new WDChaineU("I"));
		}
	}

	/**
	 * Les chaînes dont le nom commence par le préfixe de langue ("AR:") dans les zones de FEN_XChaines_Tab :
	 * elles parcourent Chanels à travers une source filtrée sur ce préfixe.
	 */
	static public void fWD_chargeBDDFiltre(WDObjet vWD_sPrefixe)
	{
		// A String is captured by the source below, so later changes to the caller's WDObjet do
		// not alter the filter.
		final String sPrefixe = vWD_sPrefixe.getString();
		WDZoneRepetee.enregistrerSource(SOURCE_FILTRE, vWD_tabRubriques -> {
			// sChanel est lu en plus des rubriques demandées, pour le filtre
			String[] vWD_tabLues = Arrays.copyOf(vWD_tabRubriques, vWD_tabRubriques.length + 1);
			// sChanel is appended last, at index tabRubriques.length, so the requested columns
			// keep their positions.
			vWD_tabLues[vWD_tabRubriques.length] = "schanel";
			List<WDObjet[]> vWD_tabLignes = new ArrayList<WDObjet[]>();
			for (WDObjet[] vWD_ligne : WDAPIHF.getSourceZR("chanels").lireEnregistrements(vWD_tabLues))
			{
				// startsWith is case-sensitive. An empty prefix keeps every channel.
				if (vWD_ligne[vWD_tabRubriques.length].getString().startsWith(sPrefixe))
				{
					// Rows are trimmed back to the requested columns, so the zone never receives
					// the extra sChanel.
					vWD_tabLignes.add(Arrays.copyOf(vWD_ligne, vWD_tabRubriques.length));
				}
			}
			return vWD_tabLignes;
		});
		GWDFFEN_XChaines_Tab vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
		vWD_fen.mWD_ZR_Contenu.setFichierParcouru(SOURCE_FILTRE);
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu, new WDChaineU("I"));
		vWD_fen.mWD_ZR_Contenu1.setFichierParcouru(SOURCE_FILTRE);
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu1, new WDChaineU("I"));
	}

	/** Les bouquets de Chanels (sGroupeChanel), une fois chacun, après "All Channels" dans les deux combos. */
	static public void fWD_chargeComboGroupe()
	{
		GWDFFEN_XChaines vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
		// The set keeps insertion order: bouquets appear in order of first appearance by
		// idchanels, and the seeded "All Channels" is never added twice.
		Set<String> vWD_tabBouquets = new LinkedHashSet<String>();
		vWD_tabBouquets.add("All Channels");
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"));
		while (!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("chanels")).getBoolean())
		{
			String vWD_sBouquet = WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("sgroupechanel").getString();
			// Empty groups (lists loaded without bouquets) are skipped. add returns false for a
			// bouquet already seen, so each reaches the combos once.
			if (!vWD_sBouquet.isEmpty() && vWD_tabBouquets.add(vWD_sBouquet))
			{
				vWD_fen.mWD_COMBO_Bouquets.ajouter(vWD_sBouquet);
				vWD_fen.mWD_COMBO_Bouquets1.ajouter(vWD_sBouquet);
			}
			WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("chanels"));
		}
	}

	/** Recherche dans toutes les chaînes (REQ_Recherche) : les zones de FEN_XChaines parcourent son résultat. */
	static public void fWD_lanceRechercheAll(WDObjet vWD_champ)
	{
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_recherche"), 0, new WDChaineU(vWD_champ.getString()));
		// Only ZR_Contenu and ZR_Contenu1 follow the search; ZR_Contenu3 keeps its source.
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu.setFichierParcouru("req_recherche");
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu1.setFichierParcouru("req_recherche");
	}

	/** Recherche dans un bouquet (REQ_Search) : les zones de FEN_XChaines parcourent son résultat. */
	static public void fWD_lanceRechercheFiltre(WDObjet vWD_champ, WDObjet vWD_sBouquet)
	{
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_search"), 0, new WDChaineU(vWD_champ.getString()), vWD_sBouquet);
		// Only ZR_Contenu and ZR_Contenu1 follow the search; ZR_Contenu3 keeps its source.
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu.setFichierParcouru("req_search");
		GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu1.setFichierParcouru("req_search");
	}

	/** Recherche dans toutes les chaînes de la tablette : ses zones montrent le résultat, puis la requête est libérée. */
	static public void fWD_lanceRechercheAllTab(WDObjet vWD_champ)
	{
		GWDFFEN_XChaines_Tab vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
		WDAPIHF.hExecuteRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_recherche"), 0, new WDChaineU(vWD_champ.getString()));
		vWD_fen.mWD_ZR_Contenu.setFichierParcouru("req_recherche");
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu, new WDChaineU("I"));
		vWD_fen.mWD_ZR_Contenu1.setFichierParcouru("req_recherche");
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_fen.mWD_ZR_Contenu1, new WDChaineU("I"));
		WDAPIHF.hLibereRequete(WDAPIHF.getRequeteSansCasseNiAccent("req_recherche"));
	}

	// Favoris

	/** Les favoris dans ZR_Contenu2 de la fenêtre des chaînes en cours. */
	static public void fWD_chargeFavoris()
	{
		WDFenetre vWD_fen = WDAppelContexte.getContexte().getFenetreEnCours();
		// Any window other than FEN_XChaines_Tab uses the zone of FEN_XChaines.
		WDZoneRepetee vWD_zone = vWD_fen instanceof GWDFFEN_XChaines_Tab ? ((GWDFFEN_XChaines_Tab) vWD_fen).mWD_ZR_Contenu2 : GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu2;
		// ZR_Contenu2 lie son nom et son logo à chanels : elle parcourt favoris, qui a les mêmes rubriques
		vWD_zone.setFichierParcouru("favoris");
		WDAPIZoneRepetee.zoneRepeteeAffiche(vWD_zone, new WDChaineU("I"));
	}

	/**
	 * Appui long sur une chaîne : elle devient un favori (une seule fois), la ligne choisie dans la zone de l'appui
	 * long.
	 */
	static public void fWD_ajouteFavoris()
	{
		// This is the long-pressed zone. ATT_SousLibelle of its current line holds the channel ID.
		Fenetre vWD_zone = WDAppelContexte.getContexte().getObjetEnCours();
		GWDFFEN_XChaines vWD_fen = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines;
		GWDFFEN_XChaines_Tab vWD_fenTab = GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines_Tab;
		WDObjet vWD_nID = new WDEntier();
		// Any zone not matched earlier is taken as ZR_Contenu1 of FEN_XChaines_Tab.
		if (vWD_zone == vWD_fen.mWD_ZR_Contenu) vWD_nID.setValeur(vWD_fen.mWD_ZR_Contenu.mWD_ATT_SousLibelle.getValeur());
		else if (vWD_zone == vWD_fen.mWD_ZR_Contenu1) vWD_nID.setValeur(vWD_fen.mWD_ZR_Contenu1.mWD_ATT_SousLibelle.getValeur());
		else if (vWD_zone == vWD_fen.mWD_ZR_Contenu3) vWD_nID.setValeur(vWD_fen.mWD_ZR_Contenu3.mWD_ATT_SousLibelle.getValeur());
		else if (vWD_zone == vWD_fenTab.mWD_ZR_Contenu) vWD_nID.setValeur(vWD_fenTab.mWD_ZR_Contenu.mWD_ATT_SousLibelle.getValeur());
		else vWD_nID.setValeur(vWD_fenTab.mWD_ZR_Contenu1.mWD_ATT_SousLibelle.getValeur());
		// La chaîne de la ligne, si elle n'est pas déjà un favori
		WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("favoris"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vWD_nID);
		// Order matters: chanels is searched only when the ID is not yet a favourite, and the
		// record it finds supplies the fields copied below. An ID absent from chanels adds
		// nothing.
		if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("favoris")).getBoolean() || !WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vWD_nID).getBoolean())
		{
			return;
		}
		// The buffer is cleared so no field of the last favoris record read carries into the new
		// one.
		WDAPIHF.hRAZ(WDAPIHF.getFichierSansCasseNiAccent("favoris"));
		WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("idchanels").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("idchanels"));
		WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("schanel").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("schanel"));
		WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slogoimage").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slogoimage"));
		WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slien").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slien"));
		WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("favoris"));
		// The favourites are redisplayed so the new one shows at once.
		fWD_chargeFavoris();
	}

	/** Appui long sur un favori : il est retiré, ZR_Contenu2 est réaffichée. */
	static public void fWD_supprimeFavoris()
	{
		WDFenetre vWD_fen = WDAppelContexte.getContexte().getFenetreEnCours();
		WDObjet vWD_nID = new WDEntier();
		vWD_nID.setValeur(vWD_fen instanceof GWDFFEN_XChaines_Tab ? ((GWDFFEN_XChaines_Tab) vWD_fen).mWD_ZR_Contenu2.mWD_ATT_SousLibelle.getValeur() : GWDPMagrebSatIPTV.ms_Project.mWD_FEN_XChaines.mWD_ZR_Contenu2.mWD_ATT_SousLibelle.getValeur());
		WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("favoris"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vWD_nID);
		// A favourite that is not found is skipped; the zone is redisplayed either way.
		if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("favoris")).getBoolean())
		{
			WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("favoris"));
		}
		fWD_chargeFavoris();
	}

	/**
	 * Après un rechargement de Chanels (nouveaux IDChanels) : chaque favori reprend l'identifiant et le logo de sa
	 * chaîne, retrouvée par son lien, sinon par son nom.
	 */
	static public void fWD_ajusteFavoris()
	{
		// Les identifiants des favoris sont relevés avant toute modification de la clé parcourue
		List<Integer> vWD_tabID = new ArrayList<Integer>();
		// IDs are collected first because changing idchanels while traversing on that key could
		// skip or revisit records.
		WDAPIHF.hLitPremier(WDAPIHF.getFichierSansCasseNiAccent("favoris"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"));
		while (!WDAPIHF.hEnDehors(WDAPIHF.getFichierSansCasseNiAccent("favoris")).getBoolean())
		{
			vWD_tabID.add(WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("idchanels").getInt());
			WDAPIHF.hLitSuivant(WDAPIHF.getFichierSansCasseNiAccent("favoris"));
		}
		for (Integer vWD_nAncien : vWD_tabID)
		{
			WDObjet vWD_nID = new WDEntier();
			vWD_nID.setValeur(vWD_nAncien.intValue());
			// Each favourite is found again by its old ID; one that cannot be found is skipped.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("favoris"), WDAPIHF.getRubriqueSansCasseNiAccent("idchanels"), vWD_nID);
			if (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("favoris")).getBoolean())
			{
				continue;
			}
			// The link is tried first, so a renamed channel keeps its favourite. The name is used
			// only when the link has changed.
			WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("slien"), WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slien"));
			if (!WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("chanels")).getBoolean())
			{
				WDAPIHF.hLitRecherche(WDAPIHF.getFichierSansCasseNiAccent("chanels"), WDAPIHF.getRubriqueSansCasseNiAccent("schanel"), WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("schanel"));
			}
			// With neither match, the favourite keeps its old ID and logo.
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("chanels")).getBoolean())
			{
				WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("idchanels").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("idchanels"));
				WDAPIHF.getFichierSansCasseNiAccent("favoris").getRubriqueSansCasseNiAccent("slogoimage").setValeur(WDAPIHF.getFichierSansCasseNiAccent("chanels").getRubriqueSansCasseNiAccent("slogoimage"));
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("favoris"));
			}
		}
	}
}
