/*
 * Keeps a process-wide table of open files keyed by integer handles, and offers handle-based
 * write, read, seek, resize and close operations over RandomAccessFile. openFile and createFile
 * first create or check the file on disk. register then wraps it in a FileEntry under the next
 * handle number. The read, write, seek and resize operations look the entry up with getHandle and
 * report an error through WDErreurManager when the handle is not in the table. close removes the
 * entry before closing it, closeAll empties the whole table, and writeFile and writeFileBytes
 * chain openFile, one write and close for whole-file saves.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.exception.ExceptionOperation;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.FrameworkConstants;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;

public class FileHandleManager
{
   /**
    * Message texts used by index when building errors: 0 when a write throws, 2 for an unknown
    * handle, 3 when a read throws, 7 for seek failures, 8 for close failures, 9 for open failures
    * with 10 and 11 as detail, 4 and 5 in createFile, 6 for a bad seek origin, and 12 as the log
    * prefix in closeAll. writeLine writes entry 1 after each line. The table is built once at
    * class load through toCharKey and decodeCharKey.
    */
   private static final String[]   encodedStrings         = {
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey("")),
                                                            decodeCharKey(toCharKey(""))
                                                            };

   /**
    * Maps Integer handle to FileEntry. The first register call creates it, so every reader treats
    * null as no open file.
    */
   private static Hashtable        openFiles              = null;

   /**
    * Next handle to hand out. It starts at 0 and is only ever incremented, so register never gives
    * a closed handle number out again.
    */
   private static int              nextHandle             = 0;

   static
   {
      // Runs once when the class loads, after encodedStrings is built, and adds a ProjectListener
      // to the WDProjet instance.
      WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
   }

   /**
    * Writes msg at the current file pointer after conversion by
    * ConversionUtils.toDefaultCharsetBytes. A non-negative len keeps at most len leading
    * characters, and a negative len writes the whole string. The result counts characters, not
    * bytes. For example, "hello" with len 3 writes "hel" and returns 3, while len 9 writes it all
    * and returns 5.
    */
   public final static int writeString(int num, String msg, int len)
         throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(num);
      // Exception En cas de fichier ferme
      if (fichierEnCours == null)
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],""+num));
      }
      try
      {
         RandomAccessFile fichier = fichierEnCours.getFile();
         if( len >= 0 )
         {
            int nbByte = len >= msg.length() ? msg.length() : len;
            msg = msg.substring(0, nbByte);
         }
         fichier.write( ConversionUtils.toDefaultCharsetBytes(msg));
         return msg.length();
      }
      catch( IOException e )
      {
         // An IOException becomes an ExceptionOperation carrying the file path in the message and
         // the cause text as detail.
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[0],
               fichierEnCours.getPath()), e.getMessage());
      }
   }

   // Ecrit au plus len octets de buf (tout buf si len vaut -1), precedes de prefixe s'il est non nul.
   public final static int writeBytes(int num, byte[] buf, int len,
         byte[] prefixe) throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(num);
      int nbEcrit = 0;
      // Exception En cas de fichier ferme
      if (fichierEnCours == null)
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               String.valueOf(num)));
      }
      // A null or empty buf writes nothing, not even the prefix, and the method returns 0.
      if( buf != null && buf.length != 0 )
      {
         ByteArrayInputStream binStream = null;
         try
         {
            RandomAccessFile fichier = fichierEnCours.getFile();
            int blocSize = 4096;

            binStream = new ByteArrayInputStream(buf);

            byte[] tabBytes = new byte[blocSize];

            // -1 means the whole buffer.
            if( len == -1 )
               len = buf.length;

            // Shrinks the block so that the first read never exceeds len.
            if( len < blocSize )
               blocSize = len >= 0 ? len : 0;

            if( prefixe != null )
            {
               // The prefix is written in one call before the data and is not counted in the
               // returned total.
               fichier.write(prefixe);
            }

            int nbLu = 0;
            while( (nbLu = binStream.read(tabBytes, 0, blocSize)) != -1 )
            {
               fichier.write(tabBytes, 0, nbLu);
               nbEcrit += nbLu;
               // Example with a 10000-byte buf and len -1: it reads 4096 and then 4096 more. Since
               // 8192+4096 passes 10000, blocSize becomes 1808. The last read brings nbEcrit to
               // 10000 and the loop breaks.
               if( nbEcrit + blocSize >= len )
               {
                  blocSize = len - nbEcrit;
                  if( nbEcrit >= len )
                     break;
               }
            }
         }
         catch( IOException e )
         {
            throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[0],
                  fichierEnCours.getPath()), e.getMessage());
         }
         finally
         {
            if( binStream != null )
            {
               try
               {
                  binStream.close();
               }
               catch( IOException e )
               {
               }
            }
         }
      }
      return nbEcrit;
   }

   public final static int createFile(String fichier) throws ExceptionOperation
   {
      File fic = FileUtils.toFile(fichier);
      try
      {
         // If the file is missing, its parent directory must already exist, otherwise message 4 is
         // thrown. If the file exists, opening a FileWriter on it and writing nothing cuts it to
         // zero length.
         if( !fic.exists() )
         {
            if( !fic.getParentFile().exists() )
            {
               throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[4],fic.toString()));
            }
            fic.createNewFile();
         }
         else
         {
            BufferedWriter out = null;
            try
            {
               out = new BufferedWriter(new FileWriter(fic));
               out.write("");
            }
            finally
            {
               if( out != null )
               {
                  out.close();
               }
            }
         }
         // Registers with mode 1, the same mode openFile passes for its default access bits, and
         // returns the new handle.
         FileEntry fichierEnCours = register(fic, (1));
         return fichierEnCours != null ? fichierEnCours.getHandleId().intValue() : -1;
      }
      catch( IOException e )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[5],fic.getPath()), e.getMessage());
      }
   }

   /**
    * Ouverture d'un fichier selon le mode d'ouverture.
    *
    * @return int : handle du fichier ouvert, -1 si echec
    */
   public final static int openFile(String fichier,
         int modeOuverture) throws ExceptionOperation
   {
      // Flag bits: 0x800 seeks to the end after opening. 0x200 deletes any existing file and
      // creates a fresh one. 0x100 creates the file only when it is missing. 0x04000000 marks the
      // entry for deletion on close. With neither creation bit set, the file must already exist.
      boolean ajoutAuFichier = (modeOuverture & 0x00000800) == 0x00000800;
      boolean creation = (modeOuverture & 0x00000200) == 0x00000200;
      boolean creationSiInexistant = (modeOuverture & 0x00000100) == 0x00000100;
      // Only the two low bits choose the access value. 1 alone gives 1, while 0, 2 and 3 give 0.
      // For example, mode 0x201 gives 1 and mode 0x203 gives 0.
      int modeAcces = (modeOuverture & 0x00000003) == 0x00000003 ? 0
            : (modeOuverture & 0x00000001) == 0x00000001 ? 1 : 0;
      File fic = FileUtils.toFile(fichier);
      try
      {
         if( creation )
         {
            // A file that cannot be deleted fails with messages 9 and 10 instead of being reused.
            if( fic.exists() && !fic.delete() )
            {
               throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[9],fic.toString()), WDMSG.formatArgsNoArgs(encodedStrings[10]));
            }
            // mkdirs is not checked. A directory that still cannot be made surfaces as the
            // IOException from createNewFile, which is caught below.
            if( fic.getParentFile() != null )
            {
               fic.getParentFile().mkdirs();
            }
            fic.createNewFile();
         }
         else if( creationSiInexistant )
         {
            if( !fic.exists() )
            {
               if( fic.getParentFile() != null )
               {
                  fic.getParentFile().mkdirs();
               }
               fic.createNewFile();
            }
         }
         else if( !fic.exists() )
         {
            throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[9],fic.toString()), WDMSG.formatArgsNoArgs(encodedStrings[11]));
         }
         // The access value is inverted for register: access 0 registers with mode 1 and access 1
         // with mode 0.
         FileEntry fichierEnCours = register(fic, modeAcces == 0 ? 1 : 0);
         if( fichierEnCours != null )
         {
            if( ajoutAuFichier )
            {
               RandomAccessFile fichierCourant = fichierEnCours.getFile();
               // Appending is a single seek to the length the file has at open time.
               fichierCourant.seek(fichierCourant.length());
            }
            if( (modeOuverture & 0x04000000) == 0x04000000 )
            {
               fichierEnCours.setDeleteOnClose(true);
            }
            return fichierEnCours.getHandleId().intValue();
         }
         return -1;
      }
      catch( IOException io )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[9],fic.toString()), io.getMessage());
      }
   }

   /**
    * Repositionne le pointeur dans le fichier.
    *
    * @param origine
    *           int : 0 (debut), 1 (position courante) ou 2 (fin)
    * @param positionNumber
    *           long : Position exprim\u00E9 en octets
    * @return long : Position du pointeur dans le fichier exprim\u00E9 en octets.
    * @throws ExceptionOperation
    */
   public final static long seek(int handle, int origine, long positionNumber)
         throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(handle);
      // Exception En cas de fichier fermé
      if( fichierEnCours == null )
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               String.valueOf(handle)));
      }
      try
      {
         RandomAccessFile fichier = fichierEnCours.getFile();
         // Origin 0 starts from the beginning, 2 from the end and 1 from the current pointer. Any
         // other value is reported through WDErreurManager with message 6.
         if( origine == 0 ) // DEBUT
            fichier.seek(0);
         else if( origine == 2 )
            fichier.seek(fichier.length());
         else if( origine != 1 )
         {
            WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(encodedStrings[6]));
         }
         // Adds the offset to the base position chosen by origin. With a 100-byte file, origin 2
         // and offset -10, the pointer ends at 90.
         long position = fichier.getFilePointer() + positionNumber;
         fichier.seek(position);
         return fichier.getFilePointer();
      }
      catch( Exception e )
      {
         // Any Exception from the try block, including the IOException RandomAccessFile.seek
         // raises for a negative position, is rewrapped with message 7 and the path.
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[7],fichierEnCours.getPath()), e.getMessage());
      }
   }

   /**
    * Synchronized on the class so that two callers never take the same handle number. nextHandle
    * is incremented before the FileEntry constructor runs, so if that constructor throws, the
    * table is unchanged but the number is used up.
    */
   private final static synchronized FileEntry register(File fichier,
         int mode) throws IOException
   {
      FileEntry fichierEnCours = new FileEntry(fichier, new Integer(
            nextHandle++), mode);
      if( openFiles == null )
      {
         openFiles = new Hashtable();
      }
      openFiles.put(fichierEnCours.getHandleId(), fichierEnCours);
      return fichierEnCours;
   }

   public static final String getFileName(int handle)
   {
      // Returns the path of an open handle, or an empty string for an unknown one, without
      // reporting an error.
      FileEntry fichierEnCours = getHandle(handle);
      return fichierEnCours != null ? fichierEnCours.getPath() : "";
   }

   // Fermeture de tous les fichiers ouverts
   static final void closeAll()
   {
      if( openFiles != null )
      {
         // Locks the table so that lookups and removals wait until the sweep ends.
         synchronized( openFiles )
         {
            Iterator itCourant = openFiles.values().iterator();
            FileEntry entite = null;
            while( itCourant.hasNext() )
            {
               entite = (FileEntry) itCourant.next();
               if( entite != null )
               {
                  try
                  {
                     entite.close();
                  }
                  catch( IOException e )
                  {
                     // A close that throws IOException is logged with message 12 and the path, and
                     // the sweep goes on.
                     Logger.logException(encodedStrings[12] + entite.getPath(),
                           e);
                  }
               }
               // The entry is removed even when its close threw IOException.
               itCourant.remove();
            }
         }
      }
   }

   /**
    * Modification de la taille du fichier
    *
    * @param num
    *           int : Référence du fichier en cours d'utilisation
    * @param position
    *           long : Position exprimé en octets
    */
   public final static void setLength(int num, long position)
         throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(num);
      // Exception En cas de fichier ferme
      if (fichierEnCours == null)
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               ""+num));
      }
      try
      {
         RandomAccessFile fichier = fichierEnCours.getFile();
         // setLength is called only when the size differs. RandomAccessFile.setLength grows or
         // cuts the file, and cutting it below the pointer moves the pointer to the new end.
         if( position != fichier.length() )
            fichier.setLength(position);
      }
      catch( IOException e )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[0],
               fichierEnCours.getPath()), e.getMessage());
      }
   }

   public final static void writeLine(int num, String ligne)
         throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(num);
      // Exception En cas de fichier ferme
      if (fichierEnCours == null)
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               ""+num));
      }
      try
      {
         // RandomAccessFile.writeBytes keeps only the low eight bits of each char, unlike the
         // charset conversion in writeString. Entry 1 of encodedStrings is written right after the
         // line.
         fichierEnCours.getFile().writeBytes(ligne
               + encodedStrings[1]);
      }
      catch( IOException e )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[0],
               fichierEnCours.getPath()), e.getMessage());
      }
   }

   /**
    * Sauvegarde d'une chaîne de caractères dans un fichier.
    *
    * @param chaine
    *           String
    * @param cheminFichier
    *           String
    * @return boolean
    */
   public final static boolean writeFile(String chaine,
         String cheminFichier) throws ExceptionOperation
   {
      // Mode 0x200 alone recreates the file and registers it with mode 1. The finally block closes
      // the handle even when the write throws.
      int nDesc = openFile(cheminFichier, 0x00000200);

      if( nDesc >= 0 )
      {
         try
         {
            writeString(nDesc, chaine, -1);
            return true;
         }
         finally
         {
            close(nDesc);
         }
      }
      return false;
   }

   public final static boolean writeFileBytes(byte[] buf, String cheminFichier,
         byte[] doublon) throws ExceptionOperation
   {
      // Same sequence as writeFile, for bytes. doublon becomes the prefix passed to writeBytes, so
      // a null doublon writes buf alone.
      int nDesc = openFile(cheminFichier, 0x00000200);

      if( nDesc >= 0 )
      {
         try
         {
            writeBytes(nDesc, buf, -1, doublon);

            return true;
         }
         finally
         {
            close(nDesc);
         }
      }
      return false;
   }

   /**
    * Lecture dans le fichier.
    *
    * @param nD
    *           int : la reference du fichier déjà ouvert.
    * @param nbCar
    *           int : nombre de caractère à lire
    * @return byte[]
    */
   public final static byte[] readBytes(int nD, int nbCar) throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(nD);
      // Exception En cas de fichier ferme
      if( fichierEnCours == null )
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               String.valueOf(nD)));
      }

      ByteArrayOutputStream tabBytes = null;

      try
      {
         RandomAccessFile fichier = fichierEnCours.getFile();
         byte[] tempBytes = new byte[4096];
         // Reads blocks of at most 4096 bytes from the current pointer until nbCar bytes are
         // collected or the file ends, so the result can be shorter than nbCar.
         int taille = 4096;

         tabBytes=new ByteArrayOutputStream();

         if( nbCar < taille )
         {
            taille = Math.max(0, nbCar);
         }

         int nbCarDejaLus = 0;

         int nbCarTmp = 0;

         while( (nbCarTmp = fichier.read(tempBytes, 0, taille)) != -1 )
         {
            tabBytes.write(tempBytes, 0, nbCarTmp);

            nbCarDejaLus += nbCarTmp;
            // Example with nbCar 10000: it reads 4096 and then 4096 more. taille then drops to
            // 1808, and the third read completes the request. If the file ends first, read returns
            // -1 and the bytes gathered so far are returned.
            if( nbCarDejaLus + taille >= nbCar )
            {
               taille = nbCar - nbCarDejaLus;
               if( nbCarDejaLus >= nbCar )
                  break;
            }
         }
         return tabBytes.toByteArray();
      }
      catch( IOException io )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[3],
               fichierEnCours.getPath()), io.getMessage());
      }
      finally
      {
         if (tabBytes!=null)
            try
            {
               tabBytes.close();
            }
            catch (IOException e)
            {}
      }
   }

   /**
    * Supression d'une entree de table de hachage
    *
    * @param handle
    *           int
    * @return FileEntry
    */
   private final static FileEntry removeHandle(int handle) throws IOException
   {
      if( openFiles != null )
      {
         synchronized( openFiles )
         {
            // The entry leaves the table before it is closed, so the handle is gone even when
            // close throws IOException.
            FileEntry entite = (FileEntry) openFiles
                  .remove(new Integer(handle));
            if( entite != null )
            {
               entite.close();
               return entite;
            }
         }
      }
      return null;
   }

   /**
    * Retourne les information de l'entite
    *
    * @param handle
    *           int
    * @return FileEntry
    */
   private final static FileEntry getHandle(int handle)
   {
      if( openFiles != null )
      {
         synchronized( openFiles )
         {
            // Looks the handle up by its boxed Integer key. removeHandle and closeAll lock the
            // same table.
            return (FileEntry) openFiles.get(new Integer(handle));
         }
      }
      return null;
   }

   public static String readLine(int handle) throws ExceptionOperation
   {
      FileEntry fichierEnCours = getHandle(handle);
      // Exception En cas de fichier ferme
      if (fichierEnCours == null)
      {
         WDErreurManager.throwMessage(WDMSG.formatOneArg(encodedStrings[2],
               String.valueOf(handle)));
      }
      // Reads one byte per call from the current pointer until LF, CR LF or end of file.
      RandomAccessFile fichier = fichierEnCours.getFile();
      StringBuffer ligne = new StringBuffer();
      boolean finLigne = false;
      try
      {
         int c = -1;
         while( !finLigne )
         {
            switch (c = fichier.read())
            {
               // Fin de ligne sur LF ou EOF
               case 10:
               case -1:
                  finLigne = true;
                  break;
               // Fin de ligne sur CR LF
               case 13:
                  // For a CR not followed by LF, the CR is kept as a character and the pointer
                  // goes back to the byte after it, so that byte is read next. This also holds
                  // when the CR is the last byte.
                  long position = fichier.getFilePointer();
                  try
                  {
                     if( fichier.read() != 10 )
                     {
                        ligne.append((char) c);
                        // et on remet le pointeur de position
                        fichier.seek(position);
                     }
                     else
                        finLigne = true;
                  }
                  catch( Exception io )
                  {
                     throw io;
                  }
                  break;
               default :
                  // Bytes above 127 go through StringUtils.decodeChar, and the others map directly
                  // to a char.
                  ligne.append(c > 127 ? StringUtils.decodeChar(c)
                        : (char) c);
                  break;
            }
         }
         // An empty line at end of file returns FrameworkConstants.controlCharString, while an
         // empty line ended by LF returns an empty string. For example, "ab\r\ncd" gives "ab",
         // then "cd", then controlCharString.
         return c == -1 && ligne.length() == 0 ? FrameworkConstants.controlCharString
               : ligne.toString();
      }
      catch( Exception io )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[3],
               fichierEnCours.getPath()), io.getMessage());
      }

   }

   /**
    * Fermeture d'un fichier
    *
    * @param num
    *           int : handle du fichier à fermer
    * @return int : -1 si echec
    */
   public final static int close(int num) throws ExceptionOperation
   {
      try
      {
         // Returns 0 when the handle was open and is now closed, and -1 when it was unknown. A
         // failing close is reported with message 8 and an empty argument.
         return removeHandle(num) != null ? 0 : -1;
      }
      catch( IOException e )
      {
         throw new ExceptionOperation(WDMSG.formatOneArg(encodedStrings[8],
               ""), e.getMessage());
      }
   }
   

   /**
    * XORs each character in place with a key value chosen by its position modulo 5. It then
    * interns the result, so equal decoded texts share one String instance.
    */
   private static String decodeCharKey(char[] tab) {
      int length = tab.length;
      for (int i=0;length>i;i++) {
         int j;
         switch (i%5) {
            case 0: j=2; break;
            case 1: j=72; break;
            case 2: j=120; break;
            case 3: j=24; break;
            default: j=120; break;
         }
         tab[i]=(char) (j^ ((int)tab[i]));
      }
      return new String(tab).intern();
   }
   
   /**
    * Converts the string to a char array. A one-character string is XORed with 120 first, which
    * cancels the position-0 XOR in decodeCharKey and leaves that character unchanged. Longer
    * strings pass through as they are.
    */
   private static char[] toCharKey(String s) {
      char[] tab=s.toCharArray();
      if (tab.length==1)
         tab[0]^=120;
      return tab;
   }
}
