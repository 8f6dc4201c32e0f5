package fr.pcsoft.wdjava.framework.hf.requete;

/**
 * Arbre de requête dont le code SQL ne peut pas être généré.
 */
public class WDInvalidSQLException extends Exception
{
	/**
	 * Checked exception, declared by every generator method except genererRubrique and
	 * genererFichier.
	 */
	public WDInvalidSQLException(String message)
	{
		super(message);
	}
}
