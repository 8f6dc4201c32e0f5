/*
 * A ProgressBar that first paints a translucent gray rounded rectangle across its whole area, then
 * lets the normal progress drawing happen on top.
 */
package fr.pcsoft.wdjava.framework.ihm.cache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;

class RoundedBackgroundBar extends ProgressBar
{
   final DrawableLoadTask owner;
   private Paint          paint = new Paint();
   private RectF          bounds;

   RoundedBackgroundBar(DrawableLoadTask owner,Context context,AttributeSet attrs,
         int defStyle)
   {
      super(context,attrs,defStyle);
      this.owner = owner;
      paint.setColor(Color.GRAY);
      paint.setAlpha(80);
      paint.setStyle(Style.FILL);
      bounds = new RectF();
   }

   @Override
   protected synchronized void onDraw(Canvas canvas)
   {
      // bounds is reused on every draw; the corner radius is 5 dp converted to pixels, and gray
      // with alpha 80 out of 255 gives the translucent fill.
      bounds.set(0f,0f,this.getWidth(),this.getHeight());
      float radius = ImageUtils.dpToPx(5);
      canvas.drawRoundRect(bounds,radius,radius,paint);
      super.onDraw(canvas);
   }
}
