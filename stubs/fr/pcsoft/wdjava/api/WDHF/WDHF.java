// Stand-in for the maker's native database engine (HyperFileSQL, reached through JNI), which can't be had: the
// files of the analysis are tables of a SQLite database in the app's database folder, and a query's result is
// a temporary table. Only the members the app's paths reach are written in Java; the others stay native.
package fr.pcsoft.wdjava.api.WDHF;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.hf.rmi.NamedRemoteEntry;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteEntry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Moteur HF : une instance est une base ouverte par WDHFDatabaseOpener. Un handle de source (fichier ou requête)
 * est son rang dans la liste des sources ; un handle de rubrique porte celui de sa source (16 bits de poids fort)
 * et le rang de la rubrique.
 */
public class WDHF implements WDHFRemoteHandle
{
	/** Source de données du moteur : un fichier de l'analyse ou le résultat d'une requête */
	private static final class Source
	{
		final String nom;
		final boolean requete;
		final List<String> rubriques = new ArrayList<String>();
		/** Déclarations SQL des rubriques d'un fichier */
		final List<String> declarations = new ArrayList<String>();
		/** Rubriques clés (en minuscules), et l'identifiant automatique */
		final Set<String> cles = new HashSet<String>();
		String cleAuto = null;
		/** Enregistrements du parcours en cours (rowid), null sans parcours */
		long[] parcours = null;
		int position = -1;
		/** Enregistrement en cours (rowid, -1 : aucun) et ses valeurs, rubrique par rubrique (null : vides) */
		long courant = -1;
		Object[] enregistrement = null;
		/** Rubriques et valeurs de l'enregistrement à écrire (le buffer de la source) */
		Object[] rubriquesEcrites = null, valeursEcrites = null;
		boolean trouve = false, enDehors = true;

		Source(String nom, boolean requete)
		{
			this.nom = nom;
			this.requete = requete;
		}

		String table()
		{
			return (requete ? "temp.\"" : "\"") + nom + "\"";
		}

		int indice(String rubrique)
		{
			for (int i = 0; i < rubriques.size(); i++)
				if (rubriques.get(i).equalsIgnoreCase(rubrique))
					return i;
			return -1;
		}
	}

	private final List<Source> sources = new ArrayList<Source>();
	private String nomBase = "";
	private SQLiteDatabase base = null;
	/** Message de la dernière erreur (hErreurInfo) */
	private String erreur = "";

	/** Rien à démarrer : le moteur est prêt dès sa création. */
	public void initialize()
	{
	}

	/**
	 * Charge la description des fichiers : le texte de l'analyse, une ligne par rubrique "fichier rubrique type",
	 * suivie de "key" ou "auto key" (voir ConnexionLoader).
	 */
	public boolean loadDefinition(String nom, byte[] definition) throws IOException
	{
		nomBase = nom;
		for (String ligne : new String(definition, StandardCharsets.UTF_8).split("\n"))
		{
			String[] mots = ligne.trim().split("\\s+");
			if (mots.length < 3 || mots[0].startsWith("#"))
				continue;
			Source fichier = source(mots[0], false);
			String type = mots[2].equals("integer") || mots[2].equals("boolean") ? "INTEGER" : mots[2].equals("real") ? "REAL" : "TEXT";
			if (ligne.trim().endsWith(" auto key"))
			{
				fichier.cleAuto = mots[1];
				type += " PRIMARY KEY AUTOINCREMENT";
			}
			if (ligne.trim().endsWith(" key"))
				fichier.cles.add(mots[1].toLowerCase());
			fichier.rubriques.add(mots[1]);
			fichier.declarations.add("\"" + mots[1] + "\" " + type);
		}
		return !sources.isEmpty();
	}

	/**
	 * Répertoire des fichiers de données (hChangeRep ; "" : tous les fichiers) : la base y est ouverte (créée au
	 * besoin) et les fichiers de l'analyse qui n'y sont pas encore y sont créés.
	 */
	public boolean isFileLocked(String fichier, String repertoire)
	{
		base = SQLiteDatabase.openOrCreateDatabase(new File(repertoire, nomBase + ".db"), null);
		for (Source source : sources)
			base.execSQL("CREATE TABLE IF NOT EXISTS " + source.table() + " (" + String.join(", ", source.declarations) + ")");
		return true;
	}

