/*
 * Media exception passing a reason, or a reason and detail, to its parent, optionally with an
 * integer code.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class MediaException extends DetailedException
{
	/**
	 * Defaults to 0; only the reason-and-code constructor sets it.
	 */
	private int	code = 0;

	public MediaException(String reason)
	{
		super(reason);
	}

	public MediaException(String reason, int c)
	{
		super(reason);
		code = c;
	}

	public MediaException(String reason, String detail)
	{
		super(reason, detail);
	}

	public int getCode()
	{
		return code;
	}

}
