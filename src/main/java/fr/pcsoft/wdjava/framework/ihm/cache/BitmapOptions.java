package fr.pcsoft.wdjava.framework.ihm.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.view.ViewUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

public class BitmapOptions extends BitmapFactory.Options {
	/**
	 * Indicateur de mise en cache du résultat du décodage
	 */
	public boolean m_bUseCache                = true;
	public boolean m_bImageParametrable       = false;
	private int    reqWidth                   = -1;
	private int    reqHeight                  = -1;
	boolean        sizeConstrained            = false;

	public int     m_nTransparence            = 1;
	public int     m_nSymetrie                = 0;
	private boolean forceMutable               = false;
	public boolean m_bOrientationAutoExif     = false;
	public int     m_nOrientationExif         = 0;

	/**
	 * Précise que l'on a une taille souhaitée pour ce bitmap
	 */
	final boolean hasRequestedSize() {
		return (sizeConstrained && reqWidth > 0 && reqHeight > 0);
	}

	public Bitmap applyEffects(Bitmap image) {
		if (image != null && needsProcessing()) {
			if (m_nTransparence != 1) {
				image = ImageUtils.applyMode(image, m_nTransparence);
			}
			if (m_nSymetrie != 0) {
				image = ImageUtils.applyTransform(image, m_nSymetrie);
			}
			if (forceMutable && !image.isMutable()) {
				image = ImageUtils.makeMutable(image);
			}
			if (m_bOrientationAutoExif && m_nOrientationExif > 0) {
				image = ExifOrientation.applyOrientation(image, m_nOrientationExif);
			}
		}
		return image;
	}

	/**
	 * Procédure permettant de spécifier une taille souhaitée au bitmap.
	 *
	 * @param w
	 *          largeur
	 * @param h
	 *          hauteur
	 * @param constrained
	 * 					true : la taille souhaitée est appliquée au décodage
	 */
	public final void setRequestedSize(int w, int h, boolean constrained) {
		this.reqWidth = w;
		this.reqHeight = h;
		sizeConstrained = constrained;
	}

	public final void setRequestedSizeFromView(View view, boolean constrained) {
		reqWidth = ViewUtils.getLayoutWidth(view);
		reqHeight = ViewUtils.getLayoutHeight(view);
		sizeConstrained = constrained;
	}

	public final void setAutoOrientation(boolean auto) {
		if (WDProjet.getInstance().isVersionCompatible(AndroidVersion.ECLAIR.getNumero())) {
			m_bOrientationAutoExif = auto;
		}
	}

	public final boolean needsProcessing() {
		return m_nTransparence != 1 || m_nSymetrie != 0 || hasRequestedSize()
										 || forceMutable
										 || m_bOrientationAutoExif;
	}

	public void computeSampleSize() {
		if (outHeight > reqHeight || outWidth > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) outHeight / (float) reqHeight);
			final int widthRatio = Math.round((float) outWidth / (float) reqWidth);

			// Choose the largest ratio as inSampleSize value.
			inSampleSize = Math.max(heightRatio, widthRatio);
		}
	}

	public final void setForceMutable(boolean value) {
		forceMutable = value;
		try {
			DecodeOptionsProvider.getInstance().setInMutable(this, forceMutable);
		}
		catch (ExceptionContexte e) {
		}
	}
}
