package fr.pcsoft.wdjava.framework.projet;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;

/**
 * Accès au contexte Android de l'application et à ce qui en dépend (ressources, répertoires, gestionnaires).
 */
public final class WDAppManager
{
	private static Context ctxAndroid = null;

	/**
	 * Enregistre le contexte de l'application (appelé par le lanceur et par les activités).
	 */
	public static void init(Context ctx)
	{
		// Keeps the application context, not the activity passed in, so no activity is held past
		// its life. ctx must not be null.
		ctxAndroid = ctx.getApplicationContext();
	}

	public static Context getCtxAndroid()
	{
		return ctxAndroid;
	}

	public static Resources getRessources()
	{
		// These accessors throw NullPointerException if init has not been called yet.
		return ctxAndroid.getResources();
	}

	public static PackageManager getPackageMgr()
	{
		return ctxAndroid.getPackageManager();
	}

	public static ContentResolver getResolver()
	{
		return ctxAndroid.getContentResolver();
	}

	/**
	 * Répertoire des bases de données de l'application, créé s'il n'existe pas.
	 */
	public static File getRepertoireBDD()
	{
		// "bdd" is only used to get a database path; its parent is the databases directory.
		File repertoire = ctxAndroid.getDatabasePath("bdd").getParentFile();
		if (!repertoire.exists())
		{
			repertoire.mkdirs();
		}
		return repertoire;
	}

	/**
	 * Répertoire privé des fichiers de l'application.
	 */
	public static File getRepertoireFichiersApplication()
	{
		return ctxAndroid.getFilesDir();
	}

	/**
	 * Indique si le fichier est dans le répertoire privé de l'application (il ne peut pas être confié à une autre
	 * application).
	 */
	public static boolean isFichierApplication(File fichier)
	{
		try
		{
			// The trailing separator stops a sibling directory sharing the prefix from matching,
			// e.g. "/data/x" against "/data/x2". Canonical paths resolve ".." and links.
			String repertoire = new File(ctxAndroid.getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
			return fichier.getCanonicalPath().startsWith(repertoire);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as outside the application.
			return false;
		}
	}

	/**
	 * Indique si le code s'exécute pour un widget : l'application ne déclare aucun widget.
	 */
	public static boolean isModeWidget()
	{
		return false;
	}

	/**
	 * Relance l'application depuis son activité de lancement, dans une nouvelle tâche.
	 */
	public static void restartApplication()
	{
		Intent intent = getPackageMgr().getLaunchIntentForPackage(ctxAndroid.getPackageName());
		// If the package has no launch activity, nothing happens.
		if (intent != null)
		{
			// NEW_TASK is required to start from an application context; CLEAR_TASK discards the
			// activities of the current task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			ctxAndroid.startActivity(intent);
		}
	}
}
