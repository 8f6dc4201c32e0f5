package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Classe utilitaire de gestion des fichiers (manipulation, conversion, stats,
 * etc).
 */
public final class FileUtils {
	/**
	 * Encodage indeterminé.
	 */
	public final static int ENCODAGE_UNDEF = 0;
	/**
	 * Encodage Unicode Little Endian.
	 */
	public final static int ENCODAGE_UNICODE_LE = 1;
	/**
	 * Encodage Unicode Big Endian.
	 */
	public final static int ENCODAGE_UNICODE_BE = 2;
	/**
	 * Encodage UTF-8.
	 */
	public final static int ENCODAGE_UTF_8 = 4;
	/**
	 * Type de séparateur correspondant à celui de la plateforme.
	 */
	public final static int SEPARATEUR_PLATEFORME = 0;
	/**
	 * Type de séparateur correspondant à celui de Windows (e.g. '\\' ).
	 */
	public final static int SEPARATEUR_WINDOWS = 1;
	/**
	 * Type de séparateur correspondant à ceux des plateformes UNIX, Linux,
	 * Mac... (e.g. '/' ).
	 */
	public final static int SEPARATEUR_UNIX = 2;

	private final static String EMPTY_STRING = "";
	private final static int BUFFER_SIZE = 8192;

	private final static String[] encodedStrings = {decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars(""))};

	private static String applicationDirectory = WDProjet.getInstance()
			.getRepertoireApplication();

	private static String rootPath = null;

	private static FileListState listingCache = null;

	/**
	 * Méthode de comparaison des contenus de deux fichiers.
	 * 
	 * @param p_fichierSource
	 *            le nom du premier fichier à comparer.
	 * @param p_fichierCompare
	 *            le nom du second fichier à comparer.
	 * @return 0 si les fichiers sont identiques, 1 s'ils diffèrent, -1 si le
	 *         fichier source n'existe pas, -2 si le fichier à comparer n'existe
	 *         pas.
	 * @throws ExceptionOperation
	 *             exception levée lorsqu'une erreur se produit lors de la
	 *             comparaison des deux fichiers.
	 */
	public static final int compareFiles(String p_fichierSource,
			String p_fichierCompare) throws ExceptionOperation {
		int retour = 0;
		File fichierSource = FileUtils.toFile(p_fichierSource);
		// Test la présence du fichier source
		if (!fichierSource.exists()) {
			return -1;
		}
		File fichierCompare = FileUtils.toFile(p_fichierCompare);
		if (!fichierCompare.exists()) {
			return -2;
		}
		// Test si c'est le même fichier
		if (fichierSource.equals(fichierCompare)) {
			return 0;
		}
		// Test la taille
		if (fichierSource.length() != fichierCompare.length()) {
			return 1;
		}
		// Comparaison des binaires
		final int SIZE_BUFFER = 65536;
		byte[] bufferSrc = new byte[SIZE_BUFFER];
		byte[] bufferCmp = new byte[SIZE_BUFFER];
		InputStream streamSrc = null;
		InputStream streamCmp = null;
		boolean egal = true;
		int lgBufferSouce = 0;
		int lgBufferComp = 0;
		try {
			streamSrc = openBufferedInputStream(fichierSource);
			streamCmp = openBufferedInputStream(fichierCompare);
			do {
				lgBufferSouce = streamSrc.read(bufferSrc);
				lgBufferComp = streamCmp.read(bufferCmp);
				egal = (lgBufferSouce == lgBufferComp && Arrays.equals(
						bufferSrc, bufferCmp));
			} while (egal && lgBufferSouce > -1);
		} catch (IOException e) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(
					encodedStrings[369],
					fichierSource.toString(), fichierCompare.toString()), e.getMessage());
		} finally {
			try {
				if (streamSrc != null) {
					streamSrc.close();
				}
				if (streamCmp != null) {
					streamCmp.close();
				}
			} catch (IOException e) {
			}
		}
		if (!egal) {
			retour = 1;
		}
		return retour;
	}

	/**
	 * Méthode utilisée pour parcourir les arborescences de fichiers avec
	 * possibilité de traitement d'un callback.
	 * 
	 * @param p_repertoire
	 *            Le répertoire dont la liste des fichiers est recherchée.
	 * @param p_callback
	 *            le callback associé au parcours des fichiers.
	 * @param p_userData
	 *            les données utilisateur associées au parcours des fichiers.
	 * @param p_parcourRecursif
	 *            indique s'il faut parcourir récursivement l'arboresence des
	 *            fichiers.
	 * @param p_autoriseArret
	 *            indique s'il faut autoriser l'arrêt du parcours des
	 *            répertoires.
	 * @return le nombre de fichiers parcourus, négatif si le parcours a été
	 *         arrêté.
	 */
	private static long traverseFilesCallback(File p_repertoire,
			WDCallback p_callback, WDObjet p_userData, boolean p_parcourRecursif,
			boolean p_autoriseArret) {
		long nb = 0;
		int nbParam = 0;
		if (p_callback != null) {
			nbParam = Math.min(p_callback.getNbParametre(), 4);
		}

		File[] contenu = p_repertoire.listFiles(new DirectoryFilter());
		FileUtils.sortFiles(contenu);
		int taille = (contenu == null ? 0 : contenu.length);
		for (int i = 0; i < taille; i++) {
			if (p_autoriseArret && UiDispatcher.isLockedFor(0)) {
				return -nb;
			}
			int premier = (i == 0 ? 1 : 0);
			File fichier = contenu[i];
			nb++;
			if (p_callback != null) {
				WDObjet[] parametre = new WDObjet[nbParam];
				if (nbParam > 0) {
					for (int j = 1; j <= nbParam; j++) {
						switch (j) {
						case 1:
							parametre[j - 1] = WDCallback
									.creerParamCallback(addTrailingSeparator(p_repertoire.getPath()));
							break;
						case 2:
							parametre[j - 1] = WDCallback
									.creerParamCallback(fichier.getName());
							break;
						case 3:
							parametre[j - 1] = WDCallback
									.creerParamCallback(premier);
							break;
						case 4:
							if (p_userData != null) {
								parametre[j - 1] = p_userData;
							} else {
								parametre[j - 1] = WDObjet.NULL;
							}
							break;
						}
					}
				}
				try {
					WDObjet retour = p_callback
							.executerProcedureCallback(parametre, 0);
					if (retour == null || retour instanceof WDVoid) {
						retour = new WDBooleen(true);
					}
					if (!retour.getBoolean()) {
						return -nb;
					}
				} catch (Exception e) {
					WDErreurManager.throwMessage(e.getMessage());
				}
			}
		}
		if (!p_parcourRecursif || contenu == null) {
			return nb;
		}
		for (int i = 0; i < contenu.length; i++) {
			long lg = traverseFilesCallback(contenu[i], p_callback, p_userData,
					p_parcourRecursif, p_autoriseArret);
			nb += Math.abs(lg);
			if (lg < 0) {
				return -nb;
			}
		}
		return nb;
	}

	/**
	 * Méthode utilisée pour parcourir les arborescences de fichiers avec
	 * possibilité de traitement d'un callback.
	 * 
	 * @param p_repertoire
	 *            Le répertoire dont la liste des fichiers est recherchée.
	 * @param p_filtre
	 *            le filtre sur les noms de fichiers. ( peut être par exemple *.exe )
	 * @param p_callback
	 *            le callback associé au parcours des fichiers.
	 * @param p_userData
	 *            les données utilisateur associées au parcours des fichiers.
	 * @param p_parcourRecursif
	 *            indique s'il faut parcourir récursivement l'arboresence des
	 *            fichiers.
	 * @param p_autoriseArret
	 *            indique s'il faut autoriser l'arrêt du parcours des
	 *            répertoires.
	 * @param p_exclureRepTech
	 *            indique si le répertoire est le répertoire cible du parcours
	 *            (le premier fichier est alors signalé par 2 au callback).
	 * @return le nombre de fichiers parcourus, négatif si le parcours a été
	 *         arrêté.
	 */
	private static long traverseFilteredCallback(File p_repertoire,
			String p_filtre, WDCallback p_callback, WDObjet p_userData,
			boolean p_parcourRecursif, boolean p_autoriseArret,
			boolean p_exclureRepTech) {
		long nb = 0;
		int nbParam = 0;
		if (p_callback != null) {
			nbParam = Math.min(p_callback.getNbParametre(), 4);
		}
		final String filtre = (p_filtre
				.equals(EMPTY_STRING) ? encodedStrings[354]
				: p_filtre);
		File[] contenu = p_repertoire.listFiles(new RegexFileFilter(filtre));

		FileUtils.sortFiles(contenu);
		int taille = (contenu == null ? 0 : contenu.length);
		for (int i = 0; i < taille; i++) {
			if (p_autoriseArret && UiDispatcher.isLockedFor(0)) {
				return -nb;
			}
			int indicePremier = (i == 0 ? (p_exclureRepTech ? 2 : 1) : 0);
			File fichier = contenu[i];
			nb++;
			if (p_callback != null) {
				WDObjet[] parametre = new WDObjet[nbParam];
				if (nbParam > 0) {
					String repertoire = null;
					for (int j = 1; j <= nbParam; j++) {
						switch (j) {
						case 1:
							repertoire = addTrailingSeparator(p_repertoire.getPath());
							parametre[j - 1] = WDCallback
									.creerParamCallback(repertoire);
							break;
						case 2:
							parametre[j - 1] = WDCallback
									.creerParamCallback(fichier.getName());
							break;
						case 3:
							parametre[j - 1] = WDCallback
									.creerParamCallback(indicePremier);
							break;
						case 4:
							if (p_userData != null) {
								parametre[j - 1] = p_userData;
							} else {
								parametre[j - 1] = WDObjet.NULL;
							}
							break;
						}
					}
				}
				try {
					WDObjet retour = p_callback.executerProcedureCallback(parametre, 0);
					if (retour == null || retour instanceof WDVoid) {
						retour = new WDBooleen(true);
					}
					if (!retour.getBoolean()) {
						return -nb;
					}
				} catch (Exception e) {
					WDErreurManager.throwMessage(e.getMessage());
				}
			}
		}
		if (!p_parcourRecursif) {
			return nb;
		}
		File[] contenuSousRep = p_repertoire.listFiles(new DirectoryFilter());
		taille = (contenuSousRep == null ? 0 : contenuSousRep.length);
		for (int i = 0; i < taille; i++) {
			if (p_autoriseArret && UiDispatcher.isLockedFor(0)) {
				return -nb;
			}
			long lg = traverseFilteredCallback(contenuSousRep[i], filtre,
					p_callback, p_userData, p_parcourRecursif, p_autoriseArret,
					false);
			nb += Math.abs(lg);
			if (lg < 0) {
				return -nb;
			}
		}

		return nb;
	}

	/**
	 * Méthode utilisée pour parcourir une arborescence de fichiers et en
	 * retourner la taille totale.
	 * 
	 * @param p_repertoire
	 *            Le répertoire dont la taille doit etre calculée.
	 * @param p_parcourRecursif
	 *            indique s'il faut calculer récursivement la taille de
	 *            l'arborescence des fichiers.
	 * @param p_autoriseArret
	 *            indique s'il faut autoriser l'arrêt du parcours des
	 *            répertoires.
	 * @return la taille totale des fichiers, ou -1 en cas d'arrêt.
	 */
	private static long computeSize(File p_repertoire,
			boolean p_parcourRecursif, boolean p_autoriseArret) {
		long lTailleTotale = 0;
		File[] contenu = p_repertoire.listFiles();
		if (contenu == null) {
			return 0;
		}
		for (int i = 0; i < contenu.length; i++) {
			if (p_autoriseArret
					&& UiDispatcher.isLockedFor(0)) {
				return -1;
			}
			File fichier = contenu[i];
			if (!isSymbolicLink(fichier)) {
				if (fichier.isDirectory()) {
					if (p_parcourRecursif) {
						long lg = computeSize(fichier, p_parcourRecursif,
								p_autoriseArret);
						if (lg < 0) {
							return -1;
						}
						lTailleTotale += lg;
					}
				}
				else {
					lTailleTotale += fichier.length();
				}
			}
		}
		return lTailleTotale;
	}

	/**
	 * Méthode permettant de parcourir une arborescence de fichiers en
	 * appelant le callback passé en paramètre pour chaque fichier trouvé.
	 * 
	 * @param p_nomRepertoire
	 *            l'arborescence à parcourir, avec éventuellement un filtre.
	 * @param p_signatureCallBack
	 *            la signature du callback à appeller pour chaque fichier.
	 * @param p_variable
	 *            la variable WinDev permettant de stocker les données du
	 *            callback.
	 * @param p_options
	 *            les options associées à cette méthode:
	 *            <ul>
	 *            <li>2 : les sous-répertoires ne sont pas parcourus.</li>
	 *            <li>4 : le parcours peut être interrompu.</li>
	 *            </ul>
	 * @return le nombre de fichiers parcourus.
	 */
	public static long traverseWithCallback(String p_nomRepertoire,
			String p_signatureCallBack, WDObjet p_variable, final int p_options) {
		// retrouve le callback associé à la signature
		WDCallback callback = WDCallback.chercherProcedure(
				p_signatureCallBack, -1);
		if (callback == null) {
			WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[3], p_signatureCallBack));
		}
		boolean parcourRecursif = ((p_options & (2)) != (2));
		boolean autoriseArret = ((p_options & (4)) == (4));

		// Découpage de la chaîne en lecteur + nom à la racine
		String lecteur = FileUtils
				.addTrailingSeparator(FileUtils.extractPathPart(p_nomRepertoire, 1));
		String nomRacine = FileUtils.trimSeparators(FileUtils
				.addTrailingSeparator(FileUtils.extractPathPart(p_nomRepertoire, 2)));

		String cheminAScanner = null;
		if (nomRacine.equals(EMPTY_STRING)) {
			cheminAScanner = getApplicationDirectory();
		}
		else {
			if (lecteur.equals(EMPTY_STRING)) {
				if (!nomRacine
						.startsWith(File.separator)) {
					cheminAScanner = getApplicationDirectory()
							+ File.separator + nomRacine;
				}
				else {
					cheminAScanner = getRootPath() + File.separator + nomRacine;
				}
			}
			else {
				cheminAScanner = lecteur + nomRacine;
			}
		}
		String filtre = FileUtils.extractPathPart(p_nomRepertoire, 12);

		File fichierCible = FileUtils.toFile(cheminAScanner);
		if (fichierCible.exists()) {
			return Math.abs(traverseFilteredCallback(fichierCible, filtre,
					callback, p_variable, parcourRecursif, autoriseArret, true));
		}
		return 0;
	}

	/**
	 * Méthode proxy permettant de calculer la taille totale des fichiers
	 * d'une arborescence.
	 * 
	 * @param p_fichier
	 *            le répertoire dont la taille est calculée.
	 * @param p_parcourRecursif
	 *            s'il faut prendre en compte les sous-répertoires ou non.
	 * @param p_autoriseArret
	 *            autorise l'interruption du parcours.
	 * @return la taille totale des fichiers de l'arborescence ou -1 en cas
	 *         d'annulation.
	 * @throws ExceptionOperation
	 *             levée en cas d'erreur.
	 */
	public static long computeTotalSize(String p_fichier, boolean p_parcourRecursif,
			boolean p_autoriseArret) throws ExceptionOperation {
		if (p_fichier == null || p_fichier.equals(EMPTY_STRING)) {
			throw new ExceptionOperation(WDMSG.getText(encodedStrings[365]));
		}
		File file = FileUtils.toFile(p_fichier);
		if (!file.exists()) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[364], file.toString()),
					WDMSG.getText(encodedStrings[362]));
		}
		if (!file.isDirectory()) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[364], file.toString()),
					WDMSG.getText(encodedStrings[363]));

		}
		return computeSize(file, p_parcourRecursif, p_autoriseArret);
	}

	/**
	 * Méthode utilisée pour parcourir une arborescence de fichiers et en
	 * ajouter la liste à un buffer.
	 * 
	 * @param p_contenu
	 *            le buffer de chaînes stockant les noms de fichiers.
	 * @param p_fichier
	 *            le répertoire dont les fichiers doivent etre parcourus.
	 * @param p_filtre
	 *            le filtre sur les noms de fichiers. ( peut être par exemple *.exe )
	 * @param p_parcourRecursif
	 *            indique s'il faut parcourir récursivement l'arborescence des
	 *            fichiers.
	 * @param p_autoriseArret
	 *            indique s'il faut autoriser l'arrêt du parcours des
	 *            répertoires.
	 * @param p_afficheDetails
	 *            indique s'il faut afficher les détails ( taille, date,
	 *            attributs ) des fichiers.
	 * @param p_exclureFichiersCaches
	 *            indique s'il faut ignorer les fichiers cachés.
	 * @param p_exclureRepertoiresCaches
	 *            indique s'il faut ignorer les sous-répertoires cachés.
	 * @return le nombre de fichiers parcourus, négatif en cas d'arrêt.
	 */
	private static long appendFileList(StringBuffer p_contenu, File p_fichier,
			String p_filtre, boolean p_parcourRecursif, boolean p_autoriseArret,
			boolean p_afficheDetails, boolean p_exclureFichiersCaches,
			boolean p_exclureRepertoiresCaches) {
		long nb = 0;
		final String filtre = (p_filtre
				.equals(EMPTY_STRING) ? encodedStrings[354]
				: p_filtre);
		if (!p_fichier.isDirectory()) {
			return 0;
		}
		File[] contenu = p_fichier.listFiles(new RegexFileFilter(filtre));
		FileUtils.sortFiles(contenu);

		int taille = (contenu == null ? 0 : contenu.length);
		if (taille > 0) {
			for (int i = 0; i < taille; i++) {
				if (p_autoriseArret
						&& UiDispatcher.isLockedFor(0)) {
					return -nb;
				}
				File fichier = contenu[i];
				nb++;
				if (p_exclureFichiersCaches && fichier.isHidden()) {
					continue;
				}
				if (i != 0) {
					p_contenu.append(encodedStrings[349]);
				}
				if (p_afficheDetails) {
					p_contenu.append(getFileInfo(fichier));
				}
				else {
					p_contenu.append(fichier.getAbsolutePath());
				}
			}
		}
		if (p_parcourRecursif) {
			File[] contenuSousRep = p_fichier.listFiles(new DirectoryFilter());
			if (contenuSousRep == null) {
				return nb;
			}
			for (int i = 0; i < contenuSousRep.length; i++) {
				if (p_autoriseArret
						&& UiDispatcher.isLockedFor(0)) {
					return -nb;
				}
				File fichier = contenuSousRep[i];
				if (p_exclureRepertoiresCaches && fichier.isHidden()) {
					continue;
				}
				StringBuffer sb = new StringBuffer();
				long lg = appendFileList(sb, fichier, filtre,
						p_parcourRecursif, p_autoriseArret, p_afficheDetails,
						p_exclureFichiersCaches, p_exclureRepertoiresCaches);
				if (nb != 0 && lg != 0) {
					p_contenu.append(encodedStrings[349]);
				}
				p_contenu.append(sb);
				nb += Math.abs(lg);
				if (lg < 0) {
					return -nb;
				}
			}
		}
		return nb;
	}

	/**
	 * Méthode utilisée pour parcourir une arborescence de répertoires et en
	 * ajouter la liste à un buffer.
	 * 
	 * @param p_contenu
	 *            le buffer de chaînes stockant les noms de fichiers.
	 * @param p_repertoire
	 *            le répertoire dont les fichiers doivent etre parcourus.
	 * @param p_parcourRecursif
	 *            indique s'il faut parcourir récursivement l'arborescence.
	 * @param p_autoriseArret
	 *            indique s'il faut autoriser l'arrêt du parcours des
	 *            répertoires.
	 * 
	 * @return le nombre d'éléments parcourus, négatif en cas d'arrêt.
	 */
	private static long appendDirectoryList(StringBuffer p_contenu,
			File p_repertoire, boolean p_parcourRecursif, boolean p_autoriseArret) {
		long nb = 0;

		File[] contenu = p_repertoire.listFiles(new DirectoryFilter2());
		FileUtils.sortFiles(contenu);
		if (contenu == null || contenu.length <= 0) {
			return nb;
		}
		for (int i = 0; i < contenu.length; i++) {
			if (p_autoriseArret && UiDispatcher.isLockedFor(0)) {
				return -nb;
			}
			File fichier = contenu[i];
			nb++;
			if (i != 0) {
				p_contenu.append(encodedStrings[349]);
			}
			p_contenu.append(fichier.getAbsolutePath());
		}
		if (!p_parcourRecursif || contenu == null) {
			return nb;
		}
		for (int i = 0; i < contenu.length; i++) {
			File fichier = contenu[i];
			StringBuffer sb = new StringBuffer();
			long lg = appendDirectoryList(sb, fichier, p_parcourRecursif,
					p_autoriseArret);
			if (nb != 0 && lg != 0) {
				p_contenu.append(encodedStrings[349]);
			}
			p_contenu.append(sb);
			nb += Math.abs(lg);
			if (lg < 0) {
				return -nb;
			}
		}
		return nb;
	}

	/**
	 * Méthode interne permettant de déterminer l'encodage utilisé pour
	 * l'enregistrement d'un fichier en fonction de son BOM.
	 * 
	 * @param p_bom
	 *            les premiers octets du fichier.
	 * @return l'encodage utilisé dans le fichier.
	 */
	public static TextEncoding detectEncoding(final byte[] p_bom) {
		if (TextEncoding.UTF_32_LE.startsWith(p_bom)) {
			return TextEncoding.UTF_32_LE;
		}
		if (TextEncoding.UTF_32_BE.startsWith(p_bom)) {
			return TextEncoding.UTF_32_BE;
		}
		if (TextEncoding.UTF_16_LE.startsWith(p_bom)) {
			return TextEncoding.UTF_16_LE;
		}
		if (TextEncoding.UTF_16_BE.startsWith(p_bom)) {
			return TextEncoding.UTF_16_BE;
		}
		if (TextEncoding.UTF_8.startsWith(p_bom)) {
			return TextEncoding.UTF_8;
		}
		return null;
	}

	/**
	 * Méthode utilisée pour ouvrir un flux sur un BufferedInputStream.
	 * 
	 * Remarque: à utiliser en lieu et place d'un FileInputStream
	 * 
	 * @param p_fichier
	 *            le fichier cible.
	 * @return le buffer de lecture construit sur le fichier.
	 * @throws FileNotFoundException
	 *             levée en cas si le fichier est introuvable.
	 */
	final static public BufferedInputStream openBufferedInputStream(File p_fichier)
			throws FileNotFoundException {
		long lg = p_fichier.length();
		lg = (lg <= 0 ? 1 : lg);
		InputStream fileStream;

		fileStream = new FileInputStream(p_fichier);
		int maxBufferSize = (int) ((lg > BUFFER_SIZE) ? BUFFER_SIZE : lg);
		return new BufferedInputStream(fileStream, maxBufferSize);
	}

	/**
	 * Retourne le chemin défini par une propriété système, terminé par un
	 * séparateur.
	 * 
	 * @return la chaîne contenant le chemin du répertoire.
	 * @throws ExceptionOperation
	 *             exception levée si la propriété n'est pas définie.
	 */
	final static public String getPropertyPath() throws ExceptionOperation {
		String sRetour = System.getProperty(encodedStrings[2]);
		if (sRetour == null) {
			throw new ExceptionOperation(WDMSG.getText(encodedStrings[1]));
		}
		return FileUtils.addTrailingSeparator(sRetour);
	}

	/**
	 * Méthode statique proxy retournant les attributs d'un fichier.
	 * 
	 * @param p_uri
	 *            l'uri du fichier.
	 * @return les attributs du fichier sous forme de chaîne.
	 * @throws ExceptionOperation
	 *             levée si le fichier n'existe pas ou en cas d'erreur.
	 */
	final static public String readFileAttributes(final String p_uri) throws ExceptionOperation {
		File file = FileUtils.toFile(p_uri);
		if (p_uri.equals(EMPTY_STRING)
				|| !file.exists()) {
			throw new ExceptionOperation(WDMSG.getText(encodedStrings[344]));
		}
		return getFileAttributes(file);
	}

	/**
	 * Méthode utilisée pour renvoyer sous forme de chaîne la liste des fichiers
	 * contenus à l'intérieur d'un répertoire.
	 * 
	 * @param p_fichier
	 *            le répertoire dont la liste de fichiers est énumérée, avec
	 *            éventuellement un filtre.
	 * @param p_options
	 *            les options associées à cette méthode:
	 *            <ul>
	 *            <li>2 : les sous-répertoires ne sont pas parcourus.</li>
	 *            <li>4 : le parcours peut être interrompu.</li>
	 *            <li>0x10 : affiche les détails ( taille, date, attributs )
	 *            des fichiers.</li>
	 *            <li>0x100 : avec 0x10, ignore les fichiers cachés.</li>
	 *            <li>0x200 : avec 0x10, ignore les répertoires cachés.</li>
	 *            </ul>
	 * @return la chaîne contenant la liste des fichiers.
	 */
	final static public String listFileNames(String p_fichier, int p_options) {
		boolean parcourRecursif = ((p_options & 2) != 2);
		boolean autoriseArret = ((p_options & 4) == 4);

		String fichier = p_fichier;

		// Découpage de la chaîne en lecteur + nom à la racine
		String lecteur = FileUtils
				.addTrailingSeparator(FileUtils.extractPathPart(fichier, 1));
		String nomRacine = FileUtils.trimSeparators(FileUtils
				.addTrailingSeparator(FileUtils.extractPathPart(fichier, 2)));

		String cheminAScanner = null;
		if (nomRacine.equals(EMPTY_STRING)) {
			cheminAScanner = getApplicationDirectory();
		}
		else {
			if (lecteur.equals(EMPTY_STRING)) {
				if (!nomRacine
						.startsWith(File.separator)) {
					cheminAScanner = getApplicationDirectory()
							+ File.separator + nomRacine;
				}
				else {
					cheminAScanner = getRootPath() + File.separator + nomRacine;
				}
			}
			else {
				cheminAScanner = lecteur + nomRacine;
			}
		}
		String filtre = FileUtils.extractPathPart(fichier, 12);

		File fichierCible = FileUtils.toFile(cheminAScanner);

		boolean afficheDetails = ((p_options & 0x10) == 16);
		boolean exclureFichiersCaches = false;
		boolean exclureRepertoiresCaches = false;
		if (afficheDetails) {
			exclureFichiersCaches = ((p_options & 0x100) == 256);
			exclureRepertoiresCaches = ((p_options & 0x200) == 512);
		}
		StringBuffer contenu = new StringBuffer();
		if (fichierCible.exists()) {
			appendFileList(contenu, fichierCible, filtre, parcourRecursif,
					autoriseArret, afficheDetails, exclureFichiersCaches,
					exclureRepertoiresCaches);
		}
		return contenu.toString();
	}

	/**
	 * Méthode utilisée pour modifier l'heure d'un fichier.
	 * 
	 * @param p_fichier
	 *            le fichier cible.
	 * @param p_dateTime
	 *            nouvelle heure sous la forme hhmmss
	 * @param p_flags
	 *            flags associés à la modification de l'heure d'un fichier.
	 * @return l'heure affectée, ou l'heure actuelle du fichier si aucune
	 *         heure n'est donnée.
	 */
	public final static String setFileTime(String p_fichier, String p_dateTime,
			int p_flags) {
		if (p_fichier == null || p_fichier.equals(EMPTY_STRING)) {
			return EMPTY_STRING;
		}
		if (p_flags != 0) {
			WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[358],
					WDMSG.getMessage(encodedStrings[359])) + "\n"
					+ WDMSG.formatOneArg(encodedStrings[360], String.valueOf(p_flags)));
		}
		String ancienneDateFichier = EMPTY_STRING;
		if (p_flags == 0) {
			File fichier = FileUtils.toFile(p_fichier);
			if (fichier.exists()) {
				if (p_dateTime != null && !p_dateTime.equals(EMPTY_STRING)) {
					WDHeure nvlleHeure = new WDHeure(p_dateTime);
					if (nvlleHeure.estValide()) {
						ancienneDateFichier = nvlleHeure.getString();
						if (ancienneDateFichier.length() >= 6) {
							ancienneDateFichier = ancienneDateFichier.substring(0, 6);
						}
						Calendar modifMillisecond = Calendar.getInstance();
						modifMillisecond.setTimeInMillis(fichier.lastModified());
						modifMillisecond.set(Calendar.HOUR_OF_DAY, nvlleHeure
								.getTHeure().getInt());
						modifMillisecond.set(Calendar.MINUTE, nvlleHeure
								.getMinute().getInt());
						modifMillisecond.set(Calendar.SECOND, nvlleHeure
								.getSeconde().getInt());
						fichier.setLastModified(modifMillisecond
								.getTimeInMillis());
					}
				}
				else {
					ancienneDateFichier = ConversionUtils
							.formatYearMonth(new Date(fichier.lastModified()));
				}
			}
		}
		return ancienneDateFichier;
	}

	/**
	 * Construit un nom de fichier à partir d'un répertoire, d'un préfixe et
	 * d'une extension.
	 * 
	 * @param p_repertoire
	 *            le répertoire cible.
	 * @param p_prefixe
	 *            le préfixe du nom du fichier.
	 * @param p_suffixe
	 *            l'extension du nom du fichier ( avec ou sans le point ).
	 * @return le nom du fichier généré.
	 */
	final static public String buildFileName(String p_repertoire, String p_prefixe,
			String p_suffixe) {
		String nomRepertoire = FileUtils.addTrailingSeparator(p_repertoire);
		StringBuilder fichierSortie = new StringBuilder(nomRepertoire.length()
				+ p_prefixe.length()
				+ (p_suffixe != null ? (p_suffixe.length() + 1) : 0));
		fichierSortie.append(nomRepertoire).append(p_prefixe);
		if (!StringUtils.isEmpty(p_suffixe)) {
			char sepExtension = '.';
			if (p_suffixe.charAt(0) != sepExtension) {
				fichierSortie.append(sepExtension);
			}
			fichierSortie.append(p_suffixe);
		}
		return fichierSortie.toString();
	}

	/**
	 * Normalise le chemin absolu d'un fichier en traitant les segments
	 * particuliers.
	 * 
	 * @param p_chemin
	 *            le chemin à normaliser.
	 * @param toWeb
	 *            non utilisé.
	 * @return le chemin normalisé.
	 */
	final static public String normalizePath(final String p_chemin, boolean toWeb) {
		String sSeparator = File.separator;
		if (sSeparator.equals(EMPTY_STRING)) {
			sSeparator = encodedStrings[353];
		}
		String[] sTableauSequence = FileUtils.toFile(p_chemin).getAbsolutePath()
				.split(StringUtils.escapeRegex(sSeparator, false));
		StringBuffer sChemin = new StringBuffer(sTableauSequence[0]);
		int nbSegment = sTableauSequence.length;
		String old = EMPTY_STRING;
		String path = EMPTY_STRING;
		for (int i = 1; i < nbSegment; i += 1) {
			path = sTableauSequence[i];
			if (path.equals(encodedStrings[352])) {
				old = EMPTY_STRING;
				continue;
			}
			if (path.equals(EMPTY_STRING)) {
				continue;
			}
			if (!old.equals(EMPTY_STRING)) {
				sChemin.append(File.separator).append(old);
			}
			old = sTableauSequence[i];
		}
		if (!old.equals(EMPTY_STRING)) {
			sChemin.append(File.separator).append(old);
		}
		String sRetour = sChemin.toString();
		if (sRetour.indexOf(File.separator) < 0) {
			sRetour = sChemin.toString() + File.separator;
		}
		return sRetour;
	}

	/**
	 * Méthode utilisée pour récursivement ajouter les noms
	 * de fichiers d'une arborescence à une liste de chaînes.
	 * 
	 * @param p_repertoireDepart
	 *            le répertoire de départ.
	 * @param p_lstNomFichier
	 *            la liste de chaîne contenant les noms de fichiers.
	 * @param p_parcourRecursif
	 *            indique s'il faut parcourir les sous-répertoires.
	 */
	public static final void collectFilePaths(File p_repertoireDepart,
			ArrayList p_lstNomFichier, boolean p_parcourRecursif) {
		File[] repertoireEnfants = p_repertoireDepart.listFiles();
		if (repertoireEnfants == null || repertoireEnfants.length == 0) {
			return;
		}
		p_lstNomFichier.add(p_repertoireDepart.getAbsolutePath());
		for (int i = 0; i < repertoireEnfants.length; i += 1) {
			File fichierCourant = repertoireEnfants[i];
			if (fichierCourant.isDirectory() && p_parcourRecursif) {
				collectFilePaths(fichierCourant, p_lstNomFichier,
						p_parcourRecursif);
			}
			else {
				p_lstNomFichier.add(fichierCourant.getAbsolutePath());
			}
		}
	}

	/**
	 * Méthode utilisée pour copier le contenu d'un InputStream ( récupéré par
	 * exemple au travers d'une ressource ) vers un fichier.
	 * 
	 * @param p_inputStream
	 *            l'inputStream contenant le flux à copier.
	 * @param p_fichierCible
	 *            le fichier cible dont le contenu va être remplacé.
	 * @throws IOException
	 *             exception levée en cas d'erreur de transfert.
	 */
	public static final void copyStreamToFile(InputStream p_inputStream,
			File p_fichierCible) throws IOException {
		BufferedOutputStream outStream = null;
		try {
			outStream = new BufferedOutputStream(new FileOutputStream(
					p_fichierCible));
			byte[] buffer = new byte[4092];
			int charLus = -1;
			while ((charLus = p_inputStream.read(buffer)) >= 0) {
				outStream.write(buffer, 0, charLus);
			}
			outStream.flush();
		}
		finally {
			if (p_inputStream != null) {
				try {
					p_inputStream.close();
				}
				catch (IOException e) {
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Méthode utilisée pour écrire une chaîne de caractères dans un fichier.
	 * 
	 * @param p_texteAEcrire
	 *            le texte à écrire dans le fichier.
	 * @param p_nomFichier
	 *            le nom du fichier dans lequel on veut enregistrer le texte.
	 * @param p_charset
	 *            l'encodage ou null.
	 * @param p_UTF8WithBOM
	 *            est ce qu'on veut ou non l'entete.
	 * @throws ExceptionOperation
	 *             déclenchée si un erreur survient lors de l'écriture du
	 *             fichier.
	 */
	public static final void writeStringToFile(final String p_texteAEcrire, final String p_nomFichier,
			String p_charset, final boolean p_UTF8WithBOM) throws ExceptionOperation {
		File fichierCible = FileUtils.getOrCreateFile(p_nomFichier, true);
		ByteArrayInputStream arrayStream = null;
		FileOutputStream fStream = null;
		try {
			/* Conversion de la chaîne en tableau d'octets. */
			arrayStream = new ByteArrayInputStream(p_charset == null ? ConversionUtils
					.toAnsiBytes(p_texteAEcrire) : p_texteAEcrire.getBytes(p_charset));
			/* Création du fichier */
			fStream = new FileOutputStream(fichierCible);
			/* Si requis, ajout de l'entête */
			if (p_UTF8WithBOM) {
				String charset = StringUtils.isEmpty(p_charset) ? (WDProjet.getInstance().isModeAnsi() ? LocaleCharsetMapper
						.getDefaultCharsetName() : encodedStrings[378])
						: p_charset;
				TextEncoding encoding = TextEncoding.fromName(charset);
				if (encoding != null) {
					fStream.write(encoding.copyBytes());
				}
			}
			/* Transfert des données */
			byte[] buffer = new byte[4096];
			int charLus = -1;
			while ((charLus = arrayStream.read(buffer)) >= 0) {
				fStream.write(buffer, 0, charLus);
			}
		}
		catch (IOException e) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[377], p_nomFichier), e
					.getMessage());
		}
		finally {
			if (fStream != null) {
				try {
					/* Fermeture des flux. */
					fStream.flush();
					fStream.close();
				}
				catch (IOException e) {
				}
			}
			if (arrayStream != null) {
				try {
					arrayStream.close();
				}
				catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * Méthode utilisée pour trier le tableau de fichiers.
	 * 
	 * @param p_tableauFichier
	 *            le tableau contenant la liste des fichiers du répertoire.
	 */
	private static final void sortFiles(File[] p_tableauFichier) {
		if (p_tableauFichier != null && p_tableauFichier.length > 1) {
			Arrays.sort(p_tableauFichier, new FilePathComparator());
		}
	}

	/**
	 * Méthode privée utilisée pour récursivement supprimer les
	 * fichiers ( et leurs sous répertoires le cas échéant ).
	 * 
	 * @param p_arborescence
	 *            le fichier racine de l'arborescence.
	 * @param p_forcerSuppression
	 *            indique s'il faut supprimer aussi les fichiers en lecture
	 *            seule.
	 * @return true si le fichier racine a été supprimé.
	 */
	private static boolean deleteRecursively(File p_arborescence,
			boolean p_forcerSuppression) throws IOException {
		boolean returnValue = false;
		if (p_arborescence.isDirectory()) {
			File[] listeFichiers = p_arborescence.listFiles();
			int taille = (listeFichiers == null ? 0 : listeFichiers.length);
			for (int i = 0; i < taille; i++) {
				deleteRecursively(listeFichiers[i], p_forcerSuppression);
			}
		}
		if (!p_forcerSuppression) {
			if (p_arborescence.canRead() && !p_arborescence.canWrite()) {
				return returnValue;
			}
			if (p_arborescence.delete()) {
				returnValue = true;
			}
		}
		else {
			if (p_arborescence.delete()) {
				returnValue = true;
			}
		}
		return returnValue;
	}

	/**
	 * Extrait les fichiers passés en paramétre de l'archive.
	 * 
	 * @param p_archive
	 *            le nom de l'archive à lire ( zip ou jar ).
	 * @param p_wFichiersAExtraire
	 *            les fichiers à extraire
	 * @return succès ou non.
	 */
	public static boolean extractJarEntries(String p_archive, String[] p_wFichiersAExtraire) {
		boolean bRetour = false;
		try {
			JarFile jFichier = new JarFile(FileUtils.trimSeparators(p_archive));
			Enumeration<JarEntry> elemEnumerationFichier = jFichier.entries();
			while (elemEnumerationFichier.hasMoreElements()) {
				JarEntry element = elemEnumerationFichier.nextElement();
				File currentEntryFile = new File(element.getName());
				if (p_wFichiersAExtraire != null) {
					for (int i = 0; i < p_wFichiersAExtraire.length; i++) {
						if (currentEntryFile.getName().equalsIgnoreCase(
								p_wFichiersAExtraire[i])) {
							InputStream iStream = jFichier.getInputStream(element);
							FileOutputStream fOutputStream = new FileOutputStream(
									new File(p_wFichiersAExtraire[i]));
							while (iStream.available() > 0) {
								fOutputStream.write(iStream.read());
							}
							// Fermeture des flux
							fOutputStream.close();
							iStream.close();
						}
					}
				}
			}
			bRetour = true;
		}
		catch (Exception e) {
			bRetour = false;
		}
		return bRetour;
	}

	/**
	 * Méthode statique utilisée pour lire des données binaire sur un InputStream et retourner
	 * le résultat sous forme d'un tableau d'octets.
	 * 
	 * Remarque: fermera le flux.
	 * 
	 * @param p_stream
	 *            le stream sur lequel seront lues les données binaires.
	 * @param p_size
	 *            la taille en octets de la zone à lire.
	 * @return le tableau d'octets contenant les données souhaitées.
	 * @throws IOException
	 *             si une erreur de lecture se produit sur le stream.
	 */
	public static final byte[] readStreamBytes(InputStream p_stream, long p_size)
			throws IOException {
		byte[] tabRetour;
		try {
			tabRetour = new byte[(int) (p_size < 0 ? p_stream.available()
					: p_size)];
			int nbOctetsLus = 0;
			for (int position = 0; position < tabRetour.length;) {
				nbOctetsLus = p_stream.read(tabRetour, position,
						tabRetour.length - position);
				if (nbOctetsLus >= 0) {
					position += nbOctetsLus;
				}
				else {
					return tabRetour;
				}
			}
		}
		finally {
			if (p_stream != null) {
				try {
					p_stream.close();
				}
				catch (IOException e) {
				}
			}
		}
		return tabRetour;
	}

	/**
	 * Méthode statique permettant de lire les données binaires contenues dans un fichier.
	 * 
	 * @param p_fichier
	 *            nom du fichier à lire.
	 * @param p_retourEncodage
	 *            l'emplacemant ou positionner l'encodage
	 * @return le tableau d'octets contenant les données lues.
	 * @throws ExceptionOperation
	 *             levée en cas d'erreur ( fichier absent, droits insuffisants etc).
	 */
	public static byte[] readFileBytes(String p_fichier, ValueHolder<TextEncoding> p_retourEncodage)
			throws ExceptionOperation {
		try {
			long length = -1;
			InputStream fileStream = ResourceFiles.openResource(p_fichier);
			if (fileStream == null) {
				File fichier = FileUtils.toFile(p_fichier);
				if (!fichier.exists()) {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[371], fichier
							.toString()), WDMSG.getText(encodedStrings[344]));
				}
				fileStream = FileUtils.openBufferedInputStream(fichier);
				length = fichier.length();
				if (length > Integer.MAX_VALUE) {
					throw new ExceptionOperation(encodedStrings[372]);
				}
			}
			if (p_retourEncodage != null) {
				/* Récupération de l'encodage */
				BomDetectingStream bomStream = new BomDetectingStream(fileStream);
				bomStream.readBom();
				TextEncoding enc = bomStream.getEncoding();
				p_retourEncodage.setValue(enc);
				long sizeBom = (enc != null ? enc.getLength() : 0);
				fileStream = bomStream;
				length -= sizeBom;
			}
			return FileUtils.readStreamBytes(fileStream, length);
		}
		catch (IOException e) {
			throw new ExceptionOperation(WDMSG.getMessage(encodedStrings[373]), e.getMessage());
		}
	}

	/**
	 * Méthode utilisée pour appliquer un callback aux fichiers d'un
	 * répertoire.
	 * 
	 * @param p_nomRepertoire
	 *            le nom du répertoire dans lequel vont être parcourus les
	 *            fichiers.
	 * @param p_signatureCallBack
	 *            la signature du callback recensée par WinDev.
	 * @param p_variable
	 *            la variable WinDev à initialiser ou échanger avec le callback.
	 * @param p_options
	 *            les options associées à l'appel de cette méthode.
	 * @return le nombre de fichiers visités dans cette arborescence.
	 * 
	 * @throws ExceptionOperation
	 *             exception levée si le répertoire n'existe pas.
	 */
	public static final long applyCallbackToFiles(final String p_nomRepertoire,
			final String p_signatureCallBack, WDObjet p_variable, final int p_options)
			throws ExceptionOperation {
		// retrouve le callback associé à la signature
		WDCallback callback = WDCallback.chercherProcedure(
				p_signatureCallBack, -1);
		if (callback == null) {
			WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[3], p_signatureCallBack));
		}
		boolean parcourRecursif = ((p_options & (2)) != (2));
		boolean autoriseArret = ((p_options & (4)) == (4));

		File repertoire = FileUtils.toFile(p_nomRepertoire);
		if (!repertoire.exists()) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[343], repertoire.getPath()));
		}
		return Math.abs(traverseFilesCallback(repertoire, callback, p_variable,
				parcourRecursif, autoriseArret));
	}

	/**
	 * Retourne un fichier File depuis son nom.
	 * 
	 * Remarque: le fichier sera créé s'il n'existe pas déjà.
	 * 
	 * @param p_nomFichier
	 *            le nom du fichier cible.
	 * @param p_creerSiNecessaire
	 *            indique s'il faut créer les répertoires parents manquants.
	 * @return le fichier.
	 * @throws ExceptionOperation
	 *             exception levée lorsqu'une erreur se produit lors de la
	 *             création du fichier.
	 */
	public static final File getOrCreateFile(final String p_nomFichier,
			boolean p_creerSiNecessaire) throws ExceptionOperation {
		File fichier = FileUtils.toFile(p_nomFichier);
		try {
			if (!fichier.exists()) {
				if (p_creerSiNecessaire) {
					File sousRep = fichier.getParentFile();
					if (!sousRep.exists()) {
						sousRep.mkdirs();
					}
				}
				fichier.createNewFile();
			}
		}
		catch (Exception e) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[350], fichier
					.getPath()), e.getMessage());
		}
		return fichier;
	}

	/**
	 * Méthode utilisée pour retourner le nom du fichier sous forme de chaîne
	 * allégée du séparateur.
	 * 
	 * @param p_fichier
	 *            le File à traiter.
	 * @return le path du fichier sans le séparateur.
	 */
	final static public String getFilePathStripped(File p_fichier) {
		return FileUtils.removeSeparators(p_fichier.getPath());
	}

	/**
	 * Elimine le séparateur en fin d'une chaîne de caractères.
	 * 
	 * @param p_chaine
	 *            la chaîne à traiter.
	 * @return la chaîne débarassée du séparateur.
	 */
	final static public String trimTrailingSeparator(String p_chaine) {
		char separateur = 0;
		String resu = p_chaine.trim();
		if (resu.equals(EMPTY_STRING)) {
			return EMPTY_STRING;
		}
		int position = resu.length() - 1;
		separateur = resu.charAt(position);
		switch (separateur) {
		case '/':
		case '\\':
			resu = resu.substring(0, position);
		}
		return resu;
	}

	/**
	 * Méthode statique proxy, utilisée pour récursivement lister
	 * une arborescence de répertoires.
	 * 
	 * @param p_fichier
	 *            le répertoire dont la liste est énumérée.
	 * @param p_options
	 *            les options associées à cette méthode.
	 * @return la liste constituant cette arborescence sous forme de chaîne.
	 * @throws ExceptionOperation
	 *             exception levée si le répertoire n'existe pas.
	 */
	final static public String listDirectoriesRecursive(final String p_fichier, int p_options)
			throws ExceptionOperation {
		boolean parcourRecursif = ((p_options & (2)) != (2));
		boolean autoriseArret = ((p_options & (4)) == (4));

		File fichier = FileUtils.toFile(p_fichier);
		if (!fichier.exists()) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[343], fichier.getPath()));
		}
		StringBuffer sb = new StringBuffer();
		appendDirectoryList(sb, fichier, parcourRecursif, autoriseArret);
		return sb.toString();
	}

	/**
	 * Applique deux remplacements successifs à une chaîne, en insérant
	 * p_motif.
	 * 
	 * @param p_chaine
	 *            la chaîne source.
	 * @param p_motif
	 *            la chaîne de remplacement.
	 * @return la chaîne modifiée, ou une chaîne vide si p_chaine est null.
	 */
	final static public String removeSubstring(final String p_chaine, final String p_motif) {
		return (p_chaine != null ? StringUtils.replace(StringUtils.replace(p_chaine,
				EMPTY_STRING, p_motif), EMPTY_STRING, p_motif) : EMPTY_STRING);
	}

	/**
	 * Méthode proxy utilisée pour modifier la date d'un fichier
	 * 
	 * @param p_nomFichier
	 *            nom du fichier
	 * @param p_nouvelleDate
	 *            nouvelle date sous la forme AAAAMMJJ
	 * @param p_options
	 *            options ( seule la valeur 0 est gérée ).
	 * @return la date affectée, ou la date actuelle du fichier si aucune
	 *         date n'est donnée.
	 */
	final static public String setFileDate(final String p_nomFichier,
			final String p_nouvelleDate, int p_options) {
		if (p_nomFichier == null || p_nomFichier.equals(EMPTY_STRING)) {
			return EMPTY_STRING;
		}
		if (p_options != 0) {
			WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[360], String.valueOf(p_options)));
		}
		String ancienneDateFichier = EMPTY_STRING;
		File fichier = null;
		if (p_options == 0) {
			fichier = FileUtils.toFile(FileUtils.trimSeparators(p_nomFichier));
			if (fichier.exists()) {
				if (p_nouvelleDate != null && !p_nouvelleDate.equals(EMPTY_STRING)) {
					WDDate nouvelleDate = new WDDate(p_nouvelleDate);
					if (nouvelleDate.estValide()) {
						ancienneDateFichier = nouvelleDate.getString();
						Calendar ancienneDateMillisecond = Calendar
								.getInstance();
						ancienneDateMillisecond.setTimeInMillis(fichier
								.lastModified());
						ancienneDateMillisecond.set(nouvelleDate.getAnnee()
								.getInt(), nouvelleDate.getMois().getInt() - 1,
								nouvelleDate.getJour().getInt());
						long timeInMillis = ancienneDateMillisecond
								.getTimeInMillis();
						if (timeInMillis < 0) {
							return EMPTY_STRING;
						}
						fichier.setLastModified(timeInMillis);
					}
				}
				else {
					ancienneDateFichier = ConversionUtils
							.formatTime(new Date(fichier.lastModified()));
				}
			}
		}
		return ancienneDateFichier;
	}

	/**
	 * Initialisation synchronisée du calcul du rootPath.
	 */
	synchronized private final static void computeRootPath() {
		File r = FileUtils.toFile(getApplicationDirectory());
		File f = r.getParentFile();
		while (f != null) {
			r = f;
			f = f.getParentFile();
		}
		rootPath = r.getPath();
		if (rootPath.endsWith(encodedStrings[380])) {
			rootPath = rootPath.substring(0, rootPath.lastIndexOf(EMPTY_STRING) + 1);
		}
	}

	/**
	 * Retourne le répertoire de base nécessaire pour servir de base pour les
	 * chemins commençant par un séparateur.
	 * 
	 * @return le répertoire de base sur la plate-forme.
	 */
	public static String getRootPath() {
		if (rootPath == null) {
			computeRootPath();
		}
		return rootPath;
	}

	/**
	 * Retourne le type MIME associé à l'extension d'un fichier.
	 * 
	 * @param p_fichier
	 *            le fichier dont le type MIME est récupéré.
	 * @return le type MIME du fichier.
	 */
	final static public String getMimeTypeOfFile(File p_fichier) {
		return FileUtils.getMimeTypeFromPath(p_fichier
				.getPath());
	}

	/**
	 * Méthode utilisée pour encoder une chaîne de caractères.
	 * 
	 * @param p_chaine
	 *            la chaîne à encoder.
	 * @return la chaîne encodée.
	 */
	public final static String urlEncode(String p_chaine) {
		String resultat = EMPTY_STRING;
		try {
			resultat = URLEncoder
					.encode((p_chaine == null ? EMPTY_STRING : p_chaine), encodedStrings[367])
					.replaceAll(encodedStrings[366], encodedStrings[368]);
		}
		catch (UnsupportedEncodingException e) {
		}
		return resultat;
	}

	/**
	 * Recherche le fichier ou le répertoire suivant correspondant au nom
	 * donné (éventuellement avec jokers). Une chaîne vide continue la
	 * recherche précédente.
	 * 
	 * @param p_fichier
	 *            le nom recherché, ou une chaîne vide.
	 * @param p_options
	 *            le type de recherche.
	 * @return le nom trouvé ou une chaîne vide.
	 */
	final static public String findNextFileName(String p_fichier, int p_options) {
		// true: recherche de fichiers, false: recherche de répertoires
		boolean chercheFichiers = false;
		if ((p_options & 55) != 55) {
			if ((p_options & 39) == 39) {
				chercheFichiers = true;
			}
			else {
				WDErreurManager.throwMessage(WDMSG.getText(encodedStrings[347]));
				chercheFichiers = true;
			}
		}
		// fin contrôles paramètres
		int indexDebutLecture = 0;
		listingCache = FileListState.getInstance();
		synchronized (listingCache.getClass()) {
			if (!p_fichier.equals(EMPTY_STRING)) {
				String chaine = FileUtils.trimSeparators(p_fichier);
				listingCache.enabled = chercheFichiers;
				if (chaine.indexOf('*') != -1 || chaine.indexOf('?') != -1) {
					listingCache.files = FileUtils
							.findMatchingFiles(chaine);
				}
				else {
					listingCache.files = new File[1];
					listingCache.files[0] = FileUtils
							.toFile(chaine);
				}
				listingCache.index = indexDebutLecture;
			}
			else {
				listingCache.index++;
				chercheFichiers = listingCache.enabled;
			}
			if (listingCache.files != null) {
				final int taille = listingCache.files.length;
				File fichier = null;
				if (chercheFichiers) {
					while (listingCache.index < taille
							&& !(fichier = listingCache.files[listingCache.index]).isFile()) {
						listingCache.index++;
					}
					if (fichier != null && fichier.isFile()) {
						return fichier.getName();
					}
				}
				else {
					while (listingCache.index < taille) {
						fichier = listingCache.files[listingCache.index];
						if (fichier.isDirectory()) {
							break;
						}
						listingCache.index++;
					}
					if (fichier != null && fichier.isDirectory()) {
						return fichier.getName();
					}
				}
			}
			return EMPTY_STRING;
		}
	}

	/**
	 * Méthode utilisée pour modifier la date et l'heure d'un fichier.
	 * 
	 * @param p_fichier
	 *            le fichier cible.
	 * @param p_nouvelleDateHeure
	 *            nouvelle date heure sous la forme AAAAMMJJhhmmss.
	 * @param p_flags
	 *            flags associés à la modification ( seule la valeur 0 est
	 *            gérée ).
	 * @return la date et l'heure affectées, ou celles du fichier si aucune
	 *         n'est donnée.
	 */
	public final static String setFileDateTime(String p_fichier,
			String p_nouvelleDateHeure, int p_flags) {
		if (p_fichier == null || p_fichier.equals(EMPTY_STRING)) {
			return EMPTY_STRING;
		}
		if (p_flags != 0) {
			WDErreurManager.throwMessage(WDMSG.getText(encodedStrings[348]));
		}
		String ancienneDateHeureFichier = EMPTY_STRING;
		File fichier = FileUtils.toFile(p_fichier);
		if (fichier.exists()) {
			if (p_nouvelleDateHeure != null && !p_nouvelleDateHeure
					.equals(EMPTY_STRING)) {
				WDDateHeure nvlleDateHeure = new WDDateHeure(p_nouvelleDateHeure);
				ancienneDateHeureFichier = nvlleDateHeure.getString();
				if (ancienneDateHeureFichier.length() >= 14) {
					ancienneDateHeureFichier = ancienneDateHeureFichier.substring(0, 14);
				}
				Calendar modifMillisecond = Calendar.getInstance();
				modifMillisecond.setTimeInMillis(fichier.lastModified());
				modifMillisecond.set(Calendar.HOUR_OF_DAY, nvlleDateHeure
						.getTHeure().getInt());
				modifMillisecond.set(Calendar.MINUTE, nvlleDateHeure.getMinute()
						.getInt());
				modifMillisecond.set(Calendar.SECOND, nvlleDateHeure.getSeconde()
						.getInt());
				modifMillisecond.set(nvlleDateHeure.getAnnee().getInt(),
						nvlleDateHeure.getMois().getInt() - 1, nvlleDateHeure
								.getJour().getInt());
				long timeInMillis = modifMillisecond.getTimeInMillis();
				if (timeInMillis < 0) {
					return EMPTY_STRING;
				}
				fichier.setLastModified(timeInMillis);
				return ancienneDateHeureFichier;
			}
			ancienneDateHeureFichier = ConversionUtils
					.formatDateTimeToSeconds(new Date(fichier.lastModified()));
		}
		return ancienneDateHeureFichier;
	}

	/**
	 * Méthode proxy permettant de renommer un fichier.
	 * 
	 * @param p_fichierOriginal
	 *            le nom du fichier à renommer.
	 * @param p_nouveauNomFichier
	 *            le nouveau nom du fichier.
	 * @return succès ou non.
	 * @throws ExceptionOperation
	 *             levée en cas d'erreur.
	 */
	final static public boolean renameFile(String p_fichierOriginal,
			String p_nouveauNomFichier) throws ExceptionOperation {
		File ancienNomFichier = FileUtils.toFile(p_fichierOriginal);
		File nvNomFichier = FileUtils.toFile(p_nouveauNomFichier);
		if (p_fichierOriginal.equals(EMPTY_STRING)
				|| p_nouveauNomFichier.equals(EMPTY_STRING)) {
			throw new ExceptionOperation(WDMSG.getText(encodedStrings[365]));
		}
		if (!ancienNomFichier.exists()) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[383], ancienNomFichier
					.toString(), nvNomFichier.toString()), WDMSG.getText(encodedStrings[344]));
		}
		if (nvNomFichier.exists()) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[383], ancienNomFichier
					.toString(), nvNomFichier.toString()), WDMSG.getText(encodedStrings[382]));
		}
		if (ResourceFiles.isInsideAppDir(ancienNomFichier) != ResourceFiles
				.isInsideAppDir(nvNomFichier)) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[383], ancienNomFichier
					.toString(), nvNomFichier.toString()), WDMSG.getText(encodedStrings[381]));
		}
		try {
			return ancienNomFichier.renameTo(nvNomFichier);
		}
		catch (Exception e) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[383], ancienNomFichier
					.toString(), nvNomFichier.toString()), e.getMessage());
		}
	}

	/**
	 * Méthode utilisée pour créer directement un fichier temporaire avec un nom
	 * unique basé sur un préfixe/suffixe.
	 * 
	 * @param p_prefix
	 *            le préfixe associé au nom de fichier.
	 * @param p_extension
	 *            l'extension à associer au nom de fichier.
	 * @return le fichier créé.
	 * @throws IOException
	 *             exception levée en cas d'erreur lors de la création du
	 *             fichier.
	 */
	public static final File createTempFile(String p_prefix, String p_extension)
			throws IOException {
		File fichier = null;
		try {
			fichier = File.createTempFile(p_prefix, p_extension);
		}
		catch (Exception e) {
			fichier = FileUtils.toFile(p_prefix + System.currentTimeMillis() + p_extension);
			fichier.createNewFile();
		}
		return fichier;
	}

	/**
	 * @return le répertoire de l'application.
	 */
	final static public synchronized String getApplicationDirectory() {
		return applicationDirectory;
	}

	/**
	 * Renvoie les attributs d'un fichier sous forme de chaîne.
	 * 
	 * @param p_fichier
	 *            le fichier cible.
	 * @return les attributs du fichier.
	 * @throws ExceptionOperation
	 *             exception levée si une erreur se produit lors de l'évaluation
	 *             de l'état du fichier.
	 */
	public static String getFileAttributes(File p_fichier) throws ExceptionOperation {
		StringBuffer sb = new StringBuffer();
		try {
			if (p_fichier.canRead() && !p_fichier.canWrite()) {
				sb.append(EMPTY_STRING);
			}
			if (p_fichier.isHidden()) {
				sb.append(EMPTY_STRING);
			}
			if (ResourceFiles.isExcluded(p_fichier)) {
				sb.append(EMPTY_STRING);
			}
			if (p_fichier.isDirectory()) {
				sb.append(EMPTY_STRING);
			}
		}
		catch (Exception e) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[0], String.valueOf(-1), p_fichier.getPath()), e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * Retourne les composants demandés d'un chemin.
	 * 
	 * @param p_original
	 *            le chemin d'origine.
	 * @param p_parametre
	 *            les composants du chemin à extraire (1: lecteur, 2:
	 *            répertoire, 4: nom, 8: extension).
	 * @return la portion de chaîne demandée.
	 */
	final static public String extractPathPart(String p_original, int p_parametre) {
		String portionExtraite = FileUtils.trimSeparators(p_original);
		if (portionExtraite.length() > 260) {
			return EMPTY_STRING;
		}
		StringBuffer resultat = new StringBuffer("");

		/* Recherche du disque ou du réseau. */
		if (!portionExtraite.startsWith(File.separator + File.separator)) {
			if (portionExtraite.length() > 1
					&& portionExtraite.charAt(1) == ':') {
				if ((p_parametre & 1) == (1)) {
					resultat.append(portionExtraite.substring(0, 2));
				}
				portionExtraite = portionExtraite.substring(2, portionExtraite.length());
			}
		}
		else {
			int positionLecteur = portionExtraite.indexOf(File.separator, 2);
			if (positionLecteur != -1) {
				int positionLecteurSuivant = portionExtraite.indexOf(
						File.separator, positionLecteur + 1);
				if (positionLecteurSuivant != -1) {
					if ((p_parametre & 1) == (1)) {
						resultat.append(portionExtraite.substring(0,
								positionLecteurSuivant));
					}
					portionExtraite = portionExtraite.substring(
							positionLecteurSuivant, portionExtraite.length());
				}
				else {
					if ((p_parametre & 1) == (1)) {
						resultat.append(portionExtraite.substring(0,
								portionExtraite.length()));
					}
					portionExtraite = EMPTY_STRING;
				}
			}
		}

		/* Recherche du chemin */
		if (portionExtraite.lastIndexOf(File.separator) != -1) {
			int positionLecteur = portionExtraite.lastIndexOf(File.separator);
			if ((p_parametre & 2) == (2)) {
				resultat.append(portionExtraite.substring(0, positionLecteur + 1));
			}
			portionExtraite = portionExtraite.substring(positionLecteur + 1, portionExtraite
					.length());
		}

		/* Recherche du nom du fichier */
		int nbPlacesDepuisPropriete = 0;
		int positionPoint = portionExtraite.lastIndexOf('.');
		if (positionPoint != -1) {
			if ((p_parametre & 4) == (4)) {
				resultat.append(portionExtraite.substring(0, positionPoint));
			}
			nbPlacesDepuisPropriete = positionPoint;
			portionExtraite = portionExtraite.substring(nbPlacesDepuisPropriete, portionExtraite
					.length());
			if ((p_parametre & 8) == (8)) {
				resultat.append(portionExtraite);
			}
		}
		else {
			if ((p_parametre & 4) == (4)) {
				resultat.append(portionExtraite.substring(positionPoint + 1,
						portionExtraite.length()));
			}
		}
		return resultat.toString();
	}

	/**
	 * Méthode statique indiquant si le fichier est en lecture seule.
	 * 
	 * @param p_uri
	 *            le nom du fichier à tester.
	 * @return true si le fichier en read only, faux sinon.
	 * @throws ExceptionOperation
	 *             exception déclenchée si le fichier n'est pas trouvé.
	 */
	final static public boolean isReadOnly(final String p_uri) throws ExceptionOperation {
		File fichier = FileUtils.toFile(p_uri);
		if (!fichier.exists()) {
			throw new ExceptionOperation(WDMSG.formatPairTwo(encodedStrings[0], String.valueOf(-1), p_uri), WDMSG.getText(encodedStrings[344]));
		}
		return fichier.canRead() && !fichier.canWrite();
	}

	/**
	 * Méthode utilisée pour retourner les propriétés d'un fichier ( chemin,
	 * taille, date, attributs ) séparées par des tabulations.
	 * 
	 * @param p_fichier
	 *            le fichier cible.
	 * @return les propriétés du fichier, ou une chaîne vide en cas d'erreur.
	 */
	private static String getFileInfo(File p_fichier) {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(p_fichier.getAbsolutePath());
			sb.append("\t").append(p_fichier.length());
			Date date = new Date(p_fichier.lastModified());
			sb.append("\t").append(ConversionUtils.formatDateTimeToSeconds(date));
			sb.append("\t").append(getFileAttributes(p_fichier));
		}
		catch (Exception e) {
			Logger.logException(encodedStrings[357], e);
			return EMPTY_STRING;
		}
		return sb.toString();
	}

	/**
	 * Permet de définir le répertoire de l'application.
	 * 
	 * @param p_chemin
	 *            le chemin du répertoire de l'application.
	 * @return le chemin absolu affecté.
	 * @throws ExceptionOperation
	 *             exception levée si le chemin n'est pas un répertoire
	 *             existant.
	 */
	final static public synchronized String setApplicationDirectory(final String p_chemin)
			throws ExceptionOperation {
		File f = FileUtils.toFile(p_chemin);
		try {
			if (f.exists() && f.isDirectory()) {
				applicationDirectory = f.getAbsolutePath();
				computeRootPath();
				return applicationDirectory;
			}
		}
		catch (Exception e) {
			throw e;
		}
		throw new ExceptionOperation(WDMSG.getText(encodedStrings[361]));
	}

	/**
	 * Méthode proxy permettant de créer ou non une URL Java avec gestion
	 * d'exceptions potentielles.
	 * 
	 * @param p_location
	 *            l'url à référencer.
	 * @param p_contexte
	 *            l'url de base, si null, alors l'url passée en première
	 *            position est simplement considérée comme une chaîne a parser.
	 * @return l'URL créée ou null si échec.
	 */
	public final static URL createUrl(final String p_location, final String p_contexte) {
		URL uriDefinie = null;
		try {
			uriDefinie = (p_contexte != null ? new URL(new URL(p_contexte),
					p_location) : new URL(p_location));
		}
		catch (MalformedURLException e) {
			Logger.logError(encodedStrings[379], e);
		}
		return uriDefinie;
	}

	/**
	 * Supprime un répertoire ( éventuellement de manière récursive ).
	 * 
	 * @param p_chemin
	 *            le chemin, absolu ou relatif à suppprimer.
	 * @param p_options
	 *            les options associées à la suppression (1: récursif, 8:
	 *            suppression forcée, 9: les deux).
	 * @throws ExceptionOperation
	 *             exception levée en cas d'erreur d'accès au disque.
	 * 
	 * @return succès ou non.
	 */
	final static public boolean deleteFileOrDirectory(final String p_chemin, int p_options)
			throws ExceptionOperation {
		boolean resultat = false;
		boolean fichierRepertoire = false;
		boolean repertoireRecursif = false;
		if (p_options == 8) {
			repertoireRecursif = true;
		}
		else if (p_options == 1) {
			fichierRepertoire = true;
		}
		else if (p_options == 9) {
			fichierRepertoire = true;
			repertoireRecursif = true;
		}
		else if (p_options != 0) {
			WDErreurManager.throwMessage(WDMSG.getText(encodedStrings[342]));
		}

		File fichier = FileUtils.toFile(p_chemin);
		try {
			if (fichierRepertoire) {
				if (!fichier.isDirectory()) {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[343], fichier.toString()));
				}
				if (deleteRecursively(fichier, repertoireRecursif)) {
					resultat = true;
				}
				else {
					throw new ExceptionOperation(WDMSG.getText(encodedStrings[341]));
				}
			}
			else {
				if (!fichier.isDirectory()) {
					throw new ExceptionOperation(WDMSG.getText(encodedStrings[343]), fichier.toString());
				}
				boolean effacer = true;
				if (!repertoireRecursif) {
					if (fichier.canRead() && !fichier.canWrite()) {
						throw new ExceptionOperation(WDMSG.getText(encodedStrings[341]));
					}
					effacer = fichier.delete();
				}
				else {
					effacer = fichier.delete();
				}
				if (effacer) {
					resultat = true;
				}
				else {
					throw new ExceptionOperation(WDMSG.getText(encodedStrings[341]));
				}
			}
		}
		catch (IOException e) {
			throw new ExceptionOperation(WDMSG.getText(encodedStrings[341]), e.getMessage());
		}
		return resultat;
	}

	/**
	 * Retourne le type MIME associé à une extension.
	 * 
	 * @param p_extension
	 *            l'extension.
	 * @return le type MIME, ou une chaîne vide si inconnu.
	 */
	final static public String getMimeType(String p_extension) {
		final String EMPTY_MIME_TYPE = EMPTY_STRING;
		String extension = p_extension.toLowerCase();

		if (extension.equals(encodedStrings[161]))
			return encodedStrings[70];
		if (extension.equals(encodedStrings[310]))
			return encodedStrings[254];
		if (extension.equals(encodedStrings[66]))
			return encodedStrings[254];
		if (extension.equals(encodedStrings[228]))
			return encodedStrings[254];
		if (extension.equals(encodedStrings[302]))
			return encodedStrings[276];
		if (extension.equals(encodedStrings[60]))
			return encodedStrings[239];
		if (extension.equals(encodedStrings[271]))
			return encodedStrings[50];
		if (extension.equals(encodedStrings[91]))
			return encodedStrings[41];
		if (extension.equals(encodedStrings[271]))
			return encodedStrings[41];
		if (extension.equals(encodedStrings[313]))
			return encodedStrings[151];
		if (extension.equals(encodedStrings[173]))
			return encodedStrings[151];
		if (extension.equals(encodedStrings[181]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[301]))
			return encodedStrings[119];
		if (extension.equals(encodedStrings[131]))
			return encodedStrings[77];
		if (extension.equals(encodedStrings[322]))
			return encodedStrings[77];
		if (extension.equals(encodedStrings[179]))
			return encodedStrings[92];
		if (extension.equals(encodedStrings[15]))
			return encodedStrings[92];
		if (extension.equals(encodedStrings[330]))
			return encodedStrings[92];
		if (extension.equals(encodedStrings[26]))
			return encodedStrings[92];
		if (extension.equals(encodedStrings[185]))
			return encodedStrings[120];
		if (extension.equals(encodedStrings[39]))
			return encodedStrings[120];
		if (extension.equals(encodedStrings[318]))
			return encodedStrings[16];
		if (extension.equals(encodedStrings[209]))
			return encodedStrings[16];
		if (extension.equals(encodedStrings[18]))
			return encodedStrings[13];
		if (extension.equals(encodedStrings[300]))
			return encodedStrings[108];
		if (extension.equals(encodedStrings[76]))
			return encodedStrings[159];
		if (extension.equals(encodedStrings[112]))
			return encodedStrings[304];
		if (extension.equals(encodedStrings[162]))
			return encodedStrings[273];
		if (extension.equals(encodedStrings[268]))
			return encodedStrings[71];
		if (extension.equals(encodedStrings[30]))
			return encodedStrings[90];
		if (extension.equals(encodedStrings[153]))
			return encodedStrings[332];
		if (extension.equals(encodedStrings[86]))
			return encodedStrings[64];
		if (extension.equals(encodedStrings[172]))
			return encodedStrings[98];
		if (extension.equals(encodedStrings[167]))
			return encodedStrings[98];
		if (extension.equals(encodedStrings[97]))
			return encodedStrings[119];
		if (extension.equals(encodedStrings[157]))
			return encodedStrings[314];
		if (extension.equals(encodedStrings[100]))
			return encodedStrings[81];
		if (extension.equals(encodedStrings[260]))
			return encodedStrings[56];
		if (extension.equals(encodedStrings[9]))
			return encodedStrings[43];
		if (extension.equals(encodedStrings[215]))
			return encodedStrings[80];
		if (extension.equals(encodedStrings[130]))
			return encodedStrings[139];
		if (extension.equals(encodedStrings[75]))
			return encodedStrings[139];
		if (extension.equals(encodedStrings[266]))
			return encodedStrings[272];
		if (extension.equals(encodedStrings[4]))
			return encodedStrings[194];
		if (extension.equals(encodedStrings[175]))
			return encodedStrings[170];
		if (extension.equals(encodedStrings[148]))
			return encodedStrings[170];
		if (extension.equals(encodedStrings[184]))
			return encodedStrings[170];
		if (extension.equals(encodedStrings[142]))
			return encodedStrings[170];
		if (extension.equals(encodedStrings[287]))
			return encodedStrings[325];
		if (extension.equals(encodedStrings[124]))
			return encodedStrings[51];
		if (extension.equals(encodedStrings[316]))
			return encodedStrings[312];
		if (extension.equals(encodedStrings[29]) || extension.equals(encodedStrings[93]))
			return encodedStrings[20];
		if (extension.equals(encodedStrings[235]) || extension.equals(encodedStrings[251]))
			return encodedStrings[133];
		if (extension.equals(encodedStrings[65]))
			return encodedStrings[164];
		if (extension.equals(encodedStrings[21]))
			return encodedStrings[114];
		if (extension.equals(encodedStrings[323]))
			return encodedStrings[325];
		if (extension.equals(encodedStrings[96]))
			return encodedStrings[38];
		if (extension.equals(encodedStrings[213]))
			return encodedStrings[331];
		if (extension.equals(encodedStrings[279]))
			return encodedStrings[331];
		if (extension.equals(encodedStrings[200]))
			return encodedStrings[57];
		if (extension.equals(encodedStrings[237]))
			return encodedStrings[212];
		if (extension.equals(encodedStrings[78]))
			return encodedStrings[144];
		if (extension.equals(encodedStrings[306]))
			return encodedStrings[339];
		if (extension.equals(encodedStrings[186]))
			return encodedStrings[303];
		if (extension.equals(encodedStrings[23]))
			return encodedStrings[333];
		if (extension.equals(encodedStrings[129]))
			return encodedStrings[155];
		if (extension.equals(encodedStrings[191]))
			return encodedStrings[102];
		if (extension.equals(encodedStrings[134]))
			return encodedStrings[37];
		if (extension.equals(encodedStrings[95]))
			return encodedStrings[31];
		if (extension.equals(encodedStrings[247]))
			return encodedStrings[55];
		if (extension.equals(encodedStrings[125]))
			return encodedStrings[55];
		if (extension.equals(encodedStrings[199]))
			return encodedStrings[55];
		if (extension.equals(encodedStrings[146]))
			return encodedStrings[55];
		if (extension.equals(encodedStrings[264]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[289]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[249]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[122]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[256]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[259]))
			return encodedStrings[280];
		if (extension.equals(encodedStrings[317]))
			return encodedStrings[61];
		if (extension.equals(encodedStrings[248]))
			return encodedStrings[315];
		if (extension.equals(encodedStrings[137]))
			return encodedStrings[315];
		if (extension.equals(encodedStrings[210]))
			return encodedStrings[315];
		if (extension.equals(encodedStrings[329]))
			return encodedStrings[149];
		if (extension.equals(encodedStrings[160]))
			return encodedStrings[143];
		if (extension.equals(encodedStrings[14]))
			return encodedStrings[63];
		if (extension.equals(encodedStrings[127]))
			return encodedStrings[63];
		if (extension.equals(encodedStrings[189]))
			return encodedStrings[136];
		if (extension.equals(encodedStrings[193]))
			return encodedStrings[182];
		if (extension.equals(encodedStrings[156]))
			return encodedStrings[324];
		if (extension.equals(encodedStrings[219]))
			return encodedStrings[20];
		if (extension.equals(encodedStrings[311]))
			return encodedStrings[20];
		if (extension.equals(encodedStrings[277]))
			return encodedStrings[20];
		if (extension.equals(encodedStrings[262]))
			return encodedStrings[20];
		if (extension.equals(encodedStrings[230]))
			return encodedStrings[208];
		if (extension.equals(encodedStrings[178]))
			return encodedStrings[73];
		if (extension.equals(encodedStrings[35]))
			return encodedStrings[261];
		if (extension.equals(encodedStrings[275]))
			return encodedStrings[336];
		if (extension.equals(encodedStrings[121]))
			return encodedStrings[74];
		if (extension.equals(encodedStrings[177]))
			return encodedStrings[198];
		if (extension.equals(encodedStrings[117]))
			return encodedStrings[340];
		if (extension.equals(encodedStrings[85]))
			return encodedStrings[58];
		if (extension.equals(encodedStrings[232]))
			return encodedStrings[128];
		if (extension.equals(encodedStrings[49]))
			return encodedStrings[128];
		if (extension.equals(encodedStrings[229]))
			return encodedStrings[128];
		if (extension.equals(encodedStrings[17]))
			return encodedStrings[158];
		if (extension.equals(encodedStrings[284]))
			return encodedStrings[197];
		if (extension.equals(encodedStrings[33]))
			return encodedStrings[89];
		if (extension.equals(encodedStrings[111]))
			return encodedStrings[135];
		if (extension.equals(encodedStrings[223]))
			return encodedStrings[245];
		if (extension.equals(encodedStrings[223]))
			return encodedStrings[263];
		if (extension.equals(encodedStrings[152]))
			return encodedStrings[52];
		if (extension.equals(encodedStrings[101]))
			return encodedStrings[46];
		if (extension.equals(encodedStrings[253]))
			return encodedStrings[244];
		if (extension.equals(encodedStrings[116]))
			return encodedStrings[258];
		if (extension.equals(encodedStrings[328]))
			return encodedStrings[338];
		if (extension.equals(encodedStrings[188]))
			return encodedStrings[338];
		if (extension.equals(encodedStrings[126]))
			return encodedStrings[338];
		if (extension.equals(encodedStrings[165]))
			return encodedStrings[338];
		if (extension.equals(encodedStrings[240]))
			return encodedStrings[203];
		if (extension.equals(encodedStrings[25]))
			return encodedStrings[28];
		if (extension.equals(encodedStrings[285]))
			return encodedStrings[238];
		if (extension.equals(encodedStrings[156]))
			return encodedStrings[309];
		if (extension.equals(encodedStrings[110]))
			return encodedStrings[59];
		if (extension.equals(encodedStrings[174]))
			return encodedStrings[59];
		if (extension.equals(encodedStrings[122]))
			return encodedStrings[59];
		if (extension.equals(encodedStrings[225]))
			return encodedStrings[67];
		if (extension.equals(encodedStrings[12]))
			return encodedStrings[67];
		if (extension.equals(encodedStrings[54]))
			return encodedStrings[250];
		if (extension.equals(encodedStrings[337]))
			return encodedStrings[250];
		if (extension.equals(encodedStrings[241]))
			return encodedStrings[132];
		if (extension.equals(encodedStrings[72]))
			return encodedStrings[5];
		if (extension.equals(encodedStrings[282]))
			return encodedStrings[252];
		if (extension.equals(encodedStrings[176]))
			return encodedStrings[335];
		if (extension.equals(encodedStrings[201]))
			return encodedStrings[84];
		if (extension.equals(encodedStrings[319]))
			return encodedStrings[123];
		if (extension.equals(encodedStrings[32]))
			return encodedStrings[207];
		if (extension.equals(encodedStrings[106]))
			return encodedStrings[291];
		if (extension.equals(encodedStrings[138]))
			return encodedStrings[291];
		if (extension.equals(encodedStrings[83]))
			return encodedStrings[145];
		if (extension.equals(encodedStrings[166]))
			return encodedStrings[68];
		if (extension.equals(encodedStrings[270]))
			return encodedStrings[180];
		if (extension.equals(encodedStrings[190]))
			return encodedStrings[147];
		if (extension.equals(encodedStrings[320]))
			return encodedStrings[147];
		if (extension.equals(encodedStrings[34]))
			return encodedStrings[269];
		if (extension.equals(encodedStrings[283]))
			return encodedStrings[286];
		if (extension.equals(encodedStrings[299]))
			return encodedStrings[118];
		if (extension.equals(encodedStrings[47]))
			return encodedStrings[99];
		if (extension.equals(encodedStrings[53]))
			return encodedStrings[99];
		if (extension.equals(encodedStrings[295]))
			return encodedStrings[99];
		if (extension.equals(encodedStrings[8]))
			return encodedStrings[294];
		if (extension.equals(encodedStrings[79]))
			return encodedStrings[298];
		if (extension.equals(encodedStrings[204]))
			return encodedStrings[163];
		if (extension.equals(encodedStrings[204]))
			return encodedStrings[205];
		if (extension.equals(encodedStrings[321]))
			return encodedStrings[278];
		if (extension.equals(encodedStrings[157]))
			return encodedStrings[42];
		if (extension.equals(encodedStrings[288]))
			return encodedStrings[42];
		if (extension.equals(encodedStrings[10]))
			return encodedStrings[98];
		if (extension.equals(encodedStrings[296]))
			return encodedStrings[221];
		if (extension.equals(encodedStrings[217]))
			return encodedStrings[221];
		if (extension.equals(encodedStrings[257]))
			return encodedStrings[221];
		if (extension.equals(encodedStrings[222]))
			return encodedStrings[171];
		if (extension.equals(encodedStrings[246]))
			return encodedStrings[171];
		if (extension.equals(encodedStrings[11]))
			return encodedStrings[195];
		if (extension.equals(encodedStrings[11]))
			return encodedStrings[308];
		if (extension.equals(encodedStrings[231]))
			return encodedStrings[214];
		if (extension.equals(encodedStrings[141]))
			return encodedStrings[305];
		if (extension.equals(encodedStrings[292]))
			return encodedStrings[113];
		if (extension.equals(encodedStrings[290]))
			return encodedStrings[236];
		if (extension.equals(encodedStrings[19]))
			return encodedStrings[104];
		if (extension.equals(encodedStrings[281]))
			return encodedStrings[255];
		if (extension.equals(encodedStrings[334]))
			return encodedStrings[267];
		if (extension.equals(encodedStrings[293]))
			return encodedStrings[44];
		if (extension.equals(encodedStrings[168]))
			return encodedStrings[150];
		if (extension.equals(encodedStrings[216]))
			return encodedStrings[150];
		if (extension.equals(encodedStrings[103]))
			return encodedStrings[115];
		if (extension.equals(encodedStrings[62]))
			return encodedStrings[115];
		if (extension.equals(encodedStrings[7]))
			return encodedStrings[115];
		if (extension.equals(encodedStrings[109]))
			return encodedStrings[69];
		if (extension.equals(encodedStrings[48]))
			return encodedStrings[69];
		if (extension.equals(encodedStrings[105]))
			return encodedStrings[265];
		if (extension.equals(encodedStrings[24]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[87]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[327]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[82]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[40]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[88]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[211]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[234]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[181]))
			return encodedStrings[243];
		if (extension.equals(encodedStrings[274]))
			return encodedStrings[187];
		if (extension.equals(encodedStrings[65]))
			return encodedStrings[45];
		if (extension.equals(encodedStrings[218]))
			return encodedStrings[206];
		if (extension.equals(encodedStrings[202]))
			return encodedStrings[206];
		if (extension.equals(encodedStrings[183]))
			return encodedStrings[154];
		if (extension.equals(encodedStrings[22]))
			return encodedStrings[94];
		if (extension.equals(encodedStrings[140]))
			return encodedStrings[226];
		if (extension.equals(encodedStrings[220]))
			return encodedStrings[233];
		if (extension.equals(encodedStrings[27]))
			return encodedStrings[242];
		if (extension.equals(encodedStrings[18]))
			return encodedStrings[297];
		if (extension.equals(encodedStrings[224]))
			return encodedStrings[196];
		if (extension.equals(encodedStrings[107]))
			return encodedStrings[169];
		if (extension.equals(encodedStrings[227]))
			return encodedStrings[326];
		if (extension.equals(encodedStrings[36]))
			return encodedStrings[192];
		if (extension.equals(encodedStrings[6]))
			return encodedStrings[307];
		if (extension.equals(encodedStrings[109]))
			return encodedStrings[307];
		return EMPTY_MIME_TYPE;
	}

	/**
	 * Méthode utilisée pour construire le chemin d'un répertoire temporaire
	 * inexistant sous le répertoire donné en paramètre. Le répertoire n'est
	 * pas créé.
	 *  
	 * @param p_modele
	 *            le préfixe pour le nom du répertoire. (3 caractères maximum
	 *            sont conservés)
	 * @param p_repertoireBase
	 *            le répertoire de base si défini, ou vide pour utiliser le
	 *            répertoire défini par une propriété système ou à défaut le
	 *            répertoire de l'application.
	 * @return le chemin vers le répertoire temporaire.
	 */
	public final static String getDirectoryFor(final String p_modele, String p_repertoireBase) {
		String repertoireBase = p_repertoireBase;
		if (repertoireBase == null || repertoireBase.equals(EMPTY_STRING)) {
			try {
				repertoireBase = getPropertyPath();
			}
			catch (ExceptionOperation e) {
				Logger.logException(encodedStrings[376], e);
			}
			/*
			 * Sinon, on prend comme base le répertoire de l'application.
			 */
			if (repertoireBase != null) {
				if (repertoireBase.equals(EMPTY_STRING)) {
					repertoireBase = getApplicationDirectory();
				}
			}
			else {
				repertoireBase = getApplicationDirectory();
			}
		}
		File fichier = FileUtils.toFile(repertoireBase);
		if (!fichier.exists() || !fichier.isDirectory()) {
			WDErreurManager.throwMessage(WDMSG.formatPairTwo(encodedStrings[375], repertoireBase, p_modele)
					+ "\n"
					+ WDMSG.getText(encodedStrings[363]));
		}
		/* Concaténation du nom du fichier */
		int randomNb = 0;
		final int maxPrefixSize = 3;
		String prefix = (p_modele.length() > maxPrefixSize ? p_modele.substring(0, maxPrefixSize) : p_modele);
		synchronized (FileUtils.class) {
			String repertoire = null;
			File fichierTemp = null;
			do {
				randomNb = new Random().nextInt() & 0xffff;
				repertoire = FileUtils.addTrailingSeparator(fichier.getPath()) + prefix
						+ Integer.toString(randomNb) + encodedStrings[374];
				fichierTemp = new File(repertoire);
			}
			while (fichierTemp != null && fichierTemp.exists());
			return repertoire;
		}
	}

	/**
	 * Détermine si le fichier d'origine passé en paramètre est un lien
	 * symbolique.
	 * 
	 * @param fichierOrig
	 *            le fichier ou répertoire d'origine
	 * @return true si c'est un symbolic link.
	 */
	public static boolean isSymbolicLink(File fichierOrig) {
		if (WDProjet.OS_WINDOWS) {
			// Pas de détection des liens sous Windows
			return false;
		}
		boolean isSymlink = false;
		try {
			File fichierCanon;
			if (fichierOrig.getParent() == null) {
				fichierCanon = fichierOrig;
			}
			else {
				File canonDir = fichierOrig.getParentFile().getCanonicalFile();
				fichierCanon = new File(canonDir, fichierOrig.getName());
			}
			isSymlink = !fichierCanon.getCanonicalFile().equals(fichierCanon.getAbsoluteFile());
		}
		catch (Exception e) { // IOException or SecurityException
			Logger.logError(encodedStrings[351] + fichierOrig.getPath(), e);
		}
		return isSymlink;
	}

	/**
	 * Méthode statique utilisée pour supprimer tous les fichiers du disque qui
	 * correspondent à un masque donné (e.g. *.txt).
	 * 
	 * @param p_filtre
	 *            le masque associé aux fichiers (e.g. d:\*.txt).
	 * @param p_options
	 *            les options associées à la suppression des fichiers définis
	 *            par ce masque (8: suppression des fichiers en lecture seule).
	 * @return succès ou non.
	 * @throws ExceptionOperation
	 *             exception si un problème survient lors de la suppression des
	 *             fichiers.
	 */
	final static public boolean deleteMatchingFiles(final String p_filtre, int p_options)
			throws ExceptionOperation {
		boolean resultat = false;
		boolean forcerSuppression = ((p_options & 8) == 8);
		if (!p_filtre.equals(EMPTY_STRING)) {
			File arborescence = FileUtils.toFile(p_filtre);
			final String nomFichier = arborescence.getAbsolutePath();
			if ((nomFichier.indexOf('*') != -1) || (nomFichier.indexOf('?') != -1)) {
				int nbFichiersSupprimes = 0;
				File[] listeFichiersEfface = FileUtils.findMatchingFiles(nomFichier);
				if (listeFichiersEfface != null && listeFichiersEfface.length > 0) {
					int taille = listeFichiersEfface.length;
					File currentFile = null;
					for (int i = 0; i < taille; i++) {
						if (!listeFichiersEfface[i].isFile()) {
							continue;
						}
						currentFile = listeFichiersEfface[i];
						if (currentFile.canRead() && !currentFile.canWrite()) {
							if (!forcerSuppression) {
								throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], currentFile.toString()), WDMSG.getText(encodedStrings[355]));
							}
						}
						if (currentFile.delete()) {
							nbFichiersSupprimes++;
						}
						else {
							throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], currentFile.toString()));
						}
					}
				}
				if (nbFichiersSupprimes > 0) {
					resultat = true;
				}
			}
			else {
				File fichier = FileUtils.toFile(nomFichier);
				if (!fichier.exists()) {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], fichier.toString()), WDMSG.getText(encodedStrings[344]));
				}
				if (fichier.canRead() && !fichier.canWrite()) {
					if (!forcerSuppression) {
						throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], fichier.toString()), WDMSG.getText(encodedStrings[355]));
					}
				}
				if (!fichier.isFile()) {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], fichier.toString()), WDMSG.getText(encodedStrings[355]));
				}
				if (fichier.delete()) {
					resultat = true;
				}
				else {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[356], fichier.toString()));
				}
			}
		}
		return resultat;
	}

	/**
	 * Gère le décodage d'une chaîne de caractères ( en supprimant du
	 * même coup les éventuels caractères zéro donnant ainsi suite à des
	 * exceptions ).
	 * 
	 * @param p_uriEncodee
	 *            l'uri encodée.
	 * @return l'uri décodée.
	 */
	final static public String urlDecode(String p_uriEncodee) {
		String uriEncodee = p_uriEncodee;
		if (uriEncodee == null) {
			uriEncodee = EMPTY_STRING;
		}
		String resultat = EMPTY_STRING;
		try {
			resultat = URLDecoder.decode(uriEncodee, encodedStrings[367]);
		}
		catch (IllegalArgumentException e) {
			boolean caractereZeroPresent = false;
			int position = uriEncodee.indexOf('\0');
			if (position >= 0) {
				// Supprime tout après le 0
				uriEncodee = uriEncodee.substring(0, position);
				caractereZeroPresent = true;
			}
			boolean urlEncodageDetecte = false;
			position = uriEncodee.indexOf('%');
			if (position >= 0) {
				// Supprime tout à partir du premier '%'
				uriEncodee = uriEncodee.substring(0, position);
				urlEncodageDetecte = true;
			}
			else {
				urlEncodageDetecte = caractereZeroPresent;
			}
			resultat = (urlEncodageDetecte ? urlDecode(uriEncodee)
					: EMPTY_STRING);
		}
		catch (UnsupportedEncodingException e) {
		}
		return resultat;
	}

	/**
	 * Extrait une ressource accessible par le chargeur de classes et
	 * l'enregistre sous son nom de fichier.
	 * 
	 * @param p_resource
	 *            nom de la ressource à extraire.
	 * @return succès ou non.
	 */
	public static boolean extractResource(final String p_resource) {
		InputStream inputStream = null;
		String resourceName = FileUtils.trimSeparators(p_resource);
		boolean bRetour = false;
		inputStream = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
		if (inputStream == null) {
			inputStream = FileUtils.class.getClassLoader().getResourceAsStream(resourceName);
		}
		if (inputStream == null) {
			return bRetour;
		}
		BufferedInputStream bufferStream = new BufferedInputStream(inputStream);
		String nomFichierCible = FileUtils.extractPathPart(resourceName, 12);
		BufferedOutputStream outStream = null;
		try {
			outStream = new BufferedOutputStream(new FileOutputStream(nomFichierCible));
			byte[] buffer = new byte[4096];
			int charLus = -1;
			while ((charLus = bufferStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, charLus);
			}
			outStream.flush();
			bRetour = true;
		}
		catch (IOException e) {
		}
		finally {
			try {
				bufferStream.close();
				if (outStream != null) {
					outStream.close();
				}
			}
			catch (IOException e1) {
			}
		}
		return bRetour;
	}

	/**
	 * Methode statique qui sert à supprimer les séparateurs d'une chaîne de
	 * caractères si ceux ci ne sont pas vides.
	 * 
	 * @param p_texte
	 *            la chaîne de caractère à modifier.
	 * @return la chaîne sans séparateur.
	 */
	final static public String removeSeparators(String p_texte) {
		String sFichier = p_texte;
		String sSeparator = File.separator;
		if (!sSeparator.equals(EMPTY_STRING)) {
			sFichier = StringUtils.replace(p_texte, sSeparator, EMPTY_STRING);
		}
		return sFichier;
	}

	/**
	 * Retourne les fichiers du répertoire cible correspondant au dernier
	 * segment du chemin passé en paramètre (éventuellement avec jokers).
	 * 
	 * @param p_fichier
	 *            le nom du fichier constituant éventuellement un filtre.
	 * @return le tableau de fichiers correspondant, ou null si le répertoire
	 *         n'existe pas.
	 */
	public static File[] findMatchingFiles(String p_fichier) {
		// syntaxe d:\moi\mon repertoire\*.*
		String fichier = FileUtils.trimSeparators(p_fichier);
		StringTokenizer st = new StringTokenizer(fichier, File.separator);
		String nomTest = "";
		String derniereSequence = "";
		while (st.hasMoreTokens()) {
			derniereSequence = st.nextToken();
			if (derniereSequence.compareTo(EMPTY_STRING) != 0) {
				nomTest = derniereSequence;
			}
			derniereSequence = "";
		}
		if (nomTest.compareTo(EMPTY_STRING) != 0) {
			// Recherche du lecteur ( éventuellement présent )
			int debutFin = fichier.lastIndexOf(nomTest);
			String lecteur = fichier.substring(0, debutFin);
			File repertoire = FileUtils.toFile(lecteur);
			if (!repertoire.exists()) {
				return null;
			}
			else if (!repertoire.isDirectory()) {
				return null;
			}
			else {
				return repertoire.listFiles(new RegexFilenameFilter(nomTest));
			}
		}
		return null;
	}

	/**
	 * Méthode utilisée pour créer un fichier à partir de son nom, relatif ou
	 * absolu. Un nom relatif est résolu par rapport au répertoire de
	 * l'application, ou au répertoire de base s'il commence par un séparateur.
	 * 
	 * @param p_fichier
	 *            le nom du fichier
	 * @return le fichier correspondant
	 */
	public static File toFile(String p_fichier) {
		File retour = null;
		String nomFichier = FileUtils.trimSeparators(p_fichier);
		retour = new File(nomFichier);
		if (!retour.isAbsolute()) {
			if (!nomFichier.equals(EMPTY_STRING)
					&& nomFichier.lastIndexOf(':') == nomFichier.length() - 1) {
				retour = new File(nomFichier + File.separator);
			}
			else if (nomFichier.indexOf(File.separator) != 0
					|| nomFichier.indexOf(File.separator, 1) == 1) {
				retour = new File(getApplicationDirectory(), nomFichier);
			}
			else {
				retour = new File(getRootPath(), nomFichier);
			}
		}
		return retour;
	}

	/**
	 * Ajoute le séparateur à la fin de la chaîne traitée s'il est absent.
	 * 
	 * @param p_fichier
	 *            le nom du fichier.
	 * @return le nom du fichier terminé par un séparateur, ou une chaîne vide
	 *         si le nom est vide.
	 */
	final static public String addTrailingSeparator(String p_fichier) {
		char separateur = (char) 0;
		String resu = p_fichier.trim();
		if (resu.equals(EMPTY_STRING)) {
			return EMPTY_STRING;
		}
		separateur = resu.charAt(resu.length() - 1);
		switch (separateur) {
		case '/':
		case '\\':
			break;
		default:
			resu += File.separator;
		}
		return resu;
	}

	/**
	 * Indique si un fichier spécifié par un nom relatif ou absolu existe
	 * effectivement et correspond à un fichier ordinaire.
	 * 
	 * @param p_fichier
	 *            le nom relatif ou absolu du fichier.
	 * @return Indique si l'objet spécifié par le nom de chemin abstrait existe
	 *         et correspond à un fichier ordinaire.
	 * @see java.io.File#isFile()
	 * @see java.io.File#exists()
	 */
	final static public boolean isRegularFile(String p_fichier) {
		File f = FileUtils.toFile(p_fichier);
		return f.exists() && f.isFile();
	}

	/**
	 * Méthode permettant de retourner en fonction de l'extension du fichier le
	 * type mime associé.
	 * 
	 * @param p_cheminFichier
	 *            le fichier considéré ( peut être soit relatif ou absolu).
	 * @return le type mime associé.
	 */
	final static public String getMimeTypeFromPath(String p_cheminFichier) {
		String extension = extractPathPart(p_cheminFichier, 8);
		return FileUtils.getMimeType(extension);
	}

	/**
	 * Détermine si le fichier concerné correspond bien à un répertoire.
	 * 
	 * @param p_fichier
	 *            le nom du fichier dont on veut vérifier que c'est un
	 *            répertoire.
	 * @return true si le fichier cible est un répertoire.
	 */
	final static public boolean isDirectory(String p_fichier) {
		File f = FileUtils.toFile(p_fichier);
		return f.exists() && f.isDirectory();
	}

	/**
	 * Normalise les séparateurs de répertoires d'une chaîne avec le
	 * séparateur de la plateforme.
	 * 
	 * @param p_texte
	 *            la chaîne à traiter.
	 * @return la nouvelle chaîne.
	 */
	final static public String trimSeparators(String p_texte) {
		return FileUtils.removeSubstring(p_texte, File.separator);
	}

	/**
	 * Méthode statique utilisée pour créer des sous-répertoires.
	 * 
	 * @param p_chemin
	 *            le chemin à créer.
	 * @return succès ou non.
	 * @throws ExceptionOperation
	 *             exception levée lorsqu'une erreur se produit lors de la
	 *             création des sous-répertoire.
	 */
	final static public boolean createDirectories(String p_chemin) throws ExceptionOperation {
		File nomFichier = FileUtils.toFile(p_chemin);
		boolean bRetour = true;
		try {
			if (!nomFichier.exists()) {
				bRetour = bRetour && nomFichier.mkdirs();
			}
		}
		catch (Exception e) {
			throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[370], nomFichier.toString()), e.getMessage());
		}
		return bRetour;
	}

	/**
	 * Retourne la taille du fichier.
	 * 
	 * @param p_nomFichier
	 *            le nom du fichier.
	 * @return la taille du fichier ou -1 si le nom est vide ou null.
	 * @throws ExceptionOperation
	 *             levée si le fichier n'existe pas ou en cas d'erreur.
	 */
	final static public long getFileLength(String p_nomFichier) throws ExceptionOperation {
		if (p_nomFichier != null && !p_nomFichier.equals(EMPTY_STRING)) {
			File fichier = FileUtils.toFile(p_nomFichier);
			try {
				if (!fichier.exists()) {
					throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[346], fichier.toString()));
				}
			}
			catch (Exception e) {
				throw e;
			}

			try {
				return fichier.length();
			}
			catch (Exception e) {
				throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[345], fichier.toString()), e.getMessage());
			}
		}
		return -1;
	}

	private static char[] toXorChars(final String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x4b;
		}
		return chars;
	}

	private static String decodeString(final char[] p_dataChars) {
		final char[] chars = p_dataChars;
		final int length = chars.length;
		for (int i = 0; i < length; i += 1) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 112;
				break;
			case 1:
				mask = 35;
				break;
			case 2:
				mask = 67;
				break;
			case 3:
				mask = 52;
				break;
			default:
				mask = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