	/** Mode de partage des fichiers (mono ou multi-utilisateur) : un seul processus ouvre la base, rien à régler. */
	public int getRecordCount(int mode, int option)
	{
		return 0;
	}

	/** La base est locale : ce n'est pas un accès distant. */
	public boolean isDirty()
	{
		return false;
	}

	/** Handle du fichier ou de la requête de ce nom. */
	public long getFileId(String nom)
	{
		return sources.indexOf(source(nom, true));
	}

	public long getRecordIndex(long handle, String nomRubrique)
	{
		int i = source(handle).indice(nomRubrique);
		return i < 0 ? -1 : handle << 16 | i;
	}

	/** Lit le premier (ou le dernier) enregistrement, dans l'ordre de la rubrique si c'est une clé. */
	public boolean updateRecordKey(boolean premier, long handle, long handleRubrique, int mode)
	{
		Source source = source(handle);
		String rubrique = rubrique(source, handleRubrique);
		return parcourir(source, source.cles.contains(rubrique.toLowerCase()) ? " ORDER BY \"" + rubrique + "\", rowid" : " ORDER BY rowid",
				new String[0], premier);
	}

	/**
	 * Lit le premier (ou le dernier) enregistrement dont la rubrique vaut la valeur cherchée ; en recherche
	 * générique (mode 4096), une rubrique texte qui commence par cette valeur convient aussi.
	 */
	public boolean updateRecordValue(boolean premier, long handle, long handleRubrique, WDObjet valeur, int mode)
	{
		Source source = source(handle);
		String rubrique = "\"" + rubrique(source, handleRubrique) + "\"";
		String condition = " WHERE " + rubrique + " = ?1";
		if ((mode & 4096) != 0)
			condition += " OR (typeof(" + rubrique + ") = 'text' AND substr(" + rubrique + ", 1, length(?1)) = ?1)";
		return parcourir(source, condition + " ORDER BY " + rubrique + ", rowid", new String[] { valeur.getString() }, premier);
	}

	/** Lit l'enregistrement suivant (ou précédent) du parcours ; au-delà du dernier, hEnDehors. */
	public boolean getFileByPosition2(boolean suivant, long handle, long handleRubrique, int mode)
	{
		Source source = source(handle);
		rubrique(source, handleRubrique);
		if (source.parcours == null)
			return updateRecordKey(suivant, handle, handleRubrique, mode);
		return aller(source, source.position, suivant ? 1 : -1);
	}

	public boolean isRecordFound(long handle)
	{
		return source(handle).trouve;
	}

	public boolean isRecordOutOfFile(long handle)
	{
		return source(handle).enDehors;
	}

	/** Valeurs de l'enregistrement en cours pour les rubriques données, chacune à son index. */
	public Object[] getRecordValues(long handle, Iterator rubriques, int nombre)
	{
		Source source = source(handle);
		Object[] valeurs = new Object[nombre];
		while (rubriques.hasNext())
		{
			ColumnDef rubrique = (ColumnDef) rubriques.next();
			int i = source.indice(rubrique.getName());
			Object brut = i >= 0 && source.enregistrement != null ? source.enregistrement[i] : null;
			valeurs[rubrique.getIndex()] = rubrique.toSqlValue(brut instanceof Long ? new WDEntier((Long) brut)
					: brut instanceof Double ? new WDReel((Double) brut) : brut != null ? new WDChaine(brut.toString()) : null);
		}
		return valeurs;
	}

	/** Buffer de la source : les valeurs (à l'index de chaque rubrique) qu'un ajout ou une modification écrit. */
	public void setRecordValues(long handle, Object[] rubriques, Object[] valeurs)
	{
		Source source = source(handle);
		source.rubriquesEcrites = rubriques;
		source.valeursEcrites = valeurs;
	}

	public int getIntValue(long handleRubrique)
	{
		return (int) getLongValue(handleRubrique);
	}

