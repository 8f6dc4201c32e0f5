/*
 * Loads images as Bitmap or Drawable from an app resource, a local file path or a network URL, and
 * keeps transformed bitmaps in one in-memory cache held in a static field. loadDrawable and
 * loadTransformedDrawable look in that cache first. On a miss they call loadUncachedDrawable,
 * which tries the resource id and then decodeBitmap. decodeBitmap in turn picks downloadBitmap or
 * a file decode. Only results wrapped as GravityBitmapDrawable are stored back, keyed by path,
 * mode and rotation, and getCache creates the cache on first use.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHolder;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.GravityBitmapDrawable;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.WDResourceManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Chargement des bitmaps et des drawables depuis les ressources, les fichiers ou une URL,
 * avec une mise en cache des bitmaps transformés.
 */
public class BitmapLoader2
{

   /**
    * Le tableau de string cryptées de la classe
    */
   private static final String[]    strings = {
         decode(toChars("")), //$NON-NLS-1$
         decode(toChars("")) //$NON-NLS-1$
         };

   /**
    * La cache utilisée par le Bitmap Loader
    */
   private static ObjectCache<Bitmap> cache   = null;

   /**
    * Returns null when the permission named by strings[0] is not granted, or when connecting or
    * reading throws an IOException, which is logged under strings[1]; a stream that BitmapFactory
    * cannot decode also gives null.
    */
   private static final Bitmap downloadBitmap(String imgPath,Options opt)
   {
      Bitmap result = null;
      if(WDAppManager.getCtxAndroid().checkCallingOrSelfPermission(strings[0])==PackageManager.PERMISSION_GRANTED)
      {
         HttpURLConnection urlConnection = null;
         BufferedInputStream in = null;
         try
         {
            URL url = new URL(imgPath);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // opt may be null, in which case BitmapFactory uses its default options; when
            // decodeBitmap built it, it carries the mutable request.
            result = BitmapFactory.decodeStream(new BufferedInputStream(urlConnection.getInputStream()),null,opt);
         }
         catch(IOException e)
         {
            Logger.logError(strings[1],e);
         }
         finally
         {
            if(in!=null)
            {
               try
               {
                  in.close();
               }
               catch(IOException e)
               {
               }
            }
            // The connection is released whether or not decoding succeeded.
            if(urlConnection!=null)
            {
               urlConnection.disconnect();
            }
         }
      }
      return result;
   }

   /**
    * Returns null for an empty path or on any exception; a null path throws before the try, so
    * callers must pass a non-null string. With scalable set, a read-only result is replaced by
    * ImageUtils.makeMutable.
    */
   public static Bitmap decodeBitmap(String path,boolean scalable,boolean tryRes)
   {
      Bitmap result = null;
      if(!path.equals("")) //$NON-NLS-1$
      {
         Options opt = null;
         try
         {
            if(scalable)
            {
               opt = new Options();
               // If the provider cannot set the mutable flag, the failure is ignored and decoding
               // goes on, and the isMutable check after decoding covers that case.
               try
               {
                  DecodeOptionsProvider.getInstance().setInMutable(opt,true);
               }
               catch(ExceptionContexte e)
               {
               }
            }
            if(tryRes)
            {
               int iresImg = WDResourceManager.getResourceId(path);
               // A positive id means the path names a packaged resource; otherwise, or if decoding
               // it gives null, the path is treated as a URL or a file.
               if(iresImg>0)
               {
                  result = BitmapFactory.decodeResource(WDAppManager
                        .getRessources(),iresImg,opt);
               }
            }
            if(result==null)
            {
               if(URLUtil.isNetworkUrl(path))
               {
                  result = downloadBitmap(path,opt);
               }
               else
               {
                  result = BitmapFactory.decodeFile(path,opt);
               }
            }
         }
         catch(Exception e)
         {
            result = null;
         }
         if(result!=null&&scalable)
         {
            if(!result.isMutable())
            {
               // Permet d'avoir une version du bitmap non ReadOnly
               result = ImageUtils.makeMutable(result);
            }
         }
      }
      return result;
   }

   /**
    * Uses mode 1 and rotation 0, the pair that loadTransformedDrawable leaves untransformed, and
    * ofItem false.
    */
   public static final Drawable loadDrawable(String path)
   {
      return loadTransformedDrawable(path,1,0,false);
   }

