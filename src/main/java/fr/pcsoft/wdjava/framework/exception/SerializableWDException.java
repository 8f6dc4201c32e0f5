package fr.pcsoft.wdjava.framework.exception;

import java.io.Serializable;

/**
 * Exception WDL sérialisable.
 */
public class SerializableWDException
	extends WDException
	implements Serializable
{
	/**
	 * Constructeur de l'exception.
	 * 
	 * @param pString
	 *          Description de l'exception.
	 */
	public SerializableWDException(String pString)
	{
		super(pString);
	}
}
