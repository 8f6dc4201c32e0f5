/*
 * Loads the HF native library and keeps track of whether it is loaded, behind the Stateful
 * interface. isValid first checks the project version against the HF minimum. It then loads the
 * library with System.loadLibrary, builds a full path from the native library directory and passes
 * that path to WDHF.jniLoadHF. release undoes the load with WDHF.jniUnLoadHF. The bLib flag is the
 * shared state: isValid sets it from the outcome, isActive reports it, and release clears it
 * before unloading.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.support.AppPaths;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.Stateful;

/**
 * Chargement de la librairie native HF
 */
public class HFNativeLibrary implements Stateful {
  /**
   * Nom de la librairie native HF
   */
  public static final String NOM_LIB_JAV;
  
  /**
   * Indique si la librairie HF a pu être chargée
   */
  private boolean bLib=false;
  
  /**
   * Chemin d'accès à la librairie HF
   */
  private String cheminLib="";

  /**
   * Message keys and path pieces, filled once by the static block and read by index from release
   * and isValid.
   */
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[8];
    String s0 = "";
    String s1 = "";
    String s2 = "";
    String s3 = "";
    String s4 = "";
    String s5 = "";
    String s6 = "";
    String s7 = "";
    // NOM_LIB_JAV is final, so it must be set in this block; every entry goes through splitChars
    // first, then decodeChars.
    NOM_LIB_JAV = decodeChars(splitChars(s0));
    strings[0] = decodeChars(splitChars(s1));
    strings[1] = decodeChars(splitChars(s2));
    strings[2] = decodeChars(splitChars(s3));
    strings[3] = decodeChars(splitChars(s4));
    strings[4] = decodeChars(splitChars(s5));
    strings[5] = decodeChars(splitChars(s6));
    strings[6] = decodeChars(splitChars(s7));
    strings[7] = decodeChars(splitChars(""));
    decodedStrings = strings;
  }

  /**
   * Rewrites the array in place, XORing each char with one of five keys chosen by its position
   * modulo 5, so the key pattern repeats every five characters; the result is interned.
   */
  private static String decodeChars(char[] chars) {
    int len = chars.length;
    for (int i = 0; len > i; i++) {
      char c = chars[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 0x68;
          break;
        case 1:
          key = 0x58;
          break;
        case 2:
          key = 0x2a;
          break;
        case 3:
          key = 0x67;
          break;
        default:
          key = 0x6f;
          break;
      }
      chars[i] = (char) (key ^ c);
    }
    return new String(chars).intern();
  }

  /**
   * Turns the literal into a mutable array; only a one-character literal gets an extra XOR with
   * the last key before decodeChars, and other lengths pass unchanged.
   */
  private static char[] splitChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 0x1) {
      chars[0] = (char) (0x6f ^ chars[0]);
    }
    return chars;
  }

  /**
   * @see Stateful#isActive()
   */
  @Override
  public boolean isActive() {
    return bLib;
  }

  public HFNativeLibrary() {
    super();
  }

  /**
   * @see Stateful#release()
   */
  @Override
  public void release() {
    // bLib is cleared before unloading, so a second release does nothing and a failing unload does
    // not leave the object marked active.
    if (bLib) {
      bLib = false;
      try {
        WDHF.jniUnLoadHF();
      } catch (UnsatisfiedLinkError e) {
        WDErreurManager.throwMessage(WDMSG.formatTwoArgs(decodedStrings[1], decodedStrings[0], NOM_LIB_JAV)+
            "\n"+e.getMessage()+"\n"+e.getCause());
      }
    }
  }

  /**
   * Charge la librairie HF
   *
   * @return true si la librairie HF a été correctement chargée,
   *         false sinon
   */
  @Override
  public boolean isValid() {
    // bOpen records whether the library was not yet loaded on entry and is passed to the logger
    // along with the message.
    boolean bRetour=false, bOpen= !bLib;
    Logger.logMessage(bOpen,decodedStrings[3]);
    // The version check runs before any native loading is attempted.
    if (!WDProjet.getInstance().isVersionCompatible(WDHFDatabaseOpener.minimumAndroidVersion.getNumero())) {
      // Version du projet incompatible avec la librairie HF
      WDErreurManager.throwWithParams(new String[] {WDMSG.formatTwoArgs(decodedStrings[2], AppPaths.getVersionCodeName(WDHFDatabaseOpener.minimumAndroidVersion.getNumero()),
          AppPaths.getVersionName())});
    }

    try {
      System.loadLibrary(NOM_LIB_JAV);
      try {
        // The path is the native library directory with a trailing separator, followed by a
        // prefix, the library name and a suffix from the table; jniLoadHF receives this path.
        StringBuilder sb=new StringBuilder(FileUtils.addTrailingSeparator(DecodeOptionsProvider.getInstance().getNativeLibraryDir())).append(decodedStrings[5])
        .append(NOM_LIB_JAV)
        .append(decodedStrings[7]);
        cheminLib=sb.toString();
      }catch(ExceptionContexte e) {
        WDErreurManager.throwWithParams(new String[]{e.getMessage()});
      }
      // bRetour becomes true only after System.loadLibrary has returned, so after a link failure
      // the jniLoadHF call below is skipped.
      bRetour=true;
    } catch (UnsatisfiedLinkError e) {
      WDErreurManager.throwWithParams(new String[] { WDMSG.getMessage(decodedStrings[6])});
    }

    // Ouverture de la librairie HF
    try{
      // A false result from jniLoadHF becomes an error carrying the native side's own message.
      if((bRetour==true)&&(WDHF.jniLoadHF(cheminLib)==false)){
        WDErreurManager.throwMessage(WDHF.jniMessageErreur());
      }
    } catch(UnsatisfiedLinkError e) {
      WDErreurManager.throwMessage(WDMSG.formatTwoArgs(decodedStrings[1], decodedStrings[4], NOM_LIB_JAV)+
          "\n"+e.getMessage()+"\n"+e.getCause());
    }

    // bLib takes the outcome of the load, so isActive and release treat the library as loaded only
    // from here on.
    bLib=bRetour;
    return bLib;
  }

}
