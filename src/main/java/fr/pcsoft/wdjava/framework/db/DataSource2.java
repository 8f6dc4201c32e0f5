package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDSerie;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DataSource2 extends WDDataAccess implements Source, DbDriver {

    private static final String ALIAS_SEPARATOR = xorCharsToString(stringToXorChars(""));
    private static final String[] messages = new String[]{
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
            xorCharsToString(stringToXorChars("")),
    };
    private static final char[] charBuffer = new char[] {
        };
    private static final String[] keywords = new String[]{
            messages[25], messages[21], messages[26], messages[20]
    };
    private static WDHF_Connexion connexion = new WDHF_Connexion(xorCharsToString(stringToXorChars("")), 0x10);
    protected String dataName;
    protected String name;
    private String defaultQuery;
    private String filter;
    protected String connexionName;
    private String abreviation;
    protected LinkedHashMap columns;
    protected HFField currentField;
    protected int mode;
    protected boolean dirty;
    protected boolean readOnly2;
    protected boolean active;
    protected Object[] values;
    protected Object[] currentValues;
    protected Object[] savedValues;
    protected Handle connectionInfo;
    protected boolean autoCommit;
    protected HFField currentColumn;
    protected HFField currentFile;
    protected HashMap cache;
    protected Boolean cacheFlag;
    protected boolean appendMode;
    protected boolean readOnly;
    protected WDHFRemoteHandle session;
    protected byte mode2;
    long handle;
    protected boolean closed;
    private ArrayList children;
    protected DataSource2 parent;
    protected boolean autoIncrement;
    private boolean needsRefresh;
    private int bufferSize;
    private int cachedCount;

    public DataSource2(String sourceName) {
        super();
        name = "";
        defaultQuery = "";
        filter = null;
        connexionName = "";
        abreviation = null;
        columns = new LinkedHashMap();
        currentField = null;
        mode = 0;
        dirty = false;
        readOnly2 = false;
        active = true;
        values = null;
        currentValues = null;
        savedValues = null;
        connectionInfo = null;
        autoCommit = false;
        currentColumn = null;
        currentFile = null;
        cache = null;
        cacheFlag = null;
        appendMode = false;
        readOnly = false;
        session = null;
        mode2 = 3;
        handle = -1;
        closed = false;
        children = null;
        parent = null;
        autoIncrement = true;
        needsRefresh = true;
        bufferSize = 16;
        cachedCount = -1;
        name = sourceName;
    }

    private final DataSource2 getParent() {
        return parent;
    }

    private int countWhitespaceAfter(String text, int index) {
        int count = 0;
        index++;
        int length = text.length();
        try {
            while (index >= 0 && index < length && Character.isWhitespace(text.charAt(index))) {
                index++;
                count++;
            }
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
        return count;
    }

    private WDObjet convertSerie(HFField field, WDObjet wdobj) {
        boolean serieField = false;
        try {
            serieField = field.isSerieField();
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
        try {
            if (serieField && wdobj != null && wdobj.isSerie()) {
                wdobj = HyperFileApi.convertSerieValues(this, field, ConversionUtils.toArray(((WDSerie) wdobj).getTabValeurs()));
            }
            return wdobj;
        } catch (SerializableWDException wdex) {
            throw wdex;
        }
    }

    private String applyBinaryOperation(HFField field, WDObjet wdobj1, WDObjet wdobj2, String operation) throws WDIOException {
        String result = null;
        try {
            if (wdobj1.isMemoBinaire()) {
                if (wdobj2.isMemoBinaire()) {
                    return getSession().evaluate(handle, field.getName(), wdobj1.getDonneeBinaire(), wdobj2.getDonneeBinaire(), operation);
                }
                result = getSession().evaluate(handle, field.getName(), wdobj1.getDonneeBinaire(), wdobj2.getString(), operation);
            } else {
                if (wdobj2.isMemoBinaire()) {
                    return getSession().evaluate(handle, field.getName(), wdobj1.getString(), wdobj2.getDonneeBinaire(), operation);
                }
                result = getSession().evaluate(handle, field.getName(), wdobj1.getString(), wdobj2.getString(), operation);
            }
            return result;
        } catch (WDIOException ioex) {
            throw ioex;
        }
    }

}
