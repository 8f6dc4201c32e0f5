/*
 * ImageView that draws a bitmap through a base matrix and a transform matrix, whose product goes
 * to setImageMatrix after each change. applyScaleMode resets both. Without touch, the base matrix
 * stretches the bitmap to the view. With touch, the fitted scale and centring offset go into the
 * transform matrix, where later zooms and pans build up and where getMatrixScale reads the scale.
 * A lazily built gesture detector drives zoomTo, constrainTranslation and the animators, and each
 * zoom or pan ends by re-centring the image. When a finger lifts, the scale snaps back inside the
 * allowed band.
 */
package fr.pcsoft.wdjava.framework.ihm.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.log.Logger;

public class ZoomImageView extends ImageView
{
	
	// ////////////////////////////////////////////////////////////////////////
	// Décodage des chaines
	private static char[] prepareChars(String pString)
	{
		char[] chars = pString.toCharArray();
		
		if(chars.length==1)
			chars[0]^=61;
			
		return chars;
	}
	
	/**
	 * Rewrites the array in place, XORing each character with one of five keys chosen by its index
	 * mod 5, and returns the interned result.
	 */
	private static String decodeString(char[] pChars)
	{
		int taille = pChars.length;
		char c;
		int offset;
		
		for(int i=0;taille>i;i++)
		{
			c=pChars[i];
			switch(i%5)
			{
				case 0:
					offset=123;
				break;
				case 1:
					offset=122;
				break;
				case 2:
					offset=105;
				break;
				case 3:
					offset=24;
				break;
				default:
					offset=61;
				break;
			}
			pChars[i]=(char)(c^offset);
		}

		return (new String(pChars)).intern();
	}
	/**
	 * Index 0 is logged for a matrix index out of range, index 1 for an unhandled scale mode.
	 */
	private static final String[] ERROR_MESSAGES = {
		  decodeString(prepareChars(""))
		, decodeString(prepareChars(""))
	};

	/**
	 * Duration in ms of the double-tap zoom animation.
	 */
	static final int DEFAULT_ANIMATION_DURATION=300;

	/**
	 * Short animation, in ms, used to pull the scale back into the band when a finger lifts.
	 */
	private static final int SNAP_ANIMATION_DURATION=50;
	
	/**
	 * Minimum absolute fling velocity on either axis, in the detector's pixels per second, needed
	 * to start a pan.
	 */
	static final int FLING_VELOCITY_THRESHOLD=800;
		
	static final int FLING_ANIMATION_DURATION=300;
	
	/**
	 * Null until initGestureDetector runs; onTouchEvent skips it while it is null.
	 */
	protected GestureDetector gestureDetector;
	
	protected TouchMode touchMode = TouchMode.SIMPLE;

	/**
	 * GestureListener reads this flag and zoomEnabled directly: this one gates scroll and fling
	 * pans, and zoomEnabled gates double-tap zoom.
	 */
	boolean dragEnabled = false;
	
	boolean zoomEnabled = false;
	
	/**
	 * Identity in touch modes; without touch, applyScaleMode sets it to stretch the bitmap over
	 * the view.
	 */
	private Matrix baseMatrix = new Matrix();
	
	/**
	 * Zoom and pan built up with post operations, so they act in view coordinates after the base
	 * fit.
	 */
	private Matrix transformMatrix = new Matrix();
	
	/** Combined matrix. */
	private Matrix combinedMatrix = null;
	
	/** Temporary buffer used for getting the values out of a matrix. */
	protected float[] matrixValues = null;
	
	/** Max scale. */
	protected float maxScale = 1.0f;
	
	/** Min scale. */
	protected float minScale = .9f;
	
	/** Default scale. */
	protected float defaultScale = .9f;

	/** Current scale. */
	protected float currentScale = 1.0f;
	
