package fr.pcsoft.wdjava.framework.projet;

/**
 * Informations sur le projet en cours d'exécution.
 */
public class ProjectInfo
{
	/**
	 * Version du système (Android) sur lequel l'application s'exécute.
	 */
	public static final String OS_VERSION = android.os.Build.VERSION.RELEASE;

	/**
	 * Indice (à partir de 1) de la langue courante parmi les langues du projet : l'application s'exécute dans
	 * la première langue du projet, aucun traitement n'en change.
	 */
	public static int getIndiceLangueCourante()
	{
		// Always 1, the first project language, because indices start at 1.
		return 1;
	}
}
