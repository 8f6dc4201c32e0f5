/*
 * Adds a preparation hook and one memory retry around a ResultTask run. run calls prepare and then
 * the inherited run. On OutOfMemoryError it notifies the project, logs, requests garbage
 * collection and retries once through runTask. A second OutOfMemoryError becomes an error message
 * thrown through WDErreurManager.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class BaseTask<T> extends ResultTask<T> {

	private static final String[]	stringTable;

	/**
	 * Same in-place XOR scheme as the other support classes, here with keys 99, 35, 28, 102 and
	 * 46, followed by interning.
	 */
	private static final String decodeChars(char[] _ch) {
      int _len = _ch.length;
      int _mask;
      for(int i=0;i<_len;i++) {
         switch (i % 5) {
            case 0:
               _mask = 99;
               break;
            case 1:
               _mask = 35;
               break;
            case 2:
               _mask = 28;
               break;
            case 3:
               _mask = 102;
               break;
            default:
               _mask = 46;
               break;
         }
         _ch[i] ^= _mask;
      }
      return new String(_ch).intern();
   }

   private static final char[] prepareChars(String _str) {
      char[] _ch = _str.toCharArray();
      int _len = _ch.length;
      if (_len==1) {
         _ch[0]^=46;
      }
      return _ch;
   }

	/**
	 * Préparation de la tâche, juste avant son exécution.
	 */
	protected void prepare() {
	}

	/**
	 * Retry entry point. It calls ResultTask.run directly, so prepare is not run a second time.
	 */
	protected void runTask() {
		super.run();
	}

	@Override
	public void run() {
		// prepare is outside the try, so an OutOfMemoryError raised inside it is not retried.
		prepare();
		try {
			super.run();
		} catch (OutOfMemoryError memError) {
			WDProjet.getInstance().notifSaturationMemoire();

			Logger.log(stringTable[0]);
			// The collection is requested before the retry so the second attempt can use the
			// memory freed from the failed run.
			System.gc();
			try {
				runTask();
			} catch (OutOfMemoryError memError2) {
				WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(stringTable[1]));
			}
		}
	}
	static {
		stringTable = new String[] { decodeChars(prepareChars("")), decodeChars(prepareChars("")) };
	}
}
