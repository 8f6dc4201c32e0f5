/*
 * Runnable that animates a zoom in a straight line. Each frame sets the scale to the start scale
 * plus a per-millisecond ratio times the elapsed time, around a fixed pivot, and reposts itself on
 * the view's main handler until the duration is reached.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

class ScaleAnimator implements Runnable 
{
	final ZoomImageView view;

	final int duration;
	final long startTime;
	final float oldScale;
	final float ratio;
	final float x;
	final float y;
		
	ScaleAnimator(ZoomImageView pView,int pDuration,long pStartTime,float pOldScale,float pRatio,float pX,float pY)
	{
		view=pView;
		duration=pDuration;
		startTime=pStartTime;
		oldScale=pOldScale;
		ratio=pRatio;
		x=pX;
		y=pY;
	}
	
	@Override
	public void run() 
	{
		long t = System.currentTimeMillis();
		long currentMs = Math.min(duration, t - startTime);
		// Linear, not eased: with old scale 1.0 and a ratio of 0.001 per ms, 150 ms gives 1.15 and
		// 300 ms gives 1.3. zoomTo still clamps the value to the min and max scale.
		float targetScale = oldScale + (ratio * currentMs);
		view.zoomTo(targetScale, x, y);

		if (currentMs < duration)
			view.getMainHandler().post(this);
	}
}
