/*
 * Runnable whose run calls the given window's PCODE_INIT code, so that call can be handed to
 * anything that runs a Runnable.
 */
package fr.pcsoft.wdjava.framework.ihm;

class FenetrePCodeTask implements Runnable {

	final WDFenetre fenetre;
	
	FenetrePCodeTask(WDFenetre _fenetre) {
		fenetre=_fenetre;
	}

	@Override
	public void run() {
		fenetre.appelPCode(WDFenetre.PCODE_INIT);
	}
}
