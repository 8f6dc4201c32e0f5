/*
 * Contract for a managed thread that has a session, listeners, copy and release operations, and
 * state checks.
 */
package fr.pcsoft.wdjava.framework.thread;

import fr.pcsoft.wdjava.framework.db.Ecouteur;
import fr.pcsoft.wdjava.framework.session.Session;

public interface ThreadGere
{
	<T extends Ecouteur> T getDonnees();

	/**
	 * The three state constants, -1, 0 and 1, are the values meant to be passed to possedeEtat.
	 */
	int						ETAT_AUCUN			= -1;

	int						ETAT_INACTIF		= 0;

	int						ETAT_ACTIF			= 1;

	void liberer();

	Session getSession();

	void attacherEcouteur(Ecouteur p_ecouteur);

	boolean possedeEtat(int p_etat);

	ThreadGere copier();

	/**
	 * Lance l'exécution du thread.
	 */
	void execute();

}
