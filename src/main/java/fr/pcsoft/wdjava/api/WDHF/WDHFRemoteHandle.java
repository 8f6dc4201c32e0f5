/*
 * Declares every call a database handle offers, so that WDHFDatabaseOpener.openDatabase can build
 * a WDHF, load its definition and hand it back typed only as this interface. The signatures fall
 * into families: every open* call, getFileAt and every getFileBy* call return CachedValues, and
 * some of them take an earlier CachedValues back as input; the read* and getRecord*Text calls
 * return strings; every is*, has*, match* and check* call returns a boolean; the close*, release*
 * and unlock calls return nothing. Many methods take a long handle or record identifier plus int
 * or string selectors. The interface keeps no state, so any order of calls is enforced by
 * implementations. Nearly every method declares WDIOException and SerializableWDException; the
 * ones that differ are noted where they occur.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteEntry;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.hf.rmi.NamedRemoteEntry;
import fr.pcsoft.wdjava.framework.rmi.WDRemote;

/**
 * Extending Cloneable means any implementing class passes Object.clone's Cloneable check without
 * declaring it again. The copy operation the interface itself exposes is duplicate(), which
 * returns this same type.
 */
public interface WDHFRemoteHandle extends WDRemote, Cloneable
{

   public int getRecordCount(int recordNumber, int fieldPosition) throws WDIOException, SerializableWDException;

   public int getFieldCount(long recordID, int recordNumber) throws WDIOException, SerializableWDException;

   /**
    * All seven parameters are strings, so passing them in the wrong order still compiles. Callers
    * must follow the declared order.
    */
   public int createIndex(String indexName, String fieldName, String descriptorString, String hashKey, String hashOffset, String hashClause,
         String descriptor) throws WDIOException, SerializableWDException;

   public long insertRecord(long recordID, int recordNumber, boolean flag) throws WDIOException, SerializableWDException;

   public long updateRecord(long recordID, long recordNumber, long value1, int value2) throws WDIOException, SerializableWDException;

   /**
    * Declares only WDIOException, unlike most methods here. Callers need not handle
    * SerializableWDException for this call. The field definitions arrive as an array of
    * RemoteEntry.
    */
   public long createFileWithFields(String tableName, RemoteEntry[] fieldDefs) throws WDIOException;

   public CachedValues openFile(long recordID) throws WDIOException, SerializableWDException;

   public CachedValues openFileWithMode(long recordID, int mode, int numFields) throws WDIOException, SerializableWDException;

   /**
    * Takes a CachedValues as its first argument, so the result of an earlier open* or getFileBy*
    * call can be fed back in. It is followed by an int, a long and the int open mode.
    */
   public CachedValues openFileFromHandle(CachedValues sourceHandle, int sourceRecord, long recordID, int openMode) throws WDIOException,
         SerializableWDException;

   /**
    * Same leading arguments as openFileFromHandle, with an extra long inserted before the open
    * mode. The order is CachedValues, int, long, long, int, so the two longs are easy to swap
    * unnoticed.
    */
   public CachedValues openFileFromHandleRange(CachedValues sourceHandle, int sourceRecord, long recordID, long numRecords, int openMode)
         throws WDIOException, SerializableWDException;

   /**
    * The four openFileBy* calls share a leading boolean, long, int. This one ends with a single
    * int mode. The other three have five arguments and differ only in the fourth: long, String or
    * byte[].
    */
   public CachedValues openFileByFlag(boolean readOnly, long fieldName, int index, int mode) throws WDIOException,
         SerializableWDException;

   public CachedValues openFileByFlagAndKey(boolean readOnly, long value1, int value2, long value3, int mode) throws WDIOException,
         SerializableWDException;

   public CachedValues openFileByName(boolean keyExists, long keyName, int fieldIndex, String descriptor, int tagIndex) throws WDIOException,
         SerializableWDException;

   public CachedValues openFileByBytes(boolean flag, long keyBuffer, int offset, byte[] data, int length) throws WDIOException,
         SerializableWDException;

   /**
    * openDatabase in the opener calls this with 1070 and with 1089 on a freshly loaded WDHF. It
    * uses the results as error text when loadDefinition fails. Because they are joined with string
    * concatenation, a null return shows up as the text "null".
    */
   public String getFieldName(int recordNumber) throws WDIOException, SerializableWDException;

