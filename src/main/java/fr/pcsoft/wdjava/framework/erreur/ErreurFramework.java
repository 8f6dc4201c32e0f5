/*
 * Checked exception type built only from a message passed to DetailedException.
 */
package fr.pcsoft.wdjava.framework.erreur;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class ErreurFramework
		extends DetailedException
{

	public ErreurFramework(String p_message)
	{
		super(p_message);
		
	}

}
