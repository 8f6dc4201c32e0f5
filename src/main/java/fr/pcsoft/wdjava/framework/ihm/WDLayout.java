package fr.pcsoft.wdjava.framework.ihm;

import android.view.ViewGroup;

/**
 * Placement d'une vue à une position et une taille données.
 */
public class WDLayout
{
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public int x;
		public int y;

		public LayoutParams(int x, int y, int largeur, int hauteur)
		{
			super(largeur, hauteur);
			this.x = x;
			this.y = y;
		}
	}
}
