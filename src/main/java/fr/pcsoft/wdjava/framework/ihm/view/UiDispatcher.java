/*
 * Routes work to the main thread: runOnUiThread posts to the main executor thread, while
 * invokeAndWait runs the task immediately.
 */
package fr.pcsoft.wdjava.framework.ihm.view;

import fr.pcsoft.wdjava.framework.thread.ExecuteurThread;

import java.lang.reflect.InvocationTargetException;

public class UiDispatcher {

  public static void runOnUiThread(Runnable runnable) {
    ExecuteurThread.getThreadPrincipal().post(runnable);
  }

  /**
   * Both lock queries return false on every call, whatever the argument.
   */
  public static final boolean isLocked() {
    return false;
  }

  public static final boolean isLockedFor(int _res) {
    return false;
  }

  // Exécution directe sur le thread appelant
  public static void invokeAndWait(Runnable runnable) throws InvocationTargetException, InterruptedException
  {
    runnable.run();
  }

  public static boolean isUiThread() {
    return ExecuteurThread.estThreadPrincipal();
  }
}