   public String getFieldValue(int recordNumber, String fieldName, boolean hasLength) throws WDIOException, SerializableWDException;

   /**
    * The readRecord* calls all start with two longs. They differ only in the trailing payload:
    * strings, a byte array, a byte array pair, or a String array. All of them return one String.
    */
   public String readRecordField(long handle, long recordId, String fieldName, String value, String option) throws WDIOException, SerializableWDException;

   public String readRecordFieldBytes(long tableId, long fieldCount, String fieldName, byte[] hashKey, String tagName) throws WDIOException,
         SerializableWDException;

   public String readRecordBytes(long handle, long recordId, byte[] key) throws WDIOException, SerializableWDException;

   public String readRecordBytesEncoded(long handle, long recordId, byte[] key, String value, String option) throws WDIOException, SerializableWDException;

   public String readRecordBytesPair(long handle, long recordId, byte[] key, byte[] value, String option) throws WDIOException, SerializableWDException;

   public String readRecordFields(long handle, long recordId, String[] fieldNames) throws WDIOException, SerializableWDException;

   public String findRecord(long handle, String fieldPath, String fieldName, int mode) throws WDIOException, SerializableWDException;

   public String getFileName(String rootPath, int maxDepth) throws WDIOException, SerializableWDException;

   public String getFileProperty(String clefIndex, boolean ascSearch) throws WDIOException, SerializableWDException;

   public String getStatusText(boolean fullStatus, boolean koOnly) throws WDIOException, SerializableWDException;

   public void setFileProperty(String fileName, int lockFlag, String inputPath) throws WDIOException, SerializableWDException;

   public boolean isOpen() throws WDIOException, SerializableWDException;

   public boolean hasField(int recordNumber, String fieldName) throws WDIOException, SerializableWDException;

   public boolean checkField(int recordNumberSelector, String fieldName, String fieldValue) throws WDIOException,
         SerializableWDException;

   public boolean matchRecord(long handle, int recordNumber, String fieldName) throws WDIOException, SerializableWDException;

   public boolean matchRecordPair(long tableId, int fieldCount, String fieldName, String hashKey) throws WDIOException, SerializableWDException;

   public boolean matchRecordFields(long recordId, int fieldCount, String[] fieldNames) throws WDIOException,
         SerializableWDException;

   public boolean isSameRecord(long first, long second) throws WDIOException, SerializableWDException;

   public boolean isRecordInRange(long keyBuffer, long offset, int length) throws WDIOException, SerializableWDException;

   public boolean matchRecordWithKey(long handle, long recordId, int mode, String key) throws WDIOException, SerializableWDException;

   public boolean matchRecordWithKeys(long handle, long recordId, int mode, String[] keys) throws WDIOException, SerializableWDException;

   public boolean hasRecordKey(long handle, String key) throws WDIOException, SerializableWDException;

   public boolean hasRecordKeyAt(long handle, String key, int mode) throws WDIOException, SerializableWDException;

   public boolean checkRecordLink(long handle, String fileName, long linkedHandle, String linkedFileName, int mode, String key, String linkedKey)
         throws WDIOException, SerializableWDException;

   public boolean checkRecordValue(long recordId, String pathA, String pathB, String pathC, int indexFlag) throws WDIOException,
         SerializableWDException;

   /**
    * Seven string parameters plus two ints, all positional. As with validateFile, argument order
    * is the only thing telling the values apart.
    */
   public boolean validateRecord(long handle, String value1, String value2, String value3, String value4, String value5, int mode, String option,
         int flags) throws WDIOException, SerializableWDException;

   public boolean setRecordFlag(long handle, boolean status) throws WDIOException, SerializableWDException;

   /**
    * isFileRecordEqual, isFileRangeEqual, isFileAt and getFileAt take a CachedValues, so they work
    * on a value an open* or getFileBy* call returned earlier.
    */
   public boolean isFileRecordEqual(CachedValues handle1, long recordId, int offset) throws WDIOException,
         SerializableWDException;

   public boolean isFileRangeEqual(CachedValues keyBuffer, long offset, long length, int flag) throws WDIOException,
         SerializableWDException;

   public boolean isFileOpen(String filePath) throws WDIOException, SerializableWDException;

   public boolean isFileEqual(String first, String second) throws WDIOException, SerializableWDException;

   public boolean checkFileValue(String rootPath, String sourceFile, String targetFile, String controlChar, String searchStr)
         throws WDIOException, SerializableWDException;

