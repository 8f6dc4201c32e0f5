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

   public ObjectCache()
   {
      WDProjet.getInstance().ajouterEcouteurProjet(this);
   }

   private final String makeKey(String key,int width,int height)
   {
      return new StringBuilder(key.length()+4).append(key.toLowerCase()).append('|')
            .append(width).append('|').append(height).toString();
   }

   protected abstract Cache<String,T> createCache();

   public void put(String key,T transformed,int width,int height)
   {
      if(transformed!=null)
      {
         key = makeKey(key,width,height);
         if(cache==null)
         {
            cache = createCache();
         }
         cache.put(key,transformed);
      }
   }

   public void remove(String key,int width,int height)
   {
      if(cache!=null)
      {
         key = makeKey(key,width,height);
         cache.remove(key);
      }
   }

   public T get(String key,int width,int height)
   {
      key = key.toLowerCase();
      T result = null;
      if(cache==null)
      {
         cache = createCache();
      }
      else
      {
         key = makeKey(key,width,height);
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
