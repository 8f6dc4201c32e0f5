/*
 * A DrawableTask that loads its drawable from an image path with the given options and uses that
 * path as its key.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.drawable.Drawable;

public class PathDrawableTask extends DrawableTask
{
   private String path = null;

   public PathDrawableTask(String imgPath,BitmapOptions source)
   {
      path = imgPath;
      this.defaultSource = source;
   }

   @Override
   public String getKey()
   {
      return path;
   }

   @Override
   public Drawable call()
         throws Exception
   {
      return BitmapLoader.loadDrawableWithOptions(path,defaultSource);
   }
}
