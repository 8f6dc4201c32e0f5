package fr.pcsoft.wdjava.framework.persistence;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Backend de stockage dans les préférences du projet.
 * 
 */
public class PreferencesStorage extends PersistenceBackend {
  private static final String[] keySuffixes;

  static {
    keySuffixes = new String[4];
    keySuffixes[0] = xorDecode(toKeyChars(""));
    keySuffixes[1] = xorDecode(toKeyChars(""));
    keySuffixes[2] = xorDecode(toKeyChars(""));
    keySuffixes[3] = xorDecode(toKeyChars(""));
  }

  /**
   * Constructeur.
   * 
   * @param pFilePath
   *          Chemin du fichier (non utilisé)
   */
  public PreferencesStorage(String pFilePath) {
  }

  /**
   * Méthode utilisée pour décoder une chaine représentée sous la forme d'un tableau de caractères chiffrés (cf.
   * toKeyChars).
   * 
   * @param chars
   *          Tableau à décoder
   * @return Chaine décodée à partir du tableau de caractères
   */
  private static String xorDecode(char[] chars) {
    char c;
    int mask;
    for (int i = 0, len = chars.length; len > i; i++) {
      c = chars[i];
      switch (i % 5) {
        case 0:
          mask = 91;
          break;
        case 1:
          mask = 48;
          break;
        case 2:
          mask = 17;
          break;
        case 3:
          mask = 1;
          break;
        default:
          mask = 95;
          break;
      }
      chars[i] = (char) (mask ^ c);
    }
    // On créé une chaine à partir du tableau de caractères décodé et on
    // demande son interning
    return new String(chars).intern();
  }

