/*
 * Runs a subclass's doWork and then, unless the work has already finished, blocks the calling
 * thread in a message loop until postStart signals completion or the timeout passes. postStart
 * sets done and posts a message with the what value that run allocated, and that message ends
 * HandlerProvider.processMessages. Errors reach run either as thrown exceptions or through
 * setError, and are rethrown to run's caller. The value produced is handed over through setResult
 * and getResult, a progress dialog may be shown around the wait, and a timeout can be turned into
 * an exception.
 */
package fr.pcsoft.wdjava.framework.support;

import android.os.Message;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.exception.ExceptionDefaut;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ProgressDialog;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.thread.ExecuteurThread;

public abstract class BackgroundTask<T> {

   /**
    * Built at class load by XOR-ing each character with a key picked by its position, and used as
    * the message key for the timeout exception.
    */
   private static final String errorMessage = decrypt(stringToChars(""));

   /**
    * Bit flags for run that can be combined; for example, flags 3 enables both the progress dialog
    * and the timeout exception.
    */
   public final static int OPTION_AFFICHE_SABLIER = 1;

   public final static int OPTION_EXCEPTION_TIMEOUT = 2;

   /**
    * Captured at construction and true only when the task is created on the main thread. It
    * decides whether run prepares a looper and whether a progress dialog may be shown.
    */
   private final boolean hasDisplay = ExecuteurThread.estThreadPrincipal();
   private int messageWhat = -1;
   /**
    * Volatile because postStart may set it from another thread while run reads it.
    */
   private volatile boolean done = false;
   private Exception failure = null;

   private T result = null;

   /**
    * Only the first call has an effect. done is set before the message is sent, so when
    * processMessages returns on that message, run sees the work as finished.
    */
   public void postStart() {
      if (!isDone()) {
         done = true;
         Message.obtain(HandlerProvider.getHandler(), messageWhat).sendToTarget();
      }
   }

   public final void run(int flags, String title, int timeout) throws Exception {
      try {
         // La boolean indiquant si l'on doit ou non afficher un sablier
         boolean affichageSablier = false;

         // Negative timeouts are clamped to 0 before they reach processMessages.
         if (timeout < 0)
            timeout = 0;

         if (!hasDisplay)
            HandlerProvider.prepareLooper();

         // On commence le travail
         doWork();

         // When doWork has already called postStart, the wait and the dialog are skipped.
         if (!done) {
            // Identifiant du message attendu pour la fin du traitement
            messageWhat = HandlerProvider.nextMessageId();

            // On réalise les traitements d'affichage du sablier
            {
               if ((flags & OPTION_AFFICHE_SABLIER) == OPTION_AFFICHE_SABLIER) {
                  // Uniquement depuis le thread principal, hors verrou d'interface et hors mode widget
                  affichageSablier = hasDisplay && !UiDispatcher.isLocked() && !WDAppManager.isModeWidget();
               } else
                  affichageSablier = false;

               if (affichageSablier) {
                  String layoutTitle;
                  // title must not be null, because equals would throw; that exception is caught
                  // below and rethrown to the caller.
                  if (title.equals(""))
                     // Il faut trouver le titre d'affichage
                     layoutTitle = WDProjet.getInstance().getTitreSuivant();
                  else
                     // On a passé le titre en paramètre
                     layoutTitle = title;
                  if (layoutTitle == null)
                     layoutTitle = "";

                  ProgressDialog.getInstance().pushMessage(layoutTitle, false);
               }
            }

            // Blocks until the message carrying messageWhat arrives or the timeout passes, with
            // touch events filtered out.
            HandlerProvider.processMessages(timeout, messageWhat, HandlerProvider.FLAG_NO_TOUCH_EVENT | HandlerProvider.FLAG_NO_PCODE, null);

            if (affichageSablier)
               ProgressDialog.getInstance().popMessage();
         }
      } catch (Exception e) {
         // Caught here so it is reported through the same path as an error the work sets with
         // setError.
         setError(e);
      }

      // Si une erreur est survenu : on la transmet
      if (failure != null) {
         throw failure;
      }

      // Without OPTION_EXCEPTION_TIMEOUT a timeout returns normally, and getResult may still be
      // null.
      if (!done) { // Le traitement ne s'est pas terminé dans le délai.
         if ((flags & OPTION_EXCEPTION_TIMEOUT) == OPTION_EXCEPTION_TIMEOUT) {
            throw new ExceptionDefaut(WDMSG.getMessage(errorMessage));
         }
      }
   }

   /**
    * XORs each character in place with a five-character key cycled by index, then interns the
    * result.
    */
   private static String decrypt(char[] buffer) {
      int length = buffer.length;

      for (int i = 0; length > i; i++) {
         char c = buffer[i];
         switch (i % 5) {
            case 0:
               c = (char) (c ^ '|');
               break;
            case 1:
               c = (char) (c ^ 'w');
               break;
            case 2:
               c = (char) (c ^ 'P');
               break;
            case 3:
               c = (char) (c ^ 'K');
               break;
            default:
               c = (char) (c ^ 'F');
         }

         buffer[i] = c;
      }

      return new String(buffer).intern();
   }

   private static char[] stringToChars(String string) {
      char[] charArray = string.toCharArray();
      if (charArray.length == 1) {
         charArray[0] = (char) (charArray[0] ^ 'F');
      }
      return charArray;
   }

   protected void setError(Exception failure) {
      this.failure = failure;
   }

   protected abstract void doWork();

   public final void setResult(T result) {
      this.result = result;
   }

   public boolean isDone() {
      return done;
   }

   public final T getResult() {
      return result;
   }

}