	/** Valeur numérique de la rubrique dans l'enregistrement en cours de sa source. */
	public long getLongValue(long handleRubrique)
	{
		Source source = source(handleRubrique >> 16);
		rubrique(source, handleRubrique);
		Object valeur = source.enregistrement != null ? source.enregistrement[(int) (handleRubrique & 0xFFFF)] : null;
		return valeur instanceof Number ? ((Number) valeur).longValue() : 0;
	}

	/** Ajoute le buffer comme nouvel enregistrement, qui devient l'enregistrement en cours ; son identifiant automatique est rangé dans le buffer. */
	public long insertRecord(long handle, int mode, boolean bloque)
	{
		Source source = source(handle);
		List<String> rubriques = new ArrayList<String>();
		List<Object> valeurs = new ArrayList<Object>();
		int indiceAuto = lireBuffer(source, rubriques, valeurs);
		String[] marques = new String[rubriques.size()];
		Arrays.fill(marques, "?");
		long id = executer("INSERT INTO " + source.table() + " (" + String.join(", ", rubriques) + ") VALUES (" + String.join(", ", marques) + ")",
				valeurs, true);
		if (id != -1)
		{
			lire(source, id);
			if (indiceAuto >= 0)
				source.valeursEcrites[indiceAuto] = Long.valueOf(id);
		}
		return id;
	}

	/** Modifie l'enregistrement de numéro donné (0 : l'enregistrement en cours) avec le buffer. */
	public boolean loadRecordValue(long handle, long numero, int mode)
	{
		Source source = source(handle);
		long id = numero == 0 ? source.courant : numero;
		if (id == -1)
		{
			erreur = "Pas d'enregistrement en cours dans " + source.nom;
			return false;
		}
		List<String> rubriques = new ArrayList<String>();
		List<Object> valeurs = new ArrayList<Object>();
		lireBuffer(source, rubriques, valeurs);
		valeurs.add(Long.valueOf(id));
		return executer("UPDATE " + source.table() + " SET " + String.join(" = ?, ", rubriques) + " = ? WHERE rowid = ?", valeurs, false) > 0
				&& lire(source, id);
	}

	/** hRAZ : le buffer reprend les valeurs par défaut ; l'enregistrement en cours reste le même. */
	public boolean nextRecord(long handle)
	{
		source(handle).enregistrement = null;
		return true;
	}

	/** Supprime l'enregistrement de numéro donné (0 : l'enregistrement en cours). */
	public boolean isRecordInRange(long handle, long numero, int mode)
	{
		Source source = source(handle);
		long id = numero == 0 ? source.courant : numero;
		List<Object> valeurs = new ArrayList<Object>();
		valeurs.add(Long.valueOf(id));
		if (id == -1 || executer("DELETE FROM " + source.table() + " WHERE rowid = ?", valeurs, false) <= 0)
		{
			erreur = "Pas d'enregistrement " + id + " dans " + source.nom;
			return false;
		}
		return true;
	}

	/** Supprime tous les enregistrements (hSupprimeTout) ; l'identifiant automatique n'est pas réinitialisé. */
	public boolean delete(long handle)
	{
		Source source = source(handle);
		executer("DELETE FROM " + source.table(), new ArrayList<Object>(), false);
		oublier(source);
		return erreur.isEmpty();
	}

	/** Nombre d'enregistrements (hNbEnr). */
	public long getOffset(long handle, int mode)
	{
		return DatabaseUtils.longForQuery(base, "SELECT count(*) FROM " + source(handle).table(), null);
	}

	/**
	 * Exécute le code SQL d'une requête, ses paramètres liés aux ? : le résultat devient la table de la requête.
	 * @return le nom des rubriques du résultat, null si le code SQL est refusé
	 */
	public String[] executeQuery(long handle, String sql, String[] parametres)
	{
		Source source = source(handle);
		freeQuery(handle);
		erreur = "";
		try
		{
			base.execSQL("CREATE TEMP TABLE " + source.table() + " AS " + sql, parametres);
		}
		catch (SQLException e)
		{
			erreur = e.getMessage();
			return null;
		}
		Cursor curseur = base.rawQuery("SELECT * FROM " + source.table() + " LIMIT 0", null);
		source.rubriques.clear();
		Collections.addAll(source.rubriques, curseur.getColumnNames());
		curseur.close();
		return source.rubriques.toArray(new String[0]);
	}

