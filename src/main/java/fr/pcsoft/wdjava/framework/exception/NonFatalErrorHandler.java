/*
 * Contract for a handler that receives non-fatal errors and reports an error code.
 */
package fr.pcsoft.wdjava.framework.exception;

public interface NonFatalErrorHandler
{
  abstract void handleNonFatal(WDErreurNonFatale erreur);
  abstract int getErrorCode();
}
