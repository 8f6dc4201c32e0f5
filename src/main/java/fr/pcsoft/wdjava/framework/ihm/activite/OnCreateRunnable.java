/*
 * Carries the window, the callbacks and the saved Bundle from ActivityLifecycle.onCreate to the UI
 * thread. There run() passes them to the window's activity_onCreate, looking up the Activity only
 * at that moment.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.os.Bundle;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Runnable responsable de l'exécution de l'événement activity_onCreate.
 */
final class OnCreateRunnable implements Runnable {
  final WDFenetre           fenetre;
  final ActivityCallbacks   activity;
  final Bundle              bundle;

  OnCreateRunnable(WDFenetre pFenetre, ActivityCallbacks pActivity, Bundle pBundle) {
    fenetre = pFenetre;
    activity = pActivity;
    bundle = pBundle;
  }

  @Override
  public void run() {
    fenetre.activity_onCreate(activity.getActivity(), bundle);
  }
}
