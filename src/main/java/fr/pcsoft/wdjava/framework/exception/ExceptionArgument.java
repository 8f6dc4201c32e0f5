/*
 * Exception type that passes its single message to DetailedException.
 */
package fr.pcsoft.wdjava.framework.exception;

public class ExceptionArgument
		extends DetailedException
{

	public ExceptionArgument(String p_message)
	{
		super(p_message);
	}
}
