package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.db.ColumnDef;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.hf.rmi.NamedRemoteEntry;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteEntry;

import java.io.IOException;
import java.util.Iterator;

/**
 * Accès JNI au moteur HyperFile natif (librairie chargée par HFNativeLibrary) : une instance est une base
 * ouverte par WDHFDatabaseOpener.
 */
public class WDHF implements WDHFRemoteHandle
{
	public static native boolean jniLoadHF(String cheminLibrairie);

	public static native void jniUnLoadHF();

	public static native String jniMessageErreur();

	public native void initialize();

	/** Charge la description des fichiers de la base. */
	public native boolean loadDefinition(String nom, byte[] definition) throws IOException;

	/** Handle d'une rubrique de la source de handle donné. */
	public native long getRecordIndex(long handle, String nomRubrique);

	public native boolean openFile(long handle, int mode, int options);

	public native boolean read(long handle, int mode);

	public native boolean readRecord(long handle, long numeroEnregistrement, int mode);

	public native boolean loadRecordValue(long handle, long numeroEnregistrement, int mode);

	public native boolean nextRecord(long handle);

	public native boolean readField(long handle, long handleRubrique);

	public native Object getFieldValue(long handle, ColumnDef rubrique);

	public native Object[] getRecordValues(long handle, Iterator rubriques, int nombre);

	public native void setRecordValues(long handle, Object[] rubriques, Object[] valeurs);

	public native int getIntValue(long handleRubrique);

	public native long getLongValue(long handleRubrique);

	public native boolean isRecordReadOnly(long handle);

	public native boolean isRecordEditable(long handle);

	public native boolean updateRecordValue(boolean fichier, long handle, long handleRubrique, WDObjet valeur, int mode);

	public native boolean insertRecordValue(boolean fichier, long handle, long handleRubrique, WDObjet valeur, int mode);

	public native boolean updateRecordKey(boolean fichier, long handle, long handleRubrique, int mode);

	public native boolean insertRecordKey(boolean fichier, long handle, long handleRubrique, int mode);

	public native boolean getFileByPosition2(boolean fichier, long handle, long handleRubrique, int mode);

	public native boolean getFileByIndex2(boolean fichier, long handle, long handleRubrique, int mode);

	public native boolean updateRecordRange(boolean fichier, long handle, long handleRubrique, long nombre, int mode);

	public native void freeFields(long[] handlesRubriques);

	public native void freeQuery(long handle);

	public native int getRecordCount(int recordNumber, int fieldPosition);

	public native int getFieldCount(long recordID, int recordNumber);

	public native int createIndex(String indexName, String fieldName, String descriptorString, String hashKey, String hashOffset, String hashClause, String descriptor);

	public native long insertRecord(long recordID, int recordNumber, boolean flag);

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

	public native String getFieldName(int recordNumber);

	public native String getFieldValue(int recordNumber, String fieldName, boolean hasLength);

	public native String readRecordField(long handle, long recordId, String fieldName, String value, String option);

	public native String readRecordFieldBytes(long tableId, long fieldCount, String fieldName, byte[] hashKey, String tagName);

	public native String readRecordBytes(long handle, long recordId, byte[] key);

	public native String readRecordBytesEncoded(long handle, long recordId, byte[] key, String value, String option);

	public native String readRecordBytesPair(long handle, long recordId, byte[] key, byte[] value, String option);

	public native String readRecordFields(long handle, long recordId, String[] fieldNames);

	public native String findRecord(long handle, String fieldPath, String fieldName, int mode);

	public native String getFileName(String rootPath, int maxDepth);

	public native String getFileProperty(String vtl_clefIndex, boolean vtl_ascSearch);

	public native String getStatusText(boolean vtl_fullStatus, boolean vtl_koOnly);

	public native void setFileProperty(String fileName, int lockFlag, String inputPath);

	public native boolean isOpen();

	public native boolean hasField(int recordNumber, String fieldName);

	public native boolean checkField(int vtl_recordNumberSelector, String vtl_fieldName, String vtl_fieldValue);

	public native boolean matchRecord(long vtl_handle, int vtl_recordNumber, String vtl_fieldName);

