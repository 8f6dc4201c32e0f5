/*
 * Base for tasks that produce a Drawable through BaseTask, each carrying the BitmapOptions used
 * for decoding and a key that subclasses supply. Before the task runs, prepare sets the options to
 * force a mutable bitmap. load calls run directly, then reads getResult, and turns any exception
 * into a logged null.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.support.BaseTask;

/**
 * Une tâche de création de Drawable asynchrone.<br>
 * <br>
 *
 */
public abstract class DrawableTask extends BaseTask<Drawable>
{

   // Permet l'initialisation de la source pour le décodage
   protected BitmapOptions defaultSource = BitmapLoader.defaultOptions;

   /**
    * Obtention de la clé de cache.<br>
    * <br>
    * 
    * @return une chaine qui valide l'unicité de la tache
    */
   public abstract String getKey();

   /**
    * The flag is set on whatever object defaultSource points to; when a subclass kept the initial
    * value, that object is the shared BitmapLoader.defaultOptions, so the change is seen by every
    * user of it.
    */
   @Override
   protected void prepare()
   {
      defaultSource.setForceMutable(true);
      super.prepare();
   }

   public final Drawable load()
   {
      Drawable result = null;
      try
      {
         run();
         result = getResult();
      }
      catch(Exception t)
      {
         Logger.logError(logTag,t);
         result = null;
      }
      return result;
   }

   private static String decode(char[] chars)
   {
      int n = chars.length;
      for(int i = 0; n>i; i++)
      {
         int mask;
         switch(i%5)
         {
            case 0 :
               mask = 55;
               break;
            case 1 :
               mask = 19;
               break;
            case 2 :
               mask = 126;
               break;
            case 3 :
               mask = 77;
               break;
            default :
               mask = 78;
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
         chars[0] = (char)(chars[0]^78);
      }
      return chars;
   }

   private static final String logTag = decode(toChars("")); //$NON-NLS-1$

}
