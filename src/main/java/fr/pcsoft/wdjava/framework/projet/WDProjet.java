package fr.pcsoft.wdjava.framework.projet;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Projet WL en cours d'exécution : la classe de projet générée en hérite.
 */
public class WDProjet
{
	private static WDProjet instance = null;

	/** Code de la langue française */
	private static final int LANGUE_FRANCAIS = 5;

	/** Titre demandé pour la prochaine boîte de dialogue (consommé à la lecture) */
	private String titreSuivant = null;

	/** Fichier où écrire les erreurs WL au lieu de les afficher (null : affichage) */
	private File fichierErrWL = null;

	public WDProjet()
	{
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
		return nom.startsWith("GWDP") ? nom.substring(4) : nom;
	}

	/**
	 * Noms des classes des collections de procédures du projet (aucune par défaut).
	 */
	public String[] getNomCollectionProcedure()
	{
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
		return Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage()) ? LANGUE_FRANCAIS : 0;
	}

	/**
	 * Noms des mois, de janvier à décembre, séparés par des tabulations.
	 */
	public String getMoisAnnee()
	{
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

	public String getTitreSuivant()
	{
		String titre = titreSuivant;
		titreSuivant = null;
		return titre;
	}

	public File getFichierErrWL()
	{
		return fichierErrWL;
	}

	/**
	 * Termine l'application (arrêt du processus).
	 */
	public void terminerApplication()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
