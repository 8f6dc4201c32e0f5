/*
 * Exception type built from a single user message given to DetailedException.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionSimple
		extends DetailedException
{

	public ExceptionSimple(String p_messageUtilisateur)
	{
		super(p_messageUtilisateur);
	}

}
