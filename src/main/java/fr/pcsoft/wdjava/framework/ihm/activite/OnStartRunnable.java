/*
 * Posted by ActivityLifecycle.onStart only when the callbacks report not yet started. run()
 * forwards the start to the window captured at posting time, using the Activity looked up when it
 * runs.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Runnable responsable de l'exécution de l'événement activity_onStart.
 */
final class OnStartRunnable implements Runnable {
  final WDFenetre           fenetre;
  final ActivityCallbacks   activity;

  OnStartRunnable(WDFenetre pFenetre, ActivityCallbacks pActivity) {
    fenetre = pFenetre;
    activity = pActivity;
  }

  @Override
  public void run() {
    fenetre.activity_onStart(activity.getActivity());
  }
}
