package fr.pcsoft.wdjava.framework.session;

import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Début d'exécution des fonctions WL dans le contexte d'appel du thread courant.
 */
public class Session
{
	/**
	 * Note le début de l'exécution d'une fonction WL ; l'appelant appelle finExecFoncWL() sur le contexte rendu.
	 * @param idFonctionWL identifiant du message décrivant la fonction
	 * @param bFonctionLongue true si la fonction est de longue durée (arrêt de thread différé à sa fin)
	 * @return le contexte d'appel courant
	 */
	public static WDContexte debutExecFoncWL(String idFonctionWL, boolean bFonctionLongue)
	{
		// This is the current thread's own context, so finExecFoncWL must be called on the same
		// thread.
		WDContexte contexte = WDAppelContexte.getContexte();
		contexte.notifExecFoncWL(idFonctionWL, bFonctionLongue, false);
		return contexte;
	}

	/**
	 * Attache le gestionnaire HF du thread à ses contextes d'appel.
	 */
	public void attacherEcouteur(fr.pcsoft.wdjava.framework.db.Ecouteur ecouteur)
	{
		// Attaches to the calling thread's contexts; other threads do not see this listener.
		WDAppelContexte.getCtxManagerThreadPrincipal().attachManager(ecouteur);
	}
}
