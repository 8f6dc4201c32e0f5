/*
 * Exception type forwarding either one message or a user message and technical message.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionEtat
		extends DetailedException
{

	public ExceptionEtat(String p_message)
	{
		super(p_message);
	}

	public ExceptionEtat(String p_messageUtilisateur, String p_messageTechnique)
	{
		super(p_messageUtilisateur, p_messageTechnique);
	}
}
