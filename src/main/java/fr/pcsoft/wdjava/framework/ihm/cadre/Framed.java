/*
 * Fills a rectangle with a vertical gradient, white at the top down to the constructor's color,
 * and draws no border, with zero border width and inset. Each fill call resizes the one drawable
 * to the target rectangle before drawing it, so release, which drops that drawable, must come
 * after the last fill.
 */
package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

public class Framed extends BaseFrame {

	private GradientDrawable drawable;

	/** Couleur du bas du dégradé */
	private final int color;

	public Framed(int pColorLimited) {
		// on créé un GradientDrawable blanc->pColorLimited
		drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, pColorLimited});
		color = pColorLimited;
	}

	@Override
	public void release() {
		drawable = null;
	}

	@Override
	public void setColor(int pLevel) {
	}

	@Override
	public void drawBorder(Canvas canvas, int pX, int pY, int pWidth, int pHeight) {
	}

	@Override
	public int getBorderWidth() {
		return 0;
	}

	@Override
	public void fill(Canvas canvas, int pX, int pY, int pWidth, int pHeight, Path pBackgroundPath) {
		// Dessin du gradient
		drawable.setBounds(pX, pY, pX + pWidth, pY + pHeight);
		drawable.draw(canvas);
		// A null path is accepted; when one is given, the filled rectangle is appended clockwise
		// so the caller's background outline covers the same area as the gradient.
		if (pBackgroundPath!=null) {
			pBackgroundPath.addRect(pX, pY, pX + pWidth, pY + pHeight, Path.Direction.CW);
		}
	}

	public int getInset() {
		return 0;
	}

	@Override
	public int getColor() {
		return color;
	}

	public Frame asGradient() {
		return this;
	}
}
