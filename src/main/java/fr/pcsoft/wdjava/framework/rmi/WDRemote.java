/*
 * Marker interface with no members; IWDServeurRMI extends it to tag remote types.
 */
package fr.pcsoft.wdjava.framework.rmi;

public interface WDRemote {

}