	public native boolean matchRecordPair(long tableId, int fieldCount, String fieldName, String hashKey);

	public native boolean matchRecordFields(long vtl_recordId, int vtl_fieldCount, String[] vtl_fieldNames);

	public native boolean isSameRecord(long vtl_first, long vtl_second);

	public native boolean isRecordInRange(long keyBuffer, long offset, int length);

	public native boolean matchRecordWithKey(long handle, long recordId, int mode, String key);

	public native boolean matchRecordWithKeys(long handle, long recordId, int mode, String[] keys);

	public native boolean hasRecordKey(long handle, String key);

	public native boolean hasRecordKeyAt(long handle, String key, int mode);

	public native boolean checkRecordLink(long handle, String fileName, long linkedHandle, String linkedFileName, int mode, String key, String linkedKey);

	public native boolean checkRecordValue(long recordId, String pathA, String pathB, String pathC, int indexFlag);

	public native boolean validateRecord(long handle, String value1, String value2, String value3, String value4, String value5, int mode, String option, int flags);

	public native boolean setRecordFlag(long handle, boolean status);

	public native boolean isFileRecordEqual(CachedValues vtl_handle1, long vtl_recordId, int vtl_offset);

	public native boolean isFileRangeEqual(CachedValues keyBuffer, long offset, long length, int flag);

	public native boolean isFileOpen(String vtl_filePath);

	public native boolean isFileEqual(String first, String second);

	public native boolean checkFileValue(String vtl_rootPath, String vtl_sourceFile, String vtl_targetFile, String vtl_controlChar, String vtl_searchStr);

	public native boolean validateFile(String value1, String value2, String value3, String value4, String value5, String value6, int mode, String option, int flags);

	public native boolean setFlag(boolean flag);

	public native int getCount();

	public native int getCountAt(int vtl_recordIndex);

	public native int getCountFor(long vtl_recordIndex);

	public native int getCountRange(long tableId, int fromIndex, int toIndex);

	public native long getOffset(long tablePointer, int fieldIndex);

	public native CachedValues getFileAt(CachedValues remoteHandle, int fieldValue, long startIndex, int numFields);

	public native CachedValues getFileByFlag(boolean flag, long tableId, int indexField, int startField);

	public native CachedValues getFileByName(boolean vtl_filterValue, long mode, int field1, String value, int lengthField);

	public native CachedValues getFileByBytes(boolean vtl_flag, long handle, int offset, byte[] data, int length);

	public native String getRecordText(long vtl_recordId, long vtl_fieldCount, int vtl_maxRecords);

	public native String getRecordBytes(long handle, long fieldCount, byte[] searchKeys);

	public native String getRecordFieldsText(long handle, long fieldCount, String[] fieldNames);

	public native void deleteRecord(long vtl_recordId, long vtl_mode);

	public native boolean existsRecord(long recordId, String vtl_fieldName);

	public native boolean existsRecordValue(long recordId, String keyPath, String valuePath, String targetPath, int fieldCount);

	public native boolean isFileAt(CachedValues vtl_remoteHandle, long vtl_handleId, int vtl_recordId);

	public native boolean isNamedFile(String vtl_rootPath);

	public native boolean isNamedFileEqual(String vtl_filePath, String vtl_compareString);

	public native byte[] readFileBytes(String vtl_chemin, int vtl_cleIndex);

	public native long getFileId(String vtl_txt);

	public native WDChaine getRecordChain(long vtl_handle, long vtl_value1, String[] vtl_indexKeys);

	public native CachedValues getFileByIndex(long vtl_handle, int vtl_index);

	public native CachedValues getFileByFlagIndex(boolean flag, long idx, int fieldPos, int offset);

	public native Object getFileObject(String vtl_nomTable, String vtl_nomFichier);

	public native String getFileLabel(String vtl_name, int vtl_cleIndex);

	public native void closeRecord(long vtl_handle);

	public native boolean isClosed();

	public native boolean isFieldSet(int vtl_flag);

	public native boolean isRecordSet(long vtl_handle, long vtl_recordId);

	public native boolean isRecordSetAt(long vtl_handle, long vtl_recordId, int vtl_mode);

