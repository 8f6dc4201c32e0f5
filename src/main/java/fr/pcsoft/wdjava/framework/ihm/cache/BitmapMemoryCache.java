package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.support.cache.Cache;

/**
 * Une cache de bitmap qui réserve un espace de 10MO
 */
final class BitmapMemoryCache extends ObjectCache<Bitmap>
{

   @Override
   protected Cache<String,Bitmap> createCache()
   {
      return new RecentBitmapCache(this,10*1024*1024);
   }
}
