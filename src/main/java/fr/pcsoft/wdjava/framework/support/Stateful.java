package fr.pcsoft.wdjava.framework.support;

/**
 * Ressource chargée à la demande puis libérée (librairie native...).
 */
public interface Stateful {
	/** Indique si la ressource est chargée */
	boolean isActive();

	/** Libère la ressource */
	void release();

	/** Charge la ressource, vrai si elle est utilisable */
	boolean isValid();
}
