/*
 * Decides what happens when a non-fatal error is raised, based on a mode number fixed at
 * construction and an accompanying parameter. handleNonFatal either rethrows the error, rethrows
 * it with a return value attached, reports it and throws FocusError, reports it and ends the
 * application, or calls a named procedure whose numeric result picks FocusError or termination.
 * Reports go through DialogueBase.printError, with a dialog as the fallback when printing throws.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.exception.FocusError;
import fr.pcsoft.wdjava.framework.exception.NonFatalErrorHandler;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.Logger;

import java.lang.reflect.InvocationTargetException;

class FatalErrorHandler implements NonFatalErrorHandler {
	final int nTraitement;
	final Object param;
	final WDContexte.PCode pcode;
	final WDContexte contexte;

	FatalErrorHandler(WDContexte contexte, int nTraitement, Object param, WDContexte.PCode pcode) {
		this.contexte = contexte;
		this.nTraitement = nTraitement;
		this.param = param;
		this.pcode = pcode;
	}

	@Override
	public int getErrorCode() {
		return nTraitement;
	}

	@Override
	public void handleNonFatal(WDErreurNonFatale e) {
		// Mode 0 rethrows unchanged. Modes 5 and 6 attach a return value before rethrowing, and
		// mode 6 also reports the error first. Modes not listed fall through, so the error is
		// dropped.
		switch (nTraitement) {
		case 0:
			throw e;
		case 6:
			// Only a null or WDObjet parameter takes this path. Any other parameter type reaches
			// the break, so the error is not rethrown.
			if ((param == null) || (param instanceof WDObjet)) {
				if (param == null)
					e.setValeurRetour(new WDVoid(pcode.nom));
				else
					e.setValeurRetour((WDObjet) param);
				try {
					DialogueBase.getInstance().printError(e.getMessage(), 1);
				} catch (Exception e2) {
					DialogueBase.getInstance().showDialog(1, e.getMessage(), new String[0], 0);
				}
				throw e;
			}
			break;
		case 5:
			if ((param == null) || (param instanceof WDObjet)) {
				// With no parameter, the return value is a WDVoid named after the pcode.
				if (param == null)
					e.setValeurRetour(new WDVoid(pcode.nom));
				else
					e.setValeurRetour((WDObjet) param);
				throw e;
			}
			break;
		case 3:
		case 4:
			try {
				DialogueBase.getInstance().printError(e.getMessage(), 2);
			} catch (Exception e2) {
				DialogueBase.getInstance().showDialog(1, e.getMessage(), new String[0], 0);
			}
			// Modes 3 and 4 both report at level 2, then throw FocusError in place of the original
			// error.
			throw new FocusError(null);
		case 2:
			try {
				DialogueBase.getInstance().printError(e.getMessage(), 4);
			} catch (Exception e2) {
				DialogueBase.getInstance().showDialog(1, e.getMessage(), new String[0], 0);
			}
			// After requesting termination the method returns normally instead of throwing.
			WDProjet.getInstance().terminerApplication();
			break;
		case 1:
			// Mode 1 treats the string form of param as a procedure name. When no procedure is
			// found, the error is dropped.
			WDCallback cb = WDCallback.chercherProcedure(param.toString(), 0);
			if (cb != null) {
				WDObjet data = null;
				try {
					data = cb.executerProcedureCallback(new WDObjet[0], WDCallback.FLAG_NO_AJUSTE_PARAM);
				} catch (IllegalArgumentException e2) {
					Logger.logException(logPrefix + param, e2);
				} catch (IllegalAccessException e2) {
					Logger.logException(logPrefix + param, e2);
				} catch (InvocationTargetException e2) {
					Logger.logException(logPrefix + param, e2);
					// Only a WDException raised inside the procedure is propagated. Other
					// reflection failures are logged and leave data null.
					Throwable t = e2.getTargetException();
					if ((t instanceof WDException)) {
						throw ((WDException) t);
					}
				}
				// A numeric result of -2147483645 throws FocusError and -2147483644 ends the
				// application. Any other value, or no result, lets the error pass.
				if ((data != null) && ((data instanceof WDObjet)) && (data.isNumerique())) {
					switch (data.getInt()) {
					case -2147483645:
						throw new FocusError(null);
					case -2147483644:
						WDProjet.getInstance().terminerApplication();
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * Prefix for the log entry written when the mode-1 procedure call fails, followed by the
	 * procedure name.
	 */
	private static final String logPrefix = decrypt(prepare(""));

	/**
	 * XORs each char in place with one of five masks chosen by its index modulo 5, then returns
	 * the interned string.
	 */
	private static String decrypt(char[] chaine) {
		int taille = chaine.length;
		for (int i = 0; taille > i; ++i) {
			switch (i % 5) {
			default:
				chaine[i] ^= 0x2B; // derniere case
				break;
			case 0:
				chaine[i] ^= 0x35; // premiere case
				break;
			case 1:
				chaine[i] ^= 0x37; // deuxieme case
				break;
			case 2:
				chaine[i] ^= 0xC; // troisieme case
				break;
			case 3:
				chaine[i] ^= 0x43; // quatrieme case
				break;
			}
		}
		return new String(chaine).intern();
	}

	/**
	 * Converts to a char array. A single-character input is XORed once here with the mask decrypt
	 * uses for the default case.
	 */
	private static char[] prepare(String chaine) {
		char[] temp = chaine.toCharArray();
		if (temp.length == 1)
			temp[0] ^= 0x2B;
		return temp;
	}
}