	/**
	 * Margins around the scale band: applyScaleMode sets each to 10% of the previous min or max,
	 * and onTouchEvent snaps back to min+step or max−step.
	 */
	protected float minScaleStep = 0.1f;
	
	protected float maxScaleStep = 0.1f;

	/**
	 * Created lazily by getMainHandler on the calling thread's looper and used by the animators to
	 * repost frames.
	 */
	protected Handler handler = null;

	/**
	 * Optional listener for scroll, fling and pinch; null means nobody is notified.
	 */
	protected GestureCallback gestureCallback = null;
	

	// ////////////////////////////////////////////////////////////////////////
	// Constructeur
	public ZoomImageView(Context context)
	{
		super(context);
	}
	

	// ////////////////////////////////////////////////////////////////////////
	// Gestion du duration dans les animations
	float easeOut(float time, float start, float end, float duration) 
	{
		time /= duration;
		time--;
		return end * (time * time * time + 1) + start;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Gestion du handler
	public final Handler getMainHandler()
	{
		if(handler==null)
			handler = new Handler();
		return handler;
	}

	// ////////////////////////////////////////////////////////////////////////
	private float getMatrixValue(Matrix matrix, int valueIndex) {
		if (matrixValues == null) {
			matrixValues = new float[9];
		}
		matrix.getValues(matrixValues);
		if (valueIndex < 0 || valueIndex >= matrixValues.length) {
			Logger.log(ERROR_MESSAGES[0]);
			return 0f;
		}
		return matrixValues[valueIndex];
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// Gestion de l'affichage
	public void setZoom(float coefZoom)
	{
		RectF rect = getDisplayRect();
		if (rect == null)
			return;

		if (coefZoom < minScale)
			minScale = coefZoom -((coefZoom * 10) / 100);
		else if (coefZoom > maxScale)
			maxScale = coefZoom +((coefZoom * 10) / 100);
		
		zoomTo(coefZoom, rect.centerX(), rect.centerY());
	}
	
	// ////////////////////////////////////////////////////////////////////////
	private final Bitmap getDrawnBitmap()
	{
		Bitmap bmp = null;
		Drawable d = getDrawable();
		if(d!=null && (d instanceof BitmapDrawable))
			bmp = ((BitmapDrawable)d).getBitmap();

		return bmp;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	private void zoomAtCenter(float targetScale, int duration)
	{
		// The pivot is the centre of the layout-param size, not of the image.
		animateZoom(targetScale, getViewWidth() / 2f, getViewHeight() / 2f, duration);
	}

	// ////////////////////////////////////////////////////////////////////////
	private void translateBy(float byX, float byY) 
	{
		// A zero move skips rebuilding the image matrix; the transform matrix is recreated if it
		// is null.
		if (byX != 0 || byY != 0)
		{
			if(transformMatrix==null)
				transformMatrix = new Matrix();
				
			transformMatrix.postTranslate(byX, byY);
			setImageMatrix(computeDisplayMatrix());
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	private void scaleBy(float ratio, float centerX, float centerY) 
	{
		if(transformMatrix==null)
			transformMatrix = new Matrix();
		// The scale pivots on the given view point and applies after earlier pans; e.g. ratio 2
		// around (100,100) leaves that point fixed.
		transformMatrix.postScale(ratio, ratio, centerX, centerY);
		setImageMatrix(computeDisplayMatrix());
	}

	// ////////////////////////////////////////////////////////////////////////
	private void centerImage()
	{
		PointF translation = computeCenteringOffset();
		if (translation != null && (translation.x != 0 || translation.y != 0))
			translateBy(translation.x, translation.y);
	}
	

	// ////////////////////////////////////////////////////////////////////////
	protected void onScaleChanged(float scale)
	{
		// To override
	}	
	

	// ////////////////////////////////////////////////////////////////////////
	protected void constrainTranslation(float deltaX, float deltaY)
	{
		final RectF rect = getDisplayRect();
		if (rect == null)
			return;
		
		final int viewHeight = getViewHeight();
		final int viewWidth = getWidth();

		if (rect.top >= 0 && rect.bottom <= viewHeight)
			deltaY = 0;
		if (rect.left >= 0 && rect.right <= viewWidth)
			deltaX = 0;
		if (rect.top + deltaY >= 0 && rect.bottom > viewHeight)
			deltaY = (int) (0 - rect.top);
		if (rect.bottom + deltaY <= viewHeight && rect.top < 0) 
			deltaY = (int) (viewHeight - rect.bottom);
		if (rect.left + deltaX >= 0)
			deltaX = (int) (0 - rect.left);
		if (rect.right + deltaX <= viewWidth)
			deltaX = (int) (viewWidth - rect.right);
		
		translateBy(deltaX, deltaY);
		centerImage();
	}
	
	// ////////////////////////////////////////////////////////////////////////
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		// zoomTo sets an absolute scale: the target is clamped first, then divided by the current
		// transform scale to get the step; e.g. current 1.5 and target 2 scale by 1.333.
		scale = Math.min(this.maxScale, Math.max(scale, this.minScale));

		float scaleDiff = scale / getMatrixScale();
		scaleBy(scaleDiff, centerX, centerY);
		onScaleChanged(scale);
		centerImage();
	}

	// ////////////////////////////////////////////////////////////////////////
	protected void animateZoom(float targetScale,float pivotX, float pivotY, int duration)
	{
		float scale = getMatrixScale();

		long start = System.currentTimeMillis();
		float deltaScale = targetScale - scale;
		float ratio = deltaScale / duration;

		// The first frame is posted through View.getHandler; ScaleAnimator reposts later frames
		// through getMainHandler.
		getHandler().post(new ScaleAnimator(this,duration,start,scale,ratio,pivotX, pivotY));
	}

	
	// ////////////////////////////////////////////////////////////////////////
	protected void animateTranslation(float deltaX, float deltaY, int duration)
	{
		long startTime = System.currentTimeMillis();
		// On envoie le runnable
		getHandler().post(new PanAnimator(this,duration,startTime,deltaX,deltaY));
	}

	// ////////////////////////////////////////////////////////////////////////
	// Gestion de l'échelle
	final float getMatrixScale()
	{
		return transformMatrix!=null ? getMatrixValue(transformMatrix, Matrix.MSCALE_X):1;
	}
	
	/**
	 * Reuses one combined matrix: the base is copied in, then the transform is appended after it.
	 * With no transform matrix, the base matrix itself is returned.
	 */
	private final Matrix computeDisplayMatrix()
	{
		Matrix result;
		if(transformMatrix==null)
			result = baseMatrix;
		else
		{
			if(combinedMatrix==null)
				combinedMatrix = new Matrix(baseMatrix);
			else
				combinedMatrix.set(baseMatrix);
			combinedMatrix.postConcat(transformMatrix);
			result = combinedMatrix;
		}

		return result;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final void setMaxScalePercent(int percent)
	{
		// Never below 100%: e.g. 80 gives 1.0 and 250 gives 2.5.
		maxScale = Math.max(100, percent)/100f;
	}

	public final void setMinScalePercent(int percent)
	{
		// Never above 100%: e.g. 150 gives 1.0 and 50 gives 0.5.
		minScale = Math.min(100, percent)/100f;
	}

	public final float getCurrentScale()
	{
		return currentScale;
	}
	
	/**
	 * Resets both matrices and rebuilds the starting fit. It needs a BitmapDrawable and layout
	 * params set first, because the sizes come from the layout params.
	 */
	public final void applyScaleMode(int scaleMode)
	{
		baseMatrix.reset();
		if(transformMatrix!=null)
			transformMatrix.reset();

		if(isTouchModeActive())
			{
				Bitmap bitmap = getDrawnBitmap();
				if (bitmap != null)
				{
					float fMinScale;
					float vwidth  = getViewWidth();
					float vheight = getViewHeight();
					float bwidth  = bitmap.getWidth();
					float bheight = bitmap.getHeight();
					float heightRatio = vheight/bheight;
					float widthRatio = vwidth/bwidth;
		
					switch(scaleMode)
					{
						// These codes keep the bitmap at its natural size.
						case 67:
						case 78:
							fMinScale = 1;
							break;
						// These codes fit the whole bitmap inside the view, enlarging it if
						// needed.
						case 5:
						case 72:
							fMinScale = Math.min(widthRatio, heightRatio);
							break;
						// These codes fit the bitmap inside the view but never enlarge it.
						case 9:
						case 10:
							fMinScale = Math.min(1, Math.min(widthRatio, heightRatio));
							break;
						// These codes cover the whole view and crop the longer side.
						case 7:
						case 8:
							fMinScale = Math.max(widthRatio, heightRatio);
							break;
						default:
							Logger.log(ERROR_MESSAGES[1]);
							fMinScale = 1f;
							break;
					}
				
					// Scales around the origin, then shifts by half the leftover space to centre.
					// E.g. a 400×800 view and an 800×800 bitmap fitted at 0.5 give dx 0 and dy
					// 200.
					scaleBy(fMinScale, 0, 0);
					float dx = (vwidth  - bwidth * fMinScale) / 2;
					float dy = (vheight - bheight * fMinScale) / 2;
	
					translateBy(dx, dy);
					currentScale = fMinScale;
					defaultScale = fMinScale;
					// Steps are 10% of the previous min and max; min is then rebased below the new
					// default and max grows by its step. E.g. min 0.9, max 2.0 and default 0.5
					// give steps 0.09 and 0.2, min 0.41 and max 2.2. Each call raises maxScale
					// again.
					minScaleStep = (10 * minScale) / 100;
					maxScaleStep = (10 * maxScale) / 100;
					minScale = defaultScale-minScaleStep;
					maxScale += maxScaleStep;
				}
			}
			else
			{
				// Without touch, the FILL mode stretches the bitmap to the view and ignores the
				// aspect ratio.
				baseMatrix.setRectToRect(getImageRect(), getViewRect(), Matrix.ScaleToFit.FILL);
			}

		setImageMatrix(computeDisplayMatrix());		
	}
	
	
	
	// ////////////////////////////////////////////////////////////////////////
	public final int getViewHeight()
	{
		// Layout-param size, not the measured size; constants such as MATCH_PARENT come back as
		// negative values.
		return getLayoutParams().height;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final int getViewWidth()
	{
		return getLayoutParams().width;
	}

	// ////////////////////////////////////////////////////////////////////////
	public void setTouchMode(TouchMode pMode)
	{
		// Any mode other than AUCUN builds the gesture detector; setting AUCUN later keeps the
		// detector but stops the snap-back on lift.
		touchMode=pMode;
		if(isTouchModeActive())
			initGestureDetector();
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final TouchMode getTouchMode()
	{
		return touchMode;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final boolean isTouchModeActive()
	{
		return touchMode!=TouchMode.AUCUN;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public final void setZoomEnabled(boolean pEnabled)
	{
		this.zoomEnabled = pEnabled;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public void setDragEnabled(boolean pEnabled)
	{
		// Also builds the gesture detector, so scrolls reach the listener even when the touch mode
		// never created it.
		this.dragEnabled = pEnabled;
		if(pEnabled)
			initGestureDetector();
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public void disableTouch()
	{
		// Changes only the mode; an existing gesture detector still gets events.
		touchMode = TouchMode.AUCUN;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public void initGestureDetector()
	{
		if(gestureDetector==null)
			gestureDetector = new GestureDetector(getContext(), new GestureListener(this), null);
	}

	// ////////////////////////////////////////////////////////////////////////
	public final GestureCallback getGestureCallback()
	{
		return gestureCallback;
	}

	// ////////////////////////////////////////////////////////////////////////
	public final void setGestureCallback(GestureCallback pCallback)
	{
		gestureCallback = pCallback;
	}

	// ////////////////////////////////////////////////////////////////////////
	final PointF computeCenteringOffset()
	{
		RectF rect = getDisplayRect();
		if (rect == null)
		 	return null;

		float height = rect.height();
		float width = rect.width();

		int viewHeight = getViewHeight();
		int viewWidth = getWidth();

		PointF center = new PointF();
		if (height < viewHeight) 
			center.y = (viewHeight - height) / 2 - rect.top;	
		else if (rect.top > 0)
			center.y = -rect.top;
		else if (rect.bottom < viewHeight)
			center.y = viewHeight - rect.bottom;
		if (width < viewWidth)
			center.x = (viewWidth - width) / 2 - rect.left;	
		else if (rect.left > 0)
			center.x = -rect.left; 
		else if (rect.right < viewWidth)
			center.x = viewWidth - rect.right;
			
		return center;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	public void release()
	{
		// After this, getDisplayRect and applyScaleMode would use the null base matrix, so neither
		// may be called.
		baseMatrix = null;
		transformMatrix = null;
		combinedMatrix = null;
		matrixValues = null;
		gestureDetector = null;
		handler = null;
		gestureCallback = null;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	protected boolean isActionUp(MotionEvent event)
	{
		// Exact comparison; the multitouch subclass masks the action instead.
		return (event.getAction() == MotionEvent.ACTION_UP);
	}

	// ////////////////////////////////////////////////////////////////////////
	protected int getTouchCount(MotionEvent pEvent)
	{
		// Single-touch views report one pointer, so the count check in GestureListener always
		// passes.
		return 1;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	protected boolean isScaling()
	{
		// No pinch support here; the multitouch subclass asks its scale detector.
		return false;
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// SURVEILLANCE DES EVENEMENTS TACTILES
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The gesture detector gets no events during a pinch.
		if(!isScaling() && gestureDetector!=null)
			gestureDetector.onTouchEvent(event);

		// On lift in an active touch mode, a matrix scale below min+step animates up to it;
		// otherwise a stored currentScale above max−step animates down to it. Both zoom around the
		// view centre over 50 ms; e.g. min 0.41 with step 0.09 pulls anything under 0.5 up to 0.5.
		if(isActionUp(event) && isTouchModeActive())
		{
			float scale = getMatrixScale();
			if(scale < (minScale+minScaleStep))
				zoomAtCenter(minScale+minScaleStep, SNAP_ANIMATION_DURATION);
			else if(currentScale > (maxScale-maxScaleStep))
				zoomAtCenter((maxScale-maxScaleStep), SNAP_ANIMATION_DURATION);
		}
		
		return super.onTouchEvent(event);
	}
	
	// ////////////////////////////////////////////////////////////////////////
	protected RectF getDisplayRect()
	{
		// Bitmap bounds mapped through the combined matrix, giving where the image sits in view
		// pixels; null without a bitmap.
		RectF result = null;
		Bitmap drawn = getDrawnBitmap();
		if(drawn!=null)
		{
			Matrix m = computeDisplayMatrix();
			result = new RectF(0, 0, drawn.getWidth(), drawn.getHeight());
			m.mapRect(result);
		}
		
		return result;
	}

	// ////////////////////////////////////////////////////////////////////////
	protected RectF getImageRect() 
	{
		// Unscaled bitmap bounds, or an empty rect without a bitmap.
		Bitmap drawn = getDrawnBitmap();
		return drawn != null ? new RectF(0, 0, drawn.getWidth(), drawn.getHeight()): new RectF();
	}

	// ////////////////////////////////////////////////////////////////////////
	protected RectF getViewRect()
	{
		// Built from the layout-param size, like the other view-size helpers.
		return new RectF(0, 0, getViewWidth(), getViewHeight());
	}
}
