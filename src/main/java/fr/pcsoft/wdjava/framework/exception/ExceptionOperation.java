/*
 * Exception type whose two constructors forward one message or a user and technical message pair.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionOperation
		extends DetailedException
{

	public ExceptionOperation(String p_message)
	{
		super(p_message);
	}

	public ExceptionOperation(String p_messageUtilisateur, String p_messageTechnique)
	{
		super(p_messageUtilisateur, p_messageTechnique);
	}
}
