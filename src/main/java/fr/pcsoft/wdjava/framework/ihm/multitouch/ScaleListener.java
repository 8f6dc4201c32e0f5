/*
 * Handles pinch callbacks from ScaleGestureDetector for a MultiTouchImageView. In MULTITOUCH mode
 * it multiplies the stored current scale by this frame's factor, clamps the result, and zooms
 * around the pinch focus point. It always reports the finger span to the gesture callback.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.view.ScaleGestureDetector;

/**
 * Gestion de la détection du scale.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final MultiTouchImageView view;
	
	ScaleListener(MultiTouchImageView pView)
	{
		super();
		view=pView;
	}

	@Override 
	public boolean onScale(ScaleGestureDetector  detector)
	{
		boolean resultat = false;
		try
		{
			if(!view.isEnabled() || view.getDrawable() == null)
				return resultat;
	
			if(view.touchMode==TouchMode.MULTITOUCH)
			{
				// The factor is relative to the previous callback, so it compounds on
				// currentScale; e.g. 1.0 × 1.1 × 1.05 gives 1.155.
				float targetScale = view.currentScale * detector.getScaleFactor();
				targetScale = Math.min(view.maxScale, Math.max(targetScale, view.minScale));
				view.zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
				view.currentScale = targetScale;
				view.invalidate();
			}
			// Returning true marks the event consumed even outside MULTITOUCH mode, so the next
			// factor is measured from this event.
			resultat = true;
		}
		finally
		{
			if(view.gestureCallback!=null)
				view.gestureCallback.onScale((int)detector.getCurrentSpan());
		}

		return resultat;
	}
	
}
