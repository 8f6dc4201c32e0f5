package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.projet.WDAppManager;

import java.io.File;

public class WDHFUtilsJNI
{

   /**
    * Retourne le chemin du repertoire de cache de l'application, ou une chaine vide s'il n'existe pas
    */
   public static final String getTempDir()
   {
      File f = WDAppManager.getCtxAndroid().getCacheDir();
      return f != null ? f.getPath() : "";
   }
}
