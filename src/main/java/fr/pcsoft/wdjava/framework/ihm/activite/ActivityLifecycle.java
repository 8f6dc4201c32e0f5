/*
 * Static dispatch layer that an activity calls from its Android lifecycle, result, key and menu
 * hooks, passing itself as ActivityCallbacks. Most methods first run the activity's own hook and
 * then forward the event to its WDFenetre; create, resume, start and stop reach the window through
 * UiDispatcher.runOnUiThread. The current activity is recorded in ActivityHolder on create, start
 * and resume. Two static flags, paused and stopSent, are shared by all activities. Together they
 * let OnStopRunnable send its suspension PCode once after a pause, and let onResume send the
 * matching PCode on the next resume. Activity results are rebroadcast as Intents that carry the
 * result code.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ActivityStopHandler;
import fr.pcsoft.wdjava.framework.ihm.theme.ThemeManager;
import fr.pcsoft.wdjava.framework.ihm.view.UiDispatcher;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

public class ActivityLifecycle
{
  /**
   * Static, so every activity using this class shares them. paused is set in onPause, stopSent is
   * set in OnStopRunnable, and onResume clears both.
   */
  static boolean       paused           = false;
  static boolean       stopSent         = false;

  /**
   * onActivityResult picks broadcast action names and extra keys from this array by index, so
   * reordering its entries changes which action or key each request code uses.
   */
  private final static String[] actionNames = new String[] {
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")),
      decodeChars(toChars("")) };

  final static void onPause(ActivityCallbacks callbacks)
  {
    // Set before any hook runs so that a stop posted afterwards sees the pause and sends its
    // one-time suspension notice.
    paused = true;
    callbacks.prePause();
    // Requires a non-null window; this path does not check it.
    callbacks.getFenetre().activity_onPause(callbacks.getActivity());
  }

  /**
   * The activity's own handler sees the original Intent first. Then the request code selects an
   * action name. For captures, album and contact selection, it also selects a replacement Intent
   * carrying the returned Uri or contact id.
   */
  final static void onActivityResult(ActivityCallbacks callbacks, int pRequestCode, int pResultCode, Intent pIntent)
  {
    // Par défaut, l'Intent de résultat est retransmis
    Intent intentToSend = pIntent;
    // Stays empty when the request code matches no case, which suppresses the broadcast below.
    String action = "";
    callbacks.handleActivityResult(pRequestCode, pResultCode, pIntent);
    Uri info = null;
    switch (pRequestCode)
    {
    case ActivityHolder.NOTIF_CHANGEMENT_VISIBILITE_BLUETOOTH:
      action = actionNames[13];
      break;
    case ActivityHolder.NOTIF_CAPTURE_IMAGE:
    case ActivityHolder.NOTIF_CAPTURE_VIDEO:
      // One case serves both capture codes; the ternary picks the action, and the Uri goes under
      // the same extra key for image and video.
      action = (pRequestCode == ActivityHolder.NOTIF_CAPTURE_IMAGE) ? actionNames[6] : actionNames[3];
      if (pIntent != null)
      {
        info = pIntent.getData();
      }
      if (info != null)
      {
        // A new Intent replaces the original only when a Uri came back; otherwise the original
        // Intent, possibly null, is reused below.
        intentToSend = new Intent();
        intentToSend.putExtra(actionNames[2], info);
      }
      break;
    case ActivityHolder.NOTIF_ALBUM:
      action = actionNames[10];
      if (pIntent != null)
      {
        info = pIntent.getData();
      }
      if (info != null)
      {
        intentToSend = new Intent();
        intentToSend.putExtra(actionNames[7], info);
      }
      break;
    case ActivityHolder.NOTIF_SCAN_CODE_BARRE:
      action = actionNames[5];
      break;
    case ActivityHolder.NOTIF_FICHE_CONTACT:
      action = actionNames[4];
      break;
    case ActivityHolder.NOTIF_SELECTION_CONTACT:
      action = actionNames[8];
      if (pIntent != null)
      {
        info = pIntent.getData();
        // Unlike the capture cases, a new Intent is built whenever an Intent came back, even one
        // without a Uri. The contact id is the last path segment parsed as a long, so a Uri ending
        // in /42 gives 42.
        intentToSend = new Intent(action);
        if (info != null)
        {
          intentToSend.putExtra(actionNames[11], ConversionUtils.parseLong(info.getLastPathSegment()));
        }
      }
      break;
    case ActivityHolder.NOTIF_RECONNAISSANCE_VOCALE:
      action = actionNames[14];
      break;
    case ActivityHolder.NOTIF_SYNTHESE_VOCALE:
      action = actionNames[12];
      break;
    case ActivityHolder.NOTIF_NFC:
      action = actionNames[0];
      break;
    case ActivityHolder.NOTIF_CREATION_RDV:
      action = actionNames[1];
      break;
    }
    // If no case matched, nothing is broadcast. Otherwise the action is set on the kept Intent, or
    // a new Intent is created when none exists, and the result code is added before sending.
    if (!action.equals(""))
    {
      if (intentToSend == null)
      {
        intentToSend = new Intent(action);
      }
      else
      {
        // When no replacement was made, this changes the Intent received from Android;
        // handleActivityResult has already run with it.
        intentToSend.setAction(action);
      }
      intentToSend.putExtra(actionNames[9], pResultCode);
      callbacks.getActivity().sendBroadcast(intentToSend);
    }
  }

  final static void onNewIntent(ActivityCallbacks callbacks, Intent intent)
  {
    callbacks.handleNewIntent(intent);
    callbacks.getFenetre().activity_onNewIntent(callbacks.getActivity(), intent);
  }

  final static void onConfigurationChanged(ActivityCallbacks callbacks, Configuration pConfig)
  {
    callbacks.handleConfigurationChange(pConfig);
    callbacks.getFenetre().activity_OnConfigurationChanged();
  }

  final static void onSaveInstanceState(ActivityCallbacks callbacks, Bundle pBundle)
  {
    callbacks.saveState(pBundle);
    callbacks.getFenetre().activity_onSaveInstanceState(callbacks.getActivity(), pBundle);
  }

  /**
   * Returns true when the key is consumed. The back key goes first to the window's
   * traiterLettreAppel. If that declines, only the first press (repeat count 0) acts: it clicks a
   * shown abandon button whose state is 0, or else closes the window. Auto-repeated presses return
   * false.
   */
  final static boolean onKeyDown(ActivityCallbacks callbacks, int pCode, KeyEvent pEvent)
  {
    boolean ret = true;
    if (pCode == KeyEvent.KEYCODE_BACK)
    {
      WDFenetre fe = callbacks.getFenetre();
      if (!fe.traiterLettreAppel(pEvent))
      {
        if (pEvent.getRepeatCount() == 0)
        {
          // Par défaut, on vérifie si un bouton "abandon" visible et actif
          // existe. Si oui, on appelle son PCode
          TextControl oAbandon = fe.getBoutonAbandon();
          // Only state 0 is accepted; a hidden button, or a button in any other state, leads to
          // closing the window.
          if (oAbandon != null && oAbandon.getVue().isShown() && oAbandon._getEtat() == 0)
          {
            oAbandon.appelPCode(TextControl.PCODE_CLIC);
          }
          else
          {
            // Sinon, on ferme la fenêtre
            fe.ferme(true, true, null);
          }
        }
        else
        {
          ret = false;
        }
      }
    }
    else
    {
      // Other keys try the activity's handler first and then the window's traiterLettreAppel; the
      // method returns false only when both decline.
      if (!callbacks.handleKeyDown(pCode, pEvent))
      {
        if (!callbacks.getFenetre().traiterLettreAppel(pEvent))
        {
          ret = false;
        }
      }
    }
    return ret;
  }

  final static boolean onPrepareOptionsMenu(ActivityCallbacks callbacks, Menu pMenu)
  {
    // The menu is emptied on every prepare, so it is rebuilt from scratch. The window adds its
    // part only when the activity's hook returns true, and that same value is what Android
    // receives.
    pMenu.clear();
    boolean ret = callbacks.prepareOptionsMenu(pMenu);
    if (ret)
    {
      callbacks.getFenetre().activity_onPrepareOptionsMenu(callbacks.getActivity(), pMenu);
    }
    return ret;
  }

  final static boolean onOptionsItemSelected(ActivityCallbacks callbacks, MenuItem pItem)
  {
    // The window sees the item only when the activity's hook returns false, and the hook's result
    // is returned even if the window handles the item.
    boolean ret = callbacks.handleOptionsItem(pItem);
    if (!ret)
    {
      callbacks.getFenetre().activity_onOptionsItemSelected(callbacks.getActivity(), pItem);
    }
    return ret;
  }

  /**
   * Requested instead of FEATURE_PROGRESS for maximised windows that have an action bar.
   */
  private final static int actionBarFeature = Window.FEATURE_ACTION_BAR;

  final static void onLowMemory(ActivityCallbacks callbacks)
  {
    // Notification de la saturation mémoire au projet
    WDProjet.getInstance().notifSaturationMemoire();
    // The project is notified before the activity trims memory, and both happen before the window
    // is told.
    callbacks.trimMemory();
    callbacks.getFenetre().activity_onLowMemory(callbacks.getActivity());
  }

  /**
   * restoreState runs before the project check, so it runs even when the activity is about to
   * finish.
   */
  final static void onCreate(ActivityCallbacks callbacks, Bundle pBundle)
  {
    callbacks.restoreState(pBundle);
    // When no project has been created, a restart is requested and this activity finishes,
    // skipping all theme, window feature and window event setup.
    if (WDProjet.isCree() == false)
    {
      // L'application n'est pas créée : on la redémarre
      WDAppManager.restartApplication();
      callbacks.getActivity().finish();
    }
    else
    {
      // On réinitialise l'activité courante
      ActivityHolder.setActivity(callbacks.getActivity());
      Window win = callbacks.getActivity().getWindow();
      WDFenetre fe = callbacks.getFenetre();
      ThemeManager.applyTheme(callbacks.getActivity(), fe);
      // The title is dropped unless the window is both maximised and has a title bar. Android
      // accepts requestFeature only before window content is set, so these requests have to run
      // before any content is added.
      if (!fe.isMaximisee() || !fe.isAvecBarreDeTitre())
      {
        // Pas de titre
        win.requestFeature(Window.FEATURE_NO_TITLE);
      }
      // A maximised window is full screen unless the system bar is wanted, and gets either the
      // action bar or the progress feature. Any other window may extend beyond screen limits, and
      // touching outside it does not finish the activity.
      if (fe.isMaximisee())
      {
        // On enleve aussi la status bar si l'option ne l'a pas specifiee
        if (!fe.isAvecBarreSysteme())
          win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fe.isAvecActionBar())
        {
          win.requestFeature(actionBarFeature);
        }
        else
        {
          win.requestFeature(Window.FEATURE_PROGRESS);
        }
      }
      else
      {
        win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        DecodeOptionsProvider.getInstance().setFinishOnTouchOutside(callbacks.getActivity(), false);
      }
      // When the keyboard opens, the content pans rather than resizes, and the keyboard starts
      // hidden.
      win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      // Transmission de l'événement onCreate à la fenêtre via le thread UI
      UiDispatcher.runOnUiThread(new OnCreateRunnable(fe, callbacks, pBundle));
    }
  }

  /**
   * stopSent is true only after OnStopRunnable has sent its suspension notice following a pause.
   * So PCode 220 reaches the project and then the window once per pause and stop cycle, before
   * both flags are cleared.
   */
  final static void onResume(ActivityCallbacks callbacks)
  {
    // Si la suspension a été notifiée, on notifie le redémarrage
    if (stopSent)
    {
      WDProjet.getInstance().appelPCode(220);
      WDFenetre fen = callbacks.getFenetre();
      if (fen != null)
      {
        fen.appelPCode(220);
      }
    }
    paused = false;
    stopSent = false;
    callbacks.prepareResume();
    ActivityHolder.setActivity(callbacks.getActivity());
    UiDispatcher.runOnUiThread(new OnResumeRunnable(callbacks));
  }

  final static void onDestroy(ActivityCallbacks callbacks)
  {
    // Order is fixed: the activity's pre hook, then the window's destroy, then the post hook.
    callbacks.preDestroy();
    callbacks.getFenetre().activity_onDestroy(callbacks.getActivity());
    callbacks.postDestroy();
  }

  final static void onRestart(ActivityCallbacks callbacks)
  {
    // Marks the activity as restarting; onStart clears the flag when the activity reports it is
    // already started.
    callbacks.setRestarting(true);
    callbacks.postRestart();
  }

  final static void onStart(ActivityCallbacks callbacks)
  {
    callbacks.preStart();
    ActivityHolder.setActivity(callbacks.getActivity());
    WDFenetre fenetre = callbacks.getFenetre();
    // Only a first start posts the window's onStart; a start after a restart skips it and just
    // clears the restarting flag.
    if (!callbacks.isStarted())
    {
      // On envoie l'évènement onStart au thread UI
      UiDispatcher.runOnUiThread(new OnStartRunnable(fenetre, callbacks));
    }
    else
    {
      // L'activité est déjà démarrée
      callbacks.setRestarting(false);
    }
  }

  final static void onStop(ActivityCallbacks callbacks)
  {
    // ActivityStopHandler and preStop run synchronously; the window's stop and the suspension
    // notice run later on the UI thread.
    ActivityStopHandler.onStop(callbacks.getActivity());
    callbacks.preStop();

    UiDispatcher.runOnUiThread(new OnStopRunnable(callbacks));
  }

    /**
     * Same in-place XOR scheme as in ActivityHolder, but with this class's own five keys chosen by
     * position modulo 5; the interned result is returned.
     */
    private static String decodeChars(char[] bytes) {
        char b;
        for (int i = 0, n = bytes.length; n > i; i++) {
            b = bytes[i];
            switch (i % 5) {
                case 0:
                    b ^= 'U';
                    break;
                case 1:
                    b ^= 'Y';
                    break;
                case 2:
                    b ^= 103;
                    break;
                case 3:
                    b ^= ',';
                    break;
                default:
                    b ^= ']';
                    break;
            }
            bytes[i] = b;
        }
        return new String(bytes).intern();
    }

    /**
     * Only a one-char string is XOR-ed, using this class's fixed key; any other length is returned
     * unchanged.
     */
    private static char[] toChars(String t) {
        char[] chars = t.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= ']';
        }
        return chars;
    }
}
