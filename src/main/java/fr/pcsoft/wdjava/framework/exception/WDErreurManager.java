/*
 * Centralises WL error handling: it formats the last non-fatal error kept by a WDContexte, records
 * non-fatal errors and runs the context's handler for them, builds and throws WDException in
 * several shapes, and routes any Throwable either to display or to the caller. Whether an error is
 * shown here or rethrown depends on the call-stack size of the current WDAppelContexte: above one,
 * it propagates. Message texts come from the encodedStrings table, built once at class load
 * through toCharKey then decryptChars, and are passed through WDMSG formatting before use.
 * erreurGeneration stands apart: it writes a message to the project's error file or asks the user,
 * and may end the application.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.db.Ecouteur;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;

public class WDErreurManager {
    /**
     * Message table read by fixed index throughout the class; each entry goes through toCharKey
     * then decryptChars when the class loads, so reordering or removing entries changes which text
     * every caller gets.
     */
    private static final String[] encodedStrings = {
        decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey("")),
        decryptChars(toCharKey("")), decryptChars(toCharKey(""))
    };

    /**
     * Permet de formater la derniere erreur non fatale.
     * 
     * @see WDErreurNonFatale
     * @param context
     *            Contexte
     * @param nMode
     *            Mode de formatage
     * @return le message à afficher.
     */
    public static final String formatDerniereErreur(WDContexte context, int nMode) {
        // With no recorded error, an empty placeholder keeps every getter below non-null: its
        // function id is empty, so getLibelleFonction returns "" and getComplement returns "".
        WDErreurNonFatale derniereErreur = context.getDerniereErreurNonFatale();
        if (derniereErreur == null) {
            derniereErreur = new WDErreurNonFatale("", "");
        }

        StringBuffer sb = new StringBuffer("");
        // Mode 19 builds a multi-line report; modes 2, 17, 4 and 0 return a single field; mode 1
        // returns the message plus an optional complement; any other mode falls through and
        // returns "".
        if (nMode == 19) {
            if (derniereErreur.isForceAffichage()) {
                // Erreur à affichage forcé : le message est fourni par le
                // contexte HF
                return (WDAppelContexte.getContexte(Ecouteur.class).getMessage(1089));
            }

            // Each report line begins with the same prefix entry, then a WDMSG-formatted label;
            // this first line also carries the function label between two separator entries.
            sb.append(encodedStrings[16]).append(
                    WDMSG.formatPatternNoArgs(encodedStrings[8]))
                    .append(encodedStrings[14]).append(
                            derniereErreur.getLibelleFonction()).append(
                            encodedStrings[13]);
            sb.append(encodedStrings[16]).append(
                    WDMSG.formatPatternNoArgs(encodedStrings[7])).append("\n");
            // getComplement turns a null complement into "", so this test also covers errors built
            // without one, such as those from notifierErreurConditionnelle.
            if (!derniereErreur.getComplement().equals("")) {
                sb.append(encodedStrings[16]).append(
                        WDMSG.formatPatternNoArgs(encodedStrings[10])).append(
                        encodedStrings[9]).append(
                        derniereErreur.getComplement()).append("\n");
            } else {
                sb.append(encodedStrings[16]).append(
                        WDMSG.formatPatternNoArgs(encodedStrings[6])).append(
                        "\n");
            }
            sb.append(encodedStrings[16]).append(
                    WDMSG.formatPatternNoArgs(encodedStrings[15])).append(
                    encodedStrings[12]).append(derniereErreur.getMessage())
                    .append("\n");

        } else if (nMode == 2) {
            sb.append(derniereErreur.getMessage());
        } else if (nMode == 17) {
            sb.append(derniereErreur.getComplement());
        } else if (nMode == 4) {
            sb.append(derniereErreur.getLibelleFonction());
        } else if (nMode == 0) {
            // The int code is appended in decimal, so an error built without a code yields "0".
            sb.append(derniereErreur.getCode());
        }
        else if (nMode == 1) {
            String sMessage = derniereErreur.getMessage();
            // Message null is replaced by "" so the output never contains the text "null".
            if (sMessage == null) {
                sMessage = "";
            }
            sb.append(sMessage);
            // The complement is added on its own line, after a label and separator, only when it
            // is non-empty; otherwise the result is the bare message.
            if (!derniereErreur.getComplement().equals("")) {
                sb.append("\n").append(
                        WDMSG.formatPatternNoArgs(encodedStrings[11])).append(
                        encodedStrings[17]);
                sb.append(derniereErreur.getComplement());
            }
        }
        return (sb.toString());
    }

    /**
     * At stack size one or below the exception is displayed and the method returns normally, so
     * callers must not assume control leaves them.
     */
    private static final void afficherOuPropager(WDException e) {
        // Si on est directement dans le contexte appelant, on affiche la boite
        // de dialogue
        // sinon on propage l'erreur à l'appelant
        if (WDAppelContexte.getContexte().getTaillePileAppel() > 1) {
            throw e;
        }
        e.afficher();
    }

    public static final void relancerEnveloppe(DetailedException e) {
        // Rewraps the message and detail of a DetailedException into a WDException, dropping the
        // original exception object itself.
        throw new WDException(e.getMessage(), e.getDetail(), true);
    }

    /**
     * Permet de générer une erreur non fatale
     * 
     * @see WDErreurNonFatale
     * @param context
     *            Contexte
     * @param sMessage
     *            Message d'erreur
     */
    public static void notifierErreurNonFatale(WDContexte context, String sMessage) {
        // Tags the error with the WL function currently running, registers it with the context,
        // then runs the context's non-fatal handler with 0; the next three methods follow the same
        // sequence with an added code, complement or force flag.
        WDErreurNonFatale erreur = new WDErreurNonFatale(sMessage, context
                .getIdFonctionWLEnCours());
        context.notifErreurNonFatale(erreur);
        context.executerTraitementErreurNonFatale(erreur, 0);

    }

    /**
     * Permet de générer une erreur non fatale
     * 
     * @see WDErreurNonFatale
     * @param context
     *            Contexte
     * @param sMessage
     *            Message d'erreur
     * @param code
     *            Code d'erreur
     */
    public static void notifierErreurAvecCode(WDContexte context, String sMessage,
            int code) {
        WDErreurNonFatale erreur = new WDErreurNonFatale(sMessage, context
                .getIdFonctionWLEnCours(), code);
        context.notifErreurNonFatale(erreur);
        context.executerTraitementErreurNonFatale(erreur, 0);
    }

    /**
     * Permet de générer une erreur non fatale
     * 
     * @see WDErreurNonFatale
     * @param context
     *            Contexte
     * @param sMessage
     *            Message d'erreur
     * @param sComplement
     *            Complément d'erreur
     */
    public static void notifierErreurAvecSource(WDContexte context, String sMessage,
            String sComplement) {
        WDErreurNonFatale erreur = new WDErreurNonFatale(sMessage, context
                .getIdFonctionWLEnCours(), sComplement);
        context.notifErreurNonFatale(erreur);
        context.executerTraitementErreurNonFatale(erreur, 0);
    }

    /**
     * Permet de générer une erreur non fatale à affichage forcé
     * 
     * @see WDErreurNonFatale
     * @param context
     *            Contexte
     * @param sMessage
     *            Message d'erreur
     * @param bForceHandling
     *            Affichage forcé, uniquement si une fonction HF est en cours
     */
    public static void notifierErreurConditionnelle(WDContexte context, String sMessage, boolean bForceHandling) {
        // En affichage forcé, l'erreur n'est générée que si une fonction HF
        // est en cours.
        if (bForceHandling && !context.isFonctionHFEnCours()) {
            return;
        }
        // Complement is null here, which getComplement later reports as "".
        WDErreurNonFatale erreur = new WDErreurNonFatale(sMessage, context
                .getIdFonctionWLEnCours(), null, bForceHandling);
        context.notifErreurNonFatale(erreur);
        context.executerTraitementErreurNonFatale(erreur, 0);
    }

    public static void afficherException(Exception e) {
        // Only the message of e is kept, under a formatted header; its class and stack trace are
        // dropped, and the method always throws.
        throwMessage(WDMSG
                .formatArgsNoArgs(encodedStrings[5])
                + "\n"
                + e.getMessage());
    }

    public static void throwMessage(String sMessage) {
        throw new WDException(sMessage);
    }

    public static void throwWithSource(String sMessage, String sSource)
            throws WDException {
        // Each throwWith* variant below always throws, passing true as the final constructor
        // argument along with its sources and optional code.
        throw new WDException(sMessage, sSource, true);
    }

    public static void throwWithSourceCode(String sMessage, String sSource,
            int nCode) throws WDException {
        throw new WDException(sMessage, sSource, nCode, true);
    }

    public static void throwWithTwoSources(String sMessage, String sSource1,
            String sSource2) throws WDException {
        throw new WDException(sMessage, sSource1, sSource2, true);
    }

    public static void throwWithTwoSourcesCode(String sMessage, String sSource1,
            String sSource2, int nCode) throws WDException {
        throw new WDException(sMessage, sSource1, sSource2, nCode, true);
    }

    // Affiche une erreur à partir d'une pile d'appel Java
    public static void throwWithStack(String sMessage, StackTraceElement[] tSE)
            throws WDException {
        // Despite its name this method logs the stack trace and then displays the exception
        // through afficher; it returns normally instead of throwing.
        String msg = WDMSG.formatArgsNoArgs(encodedStrings[3]) + "\n" + sMessage;

        Logger.logStackTrace(msg, tSE);

        WDException e = new WDException(msg, tSE);
        e.afficher();
    }

    public static final void throwWithSourceList(String exceptionSource,
            String... sources) {
        Logger.logMessage(sources.length > 0, encodedStrings[2]); //$NON-NLS-1$
        // All sources are joined into the exception message, while exceptionSource becomes the
        // second argument.
        throw new WDException(StringUtils.join(sources), exceptionSource, true);
    }

    public static final void gererException(Throwable t) {
        // Dispatches on the runtime type: WDException is shown or propagated, ErreurAffichage is
        // filtered, FocusError is handled locally, InvocationTargetException is unwrapped, and
        // anything else is reported with its stack. An ErreurAffichage at stack size one or below
        // matches no inner branch and is ignored.
        if (t instanceof WDException) {
            afficherOuPropager((WDException) t);
        } else if (t instanceof ErreurAffichage) {
            // Gestion des erreurs d'affichage
            WDContexte contexte = WDAppelContexte.getContexte();
            // Si on est directement dans le contexte appelant, on les gère
            // nous même.
            if (contexte.getTaillePileAppel() > 1) {
                // The window that owns the last executed PCode is compared with the window that
                // asked for the display; with no last PCode the filter is skipped and the error is
                // rethrown.
                WDContexte.PCode lastCode = contexte.getLastPCode();
                Fenetre dernierObjetAPCode = lastCode != null ? lastCode
                        .getObjetAPCode() : null;
                Fenetre objetDemandeur = ((ErreurAffichage) t).getAffichage();
                // Gestion des demandes d'affichages pour des objets qui ne sont
                // pas
                // la source de l'erreur
                if (dernierObjetAPCode != null
                        && dernierObjetAPCode != objetDemandeur) {
                    // A request from another window is swallowed unless it comes from the owner's
                    // parent window or the owner has been released; in those two cases it is
                    // rethrown.
                    DialogOptions fenMere = dernierObjetAPCode.getFenetreMere();
                    if (!(fenMere == objetDemandeur || (dernierObjetAPCode
                            .isReleased()))) {
                        return;
                    }
                }
                throw (ErreurAffichage) t;
            }
        } else if (t instanceof FocusError) {
            ((FocusError) t).requestFocus();
            ((FocusError) t).clearTarget();
            return;
        } else if (t instanceof InvocationTargetException) {
            // Recursion unwraps reflective calls so that a WDException thrown inside the invoked
            // method gets the same treatment as a direct one.
            gererException(((InvocationTargetException) t)
                    .getTargetException());
            return;
        }
        // Sinon, on voit si la cause de l'exception concerne une erreur WL
        else {
            Throwable exCause = t.getCause();
            // Only a direct cause is checked; a WDException nested deeper falls through to the
            // generic report.
            if (exCause != null && t.getCause() instanceof WDException) {
                afficherOuPropager((WDException) t.getCause());
                return;
            }

            String strException = t.getClass().getName();
            // For new IllegalStateException("boom") the source is the separator entry followed by
            // "boom"; with a null message it is "java.lang.IllegalStateException".
            String exceptionSource = t.getMessage() != null ? encodedStrings[17]
                    + t.getMessage() : strException;
            WDErreurManager.throwWithStack(exceptionSource, t.getStackTrace());
        }
    }

    /**
     * Initialisation des sources de l'exception
     */
    public static final void throwWithParams(String... tComplements) {
        // Same as throwWithCode with code 0.
        throwWithCode(0, tComplements);

    }

    /**
     * Permet de générer une erreur avec un code
     * 
     * @param code
     *            Code d'erreur (code propre à l'erreur)
     * @param tComplements
     *            Sources de l'erreur
     */
    public static final void throwWithCode(int code, String... tComplements) {
        Logger.logMessage(tComplements.length > 0, encodedStrings[2]); //$NON-NLS-1$
        // The joined complements become the message, and the code is stored on the WDException.
        throw new WDException(StringUtils.join(tComplements), code);
    }

    public static void afficherErreurException(WDException exceptionWL) {

        // Wraps the message of an existing WDException under a formatted header and throws a new
        // one, so the original's sources and code are not carried over.
        throwMessage(WDMSG
                .formatArgsNoArgs(encodedStrings[4])
                + "\n"
                + exceptionWL.getMessage());
    }

    public static void throwWithStackTrace(String sMessage,
            StackTraceElement[] tSE) {
        // Unlike throwWithStack, this variant throws instead of displaying.
        throw new WDException(sMessage, tSE);
    }

    public static void erreurGeneration(String sMessage) {
        // Gestion de l'affichage de l'erreur
        WDContexte contexte = WDAppelContexte.getContexte();
        // When the project names an error file, the message is written there in the default
        // charset and the application is terminated without any dialog.
        File fichierErr = WDProjet.getInstance().getFichierErrWL();
        if (fichierErr != null) {
            try {
                FileOutputStream fos = new FileOutputStream(fichierErr);

                fos.write(ConversionUtils.toDefaultCharsetBytes(sMessage));
                fos.close();
                // Termination sits inside the try, so a failure while writing skips it, and any
                // exception, including one raised by termination, is swallowed.
                WDProjet.getInstance().terminerApplication();
            } catch (Exception e) {
                // On ne fait rien, tant pis
            }
        } else {
            DialogOptions fenetreProgEncours = contexte.getFenetreEnCours();
            if (fenetreProgEncours != null) {
                // No dialog is shown while the current window has the name held in entry 1 of the
                // table.
                if (fenetreProgEncours.getNomFenetre().equals(
                        encodedStrings[1])) {
                    return;
                }
            }

            // The yes/no dialog shows the message formatted with entry 0; the application ends
            // only when showDialog returns 0.
            if (DialogueBase.getInstance().showDialog(DialogueBase.DIALOG_OUI_NON,
                    WDMSG.formatPairOne(encodedStrings[0], sMessage), new String[0], 1) == 0) {
                WDProjet.getInstance().terminerApplication();
            }
        }
    }

    /**
     * XORs each char in place with one of five fixed masks chosen by index modulo 5, so the
     * caller's array is overwritten; the interned result lets equal table entries share one
     * String.
     */
    private static String decryptChars(char[] chars) {
        for (int i = 0, c = chars.length; c > i; ++i) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 0x68;
                    break;
                case 1:
                    chars[i] ^= 0x54;
                    break;
                case 2:
                    chars[i] ^= 0x18;
                    break;
                case 3:
                    chars[i] ^= 0x2c;
                    break;
                default:
                    chars[i] ^= 0x4e;
            }
        }
        return new String(chars).intern();
    }

    /**
     * A one-char string gets an extra mask on its only char before decryptChars applies its own
     * mask for index 0.
     */
    private static char[] toCharKey(String val) {
        char[] chars = val.toCharArray();
        if (chars.length == 1) {
            // Masque supplémentaire appliqué aux chaînes courtes
            chars[0] ^= 0x4e;
        }
        return chars;
    }
}
