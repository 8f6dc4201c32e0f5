/*
 * Extends ListView with an optional custom fast scroller. The scroller is created by
 * enableFastScroll, resized with the view, drawn over the list and given the first chance at touch
 * events. While no custom scroller exists, the fast-scroll enable and query methods fall through
 * to ListView's own behaviour.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class FastScrollListView
      extends ListView
{
   /**
    * Objet générant l'affichage du FastScroll et ses interactions.
    */
   private FastScroller fastScroller = null;

   /**
    * Constrcuteur de la classe <code>FastScrollListView</code>.
    */
   public FastScrollListView(Context context)
   {
      super(context);
   }

   /**
    * Désactive le "FastScroller" sur cette liste.
    */
   public final void disableFastScroll()
   {
      // Disabling releases the scroller, so enabling again builds a new one.
      removeFastScroll();
   }

   /**
    * Activation du "FastScroller" sur cette liste.
    */
   public final void enableFastScroll(SectionIndexer iHighlightSectionIndexer)
   {
      // Only the first call creates a scroller, and later calls keep it along with its original
      // indexer.
      if (null == fastScroller)
      {
         fastScroller = new FastScroller(this, iHighlightSectionIndexer);
         // Passing the current size as both new and old size sizes the scroller at once, instead
         // of waiting for the next onSizeChanged.
         fastScroller.setBounds(getWidth(), getHeight(), getWidth(), getHeight());
      }
   }

   /**
    * Désactive le "FastScroller" et libère l'objet associé
    */
   public final void removeFastScroll()
   {
      if (null != fastScroller)
      {
         fastScroller.release();
         fastScroller = null;
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.AbsListView#draw(android.graphics.Canvas)
    */
   @Override
   public void draw(Canvas canvas)
   {
      // Drawing after the list places the scroller on top of the rows.
      super.draw(canvas);
      if (null != fastScroller)
      {
         fastScroller.draw(canvas);
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.AbsListView#isFastScrollEnabled()
    */
   @Override
   public boolean isFastScrollEnabled()
   {
      return null != fastScroller ? fastScroller.getState() != FastScroller.STATE_NONE : super.isFastScrollEnabled();
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent)
    */
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev)
   {
      // Touches inside the scroller are intercepted so that child rows do not receive them.
      return (null != fastScroller && fastScroller.isTouchInside(ev)) ? true : super.onInterceptTouchEvent(ev);
   }

   /*
    * (non-Javadoc)
    *
    * @see android.view.View#onSizeChanged(int, int, int, int)
    */
   @Override
   protected void onSizeChanged(int w,
                                int h,
                                int oldw,
                                int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);
      if (null != fastScroller)
      {
         fastScroller.setBounds(w, h, oldw, oldh);
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.AbsListView#onTouchEvent(android.view.MotionEvent)
    */
   @Override
   public boolean onTouchEvent(MotionEvent ev)
   {
      if (null != fastScroller)
      {
         if (fastScroller.onTouchEvent(ev))
         {
            // A touch that the scroller consumes never reaches ListView scrolling.
            return true;
         }
         else
            if (fastScroller.getState() != FastScroller.STATE_NONE)
            {
               // Masking strips the pointer index bits before the action is compared.
               int action = ev.getAction() & MotionEvent.ACTION_MASK;
               if (action == MotionEvent.ACTION_DOWN)
               {
                  // A press elsewhere on the list while the scroller is active schedules the
                  // scroller's fade-out.
                  fastScroller.scheduleFadeOut();
               }
            }
      }
      return super.onTouchEvent(ev);
   }

   /*
    * (non-Javadoc)
    *
    * @see android.widget.AbsListView#setFastScrollEnabled(boolean)
    */
   @Override
   public void setFastScrollEnabled(boolean enabled)
   {
      if (null != fastScroller)
      {
         if (enabled)
         {
            // With a custom scroller, enabling and disabling only switch its state between IDLE
            // and NONE, and the built-in scroller is left untouched.
            fastScroller.setState(FastScroller.STATE_IDLE);
         }
         else
         {
            fastScroller.setState(FastScroller.STATE_NONE);
         }
      }
      else
      {
         super.setFastScrollEnabled(enabled);
      }
   }
}
