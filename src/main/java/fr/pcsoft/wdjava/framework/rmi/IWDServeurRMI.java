/*
 * Declares the remote server contract: connecting, disconnecting, fetching a WDHFRemoteHandle, and
 * exporting or unexporting, each of which can fail with WDIOException.
 */
package fr.pcsoft.wdjava.framework.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHFRemoteHandle;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDIOException;

public interface IWDServeurRMI extends WDRemote {
  void connection() throws WDIOException;
  void deconnection() throws WDIOException;
  WDHFRemoteHandle getHF() throws WDIOException,WDException;
  void export() throws WDIOException;
  void unexport() throws WDIOException;
}
