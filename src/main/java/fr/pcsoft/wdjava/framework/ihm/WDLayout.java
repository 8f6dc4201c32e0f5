package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Placement d'une vue à une position et une taille données ; vue qui contient des champs placés par leurs marges
 * (volet d'onglet...).
 */
public class WDLayout extends FrameLayout
{
	public WDLayout(Context contexte)
	{
		super(contexte);
	}

	/**
	 * x and y place the view inside the layout; largeur and hauteur give its size.
	 */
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