   /**
    * Six strings, then an int, a string and an int. The shape is close to validateRecord, but
    * there is no leading long handle and there is one extra string.
    */
   public boolean validateFile(String value1, String value2, String value3, String value4, String value5, String value6, int mode, String option,
         int flags) throws WDIOException, SerializableWDException;

   public boolean setFlag(boolean flag) throws WDIOException, SerializableWDException;

   public int getCount() throws WDIOException, SerializableWDException;

   public int getCountAt(int recordIndex) throws WDIOException, SerializableWDException;

   public int getCountFor(long recordIndex) throws WDIOException, SerializableWDException;

   public int getCountRange(long tableId, int fromIndex, int toIndex) throws WDIOException, SerializableWDException;

   public long getOffset(long tablePointer, int fieldIndex) throws WDIOException, SerializableWDException;

   /**
    * Takes a CachedValues, an int, a long and an int, and returns a new CachedValues. This lets
    * one cached result be derived from another.
    */
   public CachedValues getFileAt(CachedValues remoteHandle, int fieldValue, long startIndex, int numFields) throws WDIOException,
         SerializableWDException;

   /**
    * The getFileBy* calls mirror the openFileBy* shapes. Each starts with boolean, long, int, and
    * ends either with an int or with a long, String or byte[] followed by an int.
    */
   public CachedValues getFileByFlag(boolean flag, long tableId, int indexField, int startField) throws WDIOException,
         SerializableWDException;

   public CachedValues getFileByName(boolean filterValue, long mode, int field1, String value, int lengthField) throws WDIOException,
         SerializableWDException;

   public CachedValues getFileByBytes(boolean flag, long handle, int offset, byte[] data, int length) throws WDIOException, SerializableWDException;

   /**
    * The getRecord*Text family takes a long handle and a long count, then an int, a byte array or
    * a String array. Each returns one String.
    */
   public String getRecordText(long recordId, long fieldCount, int maxRecords) throws WDIOException, SerializableWDException;

   public String getRecordBytes(long handle, long fieldCount, byte[] searchKeys) throws WDIOException, SerializableWDException;

   public String getRecordFieldsText(long handle, long fieldCount, String[] fieldNames) throws WDIOException, SerializableWDException;

   public void deleteRecord(long recordId, long mode) throws WDIOException, SerializableWDException;

   public boolean existsRecord(long recordId, String fieldName) throws WDIOException, SerializableWDException;

   public boolean existsRecordValue(long recordId, String keyPath, String valuePath, String targetPath, int fieldCount) throws WDIOException,
         SerializableWDException;

   public boolean isFileAt(CachedValues remoteHandle, long handleId, int recordId) throws WDIOException, SerializableWDException;

   public boolean isNamedFile(String rootPath) throws WDIOException, SerializableWDException;

   public boolean isNamedFileEqual(String filePath, String compareString) throws WDIOException, SerializableWDException;

   public byte[] readFileBytes(String chemin, int cleIndex) throws WDIOException, SerializableWDException;

   public long getFileId(String txt) throws WDIOException, SerializableWDException;

   /**
    * Returns a WDChaine rather than a plain String, unlike the other record lookups.
    */
   public WDChaine getRecordChain(long handle, long value1, String[] indexKeys) throws WDIOException, SerializableWDException;

   public CachedValues getFileByIndex(long handle, int index) throws WDIOException, SerializableWDException;

   public CachedValues getFileByFlagIndex(boolean flag, long idx, int fieldPos, int offset) throws WDIOException, SerializableWDException;

   /**
    * The return type is Object, so callers must cast. The interface itself fixes no runtime type.
    */
   public Object getFileObject(String nomTable, String nomFichier) throws WDIOException, SerializableWDException;

   public String getFileLabel(String name, int cleIndex) throws WDIOException, SerializableWDException;

   /**
    * Declares WDException instead of SerializableWDException. The same is true of releaseRecord
    * and commit, so callers of these three must handle WDException.
    */
   public void closeRecord(long handle) throws WDIOException, WDException;

   public boolean isClosed() throws WDIOException, SerializableWDException;

   public boolean isFieldSet(int flag) throws WDIOException, SerializableWDException;

   public boolean isRecordSet(long handle, long recordId) throws WDIOException, SerializableWDException;

   public boolean isRecordSetAt(long handle, long recordId, int mode) throws WDIOException, SerializableWDException;

