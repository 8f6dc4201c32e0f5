/*
 * Base for frames that fill their rectangle with a gradient if one is set, otherwise with a
 * nonzero colour; subclasses add the border. Calling setColor clears the gradient so the colour
 * takes over. The single Paint is shared by fill and by the subclasses' drawBorder, and it is
 * created in the constructor through initPaint, which subclasses may override.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;

public abstract class FillFrame extends BaseFrame {

	protected IWDDegrade		degrade	= null;

	/**
	 * A value of 0 means no solid fill: fill then draws no rectangle.
	 */
	protected int				color	= 0;

	protected Paint				paint	= null;

	public FillFrame(int pCouleur) {
		color = pCouleur;
		initPaint();
	}

	public FillFrame(IWDDegrade pDegrade) {
		degrade = pDegrade;
		initPaint();
	}

	@Override
	public void release() {
		// After release, paint is null, so fill and drawBorder cannot be used on this frame again.
		paint = null;
		if (degrade != null) {
			degrade.reset();
			degrade = null;
		}
	}

	@Override
	public void setColor(int pColor) {
		color = pColor;
		degrade = null;
	}

	protected void initPaint() {
		paint = new Paint();
	}

	public void fill(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer) {
		int lRight = (pX + pWidth);
		int lBottom = (pY + pHeight);
		boolean lFillPane = false;

		if (degrade != null) {
			// The shader is sized from the width and height only, not from the x and y position.
			paint.setShader(degrade.getShader(pWidth, pHeight));
			lFillPane = true;
		} else if (color != 0) {
			paint.setShader(null);
			paint.setColor(color);
			lFillPane = true;
		}

		if (lFillPane) {
			paint.setStyle(Paint.Style.FILL);
			pCanvas.drawRect(pX, pY, lRight, lBottom, paint);
		}

		// on construit au cas le contour de la vue
		if (pBuffer != null)
			pBuffer.addRect(pX, pY, lRight, lBottom, Path.Direction.CW);
	}

	@Override
	public int getColor() {
		return color;
	}

}
