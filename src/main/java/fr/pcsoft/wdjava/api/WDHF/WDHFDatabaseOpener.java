package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.exception.SerializableWDException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDIOException;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class WDHFDatabaseOpener
{

   private static final String[] STRINGS = { decodeString(toCharBuffer("")), decodeString(toCharBuffer("")) };

   static final AndroidVersion minimumAndroidVersion = AndroidVersion.GINGERBREAD;

   /**
    * Ouverture d'une base de donnees a partir de la definition de la structure des fichiers internes
    * 
    * @param definitionFileName
    *           le nom de la ressource contenant la definition de la base de donnees
    * @param databaseName
    *           le nom de la base de donnees (non utilise)
    * @return la base de donnees ouverte
    */
   public static final WDHFRemoteHandle openDatabase(String definitionFileName, String databaseName) throws WDIOException, SerializableWDException
   {
      WDHF result = new WDHF();
      result.initialize();
      byte[] definition = null;
      if (!StringUtils.isEmpty(definitionFileName))
      {
         InputStream inputStream = WDProjet.getInstance().ouvrirFluxAnalyseProjet();
         if (null != inputStream)
         {
            try
            {
               definition = FileUtils.readStreamBytes(inputStream, -1L);
            }
            catch (IOException e)
            {
               Logger.logError(STRINGS[1], e);
            }
         }
      }

      if (null != definition)
      {
         try
         {
            if (!result.loadDefinition(definitionFileName, definition))
            {
               WDErreurManager.throwWithParams( new String[]{WDMSG.formatOneArg(STRINGS[0], definitionFileName) + "\n" + result.getFieldName(1070),
                     result.getFieldName(1089)});
            }
         }
         catch (IOException e1)
         {
            throw rethrow(e1);
         }
         File f = WDAppManager.getRepertoireBDD();
         if (!f.exists())
         {
            f.mkdir();
         }
         result.isFileLocked("", f.getPath());
      }
      else
      {
         WDErreurManager.throwWithParams( new String[]{WDMSG.formatOneArg(STRINGS[0], definitionFileName)});
      }

      return result;
   }

   /**
    * Decodes the characters in place with a rotating five-value XOR key.
    */
   private static String decodeString(char[] buffer)
   {
      int sz = buffer.length;
      for (int i = 0; sz > i; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 117;
               break;
            case 1:
               key = 55;
               break;
            case 2:
               key = 80;
               break;
            case 3:
               key = 62;
               break;
            default:
               key = 123;
               break;
         }
         buffer[i] ^= key;
      }
      return new String(buffer).intern();
   }

   /**
    * Returns the characters of the string; a string shorter than two chars gets its first char XOR-ed with 0x7b.
    */
   private static char[] toCharBuffer(String original)
   {
      char[] buffer = original.toCharArray();
      if (buffer.length==1)
      {
         buffer[0]^= 0x7b;
      }
      return buffer;
   }

   /**
    * Rethrows a checked exception without declaring it.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }

}
