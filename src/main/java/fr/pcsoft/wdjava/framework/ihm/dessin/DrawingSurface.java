/*
 * Contract for the drawing surface behind a picture control. It covers pen, brush and font
 * settings, pixels, lines, arcs, text, polygons and rectangles. Image operations taking a
 * Drawable2 report success as booleans. The contract also links back to its owning WDChampImage
 * and reports its size. dispose, isDisposed and refresh cover the surface's life.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.ihm.WDChampImage;
import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Drawable2;

/**
 * Surface de dessin d'un champ image (fonctions WL de dessin) : les couleurs -9999 désignent celle en cours.
 */
interface DrawingSurface
{
	void dispose();
	void setPixel(int x, int y, int couleur);
	void applyPenStyle(int couleur, int mode, int largeur, int style);
	void drawLine(int x, int y, int xx, int yy, int couleur, int largeur);
	void drawRotatedLine(int x, int y, int xx, int yy, int couleur1, int couleur2, int angle);
	void drawArc(int x, int y, int xx, int yy, int xDebut, int yDebut, int xFin, int yFin, int couleurFond, int couleurTrait, int style);
	void drawText(int x, int y, String texte, int couleur, boolean uneLigne);
	void drawPolygon(int nbPoints, int[] coordonnees, int couleurFond, int couleurTrait);
	void setFont(String nom, int taille, int style, int rotation);
	void setVisible(boolean antiAliasing);
	boolean transform(Drawable2 image, double opacite);
	boolean applyPaint(Drawable2 image, int x, int y, int largeur, int hauteur);
	void selectBrush(int couleur, int style, int largeur, int extremite);
	void fillRectangle(int x, int y, int xx, int yy, int couleurFond, int couleurTrait);
	void setEnabled(boolean xor);
	boolean isDisposed();
	boolean updateCell(int teinte, int saturation, int luminosite);
	boolean fillShape(Drawable2 image, int x, int y, int largeur, int hauteur);
	void drawDot(int x, int y, int couleur, int type);
	void drawFilledRect(int x, int y, int xx, int yy, int couleurFond, int couleurTrait);
	void setStrokeEnabled(boolean actif);
	boolean refresh();
	/**
	 * The picture control this surface draws into.
	 */
	WDChampImage getOwner();
	int getHeight();
	int getWidth();
}
