/*
 * Exception type taking either one message or a user message with a technical message.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionAcces
		extends DetailedException
{

	public ExceptionAcces(String p_message)
	{
		super(p_message);
	}
	public ExceptionAcces(String p_messageUtilisateur, String p_messageTechnique)
	{
		super(p_messageUtilisateur, p_messageTechnique);
	}
}
