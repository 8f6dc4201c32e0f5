/*
 * Translates Android gesture detector callbacks into zoom and pan operations on a ZoomImageView. A
 * double tap switches between scale 1.0 and the view's default scale, with an animated zoom around
 * the tapped point. A fling starts an animated pan when either velocity passes the threshold, and
 * a scroll applies a clamped translation at once. Each gesture first needs the view enabled with a
 * drawable; fling and scroll also ignore events whose pointer counts differ or that arrive during
 * a pinch. Fling and scroll report their raw values to the view's gesture callback from a finally
 * block, so the callback runs even when the gesture is ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.pcsoft.wdjava.framework.support.DoubleEquality;

/**
 * Gestion des gestes.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ZoomImageView view;

	GestureListener(ZoomImageView pView)
	{
		super();
		view=pView;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override 
	public boolean onDoubleTap(MotionEvent event)
	{ 
		boolean resultat = false;
		if(view.isEnabled() && view.getDrawable()!=null)
		{
			if(view.zoomEnabled)
			{
				float targetScale = 1.0f;
				float scale = view.getMatrixScale();
				// Zooms back to the default only when clearly above it; otherwise the target stays
				// 1.0. E.g. with default 0.5, scale 1.0 gives a target of 0.5, and scale 0.5 gives
				// 1.0.
				if (scale > view.defaultScale && !DoubleEquality.approxEquals(scale, view.defaultScale)) 
					targetScale = view.defaultScale;
				// currentScale takes the end value before the animation starts, so a later pinch
				// multiplies from it.
				view.currentScale = targetScale;
				view.animateZoom(targetScale, event.getX(),	event.getY(), ZoomImageView.DEFAULT_ANIMATION_DURATION);
				view.invalidate();
			}
			resultat = super.onDoubleTap(event);
		}
		
		return resultat;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override 
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{	
		boolean resultat = false;
		try
		{
			if(!view.isEnabled() || view.getDrawable() == null)
				return resultat;

			if (e1 == null || e2 == null) 
				return resultat;

			// The base view always reports one pointer, so this filter only rejects events in the
			// multitouch subclass.
			if (view.getTouchCount(e1) != view.getTouchCount(e2)) 
				return resultat;

			if(view.isScaling()) 
				return resultat;
			
			if(view.dragEnabled && ((Math.abs(velocityX) > ZoomImageView.FLING_VELOCITY_THRESHOLD) || 		
					(Math.abs(velocityY) > ZoomImageView.FLING_VELOCITY_THRESHOLD))) 
			{
				// The pan distance is half the finger travel between the two events; velocity only
				// decides whether a pan happens. E.g. a 400 px swipe to the right pans 200 px.
				float deltaX = (e2.getX() - e1.getX()) / 2;
				float deltaY = (e2.getY() - e1.getY()) / 2;
				view.animateTranslation(deltaX, deltaY, ZoomImageView.FLING_ANIMATION_DURATION);
				view.invalidate();
			}

			return resultat = super.onFling(e1, e2, velocityX, velocityY); 
		}
		finally
		{
			// Velocities are truncated to int, and they are reported even when one of the checks
			// above returned early.
			if(view.gestureCallback!=null)
				view.gestureCallback.onFling((int)velocityX, (int)velocityY);
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override 
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{	
		boolean resultat = false;
		try
		{
			if(!view.isEnabled() || view.getDrawable() == null)
				return resultat;
	
			if (e1 == null || e2 == null) 
				return resultat;
	
			if (view.getTouchCount(e1) != view.getTouchCount(e2)) 
				return resultat;
	
			if(view.isScaling()) 
				return resultat;
	
			if(view.dragEnabled)
			{
				// Android scroll distances are previous minus current position, so they are
				// negated to move the image with the finger; the move is clamped to the view
				// edges.
				view.constrainTranslation(-distanceX, -distanceY);
				view.invalidate();
			}
	
			resultat = super.onScroll(e1, e2, distanceX, distanceY);
		}
		finally
		{
			if(view.gestureCallback!=null)
				view.gestureCallback.onScroll((int)distanceX, (int)distanceY);
		}
		
		return resultat;
	}		
}