   public boolean hasRecord(long value1, String value2) throws WDIOException, SerializableWDException;

   public int getIndex() throws WDIOException, SerializableWDException;

   public int compareFiles(String first, String second) throws WDIOException, SerializableWDException;

   public long getPosition(long handle, long recordId, int mode) throws WDIOException, SerializableWDException;

   public CachedValues getFileByPosition(boolean flag, long index, int pos, int offset) throws WDIOException, SerializableWDException;

   public String getRecordAt(long handleId, int recordIndex) throws WDIOException, SerializableWDException;

   public String getRecordByKey(long handle, String filePath) throws WDIOException, SerializableWDException;

   public String getFileAtIndex(String param1, int param2) throws WDIOException, SerializableWDException;

   public boolean isFieldEmpty(int index) throws WDIOException, SerializableWDException;

   public boolean isRecordEmpty(long handle) throws WDIOException, SerializableWDException;

   public boolean isRecordEqual(long handle, long recordId) throws WDIOException, SerializableWDException;

   public boolean isFileEmpty(String i) throws WDIOException, SerializableWDException;

   public long getLength(long handle, int mode) throws WDIOException, SerializableWDException;

   public long getLengthByName(long record, String name) throws WDIOException, SerializableWDException;

   public void closeFile(String tableDef) throws WDIOException, SerializableWDException;

   public void closeFileAt(String tableDef, int lockType) throws WDIOException, SerializableWDException;

   public boolean isReady() throws WDIOException, SerializableWDException;

   public boolean isRecordReady(long handle) throws WDIOException, SerializableWDException;

   public boolean isRecordReadyAt(long handle, long fieldCount) throws WDIOException, SerializableWDException;

   public boolean isRecordReadyRange(long keyId, long offset, int recordCount) throws WDIOException, SerializableWDException;

   public boolean isFileReady(String strKeys, String strValues) throws WDIOException, SerializableWDException;

   public CachedValues getFileByRange(long keyId, long offset, int count) throws WDIOException, SerializableWDException;

   /**
    * Like closeRecord, this declares WDException rather than SerializableWDException.
    */
   public void releaseRecord(long handle) throws WDIOException, WDException;

   public void releaseFile(String expression) throws WDIOException, SerializableWDException;

   public void releaseFileAt(String expression, int closeMode) throws WDIOException, SerializableWDException;

   public boolean isRecordLocked(long handleId, long recordId) throws WDIOException, SerializableWDException;

   public boolean isRecordLockedByName(long handle, String name) throws WDIOException, SerializableWDException;

   /**
    * openDatabase calls this once, with an empty first argument and the path of the database
    * directory from WDAppManager.getRepertoireBDD(). It does so only after the definition loads
    * and the directory is created if absent. The boolean result is ignored there.
    */
   public boolean isFileLocked(String tableDefinition, String lockName) throws WDIOException, SerializableWDException;

   public String[] getFileNames() throws WDIOException, SerializableWDException;

   public int getLockCount() throws WDIOException, SerializableWDException;

   public int getLockCountRange(long fileHandle, long startRecord, int count) throws WDIOException, SerializableWDException;

   public void unlockFile(String fileKey) throws WDIOException, SerializableWDException;

   public boolean isRecordUnlocked(long handle) throws WDIOException, SerializableWDException;

   public boolean isRecordUnlockedAt(long handle, long recordId) throws WDIOException, SerializableWDException;

   public boolean isFileUnlocked(String fileName, String lockName) throws WDIOException, SerializableWDException;

   public int getHashCode(long recordId, long indexOffset) throws WDIOException, SerializableWDException;

   public String getTitle() throws WDIOException, SerializableWDException;

   public void setTitle(String param1) throws WDIOException, SerializableWDException;

   public boolean isHashed(long handle) throws WDIOException, SerializableWDException;

   public long getTimestamp(long handle) throws WDIOException, SerializableWDException;

   /**
    * Returns nothing and declares WDException. commitAll, by contrast, returns a boolean and
    * declares the usual WDIOException and SerializableWDException pair.
    */
   public void commit() throws WDIOException, WDException;

   public void setName(String name) throws WDIOException, SerializableWDException;

   public int getVersion() throws WDIOException, SerializableWDException;

   public boolean isVersioned(long recordIndex) throws WDIOException, SerializableWDException;

