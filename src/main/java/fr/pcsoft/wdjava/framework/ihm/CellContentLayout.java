package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/**
 * Contenu d'une ligne de zone répétée placé dans la ligne : c'est lui qui dessine le fond de la ligne et son état de
 * sélection sous ses champs.
 */
class CellContentLayout extends RelativeLayout
{
	private final ZoneRepeteeCell cellule;

	CellContentLayout(ZoneRepeteeCell cellule, Context contexte)
	{
		super(contexte);
		this.cellule = cellule;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// The selection state is drawn before the children so the fields appear over it. Swapping
		// these two calls would cover the fields.
		cellule.drawSelectionState(canvas);
		super.dispatchDraw(canvas);
	}
}
