package fr.pcsoft.wdjava.framework.ihm.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.cache.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.fastscroll.ImageUtils;
import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;
import fr.pcsoft.wdjava.framework.ihm.laf.style.StyleSource;
import fr.pcsoft.wdjava.framework.ihm.laf.text.DefaultTextStyle;
import fr.pcsoft.wdjava.framework.support.StringUtils;

final class TabLabel  extends TextView {


	final TabBar owner;

	/**
	 * Constructeur.
	 *
	 * @param onglet la barre d'onglets référente
	 * @param ctx le context
	 */
	public TabLabel(TabBar onglet, Context ctx) {
		super(ctx);
		owner = onglet;
		// centre le texte du label
		setGravity(Gravity.CENTER);
		String bg = onglet.controller.getBackgroundName();
		if (!StringUtils.isEmpty(bg)) {
			// Applique le fond de l'onglet
			setBackgroundDrawable(BitmapLoader.loadDrawable(bg));
		}
		// Ajoute un padding interne pour éviter le texte collé aux bords
		int hPaddingTab = ImageUtils.dpToPx(5);
		setPadding(hPaddingTab, 0, hPaddingTab, 0);
	}

	/**
	 * Place l'icone associée au volet selon la position prévue par le controller (au-dessus du texte par défaut)
	 *
	 * @param d le drawable à afficher
	 */
	final void setLabelIcon(Drawable d) {
		switch (owner.controller.getIconPosition()) {
			case TabBarController.FLAG_POSITION_ICON_BOTTOM:
				// sous le texte
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
				break;
			case TabBarController.FLAG_POSITION_ICON_LEFT:
				// à gauche du texte
				setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
				break;
			case TabBarController.FLAG_POSITION_ICON_RIGHT:
				// à droite du texte
				setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
				break;
			default:
				setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
				break;
		}
	}

	/**
	 * Applique un style couleur + texte au label.
	 * <p>
	 * Utilisé avec le style sélectionné/désélectionné.
	 *
	 * @param styleSource le source de style contenant la couleur et le style texte
	 */
	final void applyStyle(StyleSource styleSource) {
		Color2 color = (Color2) styleSource.get(StyleSource.PROPERTY_COLOR, false);
		setTextColor(color.getArgb());
		DefaultTextStyle textStyle = (DefaultTextStyle) styleSource.get(StyleSource.PROPERTY_TEXT_STYLE, true);
		textStyle.applyToTextView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Libellé vide : l'icône du haut est dessinée au centre de l'étiquette
		if (getText().toString().trim().equals("")){
			Drawable img = getCompoundDrawables()[1];
			if (img != null) {
				// On met à zéro les coo du rectangle autour
				img.setBounds(0,0,0,0);
				super.onDraw(canvas);
				// On repositionne l'image en valeur absolue au centre
				int w = img.getIntrinsicWidth();
				int h = img.getIntrinsicHeight();
				int left = (getWidth() - w) / 2;
				int top = (getHeight() - h) / 2;
				img.setBounds(left, top, left + w, top + h);

				img.draw(canvas);
			}
		}
		else {
			super.onDraw(canvas);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * limite la largeur de l'étiquette à la limite calculée par la TabBar, si elle la dépasse
	 *
	 * @param wSpec  spécification de largeur du parent
	 * @param hSpec spécification de hauteur du parent
	 */
	@Override
	public void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
		if (owner.tabWidthLimit > 0 && getMeasuredWidth() > owner.tabWidthLimit) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(owner.tabWidthLimit, MeasureSpec.EXACTLY), hSpec);
		}
	}
}