   public boolean isVersionedFile(String fileName) throws WDIOException, SerializableWDException;

   public long getFileSize(String file) throws WDIOException, SerializableWDException;

   /**
    * Declares only WDIOException. The result is typed as the interface, so callers get a handle
    * usable through the same calls.
    */
   public WDHFRemoteHandle duplicate() throws WDIOException;

   public boolean isExportable(long handle) throws WDIOException, SerializableWDException;

   public int getSlot() throws WDIOException, SerializableWDException;

   public String getRecordName(long handle) throws WDIOException, SerializableWDException;

   public boolean isNamedSlot(String name) throws WDIOException, SerializableWDException;

   public int getFileTypeCode(String filePath) throws WDIOException, SerializableWDException;

   public boolean isAvailable() throws WDIOException, SerializableWDException;

   public boolean isRecordAvailable(long recordId) throws WDIOException, SerializableWDException;

   public boolean isInitialized() throws WDIOException, SerializableWDException;

   public boolean isRecordInitialized(long tableId) throws WDIOException, SerializableWDException;

   /**
    * Declares only WDIOException, while the per-record isRecordDirty also declares
    * SerializableWDException.
    */
   public boolean isDirty() throws WDIOException;

   public boolean isRecordDirty(long handleId) throws WDIOException, SerializableWDException;

   public int getRecordStatus(long handle) throws WDIOException, SerializableWDException;

   public String getPath() throws WDIOException, SerializableWDException;

   public void flushRecord(long handleId) throws WDIOException, SerializableWDException;

   public boolean isFlushed() throws WDIOException, SerializableWDException;

   public long getRecordOffset(long handle) throws WDIOException, SerializableWDException;

   public boolean isReadOnly() throws WDIOException, SerializableWDException;

   public boolean isLoaded() throws WDIOException, SerializableWDException;

   public boolean isRecordLoaded(long handle) throws WDIOException, SerializableWDException;

   public boolean isSaved() throws WDIOException, SerializableWDException;

   public boolean isRecordSaved(long handle) throws WDIOException, SerializableWDException;

   /**
    * Returns an array of NamedRemoteEntry. Each link entry carries a name, unlike the plain
    * RemoteEntry array that createFileWithFields takes.
    */
   public NamedRemoteEntry[] getRecordLinks(long handle) throws SerializableWDException, WDIOException;

   /**
    * The no-argument close applies to the handle as a whole. closeFile and closeFileAt take a
    * string definition, and closeRecord takes a long handle.
    */
   public void close() throws WDIOException, SerializableWDException;

   public String getDescription() throws WDIOException, SerializableWDException;

   public String getRecordDescription(long handle) throws WDIOException, SerializableWDException;

   public boolean delete(long handle) throws WDIOException, SerializableWDException;

   public boolean disableFilter(long handle) throws WDIOException, SerializableWDException;

   public boolean enableFilter(long handle) throws WDIOException, SerializableWDException;

   public boolean lockAll(long handle) throws WDIOException, SerializableWDException;

   public boolean resetKey(long handle, long fieldHandle) throws WDIOException, SerializableWDException;

   public String selectKey(long handle, String condition) throws WDIOException, SerializableWDException;

   public boolean connect(String connexion) throws WDIOException, SerializableWDException;

   /**
    * Takes a second string alongside the connection string. connect takes the connection string
    * alone.
    */
   public boolean connectByName(String connexion, String password) throws WDIOException, SerializableWDException;

   public boolean clearValue(String format) throws WDIOException, SerializableWDException;

   public boolean executeCommand(String command) throws WDIOException, SerializableWDException;

   public boolean runCommand(String command) throws WDIOException, SerializableWDException;

   public boolean call(String procedure, String parameters) throws WDIOException, SerializableWDException;

   public boolean commitAll() throws WDIOException, SerializableWDException;

   public boolean hasErrorDetails() throws WDIOException, SerializableWDException;

   public boolean isAnyActive() throws WDIOException, SerializableWDException;

   public boolean isLocked() throws WDIOException, SerializableWDException;

   /**
    * Takes a long handle and a long connection identifier and returns a boolean.
    * changeAllConnexions takes only the identifier, with no handle.
    */
   public boolean changeConnexion(long handle, long idConnexion) throws WDIOException, SerializableWDException;

   public boolean changeAllConnexions(long idConnexion) throws WDIOException, SerializableWDException;
}
