package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.cache.Cache;

/**
 * Une CacheBitmap dont l'espace maximal est de 10MO.<br>
 * <br>
 */
final class BitmapDiskCache extends ObjectCache<Bitmap>
{

   @Override
   protected Cache<String,Bitmap> createCache()
   {
      return new ScaledBitmapCache(this,10*1024*1024);
   }

}
