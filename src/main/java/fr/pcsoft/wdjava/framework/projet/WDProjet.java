package fr.pcsoft.wdjava.framework.projet;

import android.content.Context;
import android.content.SharedPreferences;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.service.WDServiceLocal;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Projet WL en cours d'exécution : la classe de projet générée en hérite.
 */
public class WDProjet
{
	private static WDProjet instance = null;

	/** Code de la langue française */
	private static final int LANGUE_FRANCAIS = 5;

	/** Indique si l'application s'exécute sous Windows (séparateur de chemins '\\') */
	public static final boolean OS_WINDOWS = File.separatorChar == '\\';

	/** Préfixe des images du gabarit dans les chemins de conception */
	private static final String PREFIXE_IMAGE_SYSTEME = "##SYSTEM##";

	/** Le projet a démarré (voir demarrer) */
	private static boolean cree = false;

	/** Images livrées : chemin de conception (clé de cleRessource) → identifiant de ressource */
	private final HashMap<String, Integer> ressources = new HashMap<String, Integer>();

	/** Titre demandé pour la prochaine boîte de dialogue (consommé à la lecture) */
	private String titreSuivant = null;

	/** Fichier où écrire les erreurs WL au lieu de les afficher (null : affichage) */
	private File fichierErrWL = null;

	/** Création automatique des fichiers de données absents. */
	private boolean creationAutoFichierDonnees = true;

	/** Service local de l'application, une fois lié (voir ServiceStarter) */
	WDServiceLocal localService = null;

	/** Écouteurs des événements du projet (fermeture, saturation mémoire) */
	private final ArrayList<IProjectListener> ecouteurs = new ArrayList<IProjectListener>();

	public WDProjet()
	{
		// The most recently constructed project becomes the instance; getInstance returns null
		// before any is built.
		instance = this;
	}

	public static WDProjet getInstance()
	{
		return instance;
	}

	/**
	 * Nom du projet, tiré du nom de la classe générée (préfixe "GWDP" retiré).
	 */
	public String getNom()
	{
		String nom = getClass().getSimpleName();
		// "GWDPMonProjet" gives "MonProjet"; a name without the prefix is kept unchanged.
		return nom.startsWith("GWDP") ? nom.substring(4) : nom;
	}

	/**
	 * Noms des classes des collections de procédures du projet (aucune par défaut).
	 */
	public String[] getNomCollectionProcedure()
	{
		// Returns null, not an empty array, so callers must handle null.
		return null;
	}

	/**
	 * Indique si les chaînes du projet sont ANSI (le projet est Unicode par défaut).
	 */
	public boolean isModeAnsi()
	{
		return false;
	}

