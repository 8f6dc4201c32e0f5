package fr.pcsoft.wdjava.framework.ihm.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedRectPaint extends Paint {
	private RectF rect = new RectF();

	/**
	 * Pinceau de remplissage gris semi-transparent.
	 */
	public RoundedRectPaint() {
		super();

		setColor( Color.GRAY );
		// Alpha 80 out of 255 is about 31% opacity. It is set after the color because setColor
		// also replaces alpha.
		setAlpha( 80 );
		setStyle( Style.FILL );
	}

	/**
	 * Dessine la zone avec des coins arrondis (5dp).
	 * 
	 * @param canvas
	 *            Le Canvas.
	 * @param x
	 *            Origine en X.
	 * @param y
	 *            Origine en Y.
	 * @param width
	 *            Largeur de la zone à dessiner.
	 * @param height
	 *            Hauteur de la zone à dessiner.
	 */
	public final void drawRounded( Canvas canvas, int x, int y, int width, int height ) {
		// Nothing is drawn if the area would overflow the canvas to the right or bottom. Negative
		// origins are not checked.
		if( x + width <= canvas.getWidth() && y + height <= canvas.getHeight() ) {
			rect.set( x, y, width + x, height + y );

			float r = ImageUtils.dpToPx( 5 );

			canvas.drawRoundRect( rect, r, r, this );
		}
	}

};
