/*
 * Error that carries a window to refocus once it is caught. requestFocus gives that window focus
 * directly, or posts a FocusTask to the UI thread when the context's isExecPCode(16, window) check
 * reports true. clearTarget drops the window, so any later requestFocus does nothing. getMessage
 * and the PrintStream form of printStackTrace read a two-entry static string table, while the
 * other printStackTrace forms print nothing.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError
  extends Error
{
  private static final String[] encodedStrings = { decode(toChars("")), decode(toChars("")) };
  private Fenetre m_fenetre = null;

  public FocusError(Fenetre pFenetre) {
    m_fenetre = pFenetre;
  }

  @Override
public String getMessage() {
    return encodedStrings[0];
  }

  @Override
public void printStackTrace() {
  }

  @Override
public void printStackTrace(PrintStream pOut) {
    pOut.println(encodedStrings[1]);
  }

  @Override
public void printStackTrace(PrintWriter pWriter) {
  }

  public void requestFocus() {
    // With no window, either from the constructor or after clearTarget, the call is a no-op.
    if (m_fenetre != null)
    {
      if ((!WDAppelContexte.getContexte().isExecPCode(16, m_fenetre)) && (!WDAppelContexte.getContexte().isExecPCode(16, m_fenetre)))
      {
        m_fenetre.prendreFocus();
      }
      else
      {
        UiDispatcher.runOnUiThread(new FocusTask(this, m_fenetre));
      }
    }
  }

  public void clearTarget() {
    m_fenetre = null;
  }
  
	/**
	 * Same in-place XOR scheme as the other exception classes, with its own five values; the
	 * result is interned.
	 */
	private static String decode(char chars[]) {
		int s = chars.length;
		for (int i = 0; s > i; i++)
			chars[i] = (char) (((int) chars[i]) ^ (i % 5 == 0 ? 23 : i % 5 == 1 ? 93
					: (i % 5 == 2 ? 111 : (i % 5 == 3 ? 114 : 51))));
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 51;
		return chars;
	}
  
}
