package fr.pcsoft.wdjava.framework.ihm.activite;

/**
 * Runnable responsable de l'exécution de l'événement activity_onResume.
 */
final class OnResumeRunnable implements Runnable {
  final ActivityCallbacks activity;

  OnResumeRunnable(ActivityCallbacks pActivity) {
    activity = pActivity;
  }

  @Override
  public void run() {
    // Transmission de l'info
    activity.getFenetre().activity_onResume(activity.getActivity());
  }
}
