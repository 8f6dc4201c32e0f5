/*
 * Unchecked exception whose constructors clear and then refill a set of static fields: the
 * message, detail, code and function name, plus the file, class, method and line of the first
 * matching stack frame. Each constructor also builds a formatted trace. Because the fields are
 * static, each new WDException overwrites what getCode, getLigne and the other static getters
 * return. afficher, getCause and every printStackTrace override route to showError, which either
 * writes the trace to the project's error file and ends the application, or shows a fatal error
 * dialog. executerProcedureWL runs a named procedure and reacts to its numeric result.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialogue.DialogueBase;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;

public class WDException
  extends RuntimeException
{
  /**
   * Location taken from the first stack frame whose file name starts with a fixed prefix;
   * buildMessage sets these and reset empties them.
   */
  private static String methodName;
  private static int lineNumber;
  private static String fileName;
  private static String className;

  /**
   * Composite text: buildMessage prefixes the procedure and function lines when code is outside 1
   * to 1000, and showError adds a further prefix for code 73001.
   */
  private static String message;
  private static String messageDetail;
  /**
   * Captured from the call context by reset, and so by every constructor; being static and public,
   * it holds the window current when the latest exception was created.
   */
  public static DialogOptions m_fenetreEnCours;
  /**
   * Fifteen strings built at class load. Index 13 is the file-name prefix that buildMessage
   * searches for, index 5 separates each location label from its value, index 0 joins the larger
   * blocks, and index 14 prefixes the log messages in executerProcedureWL.
   */
  private static final String[] encodedStrings = {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars(""))
  };
  /**
   * Stays 0 unless a constructor with pCode sets it; it is assigned before buildMessage runs
   * because buildMessage branches on it.
   */
  private static int code = 0;
  /**
   * Null until a constructor or setNomFonctionWL sets it; buildMessage replaces a null or empty
   * value with the context's current function name.
   */
  private static String functionName = null;

  /**
   * Formatted message and location from buildMessage; stays empty when a constructor receives
   * pAfficher false.
   */
  private String stackTrace = "";
  /**
   * Raw frames, one per line, from the first matching frame to the bottom of the stack.
   */
  private String stackTraceText = "";

  public WDException(String pMsg)
  {
    super(pMsg);
    // reset must come first: it wipes the previous exception's static values. The assignments then
    // happen before buildMessage because it reads message, code and functionName.
    reset();
    message = pMsg;
    stackTrace = buildMessage(getStackTrace());
  }

  public WDException(String pMsg
                    ,int pCode)
  {
    super(pMsg);
    reset();
    message = pMsg;
    code = pCode;
    stackTrace = buildMessage(getStackTrace());
  }

  public WDException(String pMsg
                    ,String pNomFonctionWL)
  {
    super(pMsg);
    reset();
    message = pMsg;
    functionName = pNomFonctionWL;
    stackTrace = buildMessage(getStackTrace());
  }

  public WDException(String pMsg
                    ,String pMessageDetail
                    ,int pCode
                    ,boolean pAfficher)
  {
    super(pMsg);
    reset();
    message = pMsg;
    messageDetail = pMessageDetail;

    code = pCode;
    // With pAfficher false no trace is built, so the message gets no context prefix and the
    // location fields stay empty.
    if (pAfficher) {
      stackTrace = buildMessage(getStackTrace());
    }
  }

  public WDException(String pMsg
                    ,String pMessageDetail
                    ,String pNomFonctionWL
                    ,int pCode
                    ,boolean pAfficher)
  {
    super(pMsg);
    reset();
    message = pMsg;
    messageDetail = pMessageDetail;
    functionName = pNomFonctionWL;
    code = pCode;
    if (pAfficher) {
      stackTrace = buildMessage(getStackTrace());
    }
  }

  public WDException(String pMsg
                    ,String pMessageDetail
                    ,String pNomFonctionWL
                    ,boolean pAfficher)
  {
    super(pMsg);
    reset();
    message = pMsg;
    messageDetail = pMessageDetail;
    functionName = pNomFonctionWL;
    if (pAfficher) {
      stackTrace = buildMessage(getStackTrace());
    }
  }

  public WDException(String pMsg
                    ,String pMessageDetail
                    ,boolean pAfficher)
  {
    super(pMsg);
    reset();
    message = pMsg;
    messageDetail = pMessageDetail;
    if (pAfficher) {
      stackTrace = buildMessage(getStackTrace());
    }
  }

  public WDException(String pMsg
                    ,boolean pAfficher)
  {
    super(pMsg);
    reset();
    message = pMsg;
    if (pAfficher) {
      stackTrace = buildMessage(getStackTrace());
    }
  }

  public WDException(String pMsg, StackTraceElement[] pPileAppel)
  {
    super(pMsg);
    reset();
    message = pMsg;
    // Takes the location from the supplied frames instead of this exception's own stack.
    stackTrace = buildMessage(pPileAppel);
  }

  /**
   * When code is 0 or less, or above 1000, message is first prefixed with the last procedure name
   * and the current WL function name, each on its own line and skipped when empty; code 73001 adds
   * one more fixed line. The method then appends a location block taken from the first frame whose
   * file name matches the prefix, and copies that frame and every later frame into stackTraceText.
   */
  private String buildMessage(StackTraceElement[] pPileAppel)
  {
    String s = "";
    // Example: codes 0 and 73001 take this branch, while code 500 skips it and leaves message as
    // given.
    if ((code <= 0) || (code > 1000))
    {
      String nomPCode = WDAppelContexte.getContexte().getNomLastPCode();
      if (!nomPCode.equals("")) {
        s = WDMSG.formatOneArg(encodedStrings[9], nomPCode) + "\n";
      }
      // A missing or empty name is replaced by the context's current function name, which is also
      // stored back into the static field.
      if ((functionName == null) || (functionName.equals(""))) {
        functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
      }
      if (!functionName.equals("")) {
        s = s + WDMSG.formatOneArg(encodedStrings[10], functionName) + "\n";
      }
      switch (code) {
      case 73001: 
        s = s + WDMSG.getText(encodedStrings[11]) + encodedStrings[0];
        break;
      default: 
        break;
      }
      message = s + message;
    }
    // This local shadows the field; the constructor stores the returned value into the field.
    String stackTrace = message + encodedStrings[7];
    StringBuffer buff = new StringBuffer();
    if (pPileAppel != null) {
      boolean trouve = false;
      // trouve turns true at the first matching frame and stays true, so only that frame fills the
      // location fields. Example: with frames f1, f2, f3 where only f2 matches, the location comes
      // from f2 and stackTraceText holds f2 and f3. With no match, stackTraceText is empty and no
      // location block is added.
      for (int i = 0; i < pPileAppel.length; i++) {
        if ((!trouve) && (pPileAppel[i] != null) && 
          (pPileAppel[i].getFileName() != null) && (pPileAppel[i].getFileName().startsWith(encodedStrings[13]))) {
          fileName = pPileAppel[i].getFileName();
          stackTrace = stackTrace + encodedStrings[0] + WDMSG.getLabel(encodedStrings[8]) + encodedStrings[5] + fileName;
          className = pPileAppel[i].getClassName();
          stackTrace = stackTrace + "\n" + WDMSG.getLabel(encodedStrings[4]) + encodedStrings[5] + className;
          methodName = pPileAppel[i].getMethodName();
          stackTrace = stackTrace + "\n" + WDMSG.getLabel(encodedStrings[6]) + encodedStrings[5] + methodName;
          lineNumber = pPileAppel[i].getLineNumber();
          stackTrace = stackTrace + "\n" + WDMSG.getLabel(encodedStrings[12]) + encodedStrings[5] + lineNumber;
          trouve = true;
        }
        if (trouve) {
          buff.append(pPileAppel[i]).append("\n");
        }
      }
      stackTraceText = buff.toString();
    }
    return stackTrace;
  }

