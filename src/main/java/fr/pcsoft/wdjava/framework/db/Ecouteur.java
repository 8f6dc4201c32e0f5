package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.binding.Binding;
import fr.pcsoft.wdjava.framework.core.IWDReleasable;

/**
 *  Ecouteur d'une source de données.
 *  <br><br><b>Fonctions principales :</b><br>
 *  <ul>
 *  	<li>{@link #openAccess(String, SourceType)} : Permet d'ouvrir un accès</li>
 *  	<li>{@link #getRecord(String)} : Retourne un enregistrement</li>
 *  	<li>{@link #getRecordIn(String, String)} : Retourne un enregistrement d'une table</li>
 *  	<li>{@link #createRecord(String, String, String, String, String)} : Crée un enregistrement</li>
 *  	<li>{@link #handleEvent(int, WDObjet, WDObjet)} : Traite un évènement et indique s'il a été traité</li>
 *  </ul>
 */ 

public interface Ecouteur extends IWDReleasable {
	
	/**
	 * Cette fonction permet d'ouvrir un accès
	 * @param paUrl adresse de connexion
	 * @param paSourceType type de source
	 * @return accès de connexion de la source de données
	 */
	public WDDataAccess openAccess(String paUrl, SourceType paSourceType);
	
	
	
	/** 
	 * Retourne un enregistrement
	 * 
	 * @param psNomTableLibelle nom ou libellé de la table
	 * @see Binding
	 * @return un Binding
	 */
	public Binding getRecord(String psNomTableLibelle);
	
	/**
	 * Retourne un enregistrement d'une table
	 * 
	 * @param paTableName nom de la table
	 * @param paFieldName nom de la rubrique
	 * @return un Binding
	 */
	public Binding getRecordIn(String paTableName, String paFieldName);


	/**
	 * 
	 * @param psTableName nom de la table
	 * @param psFieldName nom de la rubrique
	 * @param psLinkedTableName nom de la table liée
	 * @param psLinkedKeyField rubrique clé de la table liée
	 * @param psLinkedValueField rubrique valeur de la table liée
	 * @see Binding
	 * @return un Binding
	 */
	public Binding createRecord(String psTableName, String psFieldName, String psLinkedTableName,String psLinkedKeyField, String psLinkedValueField);

	/**
	 * 
	 * @param psTableName nom de la table
	 * @param psFieldName nom de la rubrique
	 * @param psLinkedTableName nom de la table liée
	 * @param psLinkedKeyField rubrique clé de la table liée
	 * @param psLinkedValueField rubrique valeur de la table liée
	 * @param psThirdTableName nom de la troisième table
	 * @param psThirdKeyField rubrique clé de la troisième table
	 * @param psThirdValueField rubrique valeur de la troisième table
	 * @return un Binding
	 */
	public Binding createRecordFull(String psTableName, String psFieldName, String psLinkedTableName,String psLinkedKeyField, String psLinkedValueField,
										  				String psThirdTableName, String psThirdKeyField, String psThirdValueField);

	
	/**
	 * 
	 * @param paErrorCode code du message
	 * @return retourne le message qui correspond au code
	 */
	public String getMessage(int paErrorCode);

	/**
	 * Réinitialise l'écouteur
	 */
	public void reset();
	
	
	/**
	 * Cette fonction permet d'envoyer un évènement à l'écouteur
	 * 
	 * @param paiActionDescr est une constante déterminant le type d'évènement
	 * @param paObjet objet concerné par l'évènement
	 * @param paValeur valeur associée à l'évènement
	 * @return booleen pour savoir si l'événement a été traité ou non
	 */
	public boolean handleEvent(int paiActionDescr, WDObjet paObjet, WDObjet paValeur);
	
	/**
	 * @return booleen pour savoir si l'écouteur est actif ou non
	 */
	public boolean isActive();
	
}
