/*
 * Runnable that, when run, hides the soft keyboard through ViewUtils.
 */
package fr.pcsoft.wdjava.framework.ihm.view;

final class DeferredCall implements Runnable {
  @Override
  public void run() {
    ViewUtils.setSoftKeyboardVisible(false);
  }
}
