package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Image d'une ligne de zone répétée, dessinée une fois puis recopiée à chaque dessin de la ligne.
 */
class CacheBitmap
{
	/**
	 * null until allocate is called; isReady tests exactly this.
	 */
	private Bitmap bitmap = null;

	Bitmap getBitmap()
	{
		return bitmap;
	}

	/** Vrai dès que l'image est allouée (la ligne s'y dessine alors sans la réallouer). */
	boolean isReady()
	{
		return bitmap != null;
	}

	void allocate(int largeur, int hauteur)
	{
		// Each call creates a new bitmap at 4 bytes per pixel, so 100x50 takes 20,000 bytes. The
		// previous bitmap is dropped without recycle.
		bitmap = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
	}

	/** Dessine la vue dans l'image. */
	void render(View vue)
	{
		// Call this only after allocate, since the canvas draws into the current bitmap.
		vue.draw(new Canvas(bitmap));
	}
}
