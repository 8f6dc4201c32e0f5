package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Interface regroupant l'ensemble des méthodes de rappel (callbacks) de
 * base pour l'ensemble des activités.
 */
public interface ActivityCallbacks
{
  /**
   * Prépare l'activité pour qu'elle puisse redémarrer.
   */
  void prepareResume();

  /**
   * Gère le résultat d'une autre activité.
   *
   * @param pRequestCode
   *          Identifiant de la demande
   * @param pResultCode
   *          Résultat de la demande
   * @param pIntent
   *          Résultat de la demande
   */
  void handleActivityResult(int pRequestCode, int pResultCode, Intent pIntent);

  /**
   * Gère la demande d'ouverture d'une nouvelle activité par un Intent.
   *
   * @param pIntent
   *          Intent d'ouverture
   */
  void handleNewIntent(Intent pIntent);

  /**
   * Permet de prendre en compte un changement de configuration (rotation de
   * l'écran par exemple).
   *
   * @param pConfig
   *          Nouvelle configuration du terminal
   */
  void handleConfigurationChange(Configuration pConfig);

  /**
   * Permet de restaurer la dernière session.
   *
   * @param pBundle
   *          Dernier Bundle utilisé
   */
  void restoreState(Bundle pBundle);

  /**
   * Permet d'enregistrer la session courante dans le Bundle fourni.
   *
   * @param pBundle
   *          Bundle dans lequel sauvegarder la session courante
   */
  void saveState(Bundle pBundle);

  /**
   * Prend en compte les touches physiques autres que la touche retour.
   *
   * @param iKeyCode
   *          Code de la touche appuyée
   * @param iEvent
   *          Information sur l'évènement
   * @return true si la touche est prise en compte, false sinon (la fenêtre
   *         tente alors de traiter la touche).
   */
  boolean handleKeyDown(int iKeyCode, KeyEvent iEvent);

  void setRestarting(boolean pRestarting);

  boolean prepareOptionsMenu(Menu pMenu);

  boolean handleOptionsItem(MenuItem pItem);

  /**
   * Appelée avant la transmission de l'événement onDestroy à la fenêtre.
   */
  void preDestroy();

  /**
   * Appelée après la transmission de l'événement onDestroy à la fenêtre.
   */
  void postDestroy();

  /**
   * Retourne l'objet Activity courant.
   *
   * @return L'activité courante
   */
  Activity getActivity();

  /**
   * Retourne la fenêtre correspondant à l'activity courante.
   *
   * @return La fenêtre ou null si aucune fenêtre courante
   */
  WDFenetre getFenetre();

  void preStart();

  boolean isStarted();

  void postRestart();

  void preStop();

  void prePause();

  void trimMemory();
}
