/*
 * Helpers for files tied to the application. One opens a bundled raw resource by name; another
 * checks whether a file's resolved path lies under the application directory.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.WDResourceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResourceFiles {
   /**
    * Decoded at class load by XOR with a five-character key. It is put in front of the file path
    * in the error logged by isInsideAppDir.
    */
   private static final String messagePrefix = decrypt(stringToChars(""));

   /**
    * Returns null when the name has no resource id (-1); otherwise it returns a buffered stream
    * that the caller must close.
    */
   public static final InputStream openResource(String name) {
      InputStream in = null;
      int resId = WDResourceManager.getResourceId(name);
      if (resId != -1) {
         in = new BufferedInputStream(WDAppManager.getRessources().openRawResource(resId));
      }
      return in;
   }

   public static final boolean isInsideAppDir(File source) {
      String canonicalPath = "";
      try {
         // The canonical path resolves ".." segments and symbolic links before the prefix test.
         canonicalPath = source.getCanonicalPath();
      } catch (IOException e) {
         // On failure the error is logged, and the empty initial path is tested instead.
         Logger.logError(messagePrefix + source.getPath(), e);
      }
      // Compared case-insensitively as a plain string prefix of the application directory path.
      return canonicalPath.toLowerCase().startsWith(AppPaths.getAppDir().getPath().toLowerCase());
   }

   public static final boolean isExcluded(File file) {
      boolean exclude = false;
      return exclude;
   }

   /**
    * Same scheme as in BackgroundTask with a different key: each character is XOR-ed according to
    * its index modulo 5, and the result is interned.
    */
   private static String decrypt(char[] buffer) {
      int length = buffer.length;

      for (int i = 0; length > i; i++) {
         char c = buffer[i];
         switch (i % 5) {
            case 0:
               c = (char) (c ^ '2');
               break;
            case 1:
               c = (char) (c ^ '0');
               break;
            case 2:
               c = (char) (c ^ '\f');
               break;
            case 3:
               c = (char) (c ^ '\033');
               break;
            default:
               c = (char) (c ^ 20);
         }

         buffer[i] = c;
      }

      return new String(buffer).intern();
   }

   private static char[] stringToChars(String string) {
      char[] charArray = string.toCharArray();
      if (charArray.length == 1) {
         charArray[0] = (char) (charArray[0] ^ 20);
      }
      return charArray;
   }
}
