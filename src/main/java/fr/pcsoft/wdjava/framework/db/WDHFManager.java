/*
 * Holds one data-access context: connections, tables and queries keyed by normalized lowercase
 * names, plus the active and current table, the last error and a lazily opened remote session.
 * acquire looks for a manager in the data of the threads reached through copier(); if none is
 * found, it creates a shared instance loaded by HyperFileApi.loadProjectAnalysis. In either case
 * it hands back a copy from copyContext, registered as listener on the thread and its session.
 * copyContext clones every map and then points parent, active and current table references at the
 * copy's own objects. Lookups normalize names, and findTable falls back to label matching and then
 * to loading queries. release tears everything down through clearAll.
 */
package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDHFDatabaseOpener;
import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.binding.Binding;
import fr.pcsoft.wdjava.framework.hf.binding.CompoundBinding;
import fr.pcsoft.wdjava.framework.hf.binding.ExtendedBinding;
import fr.pcsoft.wdjava.framework.hf.binding.SimpleBinding;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.hf.requete.RequeteSource;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.thread.ThreadGere;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class WDHFManager implements Ecouteur, Cloneable {
	/**
	 * Message texts looked up by index for logging and for the pieces getMessage assembles; each
	 * is built once at class load by stringToChars followed by decodeString.
	 */
	private static final String[] encodedMessages = {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
	};

	/**
	 * Shared manager created lazily by createInstance; unmanaged threads use it directly, and
	 * managed threads get copies of it.
	 */
	private static WDHFManager instance=null;

	public static WDHFManager acquire(ThreadGere thread) {

		WDHFManager manager = null;
		ThreadGere t;

		// Starts from thread.copier() and repeats copier() on each result, stopping at the first
		// thread whose data holds a manager or when copier returns null.
		for(t=thread.copier();(t!=null)&&(manager==null);t=t.copier()) {
			manager = (WDHFManager) t.getDonnees();
		}

		// The caller gets the result of copyContext, not the found or shared manager itself, so
		// the tables and queries it changes are normally its own.
		if (manager!=null)
			manager=manager.copyContext();
		else {
			if (instance==null)
				createInstance();

			manager = instance.copyContext();
		}

		// The same copy is attached to both the thread and its session before being returned.
		thread.attacherEcouteur(manager);
		thread.getSession().attacherEcouteur(manager);
		return manager;
	}

	/**
	 * Unmanaged threads share the static instance; a ThreadGere uses the manager in its data and
	 * calls acquire only when create is true, so with create false either branch can return null.
	 */
	public static WDHFManager getInstance(boolean create) {
		Thread thread = Thread.currentThread();
		if (!(thread instanceof ThreadGere)) {
			if (instance == null && create)
				createInstance();

			return instance;
		}
		ThreadGere threadGere = (ThreadGere)thread;
		WDHFManager wdhfManager = (WDHFManager)threadGere.getDonnees();
		if (wdhfManager == null && create)
			wdhfManager = acquire(threadGere);

		return wdhfManager;
	}

	public static WDHFManager getDefaultInstance() {
		return getInstance(true);
	}

	/**
	 * instance is assigned before the analysis is loaded into it and before it is attached to the
	 * main-thread context manager.
	 */
	private static final WDHFManager createInstance() {
		instance = new WDHFManager();
		HyperFileApi.loadProjectAnalysis(instance);
		WDAppelContexte.getCtxManagerThreadPrincipal().attachManager(instance);
		return instance;
	}

	/**
	 * XORs each char in place with a key chosen by index modulo 5; a 7-char input uses the keys
	 * for positions 0 to 4 and then those for 0 and 1 again. The result is interned, so equal
	 * texts share one String.
	 */
	private final static String decodeString(char values[]) {
		int length = values.length;
		int key;
		int idx=0;
		while(length>idx) {
			switch(idx%5) {
				case 0: key = 94; break;
				case 1: key = 23; break;
				case 2: key = 70; break;
				case 3: key = 53; break;
				default: key =26; break;
			}
			values[idx]=(char)(values[idx] ^ key);
			idx++;
		}
		return (new String(values)).intern();
	}

	/**
	 * A one-char input has that char XORed with 0x1a here, before decodeString applies its own key
	 * at index 0.
	 */
	private static char[] stringToChars(String msg) {
		char[] t = msg.toCharArray();
		if ((t.length)==1)
			t[0] ^=0x1a;

		return t;
	}

	private final int version = 0;
	/**
	 * Insertion order is kept, so getConnexionIterator and clearAll visit connections in the order
	 * they were added.
	 */
	private LinkedHashMap connexions = new LinkedHashMap();

	/**
	 * Keys are built by addTable from the lowercased, normalized name; getTableByKey, resolveTable
	 * and removeTable expect a key already in that form.
	 */
	private HashMap tables = new HashMap();

	/**
	 * Values are HfQueryable and are also cast to DataSource2 when copied.
	 */
	private HashMap queries = new HashMap();

	private boolean inTransaction = false;

	private boolean opened = false;

	private boolean readOnly = false;

	private String message = "";

	/**
	 * Last error, set by setHfState; while it is non-null, getMessage reads its details instead of
	 * asking the session.
	 */
	private ErrorMessage hfState;

	/**
	 * Changed only by selectTable with isCurrent true; findTable returns it for an empty name.
	 */
	private DataSource2 currentTable = null;

	/**
	 * Replaced on every selectTable call and by findTable when select is true; openAccess uses it
	 * to resolve FIELD names.
	 */
	private DataSource2 activeTable = null;

	private String name = "";

	private int counter = 0;

	/**
	 * Opened lazily by openSession; each copy gets its own duplicate.
	 */
	private WDHFRemoteHandle hfSession = null;

	/**
	 * Releases active connections, tables, queries and the error state, commits the session, then
	 * nulls the maps and names, so the manager must not be used after this call.
	 */
	private void clearAll() {
		Iterator iterator;
		iterator = connexions.values().iterator();
		while (iterator.hasNext()) {
			try {
				WDHF_Connexion conn = (WDHF_Connexion) iterator.next();
				try {
					if (conn.isConnexionActive()) {
						conn.release();
					}
				} catch (WDException  wde_1_) {
					throw wde_1_;
				}
			} catch (WDException wde) {
				// A failure releasing one connection is logged, and the loop goes on with the next
				// connection.
				Logger.logError(encodedMessages[0],wde);
			}
		}
		connexions.clear();
		connexions = null;
		if (tables != null) {
			for (Iterator it = tables.values().iterator(); it.hasNext();) {
				DataSource2 table = (DataSource2) it.next();
				if (table != null) {
					try {
						// A WDException from releasing a table or query propagates and stops the
						// cleanup before the later steps.
						table.release();
					} catch (WDException  wde_2_) {
						throw wde_2_;
					}
				}
			}

			tables.clear();
			tables = null;
		}

		if (queries != null) {
			for (Iterator it = queries.values().iterator(); it.hasNext();) {
				HfQueryable f = (HfQueryable) it.next();
				if (f != null) {
					try {
						f.release();
					} catch (WDException  wde_3_) {
						throw wde_3_;
					}
				}
			}
			queries.clear();
			queries = null;
		}

		if (hfSession != null) {
			try {
				// On IllegalArgumentException or any other error here, hfSession is left set; only
				// a successful commit clears it.
				hfSession.commit();
				hfSession = null;
			} catch (IllegalArgumentException iae) {
				// on ne fais rien
			} catch (WDIOException wdioe) {
				WDErreurManager.gererException(wdioe);
			} catch (WDException wde) {
				WDErreurManager.throwMessage(wde.getMessage());
			}
		}

		try {
			if (hfState != null) {
				hfState.release();
				hfState = null;
			}
		} catch (WDException  wde_5_) {
			throw wde_5_;
		}
		message = null;
		currentTable = null;
		activeTable = null;
		name = null;
	}

	private WDHFManager copyContext() {
		Iterator it;
		WDHFManager manager;
		try {
			// super.clone gives a shallow copy; each shared field is replaced below so the copy
			// stops sharing maps and the session with this manager.
			manager = (WDHFManager) super.clone();
		} catch (CloneNotSupportedException cnse) {
			Logger.logException(encodedMessages[1],cnse);
			// If cloning fails, the caller gets this same manager and shares all of its state.
			return this;
		}

		try {
			if (hfSession != null) {
				// If duplicate fails, the copy keeps the reference to this manager's session that
				// came from the shallow clone.
				manager.hfSession = hfSession.duplicate();
			}
		} catch (WDIOException wdioex) {
			WDErreurManager.gererException(wdioex);

		}

		// The capacity is the size divided by the load factor, so the copied entries fit without a
		// rehash; for example, 6 entries give capacity 8.
		manager.connexions = new LinkedHashMap((int) (connexions.size() / 0.75),0.75F);
		it = connexions.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			String str = key.toString();
			// The copies of the connections are bound to manager.hfSession, which is why the
			// session is duplicated first.
			manager.connexions.put(str,((WDHF_Connexion) connexions.get(str)).getCopieConnexion(manager.hfSession));
		}

		manager.tables = new HashMap((int) (tables.size() / 0.75),0.75F);
		it = tables.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			String str = key.toString();
			DataSource2 dataSrc = (DataSource2) tables.get(str);
			DataSource2 dataSrc2 = (DataSource2) dataSrc.cloneObject();

			manager.tables.put(str,dataSrc2);
		}

		manager.queries = new HashMap((int) (queries.size() / 0.75),0.75F);
		it = queries.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			String str = key.toString();
			manager.queries.put(str,((DataSource2) queries.get(str)).cloneObject());
		}

		// The parents are looked up once every table and query has its copy.
		it = manager.tables.values().iterator();
		while (it.hasNext()) {
			DataSource2 dataSrc2 = (DataSource2) it.next();
			// After cloneObject the parent can still refer to this manager's object; the lookup by
			// name points it at the copy's table or query, or sets it to null if none of that name
			// exists.
			if (dataSrc2.parent != null) {
				dataSrc2.parent = manager.getTableOrQuery(dataSrc2.parent.getName());
			}
		}

		if (hfState != null)
			manager.hfState = hfState.copy();

		if (activeTable != null) {
			manager.activeTable = manager.getTableOrQuery(activeTable.getName());
		}

		if (currentTable != null) {
			// The identity check keeps current and active the same object in the copy when they
			// were the same here.
			if (currentTable == activeTable)
				manager.currentTable = manager.activeTable;
			else
				manager.currentTable = manager.getTableOrQuery(currentTable.getName());
		}

		return manager;
	}

	@Override
	public WDDataAccess openAccess(String param,SourceType kind) {
		WDDataAccess access=null;
		switch (kind) {
			case ITEM: access = getConnexion(param); break;
			case TABLE: access = findTable(param, true); break;
			case FILTER: access = findQuery(param); break;
			case FIELD:
				DataSource2 dataSrc = getActiveTable();
				if (dataSrc != null)
					access = dataSrc.getFieldByName(param);
				break;
			default:
				Logger.log(encodedMessages[10]);
		}

		return access;
	}

	@Override
	public Binding getRecord(String param) {
		SimpleBinding binding = null;
		if (param!=null && !param.equals("")) {
			String strArray[] = param.split("\t");
			switch (strArray.length) {
			case 0:
			case 1:binding = new SimpleBinding(param);break;
			case 2:binding = new CompoundBinding(strArray[0],strArray[1]);break;
			default:
				binding = new ExtendedBinding(strArray[0],strArray[1],strArray[2]);
			}
			if (binding!=null)
				binding.setAlias(param);
		}

		return binding;
	}

	@Override
	public Binding getRecordIn(String tableName, String fieldName) {
		return new SimpleBinding(tableName, fieldName);
	}

	@Override
	public Binding createRecord(String tableName, String fieldName, String linkedTableName,String linkedKeyField, String linkedValueField) {
		return new CompoundBinding(tableName, fieldName, linkedTableName, linkedKeyField, linkedValueField);
	}

	@Override
	public Binding createRecordFull(String tableName, String fieldName, String linkedTableName,String linkedKeyField, String linkedValueField, String thirdTableName, String thirdKeyField,String thirdValueField) {
		return new ExtendedBinding(tableName, fieldName, linkedTableName, linkedKeyField, linkedValueField,thirdTableName, thirdKeyField, thirdValueField);
	}

	/**
	 * An empty name returns the current table. Otherwise the method tries the normalized key, then
	 * a label match for names of at most two chars, then findQuery, which can load and register a
	 * query. With select true, a result becomes the active table but not the current one.
	 */
	public final DataSource2 findTable(String tableName,boolean select) {
		DataSource2 value;
		if (tableName.equals(""))
			value = getCurrentTable();
		else {
			value = getTable(StringUtils.normalizeKey(tableName.toLowerCase()));
			if (value == null) {
				try {
					// short names are also matched against the table labels
					if (tableName.length() <= 2) {
						for (Iterator itr = tables.values().iterator(); itr.hasNext();) {
							value = (DataSource2) itr.next();
							if (value.getLabel().equalsIgnoreCase(tableName))
								break;

							// Reset so that when no label matches, value ends null and not as the
							// last table visited.
							value = null;
						}
					}

				} catch (WDException wde) {
					throw wde;
				}
				if (value == null) {
					value = findQuery(tableName);
				}
			}
		}

		if (select && value != null) {
			try {
				selectTable(value, false);
			} catch (WDException wde) {
				throw wde;
			}
		}

		return value;
	}

	@Override
	public final String getMessage(int level) {
		String msg="";
		ErrorMessage err = getHfState();
		if (err != null) {
			StringBuffer sb;
			switch (level) {
			case 1070:
				sb = new StringBuffer("");
				sb.append(StringUtils.format(encodedMessages[9], new String[] { String.valueOf(err.getType()) })).append(encodedMessages[4]);
				sb.append(encodedMessages[2]).append(encodedMessages[4]).append(err.getName()).append(encodedMessages[4]).append(err.getValue());
				msg =sb.toString();
				break;
			case 1071:msg = err.getKey();break;
			case 1072:msg = err.getUrl();break;
			case 1073:msg = getMessage();break;
			case 1083:msg = String.valueOf(err.getCount());break;
			case 1086:msg = err.getValue();break;
			case 1089:
				sb = new StringBuffer("");
				sb.append(StringUtils.format(encodedMessages[8], new String[] { encodedMessages[6] })).append(encodedMessages[4]);
				sb.append(StringUtils.format(encodedMessages[5], new String[] {WDAppelContexte.getContexte().getNomFonctionWLEnCours()})).append(encodedMessages[4]);
				sb.append(StringUtils.format(encodedMessages[9], new String[] {String.valueOf(err.getType())})).append(encodedMessages[4]);
				sb.append(encodedMessages[3]).append(encodedMessages[7]).append("\n").append(encodedMessages[2]).append(encodedMessages[4]);
				sb.append(err.getName()).append(encodedMessages[4]).append(err.getValue());
				msg = sb.toString(); 
				break;
			case 1090:msg = err.getLabel();break;
			case 1091: msg = err.getTitle();break;
			}
		} else {
			if (isOpened()) {
				try {
					// getSession opens the session if there is none yet; errors go to
					// WDErreurManager and leave msg empty.
					msg = getSession().getFieldName(level);
				} catch (WDIOException hfe) {
					WDErreurManager.gererException(hfe);
				} catch (SerializableWDException sre) {
					WDErreurManager.afficherErreurException(sre);
				}
			}
		}

		return msg;
	}

	@Override
	public void reset() {
		Logger.logMessage(!isActive(), encodedMessages[11]);
		// Reloads the project analysis into this manager, not into the shared instance.
		HyperFileApi.loadProjectAnalysis(this);
	}

	public void addConnexion(WDHF_Connexion connexion) {
		String name = connexion._getNomConnexion();
		name = StringUtils.normalizeKey(name.toLowerCase());
		// A connection with the same normalized name replaces the earlier entry without releasing
		// it.
		connexions.put(name,connexion);
	}

	/**
	 * Releases the previous error before storing the new one, then reports a non-fatal error with
	 * its name, so errorReq must not be null.
	 */
	public void setHfState(ErrorMessage errorReq) {
		try {
			if (hfState != null)
				hfState.release();
		} catch (WDException wde) {
			throw wde;
		}

		hfState = errorReq;
		WDErreurManager.notifierErreurNonFatale(WDAppelContexte.getContexte(),errorReq.getName());
	}

	public void setActiveTable(DataSource2 toSet) {
		this.activeTable = toSet;
	}

	public void selectTable(DataSource2 table, boolean isCurrent) {
		try {
			activeTable = table;
			if (isCurrent)
				currentTable = table;
		} catch (WDException wde) {
			throw wde;
		}
	}

	/**
	 * Stored under the normalized lowercase name, but registered with WDZoneRepetee under the name
	 * as given; a duplicate key replaces the old query without releasing it.
	 */
	public void addQuery(HfQueryable query) {
		queries.put(StringUtils.normalizeKey(query.getName().toLowerCase()),query);
		WDZoneRepetee.enregistrerSource(query.getName(), WDAPIHF.getSourceZR(query.getName()));
	}

	public void setInTransaction(boolean state) {
		inTransaction = state;
	}

	@Override
	public boolean handleEvent(int messageType,WDObjet parameter1,WDObjet parameter2) {
		switch (messageType) {
		case 16:
			try {
				return HyperFileApi.readFirst(parameter1,parameter2,true, 0L);
			} catch (WDException wde) {
				throw wde;
			}
		case 17:return HyperFileApi.sendRequestCount(parameter1,parameter2,true, 0L);
		case 18:return HyperFileApi.readNext(parameter1,parameter2,true, 0L);
		case 19:return HyperFileApi.sendRequestFlag(parameter1,parameter2,true, 0L);
		default:
			Logger.log(encodedMessages[12]);
			return false;
		}
	}

	public void addTable(DataSource2 table) {
		tables.put(StringUtils.normalizeKey(table.getName().toLowerCase()),table);
		// As with queries, the source is registered under the name as given, while the map key is
		// normalized.
		WDZoneRepetee.enregistrerSource(table.getName(), WDAPIHF.getSourceZR(table.getName()));
	}

	/**
	 * param is used directly as the map key, so it must already be normalized and lowercase; a
	 * found table is released before it is removed.
	 */
	public void removeTable(String param) {
		DataSource2 dataSrc = getTableByKey(param);
		if (dataSrc!=null) {
			try {
				dataSrc.release();
			} catch (WDException wde) {
				throw wde;
			}
		}
		tables.remove(param);
	}

	public void setReadOnly(boolean state) {
		readOnly = state;
	}

	@Override
	public boolean isActive() {
		return readOnly;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Tables are searched before queries, so a table hides a query with the same key; nothing is
	 * loaded here.
	 */
	public DataSource2 getTableOrQuery(String tableName) {
		tableName = StringUtils.normalizeKey(tableName.toLowerCase());
		DataSource2 dataSrc = getTableByKey(tableName);
		if (dataSrc == null)
			dataSrc = getQueryByKey(tableName);

		return dataSrc;
	}

	public WDHFRemoteHandle getSession() {
		// With an empty initFile, openSession opens only when no session exists yet.
		return openSession("");
	}

	public DataSource2 getTable(String tableName) {
		tableName = StringUtils.normalizeKey(tableName.toLowerCase());
		return (DataSource2) tables.get(tableName);
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Like getTableOrQuery, this looks at tables first and then queries, and never loads a query.
	 */
	public DataSource2 lookupTable(String param) {
		param = StringUtils.normalizeKey(param).toLowerCase();
		DataSource2 dataSrc = getTableByKey(param);
		if (dataSrc == null)
			dataSrc = getQueryByKey(param);

		return dataSrc;
	}

	public boolean isInTransaction() {
		return inTransaction;
	}

	public HfQueryable getQuery(String name) {
		name = StringUtils.normalizeKey(name.toLowerCase());
		return (HfQueryable) queries.get(name);
	}

	/**
	 * name is used as the key unchanged, so it must already be in the normalized lowercase form
	 * used by addQuery.
	 */
	public void removeQuery(String name) {
		HfQueryable query = getQueryByKey(name);
		if (query != null)
			try {
				query.release();
			} catch (WDException wde) {
				throw wde;
			}

		queries.remove(name);
	}

	public final boolean isOpened() {
		return opened;
	}

	public int getTableCount() {
		return tables.size();
	}

	/**
	 * Opens a session when none exists, or when a non-empty initFile is given and the current
	 * session is not dirty, then calls getRecordCount(mode, 1020) with 1031 in multi-user file
	 * mode and 1030 otherwise. Errors go to WDErreurManager, and hfSession is returned as it
	 * stands, possibly null.
	 */
	public WDHFRemoteHandle openSession(String initFile) {
		try {
			if (hfSession==null || (!initFile.equals("") && !hfSession.isDirty())) {
				String nomAnalyseProjet = WDProjet.getInstance().getNomAnalyseProjet();
				try {
					hfSession = WDHFDatabaseOpener.openDatabase(nomAnalyseProjet,initFile);
					int mode;
					if (WDProjet.getInstance().isModeGestionFichierMultiUtilisateur())
						mode=1031;
					else
						mode=1030;

					hfSession.getRecordCount(mode,1020);
				} catch (WDIOException hfe) {
					WDErreurManager.gererException(hfe);
				} catch (SerializableWDException sre) {
					WDErreurManager.afficherErreurException(sre);
				}
			}
		} catch (WDIOException hfe1) {
			WDErreurManager.gererException(hfe1);
		}

		return hfSession;
	}

	public DataSource2 getTableByKey(String param) {
		return (DataSource2) tables.get(param);
	}

	public Iterator getConnexionIterator() {
		return connexions.values().iterator();
	}

	/**
	 * A query already cached is returned; otherwise loadQuery builds it, adds it and caches it
	 * under the normalized key.
	 */
	public HfQueryable findQuery(String name) {
		name = StringUtils.normalizeKey(name.toLowerCase());
		HfQueryable query = getQueryByKey(name);
		if (query==null)
			query = loadQuery(name);

		return query;
	}

	/**
	 * Drops the error without releasing it, unlike setHfState, and also clears the transaction and
	 * opened flags.
	 */
	public void reset2() {
		hfState = null;
		inTransaction = false;
		opened = false;
	}

	public HfQueryable getQueryByKey(String qryKey) {
		return (HfQueryable) queries.get(qryKey);
	}

	public ErrorMessage getHfState() {
		return hfState;
	}

	public String getMessage() {
		return message;
	}

	public WDHF_Connexion getConnexion(String name) {
		name = StringUtils.normalizeKey(name.toLowerCase());
		return (WDHF_Connexion) connexions.get(name);
	}

	public DataSource2 getActiveTable() {
		return activeTable;
	}

	public DataSource2 resolveTable(String param) {
		DataSource2 dataSrc = getTableByKey(param);
		if (dataSrc == null) {
			dataSrc = getQueryByKey(param);
		}
		return dataSrc;
	}

	/**
	 * Returns null and caches nothing when the project has no query of that name.
	 */
	public HfQueryable loadQuery(String name) {
		HfQueryable query=null;
		RequeteSource req = WDProjet.getInstance().getRequeteWDR(name);
		if (req!=null) {
			query = new HfQueryable(req);
			addQuery(query);
		}
		return query;
	}

	public Iterator getQueryIterator() {
		return queries.values().iterator();
	}

	public boolean hasHfSession() {
		try {
			return hfSession!=null;
		} catch (WDException wde) {
			throw wde;
		}
	}

	public DataSource2 getCurrentTable() {
		return currentTable;
	}

	@Override
	public void release() {
		clearAll();
	}

	/**
	 * Pre-increment, so the first call returns 1; a copy continues from the count the original had
	 * when it was cloned.
	 */
	public int nextCounter() {
		return ++counter;
	}

	public final void markOpened() {
		opened=true;
	}

	/** Charge l'analyse du projet si elle ne l'est pas encore, avant tout accès aux données. */
	public void ensureInitialized() {
		// opened only becomes true through markOpened, so each call reloads the analysis until
		// markOpened has run.
		if (!opened)
			HyperFileApi.loadProjectAnalysis(this);
	}

	public void clearError() {
		hfState = null;
	}

	/**
	 * Returns the live values view of the queries map, so later additions and removals show
	 * through it.
	 */
	public java.util.Collection getHandles() {
		return queries.values();
	}

	/** Répertoire des fichiers de données. */
	public String getDataDirectory() {
		return WDAppManager.getRepertoireBDD().getPath();
	}

	/**
	 * Iterates the live tables map; adding or removing a table while iterating can make the
	 * iterator fail.
	 */
	public Iterator getTableIterator() {
		return tables.values().iterator();
	}
}
