/*
 * Keeps objects under a key built from a path, a mode and a symmetry value, on top of a Cache that
 * subclasses supply through createCache. The backing cache is created lazily by the first put or
 * get, and a get that creates it returns null. The whole cache is emptied when the project reports
 * low memory.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import fr.pcsoft.wdjava.framework.projet.IProjectListener;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.cache.Cache;

/**
 * La classe de base pour mettre en cache un objet quelconque à partir d'une clé.
 */
public abstract class ObjectCache<T> implements IProjectListener
{
   private Cache<String,T> cache;

   /**
    * Each instance registers itself with the WDProjet singleton as soon as it is built.
    */
   public ObjectCache()
   {
      WDProjet.getInstance().ajouterEcouteurProjet(this);
   }

   /**
    * The path is lowercased so lookups ignore case; for example ("Img/Logo.PNG", 3, 90) gives
    * "img/logo.png|3|90".
    */
   private final String makeKey(String key,int mode,int symetrie)
   {
      return new StringBuilder(key.length()+4).append(key.toLowerCase()).append('|')
            .append(mode).append('|').append(symetrie).toString();
   }

   protected abstract Cache<String,T> createCache();

   /**
    * Null values are ignored, so null is never stored and a null from get means no entry.
    */
   public void put(String key,T transformed,int mode,int symetrie)
   {
      if(transformed!=null)
      {
         key = makeKey(key,mode,symetrie);
         if(cache==null)
         {
            cache = createCache();
         }
         cache.put(key,transformed);
      }
   }

   public void remove(String key,int mode,int symetrie)
   {
      if(cache!=null)
      {
         key = makeKey(key,mode,symetrie);
         cache.remove(key);
      }
   }

   public T get(String key,int mode,int symetrie)
   {
      key = key.toLowerCase();
      T result = null;
      if(cache==null)
      {
         cache = createCache();
      }
      else
      {
         key = makeKey(key,mode,symetrie);
         result = cache.get(key);
      }
      return result;
   }

   @Override
   public void onLowMemory()
   {
      if(cache!=null)
      {
         cache.clear();
      }
   }

   @Override
   public void onChangementTitre(String nouveauTitre)
   {
   }

   @Override
   public void onFermetureProjet()
   {
   }

}
