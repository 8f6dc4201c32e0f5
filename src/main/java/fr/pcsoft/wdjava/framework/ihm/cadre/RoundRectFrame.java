/*
 * Draws a rounded-rectangle border in strokeColor, skipped when that colour is 0. The background
 * is either the plain rectangle from FillFrame or, when roundFill is set, a rounded fill using the
 * same radii. The paint is anti-aliased, and a single RectF is reused across fills.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;

public class RoundRectFrame extends FillFrame {

	/**
	 * One density-independent pixel converted to pixels once, at class load.
	 */
	private static final int BORDER_WIDTH = ImageUtils.dpToPx(1);

	protected int		strokeColor	= 0;

	private int			radiusX		= 0;

	private int			radiusY		= 0;

	private RectF		rect		= null;

	private boolean		roundFill	= false;

	public RoundRectFrame(int pCouleurBorder, int pCouleurFond, int pRadiusX, int pRadiusY, boolean pRoundFill) {
		super(pCouleurFond);
		strokeColor = pCouleurBorder;
		radiusX = pRadiusX;
		radiusY = pRadiusY;
		roundFill = pRoundFill;
	}

	public RoundRectFrame(int pCouleurBorder, IWDDegrade pCouleurFond, int pRadiusX, int pRadiusY, boolean pRoundFill) {
		super(pCouleurFond);
		strokeColor = pCouleurBorder;
		radiusX = pRadiusX;
		radiusY = pRadiusY;
		roundFill = pRoundFill;
	}

	@Override
	public void release() {
		super.release();
		rect = null;
	}

	@Override
	public void drawBorder(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight) {
		if (strokeColor != 0) {
			paint.setStyle(Paint.Style.STROKE);
			// A stroke width of 0 draws a hairline on Android. The rectangle is then inset by half
			// of BORDER_WIDTH, floored on the left and top and ceiled on the right and bottom, so
			// the stroke stays inside the bounds. With BORDER_WIDTH 3 this gives left plus 1 and
			// right minus 2; with 1 it gives left plus 0 and right minus 1.
			paint.setStrokeWidth(0);
			paint.setColor(strokeColor);
			pCanvas.drawRoundRect(new RectF(pX + (int) Math.floor(BORDER_WIDTH / 2.0D),
					pY + (int) Math.floor(BORDER_WIDTH / 2.0D), pX + pWidth - (int) Math.ceil(BORDER_WIDTH / 2.0D),
					pY + pHeight - (int) Math.ceil(BORDER_WIDTH / 2.0D)), radiusX, radiusY, paint);
		}
	}

	@Override
	public int getBorderWidth() {
		return BORDER_WIDTH;
	}

	@Override
	public void fill(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer) {
		if (!roundFill) {
			super.fill(pCanvas, pX, pY, pWidth, pHeight, pBuffer);
		} else {
			// The rect is created lazily and reused; release clears it, so it is rebuilt on the
			// next rounded fill.
			if (rect == null)
				rect = new RectF();
			rect.set(pX, pY, pX + pWidth, pY + pHeight);
			// This branch paints only a nonzero solid colour, so a frame built from a gradient
			// draws no background here.
			if (color != 0) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				pCanvas.drawRoundRect(rect, radiusX, radiusY, paint);
			}
			if (pBuffer != null)
				pBuffer.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW);
		}
	}

	@Override
	protected void initPaint() {
		// Runs from the FillFrame constructor before this class's fields are assigned, so it must
		// not read strokeColor, the radii or roundFill.
		super.initPaint();
		paint.setAntiAlias(true);
	}

}