	/** Rien à libérer : les handles des rubriques sont calculés. */
	public void freeFields(long[] handlesRubriques)
	{
	}

	/** Libère la source : son parcours, et le résultat d'une requête. */
	public void freeQuery(long handle)
	{
		Source source = source(handle);
		if (source.requete)
			base.execSQL("DROP TABLE IF EXISTS " + source.table());
		oublier(source);
	}

	/** Message de la dernière erreur, quelle que soit l'information demandée (hErreurInfo). */
	public String getFieldName(int information)
	{
		return erreur;
	}

	/** Les erreurs du moteur ne sont pas fatales : la fonction renvoie Faux et hErreurInfo les décrit. */
	public boolean hasErrorDetails()
	{
		return false;
	}

	/** Fin de la session : les écritures sont déjà faites, la base est fermée. */
	public void commit()
	{
		base.close();
	}

	/** Source de ce nom, créée au besoin (un nom qui n'est pas celui d'un fichier de l'analyse est celui d'une requête). */
	private Source source(String nom, boolean requete)
	{
		for (Source source : sources)
			if (source.nom.equalsIgnoreCase(nom))
				return source;
		Source source = new Source(nom, requete);
		sources.add(source);
		return source;
	}

	private Source source(long handle)
	{
		return sources.get((int) handle);
	}

	/** Nom de la rubrique de ce handle : une erreur IllegalArgumentException si le handle n'est pas (ou plus) celui d'une rubrique de la source. */
	private String rubrique(Source source, long handleRubrique)
	{
		int i = (int) (handleRubrique & 0xFFFF);
		if (handleRubrique < 0 || sources.indexOf(source) != handleRubrique >> 16 || i >= source.rubriques.size())
			throw new IllegalArgumentException();
		return source.rubriques.get(i);
	}

	/** Parcourt les enregistrements de la condition, en commençant par le premier (ou le dernier). */
	private boolean parcourir(Source source, String condition, String[] parametres, boolean premier)
	{
		Cursor curseur = base.rawQuery("SELECT rowid FROM " + source.table() + condition, parametres);
		source.parcours = new long[curseur.getCount()];
		for (int i = 0; curseur.moveToNext(); i++)
			source.parcours[i] = curseur.getLong(0);
		curseur.close();
		return premier ? aller(source, -1, 1) : aller(source, source.parcours.length, -1);
	}

	/** Avance dans le parcours jusqu'au prochain enregistrement qui existe encore ; au-delà, hEnDehors et plus d'enregistrement en cours. */
	private boolean aller(Source source, int position, int pas)
	{
		do
			position += pas;
		while (position >= 0 && position < source.parcours.length && !lire(source, source.parcours[position]));
		source.position = Math.max(-1, Math.min(position, source.parcours.length));
		source.trouve = position >= 0 && position < source.parcours.length;
		source.enDehors = !source.trouve;
		if (source.enDehors)
			source.courant = -1;
		return source.trouve;
	}

	/** Lit l'enregistrement de ce rowid, qui devient l'enregistrement en cours. */
	private boolean lire(Source source, long id)
	{
		Cursor curseur = base.rawQuery("SELECT * FROM " + source.table() + " WHERE rowid = ?", new String[] { String.valueOf(id) });
		boolean lu = curseur.moveToFirst();
		if (lu)
		{
			source.courant = id;
			source.enregistrement = new Object[curseur.getColumnCount()];
			for (int i = 0; i < source.enregistrement.length; i++)
			{
				int type = curseur.getType(i);
				source.enregistrement[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) curseur.getLong(i)
						: type == Cursor.FIELD_TYPE_FLOAT ? (Object) curseur.getDouble(i) : type == Cursor.FIELD_TYPE_NULL ? null : curseur.getString(i);
			}
		}
		curseur.close();
		return lu;
	}

