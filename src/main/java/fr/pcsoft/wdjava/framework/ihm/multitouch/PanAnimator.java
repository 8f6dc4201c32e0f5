/*
 * Runnable that animates a pan over a fixed duration by reposting itself on the view's main
 * handler. Each frame computes the eased cumulative offset since the start time and applies only
 * the increase since the previous frame, through the clamped translation. On the last frame it
 * moves the image back to centre if it sits off-centre.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.graphics.PointF;

class PanAnimator implements Runnable 
{
	final ZoomImageView view;
	final int duration;
	final long startTime;
	final float deltaX;
	final float deltaY;
	float lastOffsetX;
	float lastOffsetY;
	
	PanAnimator(ZoomImageView pView,int pDuration,long pStartTime,float pDeltaX,float pDeltaY)
	{
		view=pView;
		duration=pDuration;
		startTime=pStartTime;
		deltaX=pDeltaX;
		deltaY=pDeltaY;
		lastOffsetX = 0;
		lastOffsetY = 0;
	}
	
	@Override
	public void run()
	{
		long t = System.currentTimeMillis();
		// Capped at duration, so the last frame lands exactly on the eased end value (deltaX,
		// deltaY).
		long currentMs = Math.min(duration, t - startTime);
		float offsetX = view.easeOut(currentMs, 0, deltaX, duration);
		float offsetY = view.easeOut(currentMs, 0, deltaY, duration);
		// Translations build up in the transform matrix, so only the increase is applied; e.g.
		// offsets 30 then 45 apply 30 then 15.
		view.constrainTranslation(offsetX - lastOffsetX, offsetY - lastOffsetY);
		lastOffsetX = offsetX;
		lastOffsetY = offsetY;

		if(currentMs < duration) 
			view.getMainHandler().post(this);
		else
		{
			PointF offset = view.computeCenteringOffset();
			if (offset != null && (offset.x != 0 || offset.y != 0))
				view.constrainTranslation(offset.x, offset.y);
		}
	}
}
