package fr.pcsoft.wdjava.framework.core;

/**
 * Objet dont les ressources doivent être libérées explicitement.
 */
public interface IWDReleasable
{
	/**
	 * Not called automatically by anything in this interface; the owner must call it when the
	 * object is done.
	 */
	void release();
}
