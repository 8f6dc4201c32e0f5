package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteEntry;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {

	private static final String ALIAS_SEPARATOR;

	private static final String[] messages;

    protected String dataName;

    /**
     * nom de la source méta-données à laquelle il appartient.
     */
    protected String name = "";

    /**
     * requête par défaut.
     */
    private String defaultQuery = "";

    /**
     * filtre de recherche sur la source.
     */
    private String filter = null;

    protected String connexionName = "";

    /**
     * libellé de la <code>Table</code> associée à la requête.
     */
    private String abreviation = null;

    /**
     * liste des colonnes de la requête.
     */
    protected LinkedHashMap columns = new LinkedHashMap();

    /**
     * champ de la requête en accès direct courant.
     */
    protected HFField currentField = null;

    /**
     *  indique s'il s'agit d'une source en lecture seule.
     */
    protected boolean readOnly2 = false;

    protected Object[] values = null;

    protected Object[] currentValues = null;

    protected Object[] savedValues = null;

    protected HFField currentColumn = null;

    protected HFField currentFile = null;

    protected HashMap cache = null;

    protected Boolean cacheFlag = null;

    protected boolean appendMode = false;

    protected WDHFRemoteHandle session = null;

    protected byte mode2 = 0;

    /**
     *  handle de la source.
     */
    long handle;

    protected boolean closed;

    /**
     * liste des requêtes dépendantes de la requête.
     * <br>Valeur <code>null</code> s'il n'y en a pas.
     */
    private ArrayList children;

    /**
     * requête de laquelle la requête est dépendante.
     * <br>Valeur <code>null</code> s'il n'y en a pas.
     */
    protected DataSource2 parent;

    private int bufferSize;

	public void appendFilter(String pFilter) {
		// In append mode the first filter is prefixed with the source name and ALIAS_SEPARATOR.
		// Later filters are chained with the same separator. Outside append mode each call
		// replaces the filter.
		if (appendMode) {
			if (filter == null)
				filter = getName() + ALIAS_SEPARATOR + pFilter;
			else
				filter += ALIAS_SEPARATOR + pFilter;
		} else {
			filter = pFilter;
		}
	}

    /**
     * Renseigne la requête par défaut.
     *
     * @param pDefaultQuery requête par défaut.
     */
    public void setDefaultQuery(String pDefaultQuery) {
        defaultQuery = pDefaultQuery;
    }

    /**
     * retourne un tableau des contenus de colonnes dans un objet.
     * ATTENTION à l'ordre des colonnes dans le champ columns
     */
    public Object[] getValues3() {
        // The array is sized by the column count and filled by each column's own index, so indexes
        // must run from 0 to size-1. Virtual columns leave their slot null.
        Object[] pValues = new Object[columns.size()];
        HFField colonne;
        for (Iterator values = (columns.values()).iterator(); values.hasNext();) {
            colonne = (HFField) values.next();
            if (!colonne.isVirtual()) {
                pValues[colonne.getIndex()] = colonne.getValue();
            }
        }
        return pValues;
    }

	public void close() {
		if (!isOuvert()) {
			return;
		}
		try {
			getSession().flushRecord(handle);
		} catch (WDIOException e) {
			WDErreurManager.afficherOuPropager(e);
		} catch (SerializableWDException e1) {
			WDErreurManager.afficherErreurException(e1);
		}
	}

	public boolean open(String pFilter) {
		boolean exists = true;
		// If existsRecord fails, exists stays true, so the connection is kept and the filter is
		// still applied.
		if (isOuvert()) {
			// La source est-elle toujours ouverte ?
			try {
				exists = getSession().existsRecord(handle, pFilter);
			} catch (WDIOException e) {
				WDErreurManager.afficherOuPropager(e);
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
			}
			if (!exists) {
				HyperFileApi.closeConnection(getSession());
			}
		} else if (appendMode) {
			return exists;
		}
		// pFilter must not be null. An empty filter falls back to the default query.
		if (pFilter.equals(""))
			appendFilter(defaultQuery);
		else
			appendFilter(pFilter);
		return exists;
	}

    public final String getName() {
        return name;
    }

	public boolean checkLock(String pFilter) {
        if (isOuvert()) {
			try {
		        WDHFRemoteHandle session = getSession();
				// The connection is closed whenever the record is reported as not locked, and
				// false is returned.
				boolean result = session.isRecordLockedByName(handle, pFilter);
				if (!result) {
					HyperFileApi.closeConnection(session);
				}
				return result;
			} catch (WDIOException e) {
				WDErreurManager.afficherOuPropager(e);
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
			}
		}
        // source fermée ou contrôle en échec : l'erreur est mémorisée dans l'état HF
        HFError erreurHF = new HFError(73001, WDMSG.formatOneArg(messages[14], WDMSG.getMessage(messages[48])), getName()); //$NON-NLS-1$
        WDHFManager.getDefaultInstance().setHfState(erreurHF);
    	return false;
    }

	public void setConnexionName(String pConnexionName) {
		// An empty connection name falls back to dataName. If that is also empty, mode2 becomes 1
		// and bufferSize 16.
		if (pConnexionName.equals(""))
			pConnexionName = dataName;
		connexionName = pConnexionName;
		if (connexionName.equals("")) {
			mode2 = 1;
			bufferSize = 16;
		} else {
			WDHF_Connexion connexion = WDHFManager.getDefaultInstance().getConnexion(connexionName);
			// For an unknown connection name, only connexionName changes. mode2, bufferSize and
			// the session are left as they were.
			if (connexion != null) {
				if (!connexion.isConnexionHyperFile()) {
					// A non-HyperFile connection drops the current session and marks the handle as
					// -1 before the base type is checked. Only type 17 is accepted; any other type
					// throws.
					closeHandle();
					session = null;
					handle = -1;
					if (connexion._getTypeBase() == 17) {
						mode2 = 3;
						bufferSize = 17;
					} else {
						WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[39], getName()));
					}
				} else {
					mode2 = 1;
					try {
						// mode2 is 2 only when an existing session is dirty, and 1 otherwise.
						// bufferSize takes the connection's base type.
						if ((session != null) && (session.isDirty()))
							mode2 = 2;
					} catch (WDIOException e) {
						WDErreurManager.afficherOuPropager(e);
					}
					bufferSize = connexion._getTypeBase();
				}
			}
		}
	}

    public final boolean isReadOnly() {
        return readOnly2;
    }

    /**
     * crée une nouvelle source de requête en basée sur la requête courante pour être traitée indépendamment.
     *
     * @param nomSource nom de la nouvelle source.
     * @return nouvelle source de requête.
     * @throws WDException si une source de requête existe avec le même nom
     */
    public DataSource2 duplicate(String nomSource) throws WDException {
        // The name must be unused; the check runs before anything is copied. The copy is linked
        // both ways: this source becomes its parent and it is registered here.
        if (WDHFManager.getDefaultInstance().lookupTable(nomSource) != null) {
            WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[49], nomSource));
        }
        DataSource2 nouvSource = copy(nomSource);
        nouvSource.setParent(this);
        this.registerRequete(nouvSource);
        return nouvSource;
    }

    public boolean isSessionOpen() {
    	return session != null;
    }

    protected DataSource2 copy(String pName) {
        DataSource2 source = new DataSource2(pName);
        source.setName(dataName);
        if (cacheFlag != null)
			source.cacheFlag = cacheFlag;
        source.setSansCasse(closed);
        for (Iterator values = (columns.values()).iterator(); values.hasNext();) {
            source.addField(((HFField)values.next()).copy());
        }
        return source;
    }

    /**
     * retourne le libellé de la requête.
     *
     * @return libellé de la requête.
     */
    public final String getLabel() {
        return (abreviation != null) ? abreviation : ""; //$NON-NLS-1$
    }

    /**
     * Retourne la description de la source.
     * @return description de la source.
     */
    public String getDescription() {
    	return getText(true, null);
    }

    /**
     * contrôle les changements non validés de la requête parent.
     *
     * @param pKeyName touche sur laquelle le contrôle a été déclenché.
     * @return <code>true</code> si changement non validé.
     */
    public boolean checkParentFlag(String pKeyName) {
    	boolean result = false;
		try {
			DataSource2 parentRequete = getParent();
			if (parentRequete != null)
				result = parentRequete.closeRequete(false, pKeyName);
		} catch (WDException e) {
            WDErreurManager.throwWithTwoSources(e.getMessage(), e.getMessageDetail(), WDMSG.getMessage(messages[35]));
		}
    	return result;
    }

	@Override
	public void release() {
		super.release();
		// reset runs before the fields are nulled. columns is set to null only after
		// libererRubriques.
		reset(true);
		name = null;
		defaultQuery = null;
		filter = null;
		abreviation = null;
		session = null;
		parent = null;
		if (children != null) {
			children.clear();
			children = null;
		}
		libererRubriques();
		columns = null;
	}

    public final boolean isAppendMode() {
    	return appendMode;
    }

	@Override
	public void setConnexion(String pConnexionName) {
		WDHF_Connexion con = WDHFManager.getDefaultInstance().getConnexion(pConnexionName);
		if (con == null)
			WDErreurManager.throwWithParams(new String[] { WDMSG.formatOneArg(messages[16], pConnexionName) });
        else {
        	clearState();
        	HyperFileApi.updateConnection(this, con);
        }
	}

	@Override
	public void setValeur(WDObjet pValue) {
		WDMSG.formatOneArg(messages[37], getName());
	}

	public HFField getRecordId2() {
		return currentColumn;
    }

    public final long getHandle() {
		return getFileHandle(true);
    }

    /**
     * indique si la requête comporte une requête parent.
     *
     * @return <code>true</code> si la requête comporte une requête parent.
     */
    public final boolean hasParent() {
        return (parent != null);
    }

    /**
     * indique si la requête comporte des changements non validés.
     *
     * @return <code>true</code> si la requête comporte des changements non validés.
     */
    public boolean hasPendingChanges() {
    	// Pending changes mean at least one dependent child source is registered.
    	return (children != null) && (!children.isEmpty());
	}

	public WDObjet cloneObject() {
		DataSource2 source = null;
		try {
			source = (DataSource2)clone();
		} catch (CloneNotSupportedException e) {
			Logger.logError(messages[40], e);
			return null;
		}
		if (columns != null) {
			// The capacity is chosen so the copied columns fit without a rehash. For example, 6
			// columns give 8, with room for 6 entries at a load factor of 0.75.
			source.columns = new LinkedHashMap((int)(columns.size()/0.75d), 0.75f);
			for (Iterator it = columns.keySet().iterator(); it.hasNext();) {
				String k = (String)it.next();
				// Each column is rebound to the clone. The current field, column and file are then
				// looked up again by name so they point at the clone's own fields.
				source.columns.put(k, ((HFField)columns.get(k)).cloneFor(source));
			}
			if (currentField!=null)
				source.currentField = (HFField)source.getElement(currentField.getName());
			if (currentColumn!=null)
				source.currentColumn = (HFField)source.getElement(currentColumn.getName());
			if (currentFile!=null)
				source.currentFile = (HFField)source.getElement(currentFile.getName());
			// The value arrays, cache and children list are copied one level deep. Their elements
			// are shared with this source.
			if (values!=null)
				source.values = (Object[])values.clone();
			if (currentValues!=null)
				source.currentValues = (Object[])currentValues.clone();
			if (savedValues!=null)
				source.savedValues = (Object[])savedValues.clone();
			if (cache!=null)
				source.cache = (HashMap)cache.clone();
			if (children != null)
				source.children = (ArrayList)children.clone();
			// The clone never shares this source's session. It starts with handle -1 and opens its
			// own session on first use.
			source.session = null;
			source.handle = -1;
		}
		return source;
	}

	public int getCount() {
		int count;
		if (isOuvert()) {
			try {
				// A negative status, or an error that forces -1, closes the connection. A source
				// that is not open reports 0.
				count = getSession().getRecordStatus(handle);
			} catch (WDIOException e) {
				WDErreurManager.afficherOuPropager(e);
				count = -1;
			} catch (SerializableWDException e1) {
				WDErreurManager.afficherErreurException(e1);
				count = -1;
			}
			if (count<0) {
				HyperFileApi.closeConnection(getSession());
			}
		} else {
			count = 0;
		}
		return count;
	}

	public WDHFRemoteHandle getSession() {
		// The session is created lazily on first call. Invalid columns throw before any session is
		// requested.
		if (session == null) {
			// Contrôle des rubriques
			for (Iterator it = columns.values().iterator(); it.hasNext();) {
				HFField c = (HFField)it.next();
				if (c.isInvalid())
					WDErreurManager.throwMessage(WDMSG.formatPairTwo(messages[78], c.getName(), getName()));
			}
			session = WDHFManager.getDefaultInstance().getSession();
			try {
				if (session.isDirty()) {
					// In the descriptor array each column sits at its own index. A duplicate or
					// out-of-range index would overwrite a slot or throw.
					RemoteEntry[] columnDesc = new RemoteEntry[columns.size()];
					RemoteEntry elt;
					HFField c;
					for (Iterator it = columns.values().iterator(); it.hasNext();) {
						c = (HFField)it.next();
						elt = new RemoteEntry();
						elt.setName(c.getName());
						elt.setIndex(c.getType());
						elt.setCount(c.getIndex());
						columnDesc[c.getIndex()] = elt;
					}
					// A dirty session gets a file created from the column layout and mode2 2.
					// Otherwise the existing file id is looked up and mode2 is 1.
					handle = session.createFileWithFields(getName(), columnDesc);
					mode2 = 2;
				} else {
					handle = getHFInterface().getFileId(getName());
					mode2 = 1;
				}
			} catch (WDIOException e) {
				WDErreurManager.throwMessage(messages[79]);
			}
		}
		return session;
	}

}
