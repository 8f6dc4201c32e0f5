/*
 * A DrawableTask that builds its drawable from an in-memory byte array with the given options, and
 * reports a null key, so no string identifies the task.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.drawable.Drawable;

public class ByteArrayDrawableTask extends DrawableTask
{
   private byte[] data = null;

   public ByteArrayDrawableTask(byte[] image,BitmapOptions source)
   {
      data = image;
      this.defaultSource = source;
   }

   @Override
   public String getKey()
   {
      return null;
   }

   @Override
   public Drawable call()
         throws Exception
   {
      return BitmapLoader.createDrawable(data,defaultSource);
   }
}
