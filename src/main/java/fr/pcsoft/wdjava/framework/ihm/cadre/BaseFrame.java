/*
 * Gives every frame its View-based drawing entry points on top of the subclass's coordinate-based
 * fill and drawBorder. The View variants use the view's width and height as the rectangle. When
 * the view is scrolled, they shift the canvas by its scroll offset so the frame covers the visible
 * area, then shift it back so later drawing on the same canvas is not moved.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public abstract class BaseFrame implements Frame {

	/**
	 * The fill runs first so that the border is painted on top of the background.
	 */
	public void draw(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer) {
		fill(pCanvas, pX, pY, pWidth, pHeight, pBuffer);
		drawBorder(pCanvas, pX, pY, pWidth, pHeight);
	}

	public void draw(Canvas pCanvas, View pView) {
		int lDx = pView.getScrollX();
		int lDy = pView.getScrollY();
		// The OR of both offsets is zero only when both are zero, which skips the two translate
		// calls for an unscrolled view. For example, scrollX 0 and scrollY 30 gives 30, so the
		// canvas is translated.
		if ((lDx | lDy) == 0) {
			drawBorder(pCanvas, 0, 0, pView.getWidth(), pView.getHeight());
		} else {
			pCanvas.translate(lDx, lDy);
			drawBorder(pCanvas, 0, 0, pView.getWidth(), pView.getHeight());
			// Undoing the translation leaves the canvas as the caller passed it.
			pCanvas.translate(-lDx, -lDy);
		}
	}

	public void draw(Canvas pCanvas, View pView, Path pBuffer) {
		int lDx = pView.getScrollX();
		int lDy = pView.getScrollY();
		if ((lDx | lDy) == 0) {
			draw(pCanvas, 0, 0, pView.getWidth(), pView.getHeight(), pBuffer);
		} else {
			pCanvas.translate(lDx, lDy);
			draw(pCanvas, 0, 0, pView.getWidth(), pView.getHeight(), pBuffer);
			pCanvas.translate(-lDx, -lDy);
		}
	}

	@Override
	public void fill(Canvas pCanvas, View pView, Path pBuffer) {
		int lDx = pView.getScrollX();
		int lDy = pView.getScrollY();
		if ((lDx | lDy) == 0) {
			fill(pCanvas, 0, 0, pView.getWidth(), pView.getHeight(), pBuffer);
		} else {
			pCanvas.translate(lDx, lDy);
			fill(pCanvas, 0, 0, pView.getWidth(), pView.getHeight(), pBuffer);
			pCanvas.translate(-lDx, -lDy);
		}
	}

}