	/** Rubriques (hors identifiant automatique) et valeurs du buffer ; renvoie l'index de l'identifiant automatique dans le buffer. */
	private int lireBuffer(Source source, List<String> rubriques, List<Object> valeurs)
	{
		int indiceAuto = -1;
		for (Object objet : source.rubriquesEcrites)
		{
			ColumnDef rubrique = (ColumnDef) objet;
			if (rubrique.getName().equalsIgnoreCase(source.cleAuto))
				indiceAuto = rubrique.getIndex();
			else if (source.indice(rubrique.getName()) >= 0)
			{
				rubriques.add("\"" + rubrique.getName() + "\"");
				valeurs.add(source.valeursEcrites[rubrique.getIndex()]);
			}
		}
		return indiceAuto;
	}

	/** Exécute une écriture, ses valeurs liées : le rowid ajouté (insertion) ou le nombre d'enregistrements touchés, -1 en cas d'erreur. */
	private long executer(String sql, List<Object> valeurs, boolean insertion)
	{
		erreur = "";
		try
		{
			SQLiteStatement instruction = base.compileStatement(sql);
			for (int i = 0; i < valeurs.size(); i++)
				DatabaseUtils.bindObjectToProgram(instruction, i + 1, valeurs.get(i));
			try
			{
				return insertion ? instruction.executeInsert() : instruction.executeUpdateDelete();
			}
			finally
			{
				instruction.close();
			}
		}
		catch (SQLException e)
		{
			erreur = e.getMessage();
			return -1;
		}
	}

	private static void oublier(Source source)
	{
		source.parcours = null;
		source.position = -1;
		source.courant = -1;
		source.enregistrement = null;
		source.trouve = false;
		source.enDehors = true;
	}

	// Members of the engine that no path of the app reaches: not stood in.

