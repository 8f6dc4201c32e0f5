package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ini.IniFile;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.File;

/**
 * Backend de stockage dans un fichier spécifique.
 * 
 */
public class EncryptedFileStorage extends PersistenceBackend {
  private String filePath = "";

  private static final String rootNode;
  private static final String defaultNode;
  private static final String[] keys;

  /**
   * Constructeur.
   * 
   * @param pFilePath
   *          Chemin du fichier à utiliser
   */
  protected EncryptedFileStorage(String pFilePath) {
    filePath = FileUtils.trimSeparators(pFilePath);
  }

  static {
    rootNode = xorDecode(toKeyChars(""));
    defaultNode = xorDecode(toKeyChars(""));
    keys = new String[] {
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
        xorDecode(toKeyChars("")),
    };

  }

  /**
   * Méthode utilisée pour décoder une chaine représentée sous la forme d'un tableau de caractères chiffrée.
   * 
   * @param chars
   *          Tableau de caractères chiffré
   * @return Chaine décodée
   */
  private static String xorDecode(char[] chars) {
    char c;
    int mask;
    for (int i = 0, len = chars.length; len > i; i++) {
      c = chars[i];
      switch (i % 5) {
        case 0:
          mask = 25;
          break;
        case 1:
          mask = 72;
          break;
        case 2:
          mask = 15;
          break;
        case 3:
          mask = 52;
          break;
        default:
          mask = 73;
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
      keyChars[0] ^= 73;
    }
    return keyChars;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#getTypeSupport()
   */
  @Override
  public int getTypeSupport() {
    return 3;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadEntier(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public WDEntier loadEntier(TextControl pObj) {
    WDEntier iVal = null;
    String sNode = getNodeName(pObj);
    // On vérifie que le fichier contient bien les informations correspondant à l'objet
    if (IniFile.readIniValue(sNode, keys[1], "", filePath).equals(pObj.getChecksum())) {
      WDChaine wdChn = new WDChaine(IniFile.readIniValue(sNode, keys[12], null, filePath));
      if (wdChn != null) {
        String sVal = wdChn.getString();
        iVal = new WDEntier(sVal);
      }
    }
    return iVal;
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
    pData = pData.replaceAll("\n", keys[11]).replaceAll("\r", keys[10]);
    // Données de l'objet graphique
    IniFile.writeIniValue(sNode, new WDChaine(keys[16]), new WDChaine(pData), filePath);
    // Identification de l'objet graphique
    IniFile.writeIniValue(sNode, new WDChaine(keys[17]), new WDChaine("" + pObj.getQUID()), filePath);
    IniFile.writeIniValue(sNode, new WDChaine(keys[1]), new WDChaine(pObj.getChecksum()), filePath);
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveValue(java.lang.String, java.lang.String)
   */
  @Override
  public void saveValue(String pKey, String pData) {
    String[] sNodeKey = splitNodeKey(pKey);
    // On remplace les retours à la ligne par leur code
    pData = pData.replaceAll("\n", keys[11]).replaceAll("\r", keys[10]);
    // On écrit la donnée dans le noeud en l'associant à la clef
    IniFile.writeIniValue(sNodeKey[0], new WDChaine(sNodeKey[1]), new WDChaine(pData), filePath);
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveFenetre(java.lang.String,
   *      java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void saveFenetre(String pQUIDFenetre, String pQUIDFenetreInitiale, String pClasseFenetre, String pVersion, String pCheckSum) {
    // On renseigne les informations de la fenêtre et le checksum de sa structure
    IniFile.writeIniValue(pQUIDFenetre, new WDChaine(keys[3]), new WDChaine(pQUIDFenetreInitiale), filePath);
    IniFile.writeIniValue(pQUIDFenetre, new WDChaine(keys[3]), new WDChaine(pQUIDFenetreInitiale), filePath);
    IniFile.writeIniValue(pQUIDFenetre, new WDChaine(keys[4]), new WDChaine(pClasseFenetre), filePath);
    IniFile.writeIniValue(pQUIDFenetre, new WDChaine(keys[2]), new WDChaine(pVersion), filePath);
    IniFile.writeIniValue(pQUIDFenetre, new WDChaine(keys[1]), new WDChaine(pCheckSum), filePath);

  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveColonne(java.lang.String,
   *      java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String,
   *      java.lang.String, boolean)
   */
  @Override
  public void saveColonne(String pQUIDColonne, String pData, String pLargeurs8, String pLargeurs16, String pLargeurs32,
      String pLargeurs64, String pLargeurs128, String pLargeurs256, boolean pbAjoutLargeurs) {
    if (pbAjoutLargeurs == false) {
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[12]), new WDChaine(pData), filePath);
      // On renseigne le checksum des données de la colonne
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[1]), new WDChaine(pLargeurs256), filePath);
    } else {
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[5]), new WDChaine(pLargeurs8), filePath);
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[9]), new WDChaine(pLargeurs16), filePath);
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[6]), new WDChaine(pLargeurs32), filePath);
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[7]), new WDChaine(pLargeurs64), filePath);
      IniFile.writeIniValue(pQUIDColonne, new WDChaine(keys[8]), new WDChaine(pLargeurs128), filePath);
    }
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#saveGlobalSettings(java.lang.String,
   *      java.lang.String, boolean, boolean, boolean, boolean)
   */
  @Override
  public void saveGlobalSettings(String pQUIDFenetre, String pClasseFenetre, boolean pbResetChampsEcran,
      boolean pbValeurParDefaut, boolean bResetSaisies, boolean bResetPersistence) {
    if (bResetPersistence) {
      IniFile.writeIniValue(rootNode, new WDChaine(keys[3]), new WDChaine(pQUIDFenetre), filePath);
      IniFile.writeIniValue(rootNode, new WDChaine(keys[4]), new WDChaine(pClasseFenetre), filePath);
      IniFile.writeIniValue(rootNode, new WDChaine(keys[2]), new WDChaine(pbResetChampsEcran), filePath);
    }
    IniFile.writeIniValue(rootNode, new WDChaine(keys[14]), new WDChaine(pbValeurParDefaut), filePath);
    IniFile.writeIniValue(rootNode, new WDChaine(keys[13]), new WDChaine(bResetSaisies), filePath);
    IniFile.writeIniValue(rootNode, new WDChaine(keys[15]), new WDChaine(bResetPersistence), filePath);

  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteValue(java.lang.String)
   */
  @Override
  public boolean deleteValue(String pKey) {
    String[] sNodeKey = splitNodeKey(pKey);
    // On tente de supprimer le noeud ; en cas d'échec, on supprime la clef dans le noeud
    boolean bOk = IniFile.writeIniValue(sNodeKey[0] + "" + sNodeKey[1], WDObjet.NULL, WDObjet.NULL, filePath);
    if (!bOk) {
      bOk = IniFile.writeIniValue(sNodeKey[0], new WDChaine(sNodeKey[1]), WDObjet.NULL, filePath);
    }
    return bOk;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadFenetre(fr.pcsoft.wdjava.framework.ihm.WDFenetre)
   */
  @Override
  public WDEntier[] loadFenetre(WDFenetre pFen) {
    WDEntier[] tWDEntier = null;
    String sNode = getNodeName(pFen);
    WDEntier[] iValEntiers = new WDEntier[5];
    // On vérifie que le checksum de la fenêtre est le même que celui dans l'INI
    if (IniFile.readIniValue(sNode, keys[1], "", filePath).equals(pFen.getChecksum())) {
      String sUuid = IniFile.readIniValue(sNode, keys[3], null, filePath);
      if (sUuid != null) {
        String[] sQuid = sUuid.split("");
        if (sQuid.length >= 2) {
          iValEntiers[0] = new WDEntier(sQuid[0]);
          iValEntiers[1] = new WDEntier(sQuid[1]);
        }
      }
      sUuid = IniFile.readIniValue(sNode, keys[4], null, filePath);
      if (sUuid != null) {
        String[] sQuid = sUuid.split("");
        if (sQuid.length >= 2) {
          iValEntiers[2] = new WDEntier(sQuid[0]);
          iValEntiers[3] = new WDEntier(sQuid[1]);
        }
      }
      sUuid = IniFile.readIniValue(sNode, keys[2], null, filePath);
      if (sUuid != null) {
        iValEntiers[4] = new WDEntier(sUuid);
      }
      tWDEntier = iValEntiers;
    }
    return tWDEntier;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadObject(fr.pcsoft.wdjava.framework.ihm.TextControl)
   */
  @Override
  public String loadObject(TextControl pObj) {
    String sVal = null;
    String sNode = getNodeName(pObj);
    String sQuid = IniFile.readIniValue(sNode, keys[17], "", filePath);
    String sChecksum = IniFile.readIniValue(sNode, keys[1], "", filePath);
    // On vérifie que l'ID et le checksum de l'objet graphique correspondent bien à ceux de l'objet dans le fichier INI
    if (sQuid.equals("" + pObj.getQUID()) && sChecksum.equals(pObj.getChecksum())) {
      // On récupère du fichier INI les données de l'objet persistant
      sVal = IniFile.readIniValue(sNode, keys[16], null, filePath);
      if (sVal != null) {
        // On remplace les codes des retours à la ligne par la valeur réelle
        sVal = sVal.replaceAll(keys[19], "\n").replaceAll(keys[18], "\r");
      }
    }
    return sVal;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadValue(java.lang.String)
   */
  @Override
  public String loadValue(String pKey) {
    String[] sNodeKey = splitNodeKey(pKey);
    String sVal = IniFile.readIniValue(sNodeKey[0], sNodeKey[1], null, filePath);
    if (sVal != null) {
      // On remplace les codes des retours à la ligne par la valeur réelle
      sVal = sVal.replaceAll(keys[19], "\n").replaceAll(keys[18], "\r");
    }
    return sVal;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadGlobalSettings()
   */
  @Override
  public WDEntier[] loadGlobalSettings() {
    WDEntier[] iValEntiers = new WDEntier[8];
    String sUuid = IniFile.readIniValue(rootNode, keys[3], null, filePath);
    if (sUuid != null) {
      String[] sQuid = sUuid.split("");
      if (sQuid.length >= 2) {
        iValEntiers[0] = new WDEntier(sQuid[0]);
        iValEntiers[1] = new WDEntier(sQuid[1]);
      }
    }
    sUuid = IniFile.readIniValue(rootNode, keys[4], null, filePath);
    if (sUuid != null) {
      String[] sQuid = sUuid.split("");
      if (sQuid.length >= 2) {
        iValEntiers[2] = new WDEntier(sQuid[0]);
        iValEntiers[3] = new WDEntier(sQuid[1]);
      }
    }
    sUuid = IniFile.readIniValue(rootNode, keys[2], null, filePath);
    if (sUuid != null) {
      iValEntiers[4] = new WDEntier(sUuid);
    }
    sUuid = IniFile.readIniValue(rootNode, keys[14], null, filePath);
    if (sUuid != null) {
      iValEntiers[5] = new WDEntier(sUuid);
    }
    sUuid = IniFile.readIniValue(rootNode, keys[13], null, filePath);
    if (sUuid != null) {
      iValEntiers[6] = new WDEntier(sUuid);
    }
    sUuid = IniFile.readIniValue(rootNode, keys[15], null, filePath);
    if (sUuid != null) {
      iValEntiers[7] = new WDEntier(sUuid);
    }
    return iValEntiers;
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#loadColonne(fr.pcsoft.wdjava.framework.ihm.Fenetre)
   */
  @Override
  public WDEntier[] loadColonne(Fenetre pCol) {
    String sNode = getNodeName(pCol);
    WDEntier[] iVal = new WDEntier[5];
    String sVal = IniFile.readIniValue(sNode, keys[5], null, filePath);
    if (sVal != null) {
      // On créé un objet WDEntier à partir de cette valeur
      iVal[0] = new WDEntier(sVal);
    }
    sVal = IniFile.readIniValue(sNode, keys[9], null, filePath);
    if (sVal != null) {
      // On créé un objet WDEntier à partir de cette valeur
      iVal[1] = new WDEntier(sVal);
    }
    sVal = IniFile.readIniValue(sNode, keys[6], null, filePath);
    if (sVal != null) {
      // On créé un objet WDEntier à partir de cette valeur
      iVal[2] = new WDEntier(sVal);
    }
    sVal = IniFile.readIniValue(sNode, keys[7], null, filePath);
    if (sVal != null) {
      // On créé un objet WDEntier à partir de cette valeur
      iVal[3] = new WDEntier(sVal);
    }
    sVal = IniFile.readIniValue(sNode, keys[8], null, filePath);
    if (sVal != null) {
      // On créé un objet WDEntier à partir de cette valeur
      iVal[4] = new WDEntier(sVal);
    }
    return iVal;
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
    StringBuffer sNode = new StringBuffer("");
    // On indique le chemin de base selon l'objet concerné (ou son parent)
    if (pObj.isFenetre()) {
      sNode.append(pObj._getNom());
    } else if (pObj.isColonne()) {
      sNode.append(getNodeName((Fenetre) pObj.getPere()));
      sNode.append("").append(pObj._getNom());
    } else if (pObj.isChamp()) {
      sNode.append(pObj.getFenetreMere().getNomFenetre());
      sNode.append(buildPath("", (TextControl) pObj, ""));
      sNode.append("").append(pObj._getNom());
    }
    // On normalise le nom du noeud
    String r = StringUtils.normalize(sNode.toString());
    // On attribue un nom de noeud à l'objet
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
    pNodeKey = pNodeKey.replaceAll(keys[0], "");
    // On cherche le dernier séparateur entre le nom du noeud et la clef
    int iPosClef = pNodeKey.lastIndexOf("");
    String sNode = defaultNode;
    String sKey = pNodeKey;
    if (iPosClef > -1) {
      // Le noeud est la partie avant le séparateur
      sNode = pNodeKey.substring(0, iPosClef);
      // La clef est la partie après le séparateur
      sKey = pNodeKey.substring(iPosClef + 1, pNodeKey.length());
    }
    return new String[] { sNode, sKey };
  }

  /**
   * @see fr.pcsoft.wdjava.framework.persistence.PersistenceBackend#deleteAll()
   */
  @Override
  public boolean deleteAll() {
    boolean bOk = false;
    // On supprime le fichier spécifiant les paramètres persistants
    File f = new File(filePath);
    if (f.exists()) {
      bOk = f.delete();
    }
    return bOk;
  }
}
