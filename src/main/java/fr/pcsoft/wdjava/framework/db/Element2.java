/*
 * Declares a contract for objects that report availability, enabled state and a description.
 */
package fr.pcsoft.wdjava.framework.db;

public interface Element2 {

	boolean isAvailable();

	String getDescription();

	boolean isEnabled();
}
