/*
 * Exception with three constructors: no message, a user message, or a pair of strings passed
 * straight to DetailedException.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionDefaut
		extends DetailedException
{

	public ExceptionDefaut()
	{
		super("");
	}

	public ExceptionDefaut(String p_messageUtilisateur)
	{
		super(p_messageUtilisateur);
	}

	public ExceptionDefaut(String triggerMethodName, String javaMethodName)
	{
		super(triggerMethodName, javaMethodName);
	}
}