/**
 * With no call context, a fatal dialog shows only the message. If the project defines an error
 * file, the given text is written to it in the default charset and the application is ended; an
 * exception while writing or ending is caught and ignored. Otherwise a fatal dialog shows the
 * message, a title built from the project name, the trace followed by the detail, and the raw
 * frames.
 */
private void showError(String pLibelleException)
  {
    switch (code) {
    case 73001: 
      message = WDMSG.getText(encodedStrings[1]) + encodedStrings[0] + message;
    }
    if (WDAppelContexte.getContexte() == null)
    {
      DialogueBase.getInstance().showDialog(DialogueBase.DIALOG_ERREUR_FATALE, message, new String[0], 0);
    }
    else
    {
      File fichier = WDProjet.getInstance().getFichierErrWL();
      if (fichier != null) {
        try
        {
          FileOutputStream fos = new FileOutputStream(fichier);
          fos.write(ConversionUtils.toDefaultCharsetBytes(pLibelleException));
          fos.close();
          WDProjet.getInstance().terminerApplication();
        }
        catch (Exception e) {}
      }
      else
      {
        String titre = WDProjet.getInstance().getNom() + encodedStrings[3] + WDMSG.getLabel(encodedStrings[2]);

        String[] details = { titre, stackTrace + encodedStrings[0] + messageDetail, stackTraceText };
        DialogueBase.getInstance().showDialog(DialogueBase.DIALOG_ERREUR_FATALE, message, details, 0);
      }
    }
  }

  public static String getClasse()
  {
    return className;
  }

  public static int getCode()
  {
    return code;
  }

  public static String getFichier()
  {
    return fileName;
  }

  public static int getLigne()
  {
    return lineNumber;
  }

  public static String getMessageException()
  {
    return message;
  }

  public static String getMethode()
  {
    return methodName;
  }

  /**
   * Clears every static field back to its empty value and captures the current window from the
   * call context; each constructor calls it before assigning anything.
   */
  public static void reset()
  {
    message = "";
    messageDetail = "";
    lineNumber = 0;
    code = 0;
    methodName = "";
    fileName = "";
    className = "";
    functionName = null;
    m_fenetreEnCours = WDAppelContexte.getContexte().getFenetreEnCours();
  }
  
	/**
	 * Same in-place XOR scheme as the other exception classes, with its own five values; the
	 * result is interned.
	 */
	private static String decode(char chars[]) {
		int s = chars.length;
		for (int i = 0; s > i; i++)
			chars[i] = (char) (((int) chars[i]) ^ (i % 5 == 0 ? 67 : i % 5 == 1 ? 1
					: (i % 5 == 2 ? 39 : (i % 5 == 3 ? 16 : 118))));
		return new String(chars).intern();
	}

	/**
	 * A one-character input is XORed once more with 118 before decode runs; other lengths pass
	 * through unchanged.
	 */
	private static char[] toChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 118;
		return chars;
	}
	
  public void afficher() {
    showError(stackTrace); }

  /**
   * Does nothing when no procedure has that name. Otherwise the procedure runs with no arguments;
   * reflection failures are logged, and a WDException thrown inside the procedure is rethrown
   * unchanged. A numeric result of -2147483647 rethrows this exception and -2147483645 throws a
   * FocusError with no window. Any other result, a non-numeric result or a failed call ends the
   * application.
   */
  public void executerProcedureWL(String proc) {
    Object objErr = null;
    WDCallback callBack = WDCallback.chercherProcedure(proc, 0);
    if (callBack != null) {
      try {
        objErr = callBack.executerProcedureCallback(new WDObjet[0], WDCallback.FLAG_NO_AJUSTE_PARAM);
      } catch (IllegalArgumentException e) {
        Logger.logException(encodedStrings[14] + proc, e);
      } catch (IllegalAccessException e) {
        Logger.logException(encodedStrings[14] + proc, e);
      } catch (InvocationTargetException e) {
        Logger.logException(encodedStrings[14] + proc, e);
        Throwable cause = e.getTargetException();
        if ((cause instanceof WDException))
          throw ((WDException)cause);
      }
      if ((objErr != null) && ((objErr instanceof WDObjet)))
      {
        if (((WDObjet)objErr).isNumerique()) {
          int errCode = ((WDObjet)objErr).getInt();
          switch (errCode) {
          case -2147483647: 
            throw this;
          case -2147483645: 
            throw new FocusError(null);
          }
        }
      }
      WDProjet.getInstance().terminerApplication();
    }
  }
  /**
   * Shows the error through showError before returning the superclass cause, so every caller that
   * reads the cause triggers the display.
   */
  @Override
public Throwable getCause() {
    showError(stackTrace);
    return super.getCause();
  }

  public String getMessageDetail() {
    return messageDetail; }

  /**
   * Never returns null: an unset name reads as an empty string.
   */
  public final String getNomFonctionWL() {
    return functionName != null ? functionName : ""; }

  /**
   * Each printStackTrace form ignores its target and shows the error through showError instead of
   * printing.
   */
  @Override
public void printStackTrace() {
    showError(stackTrace); }

  @Override
  public void printStackTrace(PrintStream parm1) {
    showError(stackTrace); }

  @Override
  public void printStackTrace(PrintWriter parm1) {
    showError(stackTrace); }

  /**
   * Writes the shared static field, so it changes the name reported for whichever WDException is
   * current; the next constructor's reset sets it back to null.
   */
  public final void setNomFonctionWL(String pFonction) {
    functionName = pFonction;
  }
}
