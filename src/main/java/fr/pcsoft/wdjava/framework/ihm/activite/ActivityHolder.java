/*
 * Keeps a single, process-wide current Activity in a static field. ActivityLifecycle sets it on
 * create, start and resume, and other code reads it through getActivity. When checking is asked
 * for, a missing or finishing activity is replaced by the UI component of the context's current
 * window. The class also holds the request codes that ActivityLifecycle.onActivityResult matches
 * to choose a broadcast, the Intent action and extra keys, and a helper that rebuilds string
 * parameters from a Bundle. Every String constant is produced at class load by passing a literal
 * through toChars and then decodeChars.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.WDObjetFactory;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Classe responsable de la conservation de l'activité courante.
 */
public class ActivityHolder {

  /**
   * Request codes for activities started for a result. onActivityResult switches on them, so the
   * values from 0x1000 to 0x100A must stay distinct from one another.
   */
  public final static int NOTIF_CHANGEMENT_VISIBILITE_BLUETOOTH = 0x1000;
  public final static int NOTIF_CAPTURE_IMAGE = 0x1001;
  public final static int NOTIF_CAPTURE_VIDEO = 0x1002;
  public final static int NOTIF_SCAN_CODE_BARRE = 0x1003;
  public final static int NOTIF_FICHE_CONTACT = 0x1004;
  public final static int NOTIF_SELECTION_CONTACT = 0x1005;
  public final static int NOTIF_RECONNAISSANCE_VOCALE = 0x1006;
  public final static int NOTIF_SYNTHESE_VOCALE = 0x1007;
  public final static int NOTIF_ALBUM = 0x1008;
  public final static int NOTIF_NFC = 0x1009;
  public final static int NOTIF_CREATION_RDV=0x100A;
  public static final String EXTRA_WDNOTIFICATION = decodeChars(toChars(""));
  public final static int ACTION_NOTIF_CLIC=1;
  public final static int ACTION_NOTIF_ANNULATION=2;

  /**
   * Each of these keys is computed during class initialisation by toChars and decodeChars, so the
   * literal in the source is not the value used at run time.
   */
  public static final String ACTION_SELECT_ALBUM = decodeChars(toChars(""));
  public static final String ACTION_DECODE = decodeChars(toChars(""));
  public static final String EXTRA_ACTION = decodeChars(toChars(""));
  public static final String EXTRA_URI_ALBUM = decodeChars(toChars(""));
  public static final String EXTRA_URI_MEDIA = decodeChars(toChars(""));
  public static final String EXTRA_BOOT_START = decodeChars(toChars(""));
  public static final String ACTION_SELECT_CONTACT = decodeChars(toChars(""));
  public static final String ACTION_EDIT_CONTACT = decodeChars(toChars(""));
  public static final String ACTION_RECONNAISSANCE_VOCALE = decodeChars(toChars(""));
  public static final String ACTION_SYNTHESE_VOCALE = decodeChars(toChars(""));
  public static final String ACTION_TAG_NFC = decodeChars(toChars(""));
  public static final String EXTRA_MESSAGE = decodeChars(toChars(""));
  public static final String EXTRA_CODE_RETOUR = decodeChars(toChars(""));
  public static final String EXTRA_ID_CONTACT = decodeChars(toChars(""));
  public static final String EXTRA_PARAM_STRING = decodeChars(toChars(""));
  public static final String EXTRA_NB_PARAM = decodeChars(toChars(""));
  public static final String EXTRA_PREMIERE_FENETRE = decodeChars(toChars(""));
  public static final String ACTION_ENCODE = decodeChars(toChars("")) ;
  public static final String ACTION_CREATE_RDV = decodeChars(toChars("")) ;

  /**
   * Activité courante de l'application.
   */
  private static Activity currentActivity = null;

  /**
   * Retourne l'activité courante.
   *
   * @return L'activité courante s'il y a une activité sinon null
   */
  public final static Activity getActivity() {
    // Delegates without the check, so the result may be null or an activity that is already
    // finishing.
    return getActivity(false);
  }

  /**
   * Retourne l'activité courante.
   *
   * @param pVerifActivityEnCours
   *          Indique s'il faut vérifier l'activité courante.<br>
   *          Si VRAI et que l'activité courante est absente ou en cours de
   *          fermeture, alors on utilise le contexte pour récupérer
   *          l'activité associée à la fenêtre en cours.
   * @return L'activité courante s'il y a une activité sinon null
   */
  public static final Activity getActivity(boolean pVerifActivityEnCours) {
    // The fallback runs only when checking was asked for and the stored activity is null or
    // finishing.
    if (pVerifActivityEnCours && (currentActivity==null || currentActivity.isFinishing())) {
      DialogOptions fenPere=WDAppelContexte.getContexte().getFenetreEnCours();
      if (fenPere!=null) {
        // The window's UI component is cast directly, so it must be an Activity instance or a
        // ClassCastException is thrown.
        return (Activity)fenPere.getUIComp();
      }
    }
    // Reached when no check was asked for, when the stored activity is usable, or when no current
    // window exists; in that last case the result can still be null or finishing.
    return currentActivity;
  }

  /**
   * Permet de définir l'activité courante.
   *
   * @param pActivity
   *          Nouvelle activité courante
   */
  public final static void setActivity(Activity pActivity) {
    // Overwrites unconditionally, so the last activity to call this becomes the one every
    // getActivity caller sees.
    currentActivity = pActivity;
  }

  /**
   * Reads the count stored under EXTRA_NB_PARAM, or 0 when it is absent. For each index it wraps
   * the String stored under EXTRA_PARAM_STRING followed by that index. With a count of 2, the keys
   * are the prefix plus "0" and the prefix plus "1", giving two objects from newChaine. A negative
   * count throws NegativeArraySizeException.
   */
  public final static WDObjet[] getParamsFromBundle(Bundle pBundle) {
    int nbparam = pBundle.getInt(EXTRA_NB_PARAM, 0);
    WDObjet output[] = new WDObjet[nbparam];
    for (int i = 0; nbparam > i; i++) {
      output[i] = WDObjetFactory.newChaine(pBundle.getString(EXTRA_PARAM_STRING + String.valueOf(i)));
    }
    return output;
  }

  /**
   * XORs each char in place with a key chosen by its position modulo 5; for example, positions 2,
   * 7 and 12 all use 2. The passed array is modified, and the interned String is returned, so
   * equal results share one instance.
   */
  private static String decodeChars(char[] bytes) {
    char b;
    for (int i = 0, n = bytes.length; n > i; i++) {
      b = bytes[i];
      switch (i % 5) {
      case 0:
        b ^= 67;
        break;
      case 1:
        b ^= 35;
        break;
      case 2:
        b ^= 2;
        break;
      case 3:
        b ^= 49;
        break;
      default:
        b ^= 36;
        break;
      }
      bytes[i] = b;
    }
    return new String(bytes).intern();
  }

  /**
   * Only a string of exactly one char has that char XOR-ed with a fixed key; strings of any other
   * length pass through unchanged before decodeChars.
   */
  private static char[] toChars(String t) {
    char[] chars = t.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= '$';
    }
    return chars;
  }
}
