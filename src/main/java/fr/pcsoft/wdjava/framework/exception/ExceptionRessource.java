/*
 * Exception type forwarding either a single message or a user message and technical message.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionRessource
		extends DetailedException
{

	public ExceptionRessource(String p_message)
	{
		super(p_message);
	}

	public ExceptionRessource(String p_messageUtilisateur, String p_messageTechnique)
	{
		super(p_messageUtilisateur, p_messageTechnique);
	}
}
