/*
 * Runs a predefined action chosen by its numeric id with WDObjet arguments, and reports whether it
 * was carried out. executeActionPredefinie is the single entry point: it checks argument counts
 * where needed, then acts directly or hands off to a helper for window, edit, browse or extra
 * actions. Most helpers act on the window WDAppelContexte reports as current and return false when
 * there is none.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.db.Ecouteur;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.FenetreType;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDActionPredefinie implements ActionPredefinieConstants {

	/**
	 * Index 0 formats a too-few-arguments error (expected count, then actual count); index 1
	 * formats an unknown action id.
	 */
	private static final String[] messages = new String[] { 
		decode(toChars("")), 
		decode(toChars("")) };
	
	private static boolean executeParcours(int actionId, WDObjet[] arguments) {
		boolean executed = false;
		
		// The browse actions pass the current window's browsed file and item, with the action id,
		// to the Ecouteur context; no window means false.
		WDFenetre fenetre = (WDFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenetre != null) {
			executed = WDAppelContexte.getOrCreateContexte(Ecouteur.class).handleEvent(actionId, fenetre.getFichierParcouru(), fenetre.getRubriqueParcourue());
		}

		return executed;
	}
	
	private static boolean quitApplication(WDObjet[] arguments) { 
		boolean executed = false;
		checkParamCount(2, arguments);
		// arguments[0] says whether to ask first; arguments[1] is the question in a yes/no dialog,
		// and any nonzero answer counts as accepted.
		if (!arguments[0].getBoolean()) {
			// test sans demande de confirmation de fermeture
			executed = true;
		} else {
			// avec demande de confirmation de fermeture
			if (DialogueBase.getInstance().showDialog(DialogueBase.DIALOG_OUI_NON, arguments[1].getString(), new String[0], 1) != 0) {
				executed = true;
			}
		}
		
		// The application ends only when no confirmation was asked or the user accepted; a refusal
		// returns false.
		if (executed) {
			WDProjet.getInstance().terminerApplication();
		}
		return executed;
	}

	private static boolean executeEditAction(int actionId, WDObjet[] arguments) {
		boolean executed = false;
		WDFenetre currentWindow = (WDFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if (currentWindow != null) {
			// The target is the object named by getChampPrecedent; a missing window, name or
			// object, or an object that is not a field, leaves the result false.
			String field = currentWindow.getChampPrecedent();
			if (field != null ) {
				WDObjet o = WDIndirection.chercherObjet(field, 4);
				if (o != null  && o.isChamp()) {
					TextControl textControl = (TextControl) o;
					switch (actionId) {
					case ACTION_COPIER:
						textControl.copier();
						executed = true;
						break;
					case ACTION_COUPER:
						textControl.couper();
						executed = true;
						break;
					case ACTION_COLLER:
						textControl.coller();
						executed = true;
						break;
					}
				}
			}
		}
		return executed;
	}
	
	private static boolean executeNoOp(WDObjet[] arguments) {
		return false;
	}

	private static boolean executeFenetreAction(int actionId, WDObjet[] arguments) {
		boolean executed = false;
		WDFenetre concreteWindow = (WDFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
		if (concreteWindow != null) {
			// Set before the switch, so any id reaching here counts as executed whenever a current
			// window exists.
			executed = true;
			switch (actionId) {
			case ACTION_FERMER:
				concreteWindow.ferme(true, true, null);
				break;
					
			case ACTION_RESTAURER:
				concreteWindow.restaure();
				break;
					
			case ACTION_ICONISER:
				concreteWindow.iconise();
				break;
				
			case ACTION_MAXIMISER:
				concreteWindow.maximise();
				break;
				
			case ACTION_BASCULER_MAXIMISE:
				if (concreteWindow.isMaximisee()) {
					concreteWindow.restaure();
				} else {
					concreteWindow.maximise();
				}
				break;
				
			case ACTION_FERMER_AVEC_VALEUR:
				// The first argument, if any, becomes the window's returned value before it closes
				// as with ACTION_FERMER.
				if ((arguments != null) && (arguments.length > 0)) {
					concreteWindow.setValeurRenvoyee(arguments[0]);
				}
				concreteWindow.ferme(true, true, null);
				break;
				
			case ACTION_CAPTURE_ECRAN:
				concreteWindow.captureEcran();
				break;
			}
		}
		return executed;
	}
	
	protected static void checkParamCount(int minCount, WDObjet[] arguments) {
		// A null array counts as zero arguments; e.g. minCount 2 with one argument formats the
		// error with "2" and "1".
		int paramCount = 0;
		if (arguments != null) {
			paramCount = arguments.length;
		}
		if (paramCount < minCount) {
			WDErreurManager.throwMessage(WDMSG.formatPairTwo(messages[0], String.valueOf(minCount), String.valueOf(paramCount)));
		}
	}

	public static boolean executeActionPredefinie(int actionId, WDObjet[] arguments) {
		boolean executed = false;
		switch (actionId) {
		// ACTION_SANS_EFFET returns false through executeNoOp, while ACTION_AUCUNE and ACTION_NOOP
		// return true without acting.
		case ACTION_SANS_EFFET:
			executed = executeNoOp(arguments);
			break;
		case ACTION_AUCUNE:
			executed = true;
			break;
		case ACTION_TERMINER:
			executed = quitApplication(arguments);
			break;
			
		case ACTION_OUVRIR_FENETRE:
			checkParamCount(1, arguments);
			WDFenetre.ouvrirFenetre(arguments[0], FenetreType.FILLE, null);
			executed = true;
			break;
			
		case ACTION_APPEL_PCODE:
			checkParamCount(1, arguments);
			// Only a TextControl argument gets its click code run, but the action is reported as
			// executed either way.
			if ((arguments[0] instanceof TextControl)) {
				((TextControl) arguments[0]).appelPCode(TextControl.PCODE_CLIC);
			}
			executed = true;
			break;
						
        case ACTION_NOOP:
			executed = true;
			break;
			
		case ACTION_MESSAGE:
			checkParamCount(1, arguments);
			DialogueBase.getInstance().showDialog(0, arguments[0].getString(), new String[0], 0);
			executed = true;
			break;

		case ACTION_COPIER :
		case ACTION_COUPER :
		case ACTION_COLLER :
			executed = executeEditAction(actionId, arguments);
			break;
			
		case ACTION_RAZ:
			WDFenetre concreteWindow = (WDFenetre) WDAppelContexte.getContexte().getFenetreEnCours();
			if (concreteWindow != null) {
				concreteWindow.raz(true);
			}
			// Reported as executed even when there is no window to reset.
			executed = true;
			break;

		case ACTION_PROCEDURE:
		case ACTION_PROCEDURE_LISTE: {
			checkParamCount(1, arguments);
			// The procedure name is left out of the parameters: with 3 arguments, argProc holds
			// arguments[1] and arguments[2]; with exactly 1 it is empty.
			WDObjet[] argProc = new WDObjet[arguments.length - 1];
			System.arraycopy(arguments, 1, argProc, 0, argProc.length);
			WDCallback.executerProcWL(arguments[0].getString(), argProc);
			executed = true;
		}	
			break;
			
		case ACTION_FERMER:
		case ACTION_RESTAURER:
		case ACTION_MAXIMISER:
		case ACTION_ICONISER:
		case ACTION_CAPTURE_ECRAN:
		case ACTION_BASCULER_MAXIMISE:
		case ACTION_FERMER_AVEC_VALEUR:
			executed = executeFenetreAction(actionId, arguments);
			break;
			
		case ACTION_PARCOURIR_16:
		case ACTION_PARCOURIR_17:
		case ACTION_PARCOURIR_18:
		case ACTION_PARCOURIR_19:
			executed = executeParcours(actionId, arguments);
			break;

		case ACTION_ACTIVITE:
		case ACTION_BASCULER_ORIENTATION:
		case ACTION_JOURNAL:
			executed = WDActionPredefinieExtra.executeExtra(actionId, arguments);
			break;
			
		default :
			// identifiant d'action prédéfinie inconnu
			WDErreurManager.throwMessage(WDMSG.formatOneArg(messages[1], String.valueOf(actionId)));
			break;
		}
		return executed;
	}
	
	// déchiffrement des chaînes constantes
	private static String decode(char[] chars) {
		// Each char is XORed with a key that cycles by index modulo 5 (index 7 uses case 2, key
		// 109); the input array is overwritten and the result interned.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 52;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// A one-char input gets an extra XOR with 0x34 before decode applies its own index-0 key.
		if (chars.length == 1) {
			chars[0] ^= 0x34;
		}
		return chars;
	}
}
