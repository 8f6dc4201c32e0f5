/*
 * Animates the fast scroller's alpha on the UI thread by repeatedly posting itself a fade message.
 * On each message it steps according to the scroller's current state, reading and changing that
 * state, its alpha and its track rectangle.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class FadeHandler extends Handler
{
   final FastScroller scroller;

   FadeHandler(FastScroller r)
   {
      super();
      scroller = r;
   }

   @Override
   public void handleMessage(Message msg)
   {
      super.handleMessage(msg);
      int delay = 0;
      switch (scroller.state)
      {
         case FastScroller.STATE_FADING_OUT :
            // Alpha rises by a fifth of the remaining gap on each 10 ms tick. Starting from 0, it
            // passes 0.9 on the eleventh tick and then snaps to 1.
            scroller.alpha += (1.0f - scroller.alpha) * 0.2;
            if (scroller.alpha > 0.9)
            {
               scroller.alpha = 1.0f;
               scroller.setState(FastScroller.STATE_DRAGGING);
            }
            delay = 10;
            // Only the track area is redrawn, widened by 5 pixels on each side.
            scroller.listView.invalidate((int) scroller.trackRect.left - 5,
                  (int) scroller.trackRect.top - 5,
                  (int) scroller.trackRect.right + 5,
                  (int) scroller.trackRect.bottom + 5);
            break;

         case FastScroller.STATE_DRAGGING:
             // No delay is set here, so no further message is posted from this state.
             scroller.setState(FastScroller.STATE_VISIBLE);
             delay = 0;
            break;

         case FastScroller.STATE_VISIBLE:
             // Alpha loses a fifth of itself on each tick. Starting from 1, it drops below 0.1
             // after eleven ticks.
             scroller.alpha -= scroller.alpha * 0.2;
             if (scroller.alpha < 0.1)
             {
                scroller.alpha = 0.0f;
                scroller.setState(FastScroller.STATE_IDLE);
             }
             delay = 10;
             scroller.listView.invalidate((int) scroller.trackRect.left - 5,
                  (int) scroller.trackRect.top - 5,
                  (int) scroller.trackRect.right + 5,
                  (int) scroller.trackRect.bottom + 5);
             break;
      }
      if (0 < delay)
      {
         // Removing pending fade messages first keeps a single tick scheduled.
         removeMessages(FastScroller.MSG_FADE);
         sendEmptyMessageAtTime(FastScroller.MSG_FADE, delay + SystemClock.uptimeMillis());
      }
   }
}
