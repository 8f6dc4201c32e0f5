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
      switch (FastScroller._access$200(scroller))
      {
         case 1 :
            FastScroller._access$318(scroller, (1.0f - FastScroller._access$300(scroller)) * 0.2);
            if (FastScroller._access$300(scroller) > 0.9)
            {
               FastScroller._access$302(scroller, 1.0f);
               FastScroller._access$000(scroller, (byte) 2);
            }
            delay = 10;
            FastScroller._access$500(scroller).invalidate((int) FastScroller._access$400(scroller).left - 5,
                  (int) FastScroller._access$400(scroller).top - 5,
                  (int) FastScroller._access$400(scroller).right + 5,
                  (int) FastScroller._access$400(scroller).bottom + 5);
            break;

         case 2:
             FastScroller._access$000(scroller, (byte) 3);
             delay = 0;
            break;

         case 3:
             FastScroller._access$326(scroller, FastScroller._access$300(scroller) * 0.2);
             if (FastScroller._access$300(scroller) < 0.1)
             {
                FastScroller._access$302(scroller, 0.0f);
                FastScroller._access$000(scroller, (byte) 0);
             }
             delay = 10;
             FastScroller._access$500(scroller).invalidate((int) FastScroller._access$400(scroller).left - 5,
                  (int) FastScroller._access$400(scroller).top - 5,
                  (int) FastScroller._access$400(scroller).right + 5,
                  (int) FastScroller._access$400(scroller).bottom + 5);
             break;
      }
      if (0 < delay)
      {
         removeMessages(1);
         sendEmptyMessageAtTime(1, delay + SystemClock.uptimeMillis());
      }
   }
}