	/**
	 * Langue d'exécution : celle de l'appareil (LANGUE_FRANCAIS, 0 pour une autre langue).
	 */
	public int getLangueCourante()
	{
		// Only the language code is compared, so "fr_CA" also gives LANGUE_FRANCAIS.
		return Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage()) ? LANGUE_FRANCAIS : 0;
	}

	/**
	 * Noms des mois, de janvier à décembre, séparés par des tabulations.
	 */
	public String getMoisAnnee()
	{
		// getMonths returns 13 entries, the last one empty for 12-month calendars, so only the
		// first 12 are kept.
		return String.join("\t", Arrays.copyOf(DateFormatSymbols.getInstance().getMonths(), 12));
	}

	/**
	 * Noms des jours, du lundi au dimanche, séparés par des tabulations.
	 */
	public String getJourSemaine()
	{
		String[] jours = DateFormatSymbols.getInstance().getWeekdays();
		String[] lundiDimanche = new String[7];
		for (int i = 0; i < 7; i++)
		{
			// getWeekdays is indexed 1 = Sunday to 7 = Saturday. For i = 0 the index is 2
			// (Monday), for i = 5 it is 7 (Saturday), and for i = 6 it is 1 (Sunday).
			lundiDimanche[i] = jours[(i + 1) % 7 + 1];
		}
		return String.join("\t", lundiDimanche);
	}

	/**
	 * Masque d'affichage des dates par défaut.
	 */
	public String getFormatMasqueDate()
	{
		return "JJ/MM/AAAA";
	}

	/**
	 * Masque d'affichage des heures par défaut.
	 */
	public String getFormatMasqueHeure()
	{
		return "HH:MM";
	}

	/**
	 * Séparateurs et symbole des nombres et des montants : ceux de l'appareil.
	 */
	public String getSeparateurDecimale()
	{
		return String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	public String getSeparateurDecimaleMonetaire()
	{
		return String.valueOf(DecimalFormatSymbols.getInstance().getMonetaryDecimalSeparator());
	}

	public String getSeparateurMillier()
	{
		return String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator());
	}

	public String getSeparateurMillierMonetaire()
	{
		// The monetary grouping separator is the same as the ordinary one.
		return getSeparateurMillier();
	}

	public String getSymboleMonetaire()
	{
		return DecimalFormatSymbols.getInstance().getCurrencySymbol();
	}

	public String getTitreSuivant()
	{
		// The title is returned only once; the next call gives null until it is set again.
		String titre = titreSuivant;
		titreSuivant = null;
		return titre;
	}

	public File getFichierErrWL()
	{
		return fichierErrWL;
	}

	/**
	 * Préférences du projet : celles de l'application au nom du projet.
	 */
	public SharedPreferences getPreferences()
	{
		// The preference file is named after the project, so renaming the project class changes
		// which preferences are read.
		return WDAppManager.getCtxAndroid().getSharedPreferences(getNom(), Context.MODE_PRIVATE);
	}

	/**
	 * Répertoire de l'application : son répertoire privé de fichiers.
	 */
	public String getRepertoireApplication()
	{
		return WDAppManager.getRepertoireFichiersApplication().getPath();
	}

	/**
	 * Package racine de l'application (celui de ses ressources).
	 */
	public String getPackageRacine()
	{
		return WDAppManager.getCtxAndroid().getPackageName();
	}

	public void ajouterEcouteurProjet(IProjectListener ecouteur)
	{
		ecouteurs.add(ecouteur);
	}

	/**
	 * Saturation de la mémoire : chaque écouteur du projet libère ce qu'il peut.
	 */
	public void notifSaturationMemoire()
	{
		// A copy is iterated so a listener can register another listener without a
		// ConcurrentModificationException.
		for (IProjectListener ecouteur : ecouteurs.toArray(new IProjectListener[0]))
		{
			ecouteur.onLowMemory();
		}
	}

	/**
	 * Termine l'application (arrêt du processus).
	 */
	public void terminerApplication()
	{
		for (IProjectListener ecouteur : ecouteurs.toArray(new IProjectListener[0]))
		{
			ecouteur.onFermetureProjet();
		}
		// Runs after every listener has been notified; the process ends here.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Indique si le projet a démarré ; sinon une activité de fenêtre relance l'application par son lanceur.
	 */
	public static boolean isCree()
	{
		return cree;
	}

	/**
	 * Indique si la version d'Android de l'appareil est au moins celle donnée (numéro d'API).
	 */
	public boolean isVersionCompatible(int version)
	{
		// SDK_INT is an API level, e.g. 21 for Android 5.0.
		return android.os.Build.VERSION.SDK_INT >= version;
	}

	/**
	 * Démarre le projet : appelé par le lanceur avant l'ouverture de la première fenêtre.
	 * @return true si la première fenêtre peut s'ouvrir
	 */
	public boolean demarrer()
	{
		// Only this method sets the flag, and nothing shown resets it.
		cree = true;
		return true;
	}

	/**
	 * Oublie le titre demandé pour la prochaine boîte de dialogue (le lanceur l'a affiché).
	 */
	public void razTitreSuivant()
	{
		titreSuivant = null;
	}

	/**
	 * Événement du projet (passage en arrière-plan, retour...) : le projet n'a pas de code d'événement.
	 */
	public void appelPCode(int nIdPCode)
	{
	}

	/**
	 * Enregistre l'image de conception (chemin de l'éditeur) livrée comme ressource Android.
	 */
	protected void ajouterRessource(String cheminDesign, int idRessource)
	{
		ressources.put(cleRessource(cheminDesign), idRessource);
	}

	/**
	 * Identifiant de ressource Android de l'image de conception, 0 si elle n'est pas livrée.
	 * Le chemin peut porter le préfixe ##SYSTEM## et des options après '?' (image du gabarit).
	 */
	public int getIdRessource(String cheminDesign)
	{
		Integer id = ressources.get(cleRessource(cheminDesign));
		// An image that is not registered gives 0.
		return id != null ? id : 0;
	}

	private static String cleRessource(String cheminDesign)
	{
		// Registration and lookup share this key, so "##SYSTEM##Images/Btn.png?opt" and
		// "images/btn.png" find the same image.
		String cle = cheminDesign.startsWith(PREFIXE_IMAGE_SYSTEME) ? cheminDesign.substring(PREFIXE_IMAGE_SYSTEME.length()) : cheminDesign;
		int options = cle.indexOf('?');
		// Locale.ROOT keeps lowercasing independent of the device language, so the key does not
		// change on a Turkish device.
		return (options >= 0 ? cle.substring(0, options) : cle).toLowerCase(Locale.ROOT);
	}

	/**
	 * Nom de l'analyse du projet, vide pour un projet sans analyse (le projet qui en a une le redéfinit).
	 */
	public String getNomAnalyseProjet()
	{
		return "";
	}

	/**
	 * Flux de lecture de l'analyse du projet, null si elle n'est pas livrée (le projet qui en a une le redéfinit).
	 */
	public java.io.InputStream ouvrirFluxAnalyseProjet()
	{
		return null;
	}

	/**
	 * Requête déclarée par le projet sous ce nom, null s'il n'en déclare pas (le projet qui en a le redéfinit).
	 */
	public fr.pcsoft.wdjava.framework.hf.requete.RequeteSource getRequeteWDR(String nomRequete)
	{
		return null;
	}

	/**
	 * Indique si les fichiers de données sont gérés en multi-utilisateur (mono-utilisateur sauf projet qui le redéfinit).
	 */
	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return false;
	}

	/**
	 * Indique si un fichier de données absent est créé à sa première utilisation.
	 */
	public boolean isCreationAutoFichierDonnees()
	{
		return creationAutoFichierDonnees;
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creationAuto)
	{
		creationAutoFichierDonnees = creationAuto;
	}

	/**
	 * L'affectation d'un tableau à un autre copie ses éléments (et ne prend pas une référence sur lui).
	 */
	public boolean isAffectationTableauParCopie()
	{
		return true;
	}

	/** Fenêtres du projet, dans l'ordre de leur création */
	private final ArrayList<WDFenetre> fenetres = new ArrayList<WDFenetre>();

	/**
	 * Enregistre une fenêtre créée par le projet.
	 */
	public void ajouterFenetre(WDFenetre fenetre)
	{
		// Duplicates are not checked, so the same window added twice appears twice.
		fenetres.add(fenetre);
	}

	/**
	 * Fenêtres du projet, dans l'ordre de leur création.
	 */
	public Iterator<WDFenetre> getLstFenetre()
	{
		// The iterator works over the live list; adding a window while iterating throws
		// ConcurrentModificationException.
		return fenetres.iterator();
	}

	/**
	 * Noms des requêtes du projet, null s'il n'en déclare pas (le projet qui en a le redéfinit).
	 */
	public Iterator<String> getLstRequete()
	{
		return null;
	}

	/**
	 * Fenêtre du projet de ce nom (sans tenir compte de la casse), null si le projet n'en a pas. Le nom d'une
	 * fenêtre est celui de sa classe générée sans le préfixe "GWDF".
	 */
	public WDFenetre getFenetre(String nom, boolean debloquer)
	{
		for (WDFenetre fenetre : fenetres)
		{
			String nomClasse = fenetre.getClass().getSimpleName();
			// "GWDFAccueil" matches "accueil". The first window in creation order wins.
			if ((nomClasse.startsWith("GWDF") ? nomClasse.substring(4) : nomClasse).equalsIgnoreCase(nom))
			{
				return fenetre;
			}
		}
		return null;
	}
}
