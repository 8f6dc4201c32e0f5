package fr.pcsoft.wdjava.framework.hf.loader;

import fr.pcsoft.wdjava.framework.db.DataSource2;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.db.WDHFManager;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Chargement de l'analyse du projet dans le gestionnaire HF.
 * <br>
 * L'analyse est un texte d'une ligne par rubrique : "fichier rubrique type", suivi de "key" (clé avec
 * doublons) ou "auto key" (identifiant automatique, clé unique) ; les lignes vides et celles qui
 * commencent par # sont ignorées. Types : text, integer, boolean, real, date, time, datetime, memo, binary.
 */
public class ConnexionLoader
{
	/**
	 * Reads the stream as UTF-8. An IOException goes to the error manager instead of being thrown,
	 * so load returns normally and markOpened is not reached.
	 */
	public static void load(WDHFManager manager, InputStream flux)
	{
		try
		{
			lire(manager, new BufferedReader(new InputStreamReader(flux, "UTF-8")));
		}
		catch (IOException e)
		{
			WDErreurManager.gererException(e);
		}
	}

	private static void lire(WDHFManager manager, BufferedReader lecteur) throws IOException
	{
		String ligne;
		while ((ligne = lecteur.readLine()) != null)
		{
			ligne = ligne.trim();
			// The line is trimmed first, so indented comments and lines of only spaces are skipped
			// too.
			if (ligne.equals("") || ligne.startsWith("#"))
				continue;
			// Words are split on any run of whitespace. A line needs the file and field names,
			// plus a type word unless it ends in " auto key".
			String[] mots = ligne.split("\\s+");
			// " auto key" is tested first because it also ends in " key": "Client ID integer auto
			// key" gives 1, "Client Nom text key" gives 2, and a line without a key gives 0.
			boolean cleAuto = ligne.endsWith(" auto key");
			int typeCle = cleAuto ? 1 : ligne.endsWith(" key") ? 2 : 0;
			// The first line of a file creates its table, and later lines add fields to it in file
			// order.
			DataSource2 fichier = manager.getTable(mots[0]);
			if (fichier == null)
			{
				fichier = new DataSource2(mots[0]);
				fichier.setName("");
				manager.addTable(fichier);
			}
			fichier.addField(new ColumnDef(mots[1], cleAuto ? 24 : getType(mots[2]), 0, typeCle, null));
		}
		// The manager is marked opened only once every line has been read.
		manager.markOpened();
	}

	/**
	 * Unknown names, "text" included, give 2.
	 */
	private static int getType(String type)
	{
		switch (type)
		{
			case "integer": return 5;
			case "boolean": return 37;
			case "real": return 7;
			case "date": return 14;
			case "time": return 11;
			case "datetime": return 34;
			case "memo": return 28;
			case "binary": return 30;
			default: return 2;
		}
	}
}
