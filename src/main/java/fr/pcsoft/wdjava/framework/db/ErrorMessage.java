package fr.pcsoft.wdjava.framework.db;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 *	Cette classe represente un message d'erreur d'une source de données
 */
public class ErrorMessage implements DbDriver, Cloneable {
	
	/**
	 *	Tag utilisé lors de la journalisation des erreurs
	 */
	private static final String errorTag = decodeChars(toChars(""));

	private int type = 0;

	/**
	 * Représente l'intitulé de l'erreur
	 */
	private String name = "";

	/**
	 * Représente la situation de l'erreur
	 */
	private String value = "";

	/**
	 * Représente le nombre associé à l'erreur
	 */
	private int count = 0;

	/**
	 * Représente la clé SQL de l'erreur
	 */
	private String key = "";

	/**
	 * Représente la requête SQL associée à l'erreur
	 */
	private String url = "";

	/**
	 * Représente le nom de la fonction WL en cours lors de la création de l'erreur
	 */
	private String functionName = "";
	
	/**
	 * Représente le libellé de l'erreur
	 */
	private String label = "";
	
	/**
	 * Titre de l'erreur
	 */
	private String title = "";
	
	/**
	 *	Constructeur d'un message d'erreur
	 *	@param paType type d'erreur
	 *	@param paIntitule intitulé de l'erreur
	 *	@param paNombre nombre associé à l'erreur
	 *	@param paSituation
	 *	@param paCleSQL
	 *	@param paRequeteSQL
	 *	@param paLibelle
	 *	@param paTitre
	 */
	public ErrorMessage(int paType, String paIntitule, int paNombre,String paSituation,String paCleSQL,String paRequeteSQL,String paLibelle,String paTitre){
		type = paType;
		name = paIntitule;
		this.value = paSituation;
		count = paNombre;
		key = paCleSQL;
		url = paRequeteSQL;
		label = paLibelle;
		title = paTitre;
		functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
	}
	
	/**
	 *	Constructeur d'un message d'erreur
	 *	@param paType type d'erreur
	 *	@param paIntitule intitulé de l'erreur
	 *	@param paSituation
	 */
	public ErrorMessage(int paType, String paIntitule,String paSituation){
		type = paType;
		name = paIntitule;
		value = paSituation;
		functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
	}
	
	/**
	 *	Décode un tableau de caractères chiffré par un XOR à clé tournante
	 */
	private static String decodeChars(char[] paChars){
		int length = paChars.length;
		for(int i = 0; length > i; i++){
			char c = paChars[i];
			int xorKey;
			switch(i % 5){
				case 0:
					xorKey = 101;
					break;
				case 1:
					xorKey = 43;
					break;
				case 2:
					xorKey = 37;
					break;
				case 3:
					xorKey = 76;
					break;
				default:
					xorKey = 55;
					break;
			}
			paChars[i] = (char)(xorKey ^ c);
		}
		return new String(paChars).intern();
	}
	
	/**
	 *	Convertit la chaîne en tableau de caractères, le premier caractère
	 *	étant modifié lorsque la chaîne compte moins de deux caractères
	 */
	private static char[] toChars(String paValue){
		char[] chars = paValue.toCharArray();
		if(chars.length == 1){
			chars[0] ^= 0x37;
		}
		return chars;
	}
	
	/**
	 * Retourne le nom de l'erreur
	 * @return nom de l'erreur
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * Retourne le titre de l'erreur
	 * @return titre de l'erreur
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Retourne le label de l'erreur
	 * @return label de l'erreur
	 */
	public String getLabel(){
		return label;
	}
	
	/**
	 * Retourne le nom de la fonction à l'origine de l'erreur
	 * @return nom de la fct ayant causé l'erreur
	 */
	public String getFunctionName(){
		return functionName;
	}
	
	/**
	 * Retourne le requete associée à l'erreur
	 * @return la requête associée à l'erreur
	 */
	public String getUrl(){
		return url;
	}
	
	/**
	 * Retourne la situation de l'erreur
	 * @return situation de l'erreur
	 */
	public String getValue(){
		return value;
	}
	
	/**
	 * Retourne le nombre associé à l'erreur
	 * @return le nombre associé à l'erreur
	 */
	public int getCount(){
		return count;
	}
	
	/**
	 * Retourne le type d'erreur
	 * @return le type de l'erreur.
	 */
	public int getType(){
		return type;
	}
	
	/**
	 * 
	 * @return retourne une copie de cette classe
	 */
	public ErrorMessage copy(){
		ErrorMessage copy = null;
		try{
			copy = (ErrorMessage)super.clone();
		}
		catch(CloneNotSupportedException error){
			Logger.logException(errorTag, error);
			copy = this;
		}
		return copy;
	}

	/**
	 * 
	 * @return retourne la clé de l'erreur 
	 */
	public String getKey(){
		return key;
	}

	public void release(){		
		name = null;
		value = null;
		key = null;
		url = null;
		functionName = null;
		label = null;
		title = null;
	}
	
}
