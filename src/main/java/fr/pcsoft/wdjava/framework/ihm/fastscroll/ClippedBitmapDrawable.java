/*
 * Drawable that paints only a sub-rectangle of its bitmap, stretched into its bounds, and reports
 * that sub-rectangle's size as intrinsic size.
 */
package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class ClippedBitmapDrawable extends BitmapDrawable {
	protected Rect clipRect = null;

	public ClippedBitmapDrawable( Bitmap bitmap ) {
		super( bitmap );
		// By default the clip covers the whole bitmap, so it behaves like a plain BitmapDrawable.
		clipRect = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
	}

	public void setClipRect( int left, int top, int right, int bottom ) {
		// An inverted region, or one wider or taller than the bitmap, is silently ignored.
		// Otherwise the bounds are reset to the clip size at the origin.
		if( left <= right && top <= bottom && ( right - left ) <= getBitmap().getWidth() && ( bottom - top ) <= getBitmap().getHeight() ) {
			setBounds( 0, 0, right - left, bottom - top );
			clipRect.set( left, top, right, bottom );
		}
	}

	@Override
	public void draw( Canvas c ) {
		final Rect dst = getBounds();
		c.drawBitmap( getBitmap(), clipRect, dst, null );
	}

	@Override
	public int getIntrinsicHeight() {
		return clipRect.bottom - clipRect.top;
	}

	@Override
	public int getIntrinsicWidth() {
		return clipRect.right - clipRect.left;
	}
}
