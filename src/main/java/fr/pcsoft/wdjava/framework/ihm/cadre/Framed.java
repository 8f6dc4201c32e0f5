package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

public class Framed extends Background {

	private GradientDrawable drawable;

	public Framed(int pColorLimited) {
		// on créé un GradientDrawable blanc->pColorLimited
		drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, pColorLimited});
	}

	@Override
	public void releaseDrawable() {
		drawable = null;
	}

	@Override
	public void setLevel(int pLevel) {
	}

	@Override
	public void drawBackground(Canvas canvas, int pX, int pY, int pWidth, int pHeight) {
	}

	@Override
	public int getBorderWidth() {
		return 0;
	}

	@Override
	public void drawGradient(Canvas canvas, int pX, int pY, int pWidth, int pHeight, Path pBackgroundPath) {
		// Dessin du gradient
		drawable.setBounds(pX, pY, pX + pWidth, pY + pHeight);
		drawable.draw(canvas);
		if (pBackgroundPath!=null) {
			pBackgroundPath.addRect(pX, pY, pX + pWidth, pY + pHeight, Path.Direction.CW);
		}
	}

	@Override
	public int getInset() {
		return 0;
	}

	public Frame asGradient() {
		return this;
	}
}