   public static Drawable loadTransformedDrawable(String path,int mode,int rotation,
         boolean ofItem)
   {
      Drawable result = null;

      ObjectCache<Bitmap> cache = getCache();
      Bitmap instance = cache.get(path,mode,rotation);
      // A cached bitmap is wrapped in a new drawable on each hit, so callers share the Bitmap but
      // not the Drawable; a recycled entry is evicted and the image is loaded again.
      if(instance!=null)
      {
         if(!instance.isRecycled())
         {
            return new GravityBitmapDrawable(instance);
         }
         else
         {
            cache.remove(path,mode,rotation);
         }
      }
      if(result==null)
      {
         result = loadUncachedDrawable(path,ofItem);
         if(result instanceof BitmapDrawable)
         {
            // Only a mode other than 1 or a rotation other than 0 runs applyMode then
            // applyTransform, in that order; loadDrawable's pair (1, 0) keeps the loaded drawable
            // as it is.
            if(mode!=1||rotation!=0)
            {
               instance = ((BitmapDrawable)result).getBitmap();
               if(instance!=null)
               {
                  instance = ImageUtils.applyMode(instance,mode);
                  instance = ImageUtils.applyTransform(instance,rotation);
                  result = new GravityBitmapDrawable(instance);
               }
            }
         }
      }
      // Drawables of any other type, such as those Resources.getDrawable returns, are not cached
      // and are loaded again on the next call.
      if(result!=null&&result instanceof GravityBitmapDrawable)
      {
         instance = ((GravityBitmapDrawable)result).getBitmap();
         cache.put(path,instance,mode,rotation);
      }

      return result;
   }

   /**
    * With ofItem set and no '?' in the path, the resource is decoded through the current
    * activity's resources into a GravityBitmapDrawable, which loadTransformedDrawable can cache;
    * otherwise the app resources' getDrawable is used. Any exception gives null.
    */
   public static final Drawable loadUncachedDrawable(String path,boolean ofItem)
   {
      Drawable result = null;
      if(!path.equals("")) //$NON-NLS-1$
      {
         try
         {
            int iresImg = WDResourceManager.getResourceId(path);
            if(iresImg>0)
            {
               if(ofItem)
               {
                  if(path.indexOf('?')<0)
                  {
                     Bitmap bresult = BitmapFactory.decodeResource(ActivityHolder.getActivity()
                           .getResources(),iresImg);
                     if(bresult!=null)
                     {
                        result = new GravityBitmapDrawable(bresult);
                     }
                  }
                  else
                  {
                     result = WDAppManager.getRessources().getDrawable(iresImg);
                  }
               }
               else
               {
                  result = WDAppManager.getRessources().getDrawable(iresImg);
               }
            }
            // Falls back to a plain decode with no mutable request and no second resource lookup.
            if(result==null)
            {
               Bitmap bresult = decodeBitmap(path,false,false);
               if(bresult!=null)
               {
                  result = new GravityBitmapDrawable(bresult);
               }
            }
         }
         catch(Exception e)
         {
            result = null;
         }
      }
      return result;
   }

   /**
    * Created on first use as a BitmapMemoryCache, whose backing cache gets a limit of 10*1024*1024
    * = 10485760; since ObjectCache registers with the project when built, this instance also
    * empties itself on low memory.
    */
   public static final ObjectCache<Bitmap> getCache()
   {
      if(cache==null)
      {
         cache = new BitmapMemoryCache();
      }
      return cache;
   }

   /**
    * XORs each character in place with a mask picked by its index modulo 5, then returns the
    * interned string, so the array passed in is changed.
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
               mask = 75;
               break;
            case 1 :
               mask = 49;
               break;
            case 2 :
               mask = 54;
               break;
            case 3 :
               mask = 107;
               break;
            default :
               mask = 99;
               break;
         }
         chars[i] = (char)(chars[i]^mask);
      }
      return new String(chars).intern();
   }

   /**
    * A one-character input is XORed with 99 here, before decode applies its own mask.
    */
   private static char[] toChars(String s)
   {
      char[] chars = s.toCharArray();
      if(1==chars.length)
      {
         chars[0] = (char)(chars[0]^99);
      }
      return chars;
   }

}
