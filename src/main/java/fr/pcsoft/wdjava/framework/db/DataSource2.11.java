package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DataSource2 extends WDDataAccess implements Source, DbDriver {
	
	private static final String[] messages;

	
	private String defaultQuery = "";
	
	protected String connexionName = "";
	
	private String abreviation = null;
	
	protected LinkedHashMap columns = new LinkedHashMap<>();
	
	protected HFField currentField = null;

	protected boolean active = true;

	
	protected Object[] values = null;
	
	
	protected Object[] currentValues = null;
	
	
	protected HFDatabaseInfo connectionInfo = null;
	
	protected boolean autoCommit = false;
	
	// 1 and 2 are the open states (see isOuvert).
	protected byte mode2 = 0;
	
	long handle;
	
	protected boolean closed;

	
	protected DataSource2 parent;

	protected boolean autoIncrement;

	
	private boolean needsRefresh;

	
	// Returns pField followed by the columns that identify a record, in the order in which
	// they are used; a primary key column ends the search right away.
	public Object[] collectFields(HFField pField) {
		// A null field yields an empty array, and autoIncrement is left as it was.
		if (pField == null)
			return new HFField[0];
		
		// A set currentField overrides the column scan, and autoIncrement is not touched.
		if (currentField != null) {
			if (currentField.getFieldName().equals(pField.getFieldName()))
				return new HFField[]{pField};
			return new HFField[]{pField, currentField};
		}
		
		ArrayList fields = new ArrayList<>();
		ArrayList names = new ArrayList<>();
		fields.add(pField);
		names.add(pField.getFieldName());
		// Stays true if a primary key ends the scan early. Otherwise it is replaced by
		// keyTypeOneFound at the end.
		autoIncrement = true;
		boolean keyTypeOneFound = false;
		// Position before which the key type 2 columns are inserted, -1 until a key type 0 column is added.
		int insertIndex = -1;
		for (HFField field : (Collection<HFField>) columns.values()) {
			if (field.getFieldName().equals(pField.getFieldName()))
				continue;
			
			if (field.isPrimaryKey()) {
				if (field.getFieldName().equals(pField.getFieldName()))
					return new HFField[]{pField};
				return new HFField[]{pField, field};
			}
			
			// A composite key is skipped if any of its components is already listed. Its component
			// names are recorded so that columns and keys sharing them are not added again.
			if (field.getKeyType() == 1) {
				if (field.isComposite()) {
					if (!containsComponent(field, names)) {
						fields.add(1, field);
						Iterator components = field.getComponents();
						while (components.hasNext())
							names.add(components.next().toString());
					}
					keyTypeOneFound = true;
					continue;
				}
				if (!names.contains(field.getFieldName())) {
					fields.add(1, field);
					names.add(field.getFieldName());
				}
				keyTypeOneFound = true;
				continue;
			}
			
			if (field.getKeyType() == 2) {
				if (field.isComposite()) {
					if (!containsComponent(field, names)) {
						if (insertIndex == -1)
							fields.add(field);
						else
							fields.add(insertIndex, field);
						Iterator components = field.getComponents();
						while (components.hasNext())
							names.add(components.next().toString());
					}
					continue;
				}
				if (!names.contains(field.getFieldName())) {
					if (insertIndex == -1)
						fields.add(field);
					else
						fields.add(insertIndex, field);
					names.add(field.getFieldName());
				}
				continue;
			}
			
			// Memo columns are never used to identify a record.
			if (field.getKeyType() == 0 && !field.isMemo()) {
				if (!names.contains(field.getFieldName())) {
					if (insertIndex == -1)
						insertIndex = fields.size();
					fields.add(field);
					names.add(field.getFieldName());
				}
			}
		}
		// autoIncrement ends up true only when a key type 1 column was seen.
		autoIncrement = keyTypeOneFound;
		return fields.toArray();
	}

	private static boolean containsComponent(HFField pField, ArrayList pNames) {
		Iterator components = pField.getComponents();
		while (components.hasNext()) {
			if (pNames.contains(components.next().toString()))
				return true;
		}
		return false;
	}

	public boolean disableFilter() {
		boolean r = true;
		if (!isOuvert()) {
			// A closed source always reports success. A pending key only resets autoCommit and
			// reapplies the version.
			if (connectionInfo != null && hasPendingKey()) {
				autoCommit = false;
				applyVersion();
			}
			return r;
		}
		r = false;
		try {
			r = getSession().disableFilter(handle);
			if (r)
				return r;
			HFErrorReporter.reportSessionError(getSession());
			return r;
		} catch (WDIOException e) {
			WDErreurManager.handleIOError(e);
		} catch (SerializableWDException e) {
			WDErreurManager.handleError(e);
		}
		return r;
	}

	/**
	 * Old values (values) form the WHERE condition and new values (currentValues) the assignments.
	 * currentValues must hold an entry for every non-composite column, and auto-id entries must be
	 * non-null.
	 */
	public boolean enregistrer(boolean pCheckIntegrity) {
		StringBuffer query = new StringBuffer(messages[6]).append(buildQuery()).append(messages[12]);
		StringBuffer where = new StringBuffer(messages[11]);
		LinkedList parameters = new LinkedList<>();
		boolean whereOnKey = false;
		int count = 0;
		for (HFField field : (Collection<HFField>) columns.values()) {
			if (field.isComposite())
				continue;
			
			if (field.isAutoId()) {
				long id;
				if (currentValues[field.getIndex()] instanceof Number)
					id = ((Number) currentValues[field.getIndex()]).longValue();
				else
					id = new WDEntier(currentValues[field.getIndex()].toString()).getInt();
				// Negative auto-ids are rejected only when integrity is checked.
				if (pCheckIntegrity && id < 0L) {
					showError(WDMSG.getMessageWithParams(messages[8], String.valueOf(id), getName()));
					return false;
				}
				// Without an integrity check, the auto-id is not assigned. It only selects the
				// record, and it is not counted.
				if (!pCheckIntegrity) {
					where = new StringBuffer(messages[11]).append(formatFieldValue(field, values[field.getIndex()], 1, true, true, true));
					whereOnKey = true;
					continue;
				}
			}
			
			if (count > 0)
				query.append(messages[10]);
			
			if (field.getFieldType() == 30) {
				Object value = currentValues[field.getIndex()];
				// Only WDChaine values are passed as bound parameters. Their order in the list
				// follows the column order.
				if (value != null && value instanceof WDChaine) {
					parameters.add(value);
					query.append(field.getText(true, null)).append(messages[5]);
				}
				else
					query.append(field.getText(true, null)).append(messages[9]);
			}
			else
				query.append(formatFieldValue(field, currentValues[field.getIndex()], 1, true, false, true));
			
			// A key column replaces any condition built so far. After that, non-key columns no
			// longer add to the WHERE clause.
			if (field.isAutoId() || field.isPrimaryKey()) {
				where = new StringBuffer(messages[11]).append(formatFieldValue(field, values[field.getIndex()], 1, true, true, true));
				whereOnKey = true;
			}
			else if (!whereOnKey && field.getFieldType() != 30) {
				if (count != 0)
					where.append(messages[4]);
				where.append(formatFieldValue(field, values[field.getIndex()], 1, true, true, true));
			}
			count++;
		}
		query.append(where.toString()).append(")");
		
		WDHF_Connexion connexion = getConnexion2("", true, true);
		boolean r;
		if (connexion == null)
			r = false;
		else {
			// With an integrity check, connection type 3 is refused before any query is sent.
			if (pCheckIntegrity && connexion._getTypeBase() == 3) {
				showError(WDMSG.getErrorMessage(messages[7]));
				return false;
			}
			if (!connexion.getDBAccess().execute(query.toString(), 1, parameters.toArray())) {
				reportConnexionError(connexion, "");
				r = false;
			}
			else
				r = true;
		}
		return r;
	}

	public void setAbreviation(String abreviation) {
		this.abreviation = abreviation;
	}

	public void setClosed(boolean pClosed) {
		closed = pClosed;
	}

	protected final boolean enableFilter() {
		boolean r = false;
		try {
			r = getSession().enableFilter(getHandle());
			if (r)
				return r;
			HFErrorReporter.reportSessionError(getSession());
			return r;
		} catch (WDIOException e) {
			WDErreurManager.handleIOError(e);
		} catch (SerializableWDException e) {
			WDErreurManager.handleError(e);
		}
		return r;
	}

	/**
	 * currentValues is filled lazily on first use.
	 */
	public boolean setValeur2(HFField pField) {
		boolean r = true;
		if (currentValues == null)
			currentValues = getValues3();
		
		// An open source reads from the session. The local values below are used only while
		// closed.
		if (isOuvert())
			return fetchRecord(pField);
		
		if (pField == null)
			currentValues = getValues3();
		else
			currentValues[pField.getIndex()] = pField.getValue();
		// Reported by getNouvelEnregistrement while the source is closed.
		needsRefresh = true;
		return r;
	}

	@Override
	public WDChaine getAbreviation() {
		return new WDChaine(abreviation != null ? abreviation : "");
	}

	@Override
	public WDChaine getBaseDeDonnees() {
		WDHF_Connexion connexion = getConnexion2(connexionName, false, false);
		return new WDChaine(connexion != null ? connexion._getBaseDeDonneesConnexion() : "");
	}

	@Override
	public WDObjet getBorneMax() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getMaxBound() : "");
	}

	@Override
	public WDObjet getBorneMin() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getMinBound() : "");
	}

	@Override
	public WDChaine getConditionFiltre() {
		return new WDChaine(hasPendingKey() ? connectionInfo.getCondition() : "");
	}

	@Override
	public WDChaine getConnexion() {
		return new WDChaine(getConnexionName());
	}

	@Override
	public WDObjet getElement(String nomElement) {
		WDObjet element = chercherSousElement(nomElement);
		if (element == null) {
			WDErreurManager.handleErrorMessage(WDMSG.getMessageWithParams(messages[73], nomElement, getName()));
			element = null;
		}
		return element;
	}

	@Override
	public WDBooleen getFiltreAvecBornes() {
		return new WDBooleen(connectionInfo != null && connectionInfo.hasBounds());
	}

	@Override
	public String getMessageAccesPropieteInterdite(String pNomPropriete) {
		return WDMSG.getMessageWithParams(messages[0], pNomPropriete, getName());
	}

	@Override
	public String getMessageLecturePropieteInterdite(String pNomPropriete) {
		return WDMSG.getMessageWithParams(messages[34], pNomPropriete, getName());
	}

	@Override
	public WDEntier getNbRubrique() {
		return new WDEntier(columns.size());
	}

	@Override
	public WDEntier getNbRubriqueCle() {
		int nb = 0;
		for (HFField field : (Collection<HFField>) columns.values()) {
			if (field.isKey())
				nb++;
		}
		return new WDEntier(nb);
	}

	@Override
	public WDEntier getNbRubriqueMemo() {
		int nb = 0;
		for (HFField field : (Collection<HFField>) columns.values()) {
			if (field.isMemo())
				nb++;
		}
		return new WDEntier(nb);
	}

	@Override
	public WDChaine getNom() {
		return new WDChaine(getName());
	}

	@Override
	public WDChaine getNomDecrit() {
		// A source with a parent reports the parent's name.
		if (hasParent() && parent != null)
			return new WDChaine(parent.getName());
		return new WDChaine(getName());
	}

	@Override
	public WDChaine getNomPhysique() {
		return new WDChaine(getText(false, (HFQueryContext) null));
	}

	@Override
	public WDChaine getNomPhysiqueDecrit() {
		return new WDChaine(defaultQuery);
	}

	@Override
	public String getNomSourceDonnees() {
		return getName();
	}

	@Override
	public WDBooleen getNouvelEnregistrement() {
		// The local flag is used only while closed. An open source asks the session, and keeps the
		// flag if that call throws.
		boolean r = needsRefresh;
		if (isOuvert()) {
			try {
				r = getSession().isNewRecord(handle);
			} catch (WDIOException e) {
				WDErreurManager.handleIOError(e);
			} catch (SerializableWDException e) {
				WDErreurManager.handleError(e);
			}
		}
		return new WDBooleen(r);
	}

	@Override
	public WDBooleen getNullSupporte() {
		return new WDBooleen(isInitialized());
	}

	@Override
	public WDChaine getRubriqueFiltree() {
		return new WDChaine(connectionInfo != null ? connectionInfo.getFilteredField() : "");
	}

	public WDDataAccess getRubriqueSansCasseNiAccent(String pNomColonne) {
		HFField r = (HFField) requireElement(pNomColonne);
		if (r == null)
			WDErreurManager.handleErrorMessage(WDMSG.getMessageWithParams(messages[73], pNomColonne, getName()));
		return r;
	}

	@Override
	public WDObjet getValeur() {
		return new WDChaine(getName());
	}

	public HFField getRubrique(String pNomColonne) {
		HFField r = (HFField) requireElement(pNomColonne);

		if(r == null)
			try {
				WDErreurManager.handleErrorMessage(WDMSG.getMessageWithParams(messages[73],pNomColonne,getName()));
			} catch (SerializableWDException e) {
				throw e;
			}
		
		return r;
	}

	final void releaseFields() {
		// Each field is released before the map is cleared, so no released field stays reachable
		// through columns.
		if (columns != null) {
			for (HFField field : (Collection<HFField>) columns.values()) {
				if (field != null)
					field.release();
			}
			columns.clear();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isOuvert() {
		// Any other mode2 value counts as closed.
		return mode2 == 1 || mode2 == 2;
	}

	public boolean rechercher(String pMaskRecherche) {
		if(isOuvert()){
			try {
				WDHFRemoteHandle session = getSession();
				
				boolean r = session.search(handle, pMaskRecherche);
				if(!r)
					HFErrorReporter.reportSessionError(session);
				// Reaching the end sets HF state 73001. This happens both when the source is not
				// open and after a handled exception.
				return r;
			} catch (WDIOException e) {
				WDErreurManager.handleIOError(e);
			} catch (SerializableWDException e) {
				WDErreurManager.handleError(e);
			}
		}
		WDHFManager.getDefaultInstance().setHfState(new HFError(73001,WDMSG.getMessageWithParam(messages[14],WDMSG.getMessage(messages[36])),getName()));
		return false;
	}

	@Override
	public boolean isFichier() {
		return true;
	}

	@Override
	public boolean isSourceDonnees() {
		return true;
	}

	/**
	 * Returns the raw mode2 value, not only the open states.
	 */
	public final int getEtat() {
		return mode2;
	}
}
