/*
 * Runnable that FocusError.requestFocus posts so the stored window takes focus on the UI thread.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Fenetre;

class FocusTask implements Runnable {

	final FocusError focusError;
	final Fenetre fenetre;
	
	FocusTask(FocusError pFocusError, Fenetre pFenetre) {
		focusError = pFocusError;
		fenetre = pFenetre;
	}

	@Override
	public void run() {
		fenetre.prendreFocus(); 
	}
}
