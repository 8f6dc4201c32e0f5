/*
 * Carries a user-facing message, optionally with a separate technical message, through the
 * DetailedException base class.
 */
package fr.pcsoft.wdjava.framework.erreur2;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class WDMessageException extends DetailedException {

	public WDMessageException(String message) {
		super(message);
	}

	public WDMessageException(String message, String messageTechnique) {
		super(message, messageTechnique);
	}
}