  /**
   * Méthode utilisée pour convertir une chaine de type String en tableau de caractères afin de pouvoir décoder cette
   * chaine par la méthode xorDecode().
   * 
   * @param str
   *          Chaine à traiter
   * @return Tableau de caractères à utiliser avec la méthode xorDecode
   */
  private static char[] toKeyChars(String str) {
    char[] keyChars = str.toCharArray();
    if (keyChars.length == 1) {
      keyChars[0] ^= 95;
    }
    return keyChars;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getTypeSupport()
   */
  @Override
  public int getTypeSupport() {
    return 0;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadEntier(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public WDEntier loadEntier(TextControl pObj) {
    return null;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveObject(fr.pcsoft.wdjava.framework.ihm.TextControl,
   *      java.lang.String)
   */
  @Override
  public void saveObject(TextControl pObj, String pData) {
    String sNode = pObj.getNomNoeudPersistance();
    if (sNode.equals("") || (pObj.getTypeSupportPersistance() != getTypeSupport())) {
      sNode = getNodeName(pObj);
      pObj.setNomNoeudPersistance(sNode, getTypeSupport());
    }
    if (pData == null) {
      pData = "";
    }
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      Editor edit = pref.edit();
      edit.putString(sNode + getSeparator() + keySuffixes[0], pData);
      edit.putLong(sNode + getSeparator() + keySuffixes[1], pObj.getQUID());
      edit.putString(sNode + getSeparator() + keySuffixes[2], pObj.getChecksum());
      edit.commit();
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveValue(java.lang.String, java.lang.String)
   */
  @Override
  public void saveValue(String pKey, String pData) {
    // On sépare le nom du noeud et la clef
    String[] sNodeKey = splitNodeKey(pKey);
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      Editor edit = pref.edit();
      // On enregistre la donnée associée à la clef du noeud
      edit.putString(sNodeKey[0] + getSeparator() + sNodeKey[1], pData);
      edit.commit();
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveFenetre(java.lang.String,
   *      java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void saveFenetre(String pQUIDFenetre, String pQUIDFenetreInitiale, String pClasseFenetre, String pVersion,
      String pCheckSum) {

  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveColonne(java.lang.String, java.lang.String,
   *      java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String,
   *      boolean)
   */
  @Override
  public void saveColonne(String pQUIDColonne, String pData, String pLargeurs8, String pLargeurs16,
      String pLargeurs32, String pLargeurs64, String pLargeurs128, String pLargeurs256,
      boolean pbAjoutLargeurs) {

  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveGlobalSettings(java.lang.String,
   *      java.lang.String, boolean, boolean, boolean, boolean)
   */
  @Override
  public void saveGlobalSettings(String pQUIDFenetre, String pClasseFenetre, boolean pbResetChampsEcran,
      boolean pbValeurParDefaut, boolean bResetSaisies, boolean bResetPersistence) {

  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteValue(java.lang.String)
   */
  @Override
  public boolean deleteValue(String pKey) {
    boolean bOk = false;
    String[] sNodeKey = splitNodeKey(pKey);
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      Editor edit = pref.edit();
      String sKey = sNodeKey[0] + getSeparator() + sNodeKey[1];
      if (pref.contains(sKey)) {
        edit.remove(sKey);
        bOk = true;
      } else {
        // On supprime toutes les clefs appartenant à ce noeud
        String sToken;
        bOk = false;
        for (Iterator<String> iterator = pref.getAll().keySet().iterator(); iterator.hasNext();) {
          sToken = iterator.next();
          if (sToken.startsWith(sNodeKey[0]) &&
              (sToken.lastIndexOf(getSeparator()) == sNodeKey[0].length())) {
            edit.remove(sToken);
            bOk = true;
          }
        }
      }
      if (bOk) {
        edit.commit();
      }
    }
    return bOk;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadFenetre(fr.pcsoft.wdjava.framework.ihm.WDFenetre)
   */
  @Override
  public WDEntier[] loadFenetre(WDFenetre pFen) {
    return null;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadObject(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public String loadObject(TextControl pObj) {
    String pData = null;
    String sNode = getNodeName(pObj);
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      long lQuid = pref.getLong(sNode + getSeparator() + keySuffixes[1], 0);
      // On récupère le checksum enregistré
      String sChecksum = pref.getString(sNode + getSeparator() + keySuffixes[2], "");
      // On vérifie que l'ID et le checksum correspondent à ceux de l'objet graphique
      if ((lQuid == pObj.getQUID()) && sChecksum.equals(pObj.getChecksum())) {
        // On récupère les données de l'objet
        pData = pref.getString(sNode + getSeparator() + keySuffixes[0], null);
      }
    }
    return pData;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadValue(java.lang.String)
   */
  @Override
  public String loadValue(String pKey) {
    String[] sNodeKey = splitNodeKey(pKey);
    String pData = null;
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      pData = pref.getString(sNodeKey[0] + getSeparator() + sNodeKey[1], null);
    }
    return pData;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadGlobalSettings()
   */
  @Override
  public WDEntier[] loadGlobalSettings() {
    return null;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadColonne(fr.pcsoft.wdjava.framework.ihm.Fenetre)
   */
  @Override
  public WDEntier[] loadColonne(Fenetre pCol) {
    return null;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getSeparator()
   */
  @Override
  public String getSeparator() {
    return "";
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getNodeName(fr.pcsoft.wdjava.framework.ihm.Fenetre)
   */
  @Override
  public String getNodeName(Fenetre pObj) {
    StringBuffer sNodeKey = new StringBuffer("");
    // On construit le nom du noeud de stockage des informations persistantes
    if (pObj.isFenetre()) {
      sNodeKey.append(pObj._getNom());
    } else if (pObj.isColonne()) {
      sNodeKey.append(getCodeSuffix(pObj));
    } else if (pObj.isChamp()) {
      sNodeKey.append(pObj.getFenetreMere().getNomFenetre());
      sNodeKey.append(buildPath("", (TextControl) pObj, ""));
      sNodeKey.append("").append(pObj._getNom());
    }
    // On normalise le nom du noeud
    String r = StringUtils.normalize(sNodeKey.toString()).toLowerCase();
    pObj.setNomNoeudPersistance(r, getTypeSupport());
    return r;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#splitNodeKey(java.lang.String)
   */
  @Override
  public String[] splitNodeKey(String pNodeKey) {
    if (pNodeKey == null) {
      pNodeKey = "";
    }
    pNodeKey = pNodeKey.replaceAll(keySuffixes[3], "");
    StringTokenizer tokenz = new StringTokenizer(pNodeKey, "");
    StringBuffer sNode = new StringBuffer("");
    String t, sKey = "";
    // Tous les éléments sauf le dernier forment le noeud, le dernier est la clef
    while (tokenz.hasMoreElements()) {
      t = tokenz.nextToken();
      if (tokenz.countTokens() != 0) {
        if (!sNode.equals("")) {
          sNode.append("");
        }
        sNode.append(t);
      } else {
        sKey = t;
      }
    }
    return new String[] { StringUtils.normalize(sNode.toString()).toLowerCase(),
        StringUtils.normalize(sKey.toString()).toLowerCase() };
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteAll()
   */
  @Override
  public boolean deleteAll() {
    boolean bOk = false;
    // On vide l'ensemble des préférences clef/valeur
    SharedPreferences pref = WDProjet.getInstance().getPreferences();
    if (pref != null) {
      Editor edit = pref.edit();
      edit.clear();
      edit.commit();
      bOk = true;
    }
    return bOk;
  }
}
