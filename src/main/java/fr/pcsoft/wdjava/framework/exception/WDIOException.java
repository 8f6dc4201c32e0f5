/*
 * IOException subtype for the framework, with no-argument, message, and message-with-cause
 * constructors.
 */
package fr.pcsoft.wdjava.framework.exception;

import java.io.IOException;

public class WDIOException extends IOException {

	public WDIOException() {
	}

	public WDIOException(String message) {
	}

	public WDIOException(String message, Throwable cause) {
	}

}
