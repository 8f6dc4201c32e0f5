/*
 * Reads the EXIF orientation of an image given as a raw resource, a file or a byte array, and
 * applies that orientation to a Bitmap. Resource streams and byte arrays are first copied to a
 * temporary file, because ExifInterface is built here from a file path. That file is read back
 * through getOrientation(String) and then deleted. Each read path returns 0 when no orientation is
 * found or an IOException occurs, and applyOrientation leaves the bitmap unchanged for 0.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.WDResourceManager;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ExifOrientation
{

   /**
    * The temporary file is deleted in the finally block even when copying or reading throws, while
    * the IOException still propagates to the public caller, which logs it.
    */
   private static final int readOrientation(InputStream input)
         throws IOException
   {
      // On crée un fichier temporaire pour y mettre le stream
      // afin que la classe ExifInterface accède aux informations Exif
      File cacheFile = FileUtils.createTempFile("",strings[4]); // $NON-NLS-1$
      int orientation = 0;
      try
      {
         FileUtils.copyStreamToFile(input,cacheFile);
         orientation = getOrientation(cacheFile.getPath());
      }
      finally
      {
         if(cacheFile!=null)
         {
            if(cacheFile.exists())
            {
               cacheFile.delete();
            }
         }
      }
      return orientation;
   }

   /**
    * A stream from WDResourceManager means the path names a packaged raw resource; otherwise the
    * path is treated as a file, and a missing file gives 0.
    */
   public static final int getOrientation(String path)
   {
      int result = 0;
      try
      {
         InputStream input = WDResourceManager.openRawStream(path);
         if(input!=null)
         {
            // Le chemin point sur une ressource en local
            result = readOrientation(new BufferedInputStream(input));
         }
         else
         {
            File imgFile = FileUtils.toFile(path);
            if(imgFile.exists())
            {
               // Only images whose format matches one of the two names in strings[3] and
               // strings[0], compared ignoring case, reach ExifInterface; others keep 0.
               String imageInfo = ImageUtils.readImageInfoFromFile(imgFile,ImageUtils.INFO_IMG_FORMAT);
               if(imageInfo.equalsIgnoreCase(strings[3])||
                     imageInfo.equalsIgnoreCase(strings[0])) // $NON-NLS-1$ // $NON-NLS-2$
               {
                  ExifInterface exif = new ExifInterface(imgFile.getPath());
                  // The tag named by strings[1] is read with 0 as the default when the file lacks
                  // it.
                  result = exif.getAttributeInt(strings[1],0);
               }
            }
         }
      }
      catch(IOException e)
      {
         Logger.logError(strings[2],e);
      }
      return result;
   }

   /**
    * Same result rules as the path variant, with the bytes going through a temporary file.
    */
   public static final int getOrientation(byte[] data)
   {
      int result = 0;
      try
      {
         result = readOrientation(new BufferedInputStream(new ByteArrayInputStream(
               data)));
      }
      catch(IOException e)
      {
         Logger.logError(strings[2],e); // $NON-NLS-1$
      }
      return result;
   }

   /**
    * Returns the given bitmap untouched for 0, ORIENTATION_NORMAL and any unknown value, and
    * otherwise what ImageUtils produces; for example ORIENTATION_ROTATE_90 gives a rotateAround
    * call with 90 degrees.
    */
   public static final Bitmap applyOrientation(Bitmap source,int orientation)
   {
      switch(orientation)
      {
         case ExifInterface.ORIENTATION_ROTATE_90:
            source = ImageUtils.rotateAround(source,90.0,0,0,0);
            break;
         case ExifInterface.ORIENTATION_ROTATE_180:
            source = ImageUtils.rotateAround(source,180.0,0,0,0);
            break;
         case ExifInterface.ORIENTATION_ROTATE_270:
            source = ImageUtils.rotateAround(source,270.0,0,0,0);
            break;
         case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            source = ImageUtils.mirrorHorizontal(source);
            break;
         case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            source = ImageUtils.mirrorVertical(source);
            break;
         case ExifInterface.ORIENTATION_TRANSPOSE:
            source = ImageUtils.rotate(source,1,270.0);
            break;
         case ExifInterface.ORIENTATION_TRANSVERSE:
            source = ImageUtils.rotate(source,1,90.0);
            break;
      }
      return source;
   }

   /**
    * XORs each character in place with a mask picked by its index modulo 5, then interns the
    * result.
    */
   private static String decode(char[] chars)
   {
      int n = chars.length;
      for(int i = 0; n>i; i++)
      {
         int mask;
         switch(i%5)
         {
            case 0 :
               mask = 58;
               break;
            case 1 :
               mask = 89;
               break;
            case 2 :
               mask = 12;
               break;
            case 3 :
               mask = 50;
               break;
            default :
               mask = 125;
               break;
         }
         chars[i] = (char)(chars[i]^mask);
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String s)
   {
      char[] chars = s.toCharArray();
      if(1==chars.length)
      {
         chars[0] = (char)(chars[0]^125);
      }
      return chars;
   }

   private static final String[] strings = {
         decode(toChars("")), //$NON-NLS-1$
         decode(toChars("")), //$NON-NLS-1$
         decode(toChars("")), //$NON-NLS-1$
         decode(toChars("")), //$NON-NLS-1$
         decode(toChars("")) }; //$NON-NLS-1$

}
