package fr.pcsoft.wdjava.framework.db;

/**
 * Classe representant une KeyEntry
 */
public class KeyEntry {


	/**
	 * Résultat exécution ok
	 */
	private final boolean success;

	/**
	 * La key doit etre traité de manière complete
	 */
	private final boolean complete;

	/**
	 * La keyentry est vide
	 */
	private final boolean empty;

	/**
	 * Données de la keyentry
	 */
	private final Object[] values;

	/**
	 * Definis la clé associé à la keyentry 
	 */
	private final HFDatabaseInfo handle; 
	
	/**
	 * Indicateur de modification
	 */
	private final boolean changed;
	
	/**
	 *	Retourne une keyEntry vide (comportant aucune information)
	 */
	public static KeyEntry getEmpty() {
		return EMPTY;
	}	
	
	private KeyEntry(boolean bEmpty){
		
		success  = false;
		complete = false;
		values   = null;
		handle   = null;
		changed  = false;
		empty    = bEmpty;
		
	}
	
	private static final KeyEntry EMPTY=new KeyEntry(true);
	/**
	 * Constructeur de la classe
	 * @param ds : DataSource (non utilisée)
	 * @param bSuccess : Résultat succès
	 * @param bComplete : Complète
	 * @param oValues : Valeur
	 * @param hAsKey : Clé = Handle
	 * @param bChanged : Indicateur de modification
	 */
	public KeyEntry(DataSource2 ds,boolean bSuccess,boolean bComplete,Object[] oValues,HFDatabaseInfo hAsKey,boolean bChanged){
		empty=false;
		success=bSuccess;
		complete=bComplete;
		values=oValues;
		handle=hAsKey;
		changed=bChanged;		
	}

	
	/**
	 * Sans effet
	 */
	public void reportStatus(int success) {
	}

	/**
	 * Sans effet
	 */
	public void reportEvent(ColumnDef column) {
	}

	/**
	 * Retourne l'information d'execution 
	 */
	public boolean isSuccess() {
		return success;
	}
	
	
	/**
	 * Retourne l'indicateur de modification
	 */
	public boolean isChanged(){
		return changed;
	}

	/**
	 * Retourne le Handle associé
	 */
	public HFDatabaseInfo getHandle(){
		return handle;
	}

	public boolean isEmpty(){
		return empty;
	}

	public boolean isComplete(){
		return complete;
	}

	public Object[] getValues() {
		return values;
	}
	
}
