package fr.pcsoft.wdjava.framework.ihm.cadre;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public interface Frame {
	/**
	 * libérer les ressources du cadre
	 */
	void release();

	/**
	 * Assigner la couleur de fond du cadre
	 * 
	 * @param pCouleur
	 */
	void setColor(int pCouleur);

	/**
	 * dessiner la bordure du cadre
	 * @param pCanvas
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 */
	void drawBorder(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight);
	/**
	 * dessiner le cadre en fonction des paramètre et le remplir si la couleur est définie
	 * @param pCanvas
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 * @param pBuffer
	 */
	void draw(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer);

	void draw(Canvas pCanvas, View pView);

	void draw(Canvas pCanvas, View pView, Path pBuffer);

	int getBorderWidth();
	
	void fill(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Path pBuffer);
	
	void fill(Canvas pCanvas, View pView, Path pBuffer);

	int getColor();
}