	/** Chargement de la librairie du moteur (HFNativeLibrary) */
	public static native boolean jniLoadHF(String chemin);
	public static native void jniUnLoadHF();
	public static native String jniMessageErreur();
	public native boolean read(long handle, int mode);
	public native boolean openFile(long handle, int mode, int options);
	public native boolean readRecord(long handle, long numeroEnregistrement, int mode);
	public native boolean readField(long handle, long handleRubrique);
	public native Object getFieldValue(long handle, ColumnDef rubrique);
	public native boolean insertRecordValue(boolean fichier, long handle, long handleRubrique, WDObjet valeur, int mode);
	public native boolean insertRecordKey(boolean fichier, long handle, long handleRubrique, int mode);
	public native boolean getFileByIndex2(boolean fichier, long handle, long handleRubrique, int mode);
	public native boolean updateRecordRange(boolean fichier, long handle, long handleRubrique, long nombre, int mode);
	public native int getFieldCount(long recordID, int recordNumber);
	public native int createIndex(String indexName, String fieldName, String descriptorString, String hashKey, String hashOffset, String hashClause, String descriptor);
	public native long updateRecord(long recordID, long recordNumber, long value1, int value2);
	public native long createFileWithFields(String tableName, RemoteEntry[] fieldDefs);
	public native CachedValues openFile(long recordID);
	public native CachedValues openFileWithMode(long recordID, int mode, int numFields);
	public native CachedValues openFileFromHandle(CachedValues sourceHandle, int sourceRecord, long recordID, int openMode);
	public native CachedValues openFileFromHandleRange(CachedValues sourceHandle, int sourceRecord, long recordID, long numRecords, int openMode);
	public native CachedValues openFileByFlag(boolean readOnly, long fieldName, int index, int mode);
	public native CachedValues openFileByFlagAndKey(boolean readOnly, long value1, int value2, long value3, int mode);
	public native CachedValues openFileByName(boolean keyExists, long keyName, int fieldIndex, String descriptor, int tagIndex);
	public native CachedValues openFileByBytes(boolean flag, long keyBuffer, int offset, byte[] data, int length);
	public native String getFieldValue(int recordNumber, String fieldName, boolean hasLength);
	public native String readRecordField(long handle, long recordId, String fieldName, String value, String option);
	public native String readRecordFieldBytes(long tableId, long fieldCount, String fieldName, byte[] hashKey, String tagName);
	public native String readRecordBytes(long handle, long recordId, byte[] key);
	public native String readRecordBytesEncoded(long handle, long recordId, byte[] key, String value, String option);
	public native String readRecordBytesPair(long handle, long recordId, byte[] key, byte[] value, String option);
	public native String readRecordFields(long handle, long recordId, String[] fieldNames);
	public native String findRecord(long handle, String fieldPath, String fieldName, int mode);
	public native String getFileName(String rootPath, int maxDepth);
	public native String getFileProperty(String clefIndex, boolean ascSearch);
	public native String getStatusText(boolean fullStatus, boolean koOnly);
	public native void setFileProperty(String fileName, int lockFlag, String inputPath);
	public native boolean isOpen();
	public native boolean hasField(int recordNumber, String fieldName);
	public native boolean checkField(int recordNumberSelector, String fieldName, String fieldValue);
	public native boolean matchRecord(long handle, int recordNumber, String fieldName);
	public native boolean matchRecordPair(long tableId, int fieldCount, String fieldName, String hashKey);
	public native boolean matchRecordFields(long recordId, int fieldCount, String[] fieldNames);
	public native boolean isSameRecord(long first, long second);
	public native boolean matchRecordWithKey(long handle, long recordId, int mode, String key);
	public native boolean matchRecordWithKeys(long handle, long recordId, int mode, String[] keys);
	public native boolean hasRecordKey(long handle, String key);
	public native boolean hasRecordKeyAt(long handle, String key, int mode);
	public native boolean checkRecordLink(long handle, String fileName, long linkedHandle, String linkedFileName, int mode, String key, String linkedKey);
	public native boolean checkRecordValue(long recordId, String pathA, String pathB, String pathC, int indexFlag);
	public native boolean validateRecord(long handle, String value1, String value2, String value3, String value4, String value5, int mode, String option, int flags);
	public native boolean setRecordFlag(long handle, boolean status);
	public native boolean isFileRecordEqual(CachedValues handle1, long recordId, int offset);
	public native boolean isFileRangeEqual(CachedValues keyBuffer, long offset, long length, int flag);
	public native boolean isFileOpen(String filePath);
	public native boolean isFileEqual(String first, String second);
	public native boolean checkFileValue(String rootPath, String sourceFile, String targetFile, String controlChar, String searchStr);
	public native boolean validateFile(String value1, String value2, String value3, String value4, String value5, String value6, int mode, String option, int flags);
	public native boolean setFlag(boolean flag);
	public native int getCount();
	public native int getCountAt(int recordIndex);
	public native int getCountFor(long recordIndex);
	public native int getCountRange(long tableId, int fromIndex, int toIndex);
	public native CachedValues getFileAt(CachedValues remoteHandle, int fieldValue, long startIndex, int numFields);
	public native CachedValues getFileByFlag(boolean flag, long tableId, int indexField, int startField);
	public native CachedValues getFileByName(boolean filterValue, long mode, int field1, String value, int lengthField);
	public native CachedValues getFileByBytes(boolean flag, long handle, int offset, byte[] data, int length);
	public native String getRecordText(long recordId, long fieldCount, int maxRecords);
	public native String getRecordBytes(long handle, long fieldCount, byte[] searchKeys);
	public native String getRecordFieldsText(long handle, long fieldCount, String[] fieldNames);
	public native void deleteRecord(long recordId, long mode);
	public native boolean existsRecord(long recordId, String fieldName);
	public native boolean existsRecordValue(long recordId, String keyPath, String valuePath, String targetPath, int fieldCount);
	public native boolean isFileAt(CachedValues remoteHandle, long handleId, int recordId);
	public native boolean isNamedFile(String rootPath);
	public native boolean isNamedFileEqual(String filePath, String compareString);
	public native byte[] readFileBytes(String chemin, int cleIndex);
	public native WDChaine getRecordChain(long handle, long value1, String[] indexKeys);
	public native CachedValues getFileByIndex(long handle, int index);
	public native CachedValues getFileByFlagIndex(boolean flag, long idx, int fieldPos, int offset);
	public native Object getFileObject(String nomTable, String nomFichier);
	public native String getFileLabel(String name, int cleIndex);
	public native void closeRecord(long handle);
	public native boolean isClosed();
	public native boolean isFieldSet(int flag);
	public native boolean isRecordSet(long handle, long recordId);
	public native boolean isRecordSetAt(long handle, long recordId, int mode);
	public native boolean hasRecord(long value1, String value2);
	public native int getIndex();
	public native int compareFiles(String first, String second);
	public native long getPosition(long handle, long recordId, int mode);
	public native CachedValues getFileByPosition(boolean flag, long index, int pos, int offset);
	public native String getRecordAt(long handleId, int recordIndex);
	public native String getRecordByKey(long handle, String filePath);
	public native String getFileAtIndex(String param1, int param2);
	public native boolean isFieldEmpty(int index);
	public native boolean isRecordEmpty(long handle);
	public native boolean isRecordEqual(long handle, long recordId);
	public native boolean isFileEmpty(String i);
	public native long getLength(long handle, int mode);
	public native long getLengthByName(long record, String name);
	public native void closeFile(String tableDef);
	public native void closeFileAt(String tableDef, int lockType);
	public native boolean isReady();
	public native boolean isRecordReady(long handle);
	public native boolean isRecordReadyAt(long handle, long fieldCount);
	public native boolean isRecordReadyRange(long keyId, long offset, int recordCount);
	public native boolean isFileReady(String strKeys, String strValues);
	public native CachedValues getFileByRange(long keyId, long offset, int count);
	public native void releaseRecord(long handle);
	public native void releaseFile(String expression);
	public native void releaseFileAt(String expression, int closeMode);
	public native boolean isRecordLocked(long handleId, long recordId);
	public native boolean isRecordLockedByName(long handle, String name);
	public native String[] getFileNames();
	public native int getLockCount();
	public native int getLockCountRange(long fileHandle, long startRecord, int count);
	public native void unlockFile(String fileKey);
	public native boolean isRecordUnlocked(long handle);
	public native boolean isRecordUnlockedAt(long handle, long recordId);
	public native boolean isFileUnlocked(String fileName, String lockName);
	public native int getHashCode(long recordId, long indexOffset);
	public native String getTitle();
	public native void setTitle(String param1);
	public native boolean isHashed(long handle);
	public native long getTimestamp(long handle);
	public native void setName(String name);
	public native int getVersion();
	public native boolean isVersioned(long recordIndex);
	public native boolean isVersionedFile(String fileName);
	public native long getFileSize(String file);
	public native WDHFRemoteHandle duplicate();
	public native boolean isExportable(long handle);
	public native int getSlot();
	public native String getRecordName(long handle);
	public native boolean isNamedSlot(String name);
	public native int getFileTypeCode(String filePath);
	public native boolean isAvailable();
	public native boolean isRecordAvailable(long recordId);
	public native boolean isInitialized();
	public native boolean isRecordInitialized(long tableId);
	public native boolean isRecordDirty(long handleId);
	public native int getRecordStatus(long handle);
	public native String getPath();
	public native void flushRecord(long handleId);
	public native boolean isFlushed();
	public native long getRecordOffset(long handle);
	public native boolean isReadOnly();
	public native boolean isLoaded();
	public native boolean isRecordLoaded(long handle);
	public native boolean isSaved();
	public native boolean isRecordSaved(long handle);
	public native NamedRemoteEntry[] getRecordLinks(long handle);
	public native void close();
	public native String getDescription();
	public native String getRecordDescription(long handle);
	public native boolean disableFilter(long handle);
	public native boolean enableFilter(long handle);
	public native boolean lockAll(long handle);
	public native boolean resetKey(long handle, long fieldHandle);
	public native String selectKey(long handle, String condition);
	public native boolean connect(String connexion);
	public native boolean connectByName(String connexion, String password);
	public native boolean clearValue(String format);
	public native boolean executeCommand(String command);
	public native boolean runCommand(String command);
	public native boolean call(String procedure, String parameters);
	public native boolean commitAll();
	public native boolean isAnyActive();
	public native boolean isLocked();
	public native boolean changeConnexion(long handle, long idConnexion);
	public native boolean changeAllConnexions(long idConnexion);
}
