/*
 * Base class for checked exceptions that carry an optional detail string beside the message;
 * getDetail returns an empty string when no detail was given.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Exception portant un détail optionnel.
 */
public abstract class DetailedException
	extends Exception
{
	private String detail = null;

	public DetailedException(String pMessage)
	{
		super(pMessage);
	}

	public DetailedException(String pMessage, String pDetail)
	{
		super(pMessage);
		detail = pDetail;
	}

	public String getDetail()
	{
		return (detail != null ? detail : "");
	}
}
