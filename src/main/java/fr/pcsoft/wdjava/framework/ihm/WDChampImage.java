package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.WDChaine;

/**
 * Champ image : sa valeur est le chemin de conception de l'image montrée.
 */
public class WDChampImage extends TextControl
{
	/** Mode de clic : 0, le clic exécute le code de clic du champ */
	int modeClic = 0;
	private int modeAffichage = 0;

	private int transparence, symetrie;
	private boolean zoneClicage, pcodeMultitouch, chargementEnTacheDeFond, orientationExif;
	private int[] paramImage;
	/** Vue de l'image, conteneur où une tâche de chargement pose sa barre de progression, et cette tâche */
	ImageView imageView;
	ViewGroup imageContainer;
	ImageLoadTask loadTask;

	public WDChampImage()
	{
		valeur = new WDChaine();
	}

	@Override
	protected View creerVue(Context contexte)
	{
		ImageView image = new ImageView(contexte);
		// Only display mode 6 crops the image to fill the view. Every other mode scales the whole
		// image to fit, centred. The mode is read here, so setParamImage must be called before the
		// view is created.
		image.setScaleType(modeAffichage == 6 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		imageView = image;
		return image;
	}

	@Override
	protected void afficherValeur()
	{
		((ImageView) getVue()).setImageResource(getIdImage(valeur.getString()));
	}

	void setImage(Drawable image)
	{
		// imageView is set only by creerVue. Before the view exists, this throws
		// NullPointerException.
		imageView.setImageDrawable(image);
	}

	/**
	 * Redessine l'image (toute, ou la zone x, y, largeur, hauteur) après un dessin.
	 */
	public void majAffichage()
	{
		getVue().invalidate();
	}

	public void majAffichage(int x, int y, int largeur, int hauteur)
	{
		// invalidate takes left, top, right and bottom, so the size is added to the origin: x 10
		// and largeur 20 give right 30.
		getVue().invalidate(x, y, x + largeur, y + hauteur);
	}

	@Override
	protected void ecouter(View v)
	{
		super.ecouter(v);
		if (ecouteClic)
		{
			// The click listener is installed only if click listening is already enabled when
			// ecouter runs.
			v.setOnClickListener(new ChampImageClickListener(this));
		}
	}

	/**
	 * Vrai quand la fenêtre du champ ignore les événements tactiles.
	 */
	boolean isBloqueTouchEvent()
	{
		return getFenetre().isBloqueTouchEvent();
	}

	public void setParamImage(int mode, int a, boolean b, int c)
	{
		modeAffichage = mode;
		// The boolean is stored as 1 or 0 so that the three parameters fit in one int array.
		paramImage = new int[] {a, b ? 1 : 0, c};
	}

	public void setTransparence(int transparence) { this.transparence = transparence; }
	public void setSymetrie(int symetrie) { this.symetrie = symetrie; }
	public void setZoneClicage(boolean zoneClicage) { this.zoneClicage = zoneClicage; }
	public void setPCodeMultitouch(boolean pcodeMultitouch) { this.pcodeMultitouch = pcodeMultitouch; }
	public void setChargementEnTacheDeFond(boolean chargement) { chargementEnTacheDeFond = chargement; }
	public void setOrientationExif(boolean orientationExif) { this.orientationExif = orientationExif; }
}
