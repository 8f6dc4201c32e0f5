/*
 * Exception type whose constructors forward one message, or a user message and technical message.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionConfiguration
		extends DetailedException
{

	public ExceptionConfiguration(String p_message)
	{
		super(p_message);
	}

	public ExceptionConfiguration(String p_messageUtilisateur, String p_messageTechnique)
	{
		super(p_messageUtilisateur, p_messageTechnique);
	}

}