	public native boolean hasRecord(long value1, String value2);

	public native int getIndex();

	public native int compareFiles(String first, String second);

	public native long getPosition(long handle, long recordId, int mode);

	public native CachedValues getFileByPosition(boolean flag, long index, int pos, int offset);

	public native String getRecordAt(long vtl_handleId, int vtl_recordIndex);

	public native String getRecordByKey(long vtl_handle, String vtl_filePath);

	public native String getFileAtIndex(String vtl_param1, int vtl_param2);

	public native boolean isFieldEmpty(int vtl_index);

	public native boolean isRecordEmpty(long vtl_handle);

	public native boolean isRecordEqual(long vtl_handle, long vtl_recordId);

	public native boolean isFileEmpty(String i);

	public native long getLength(long vtl_handle, int vtl_mode);

	public native long getLengthByName(long record, String vtl_name);

	public native void closeFile(String vtl_tableDef);

	public native void closeFileAt(String vtl_tableDef, int vtl_lockType);

	public native boolean isReady();

	public native boolean isRecordReady(long vtl_handle);

	public native boolean isRecordReadyAt(long vtl_handle, long vtl_fieldCount);

	public native boolean isRecordReadyRange(long keyId, long offset, int recordCount);

	public native boolean isFileReady(String vtl_strKeys, String vtl_strValues);

	public native CachedValues getFileByRange(long vtl_keyId, long vtl_offset, int vtl_count);

	public native void releaseRecord(long vtl_handle);

	public native void releaseFile(String expression);

	public native void releaseFileAt(String expression, int closeMode);

	public native boolean isRecordLocked(long vtl_handleId, long vtl_recordId);

	public native boolean isRecordLockedByName(long vtl_handle, String vtl_name);

	public native boolean isFileLocked(String vtl_tableDefinition, String vtl_lockName);

	public native String[] getFileNames();

	public native int getLockCount();

	public native int getLockCountRange(long vtl_fileHandle, long vtl_startRecord, int vtl_count);

	public native void unlockFile(String vtl_fileKey);

	public native boolean isRecordUnlocked(long vtl_handle);

	public native boolean isRecordUnlockedAt(long handle, long recordId);

	public native boolean isFileUnlocked(String fileName, String lockName);

	public native int getHashCode(long vtl_recordId, long vtl_indexOffset);

	public native String getTitle();

	public native void setTitle(String vtl_param1);

	public native boolean isHashed(long vtl_handle);

	public native long getTimestamp(long vtl_handle);

	public native void commit();

	public native void setName(String vtl_name);

	public native int getVersion();

	public native boolean isVersioned(long vtl_recordIndex);

	public native boolean isVersionedFile(String fileName);

	public native long getFileSize(String file);

	public native WDHFRemoteHandle duplicate();

	public native boolean isExportable(long vtl_handle);

	public native int getSlot();

	public native String getRecordName(long vtl_handle);

	public native boolean isNamedSlot(String vtl_name);

	public native int getFileTypeCode(String vtl_filePath);

	public native boolean isAvailable();

	public native boolean isRecordAvailable(long recordId);

	public native boolean isInitialized();

	public native boolean isRecordInitialized(long tableId);

	public native boolean isDirty();

	public native boolean isRecordDirty(long vtl_handleId);

	public native int getRecordStatus(long vtl_handle);

	public native String getPath();

	public native void flushRecord(long vtl_handleId);

	public native boolean isFlushed();

	public native long getRecordOffset(long vtl_handle);

	public native boolean isReadOnly();

	public native boolean isLoaded();

	public native boolean isRecordLoaded(long vtl_handle);

	public native boolean isSaved();

	public native boolean isRecordSaved(long vtl_handle);

	public native NamedRemoteEntry[] getRecordLinks(long vtl_handle);

	public native void close();

	public native String getDescription();

	public native String getRecordDescription(long vtl_handle);

	public native boolean delete(long handle);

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

	public native boolean hasErrorDetails();

	public native boolean isAnyActive();

	public native boolean isLocked();

	public native boolean changeConnexion(long handle, long idConnexion);

	public native boolean changeAllConnexions(long idConnexion);
}
