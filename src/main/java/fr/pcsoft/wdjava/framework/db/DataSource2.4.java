package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.FRWDSoapFaultException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.rmi.CachedValues;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {

    private static final String[] messages;

    protected String connexionName = "";
    protected LinkedHashMap columns = new LinkedHashMap();

    protected ColumnDef currentField = null;
    protected int mode = 0;
    protected boolean dirty = false;
    protected boolean active = true;
    protected Object[] values = null;
    protected Object[] currentValues = null;
    protected Object[] savedValues = null;
    protected Handle connectionInfo = null;
    protected boolean autoCommit = false;
    protected WDHFRemoteHandle session = null;
    protected byte mode2 = 0;
    long handle;
    protected boolean closed;
    private int bufferSize;

    private void closeHandle() {
        long[] tabCol;
        if (session != null && handle != -1L) {
            // In mode2 2 the query is closed through the session only, and no field handles are
            // gathered.
            if (mode2 == 2) {
                try {
                    getSession().closeQuery(handle);
                } catch (WDIOException ioex) {
                    WDErreurManager.handleException(ioex);
                } catch (FRWDSoapFaultException fwdsfex) {
                    WDErreurManager.handleFault(fwdsfex);
                }
                return;
            }
            // The array is sized for every column and trimmed to the handles actually collected.
            // With 5 columns and 3 stored handles, a copy of length 3 is freed.
            tabCol = new long[columns.size()];
            int i = 0;
            for (Iterator<ColumnDef> it = columns.values().iterator(); it.hasNext(); ) {
                ColumnDef c = it.next();
                if (c.getStoredHandle() != -1L) {
                    tabCol[i] = c.getFieldHandle();
                    // Each collected field handle is reset to -1 before freeing.
                    c.setFieldHandle(-1L);
                    i++;
                }
            }
            long[] handleFieldsToDelete;
            if (i < tabCol.length) {
                handleFieldsToDelete = new long[i];
                System.arraycopy(tabCol, 0, handleFieldsToDelete, 0, handleFieldsToDelete.length);
            } else {
                handleFieldsToDelete = tabCol;
            }
            try {
                getHFInterface().freeFields(handleFieldsToDelete);
                getHFInterface().freeQuery(handle);
            } catch (WDException wdexc) {
                WDErreurManager.handleError(wdexc.getMessage());
            } finally {
                // The handle is reset even when freeing throws, so a later call skips this block.
                handle = -1L;
            }
        }
    }

    private boolean connectTo(String libConnexion) {
        boolean connected;
        try {
            connected = getSession().connect(libConnexion);
        } catch (WDIOException ioe) {
            WDErreurManager.handleException(ioe);
            // The exception has already gone to the error manager, so connected is set true to
            // skip the last-error report below. The caller then receives true.
            connected = true;
        } catch (FRWDSoapFaultException fwdsfex) {
            WDErreurManager.handleFault(fwdsfex);
            connected = true;
        }
        if (!connected) {
            HyperFileApi.reportLastError(getSession());
        }
        return connected;
    }

    private final void showError(String pMessageErreur) {
        traceQueryDetailed(pMessageErreur, "", 0, "");
    }

    private boolean fetchRecord(ColumnDef refField) {
        boolean querySuccess = false;
        WDHFRemoteHandle session = getSession();
        try {
            if (mode2 == 2) {
                CachedValues value;
                if (refField == null) {
                    value = session.fetchNext(handle);
                } else {
                    value = session.fetchNextField(handle, refField.getIndex());
                }
                if (value != null) {
                    querySuccess = value.isSuccess();
                    // A whole-row fetch replaces the currentValues array instead of filling it.
                    if (querySuccess && refField == null) {
                        currentValues = value.getValues();
                    } else {
                        if (querySuccess) {
                            // Reading a single field writes only that column's slot, so
                            // currentValues must already hold a row from an earlier whole-row
                            // fetch.
                            currentValues[refField.getIndex()] = value.getValues()[0];
                        }
                    }
                }
                if (!querySuccess) {
                    HyperFileApi.reportLastError(session);
                }
            } else {
                if (refField == null) {
                    querySuccess = getHFInterface().nextRecord(handle);
                    if (querySuccess) {
                        loadValues();
                    }
                } else {
                    long fieldId = refField.getFieldHandle();
                    try {
                        querySuccess = getHFInterface().readField(handle, fieldId);
                    } catch (IllegalArgumentException iae) {
                        fieldId = getHFInterface().resolveFieldHandle(handle, refField.getName());
                        refField.setFieldHandle(fieldId);
                        querySuccess = getHFInterface().readField(handle, fieldId);
                    }
                    if (querySuccess) {
                        currentValues[refField.getIndex()] = getHFInterface().getFieldValue(handle, refField);
                    }
                }
            }
            if (!querySuccess) {
                HyperFileApi.reportLastError(getSession());
            }
        } catch (WDIOException wdex) {
            WDErreurManager.handleException(wdex);
        } catch (FRWDSoapFaultException wdex) {
            WDErreurManager.handleFault(wdex);
        }
        return querySuccess;
    }

    private void updateState(boolean pClearDirty) {
        // mode is the counter that applyVersion writes into the version info.
        mode++;
        dirty = pClearDirty;
        // savedValues now refers to the same array as values, so a later change to one element
        // shows in both.
        savedValues = values;
    }

    private void applyVersion() {
        if (connectionInfo != null) {
            ColumnDef ref = (ColumnDef) getColumnById(connectionInfo.getKey());
            if (ref != null && ((ColumnDef) ref).isVersioned() && ((ColumnDef) ref).getVersionInfo() != null) {
                ((ColumnDef) ref).getVersionInfo().setVersion(mode);
                ((ColumnDef) ref).getVersionInfo().setModified(true);
            }
        }
    }

    private String[] splitValues(String pValeur) {
        String valeurSplitee = "";
        // Input is a prefix character followed by entries split by ENTRY_SEPARATOR, each entry a
        // key and value split by VALUE_SEPARATOR. Only the value after each key is kept. Entries
        // without a VALUE_SEPARATOR are dropped. Input without the prefix yields no values.
        if (!pValeur.equals("") && pValeur.charAt(0) == VALUE_PREFIX) {
            String[] match = StringUtils.split(pValeur.substring(1, pValeur.length()), String.valueOf(ENTRY_SEPARATOR));
            for (int i = 0; i < match.length; i++) {
                String[] match2 = StringUtils.split(match[i], String.valueOf(VALUE_SEPARATOR));
                if (match2.length > 1) {
                    if (valeurSplitee.equals("")) {
                        valeurSplitee = match2[1];
                    } else {
                        valeurSplitee += VALUE_SEPARATOR + match2[1];
                    }
                }
            }
        }
        return StringUtils.split(valeurSplitee, String.valueOf(VALUE_SEPARATOR));
    }

    // XORs each character with a repeating five-value key.
    private static String xorCharsToString(char[] pCaractereACaractere) {
        for (int i = 0, n = pCaractereACaractere.length; n > i; i++) {
            int tch = i % 5;
            char xorKey;
            switch (tch) {
                case 0:
                    xorKey = 71;
                    break;
                case 1:
                    xorKey = 118;
                    break;
                case 2:
                    xorKey = 29;
                    break;
                case 3:
                    xorKey = 49;
                    break;
                default:
                    xorKey = 39;
            }
            pCaractereACaractere[i] ^= xorKey;
        }
        // The passed array is changed in place. The result is interned, so equal strings share one
        // instance.
        return new String(pCaractereACaractere).intern();
    }

    private static char[] stringToXorChars(String pChaineATransformer) {
        char[] modeCryptageInvisible = pChaineATransformer.toCharArray();
        // Only a one-character string is altered. Longer strings come back as their plain
        // characters.
        if (modeCryptageInvisible.length < 2) {
            modeCryptageInvisible[0] ^= 39;
        }
        return modeCryptageInvisible;
    }

    public final boolean deleteCurrent() {
        if (isOuvert()) {
            try {
                return getSession().delete(handle);
            } catch (WDIOException ioe) {
                WDErreurManager.handleException(ioe);
            } catch (FRWDSoapFaultException wdex) {
                WDErreurManager.handleFault(wdex);
            }
        }
        // Reached when the query is not open and also after a transport or fault exception. Every
        // path that does not return the session result sets this state and returns false.
        HFManager.getDefaultInstance().setHfState(new ErrorMessage(73001, WDMSG.formatMessage(messages[14], WDMSG.getMessage(messages[74])), getName()));
        return false;
    }

    private int cachedCount;

    public int getRowCount() {
        // A value of -1 marks an unknown count. Any other value is returned without asking the
        // session again. If the session call throws, the count stays -1 and -1 is returned.
        if (cachedCount == -1) {
            try {
                if (isOuvert()) {
                    cachedCount = (int) getSession().getInfo(getHandle(), 97);
                } else {
                    cachedCount = 0;
                }
            } catch (WDIOException ioe) {
                WDErreurManager.handleException(ioe);
            } catch (FRWDSoapFaultException wdex) {
                WDErreurManager.handleFault(wdex);
            }
        }
        return cachedCount;
    }

    public AbstractDatabase getDBAccess2() {
        WDHF_Connexion connexion = getConnexion2("", false, false);
        return connexion.getDBAccess();
    }

    public void loadValues() {
        try {
            currentValues = getHFInterface().getRecordValues(handle, columns.values().iterator(), columns.size());
        } catch (FRWDSoapFaultException wdex) {
            WDErreurManager.handleFault(wdex);
        }
    }

    protected final boolean hasPendingKey() {
        return (connectionInfo != null && autoCommit);
    }

    WDHF getHFInterface() {
        WDHF fichier = null;
        try {
            // If the session is not a WDHF, the error is reported and null is returned.
            fichier = (WDHF) getSession();
        } catch (ClassCastException cce) {
            WDErreurManager.handleError(WDMSG.getErrorMessage(messages[47]));
        }
        return fichier;
    }

    public final boolean isInitialized() {
        return closed;
    }

    public Object[] getValues() {
        return values;
    }

    public String buildQuery() {
        return getText(true, (AbstractDatabase) null);
    }

    public boolean open() {
        boolean queryOpened = true;
        // When the query is not open, nothing is executed and true is returned. Version info is
        // applied only the first time autoCommit is switched on.
        if (!isOuvert()) {
            if (connectionInfo != null && !hasPendingKey()) {
                autoCommit = true;
                applyVersion();
            }
        } else {
            queryOpened = false;
            try {
                queryOpened = getSession().execute(handle);
                if (!queryOpened) {
                    HyperFileApi.reportLastError(getSession());
                }
            } catch (WDIOException ioe) {
                WDErreurManager.handleException(ioe);
            } catch (FRWDSoapFaultException wdex) {
                WDErreurManager.handleFault(wdex);
            }
        }
        return queryOpened;
    }

    public final boolean isInsertMode() {
        return (bufferSize == 17);
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Computed and binary columns are skipped. The first primary-key or unique-key column met
     * throws away the columns gathered so far and becomes the only column, and the loop stops
     * there. For columns a, b, k (key), c, only k is written. Values are read by column index, so
     * values must hold a slot for every column index.
     */
    public boolean saveChanges() {
        boolean querySuccess = false;
        StringBuffer querySB = new StringBuffer(messages[15]).append(getDescription());
        StringBuffer fieldPartSB = new StringBuffer(messages[11]);
        boolean firstInsert = true;
        ColumnDef field;
        for (Iterator<ColumnDef> it = columns.values().iterator(); it.hasNext(); ) {
            field = it.next();
            if (!field.isComputed()) {
                if (!field.isBinary()) {
                    if (!field.isPrimaryKey()) {
                        if (!field.isUniqueKey()) {
                            if (!firstInsert) {
                                fieldPartSB.append(messages[4]);
                            }
                            firstInsert = false;
                            fieldPartSB.append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                        } else {
                            fieldPartSB = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                            break;
                        }
                    } else {
                        fieldPartSB = new StringBuffer(messages[11]).append(formatColumn(field, values[field.getIndex()], 1, true, true, true));
                        break;
                    }
                }
            }
        }
        querySB.append(fieldPartSB.toString()).append(")");
        WDHF_Connexion c = getConnexion2("", true, true);
        // Without a connection, false is returned and no connection error is reported here.
        if (c != null) {
            if (!c.getDBAccess().execute(querySB.toString(), 1)) {
                reportConnectionError(c, "");
            } else {
                querySuccess = true;
            }
        }
        return querySuccess;
    }

    protected WDHF_Connexion getConnexion3() {
        HFManager db = HFManager.getDefaultInstance();
        WDHF_Connexion connexion = db.getConnexion(connexionName);
        // An unknown connection name is reported through showError, and null is returned.
        if (connexion == null) {
            showError(WDMSG.formatMessage(messages[16], connexionName));
            connexion = null;
        }
        return connexion;
    }

    public final boolean hasRecord() {
        return (currentField != null);
    }

    public long getRecordId() {
        long handle = -1;
        // A closed query gives 0. A failed lookup or an exception gives -1.
        if (isOuvert()) {
            try {
                handle = getSession().getRecordNumber(this.handle);
                if (handle == -1) {
                    HyperFileApi.reportLastError(getSession());
                }
            } catch (WDIOException wdex) {
                WDErreurManager.handleException(wdex);
            } catch (FRWDSoapFaultException wdex) {
                WDErreurManager.handleFault(wdex);
            }
        } else {
            handle = 0L;
        }
        return handle;
    }

    public final LinkedHashMap getRecords() {
        return columns;
    }

    protected final String getConnexionName() {
        return connexionName;
    }
}
