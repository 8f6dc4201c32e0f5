/*
 * Bitmap drawable that places its image by a mode and an alignment decoded from one int.
 * Gravity-only modes (78, 77, 67, 69) are handled by the BitmapDrawable gravity and tile settings.
 * Scaling modes (5, 7, 8, 9, 10, 72) compute a destination rectangle instead, and draw maps the
 * intrinsic image rectangle onto it with a matrix. setModeAndAlign and onBoundsChange are the two
 * entry points that refresh this state, so the rectangle follows both a mode change and a resize.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import fr.pcsoft.wdjava.framework.ihm.cache.ImageParams;

/**
 * Permet d'afficher une image avec un mode et un alignement.
 * <p>
 * 
 * @see ImageParams
 */
public class GravityBitmapDrawable extends BitmapDrawable {
	/**
	 * Mode code from ImageParams.decodeType, used in both applyMode and computeDestRect.
	 */
	private byte	mode	= 78;
	/**
	 * Alignment 0 to 8 reads row by row: top-left, top-center, top-right, middle-left, center,
	 * middle-right, then the bottom row.
	 */
	private byte	alignment			= 4;
	/**
	 * dstRect is non-null only in scaling modes, and its presence is what makes draw apply a
	 * transform.
	 */
	private RectF	srcRect = null, dstRect = null;

	public GravityBitmapDrawable( Bitmap bitmap ) {
		super( bitmap );
		setTargetDensity( ImageUtils.getBaseDpi() );
		// The same default value 3 is used by the two-argument constructor.
		setModeAndAlign( 3 );
	}

	/**
	 * Construit une image.
	 * 
	 * @param bitmap
	 *            Image.
	 * @param res
	 *            Resources (utilisées pour récupérer la densité d'affichage du téléphone dans {@link BitmapDrawable#BitmapDrawable(android.content.res.Resources, Bitmap)}).
	 */
	public GravityBitmapDrawable( Bitmap bitmap, Resources res ) {
		this( bitmap, res, 3 );
	}

	/**
	 * Construit une image.
	 * 
	 * @param bitmap
	 *            Image.
	 * @param res
	 *            Resources (utilisées pour récupérer la densité d'affichage du téléphone dans {@link BitmapDrawable#BitmapDrawable(android.content.res.Resources, Bitmap)}).
	 * @param modeAlign
	 *            Mode et alignement encodés.
	 */
	public GravityBitmapDrawable( Bitmap bitmap, Resources res, int modeAlign ) {
		super( res, bitmap );
		setModeAndAlign( modeAlign );
	}

	/**
	 * Repeats the bitmap on both axes over the full bounds.
	 */
	private void setTiled() {// Mosaique
		setGravity( Gravity.FILL );
		setTileModeXY( Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );
	}

	private void setCenter() {// Centrage
		setGravity( Gravity.CENTER );
	}

	private void setFillGravity() {// Etirement
		setGravity( Gravity.FILL );
	}

