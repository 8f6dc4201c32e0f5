/*
 * Process-wide error state kept in static fields. signalError records the message, raises the
 * framework's error flag and passes a WDErreurNonFatale to the current call context. reset clears
 * every field and lowers that flag again. Title, hint and the boolean flag are plain values that
 * are read back only through their getters.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class ErrorState {

	private static String lastError = "";
	private static String title = "";
	private static String hint = "";
	private static boolean flag = false;

	public static void reset() {
		lastError = "";
		title = "";
		hint = "";
		flag = false;
		
		WDObjet.ErreurDetectee.setValeur(false);
	}
	
	/**
	 * Provoque le déclenchement de l'erreur non bloquante
	 * 
	 * @param pErreur Message d'erreur associé à l'erreur non bloquante
	 */
	public static void signalError(String pErreur) {
		WDObjet.ErreurDetectee.setValeur(true);
		lastError = pErreur;
		// The flag and lastError are set before this call, so the context's non-fatal handling
		// already sees them; the detail passed is empty and the second argument is 0.
		WDAppelContexte.getContexte().executerTraitementErreurNonFatale(new WDErreurNonFatale(pErreur, ""), 0);
	}
	
	public static void setFlag(boolean pFlag) {
		flag = pFlag;
	}
	
	public static String getLastError() {
		return lastError;
	}
	public static void setHint(String pHint) {
		hint = pHint;
	}
	public static String getHint() {
		return hint;
	}
	public static void setTitle(String pTitle) {
		title = pTitle;
	}
	public static String getTitle() {
		return title;
	}
	public static boolean isFlag() {
		return flag;
	}
}
