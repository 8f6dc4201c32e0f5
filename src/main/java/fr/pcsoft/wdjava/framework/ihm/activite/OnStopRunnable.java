/*
 * Runs on the UI thread after ActivityLifecycle.onStop and forwards the stop to the window. If a
 * pause came first and no notice has been sent yet, it sets stopSent and sends PCode 221 to the
 * window, then to the project. onResume later clears the flag and sends PCode 220.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Runnable responsable de l'exécution de l'événement activity_onStop.
 */
final class OnStopRunnable implements Runnable {
  final ActivityCallbacks activity;

  OnStopRunnable(ActivityCallbacks pActivity) {
    activity = pActivity;
  }

  @Override
  public void run() {
    activity.getFenetre().activity_onStop(activity.getActivity());
    // Notification unique de la suspension après une pause
    if (ActivityLifecycle.paused && !ActivityLifecycle.stopSent) {
      // The flag is set before the PCode calls, so a second stop before the next resume does not
      // send the notice again.
      ActivityLifecycle.stopSent = true;
      WDFenetre fenetre = activity.getFenetre();
      if (fenetre != null) {
        fenetre.appelPCode(221);
      }
      WDProjet.getInstance().appelPCode(221);
    }
  }
}
