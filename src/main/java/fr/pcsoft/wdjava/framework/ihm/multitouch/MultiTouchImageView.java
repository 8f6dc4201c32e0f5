/*
 * Adds pinch-to-zoom to the zoomable image view. A ScaleGestureDetector is created lazily when the
 * touch mode becomes MULTITOUCH and sees every touch event before the base class handles it. The
 * pointer count and the masked action replace the single-touch versions, so the shared
 * GestureListener can reject mixed-finger scrolls. isScaling reports an active pinch, which makes
 * the base class stop feeding its gesture detector while fingers scale. Scale changes that do not
 * come from a pinch are recorded as the current scale.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class MultiTouchImageView extends ZoomImageView
{

	protected ScaleGestureDetector scaleDetector = null;

	// ////////////////////////////////////////////////////////////////////////
	public MultiTouchImageView(Context context)
	{
		super(context);
	}

	// ////////////////////////////////////////////////////////////////////////
	@Override
	protected void onScaleChanged(float scale) 
	{
		super.onScaleChanged(scale);
		// During a pinch, ScaleListener sets currentScale itself after zoomTo returns; outside a
		// pinch (animations, setZoom), the clamped scale given to zoomTo is recorded here.
		if(!isScaling())
			currentScale = scale;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final void initScaleDetector()
	{
		// Created once; later calls keep the existing detector and its listener.
		if(scaleDetector==null)
			scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override
	public void setTouchMode(TouchMode pMode)
	{
		super.setTouchMode(pMode);
		if(pMode == TouchMode.MULTITOUCH)
			initScaleDetector();
	}

	// ////////////////////////////////////////////////////////////////////////
	// Gestion des gestes
	@Override
	protected final boolean isActionUp(MotionEvent event)
	{
		// Masking strips the pointer index bits, so only the last finger lifting counts as up, not
		// ACTION_POINTER_UP.
		return ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP);
	}

	// ////////////////////////////////////////////////////////////////////////
	@Override
	protected int getTouchCount(MotionEvent pEvent)
	{
		return pEvent.getPointerCount();
	}

	// ////////////////////////////////////////////////////////////////////////
	@Override
	public void initGestureDetector()
	{
		// Built lazily like the base version, with this view's GestureListener.
		if(gestureDetector==null)
			gestureDetector = new GestureDetector(getContext(), new GestureListener(this), null, true);
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override
	protected boolean isScaling()
	{
		return scaleDetector!=null && scaleDetector.isInProgress();
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// SURVEILLANCE DES EVENEMENTS TACTILES
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The scale detector gets every event before the base class checks isScaling to decide
		// whether the gesture detector sees it.
		if(scaleDetector != null)
			scaleDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}
	
	// ////////////////////////////////////////////////////////////////////////
	@Override
	public void release()
	{
		super.release();
		// After this, isScaling returns false and pinches are not detected until initScaleDetector
		// runs again.
		scaleDetector = null;
	}

}
