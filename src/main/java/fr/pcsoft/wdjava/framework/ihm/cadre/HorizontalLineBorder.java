package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;

import fr.pcsoft.wdjava.framework.ihm.laf.style.degrade.IWDDegrade;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;

/***
 * Bordure sous forme de ligne
 */
public class HorizontalLineBorder extends FillFrame {

	/***
	 * Taille fixe
	 */
	private final static int borderWidth = ImageUtils.dpToPx(1);

	/***
	 * Couleur du tracé
	 */
	protected int strokeColor = 0;

	/***
	 * Instancie une nouvelle bordure
	 * @param pColor Couleur du tracé
	 */
	public HorizontalLineBorder(int pColor, int pCouleurFond) {
		super(pCouleurFond);
		strokeColor = pColor;
	}

	/***
	 * Instancie une nouvelle bordure
	 * @param pColor Couleur du tracé
	 * @param pGradientDegrade Gradient à appliquer
	 */
	public HorizontalLineBorder(int pColor, IWDDegrade pGradientDegrade) {
		super(pGradientDegrade);
		strokeColor = pColor;
	}

	@Override
	public void drawBorder(Canvas canvas, int pX, int pY, int pWidth, int pHeight) {
		if (strokeColor != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);

			int y = pY + pHeight - (int) Math.ceil(borderWidth / 2.0);
			canvas.drawLine(0,y,pX+pWidth,y,paint);
		}
	}

	@Override
	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	protected void initPaint() {
		super.initPaint();
		paint.setStrokeWidth(borderWidth);
	}
}
