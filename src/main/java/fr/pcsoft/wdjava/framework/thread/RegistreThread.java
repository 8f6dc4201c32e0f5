/*
 * Contract for registering and removing managed threads, and for stopping them.
 */
package fr.pcsoft.wdjava.framework.thread;

public interface RegistreThread
{

	void enregistrerThread(ThreadGere p_element);

	void supprimerThread(ThreadGere p_element);
	
	void stopperThread();

}