	private void applyAlignment() {// Alignement
		switch( alignment ) {
			case 0:
				setGravity( Gravity.TOP | Gravity.LEFT );
				break;
			case 1:
				setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL );
				break;
			case 2:
				setGravity( Gravity.TOP | Gravity.RIGHT );
				break;
			case 3:
				setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
				break;
			case 4:
				setGravity( Gravity.CENTER );
				break;
			case 5:
				setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );
				break;
			case 6:
				setGravity( Gravity.BOTTOM | Gravity.LEFT );
				break;
			case 7:
				setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );
				break;
			case 8:
				setGravity( Gravity.BOTTOM | Gravity.RIGHT );
				break;
		}// switch(alignment)
	}

	/**
	 * Scales the image by one ratio so the aspect ratio is kept, then places it in the bounds by
	 * alignment. Gravity is forced to top-left on first creation so the matrix in draw alone does
	 * the placing.
	 */
	private void computeDestRect() {
		if( dstRect == null ) {
			dstRect = new RectF();
			setGravity( Gravity.TOP | Gravity.LEFT );
		}
		int intr_width = getIntrinsicWidth();
		int intr_height = getIntrinsicHeight();
		Rect bounds = getBounds();
		double xRatio = (double)bounds.width() / intr_width;
		double yRatio = (double)bounds.height() / intr_height;

		double ratio;
		// Modes 7 and 8 use the larger ratio to cover the bounds, so the image may overflow. All
		// other modes use the smaller ratio to fit inside.
		if( mode == 7 || mode == 8 )
			ratio = Math.max( xRatio, yRatio );
		else {
			ratio = Math.min( xRatio, yRatio );
			// Modes 9 and 10 cap the ratio at 1: a 50x50 image in 200x100 bounds stays 50x50
			// instead of becoming 100x100.
			if( mode == 9 || mode == 10 ) {
				ratio = Math.min( ratio, 1.0d ); // elargir que si l'image est plus petite que le canvas
			}
		}// if
		// Example with bounds 200x100 and a 100x100 image: the fit ratio is min(2, 1) = 1, giving
		// 100x100, and alignment 4 puts left at 50, top at 0. Mode 7 gives max(2, 1) = 2, so
		// 200x200 with top at -50.
		int w = (int)( intr_width * ratio ), h = (int)( intr_height * ratio );

		switch( alignment ) {
			case 0:
				dstRect.left = dstRect.top = 0;
				break;
			case 1:
				dstRect.left = ( bounds.width() - w ) / 2;
				dstRect.top = 0;
				break;
			case 2:
				dstRect.left = bounds.width() - w;
				dstRect.top = 0;
				break;
			case 3:
				dstRect.left = 0;
				dstRect.top = ( bounds.height() - h ) / 2;
				break;
			case 4:
				dstRect.left = ( bounds.width() - w ) / 2;
				dstRect.top = ( bounds.height() - h ) / 2;
				break;
			case 5:
				dstRect.left = bounds.width() - w;
				dstRect.top = ( bounds.height() - h ) / 2;
				break;
			case 6:
				dstRect.left = 0;
				dstRect.top = bounds.height() - h;
				break;
			case 7:
				dstRect.left = ( bounds.width() - w ) / 2;
				dstRect.top = bounds.height() - h;
				break;
			case 8:
				dstRect.left = bounds.width() - w;
				dstRect.top = bounds.height() - h;
				break;
		}// switch( alignment )

		// The alignment switch only sets left and top, so right and bottom follow from the scaled
		// size.
		dstRect.right = dstRect.left + w;
		dstRect.bottom = dstRect.top + h;
	}

	private void applyMode() {
		switch( mode ) {
			case 78:
				applyAlignment();
				break;
			case 77:
				setTiled();
				break;
			case 67:
				setCenter();
				break;
			case 69:
				setFillGravity();
				break;
			case 5:
			case 7:
			case 9:
				computeDestRect();
				break;
			// Modes 72, 8 and 10 always center, overriding the decoded alignment.
			case 72:
			case 8:
			case 10:
				alignment = 4;
				computeDestRect();
				break;
		}// switch( mode )
	}

	/**
	 * Built lazily once from the intrinsic size, then reused by every draw.
	 */
	private final RectF getSrcRect() {
		if( srcRect == null )
			srcRect = new RectF( 0, 0, getIntrinsicWidth(), getIntrinsicHeight() );
		return srcRect;
	}

	/**
	 * Modifie le comportement de l'image (mode et alignement).
	 * <p>
	 * 
	 * @param modeAlign
	 *            Mode et alignement encodés.
	 */
	public void setModeAndAlign( int modeAlign ) {
		mode = (byte)ImageParams.decodeType( modeAlign );
		alignment = (byte)ImageParams.decodeFlags( modeAlign );
		// Cleared before applyMode so a switch to a non-scaling mode leaves it null and draw stops
		// transforming.
		dstRect = null;
		applyMode();
	}

	@Override
	public void draw( Canvas canvas ) {
		boolean hasTransfo = dstRect != null;
		if( hasTransfo ) {
			Matrix m = new Matrix();
			// FILL maps the full intrinsic rectangle exactly onto dstRect. The aspect ratio is
			// already kept by computeDestRect.
			m.setRectToRect( getSrcRect(), dstRect, Matrix.ScaleToFit.FILL );
			// save and restore bracket the concat so the matrix does not leak into later drawing
			// on the same canvas.
			canvas.save();
			canvas.concat( m );
		}// if( hasTransfo )
		super.draw( canvas );
		if( hasTransfo )
			canvas.restore();
	}

	@Override
	protected void onBoundsChange( Rect bounds ) {
		super.onBoundsChange( bounds );
		// Only scaling modes depend on the bounds, so the rectangle is recomputed for them alone.
		if( dstRect != null ) applyMode();
	}

}// class
