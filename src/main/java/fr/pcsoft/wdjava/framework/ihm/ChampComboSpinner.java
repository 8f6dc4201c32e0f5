/*
 * A Spinner bound to its WDCombo that paints the combo's cadre frame onto the canvas when the
 * spinner has no background drawable of its own. The normal spinner drawing then goes on top of
 * that frame.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.widget.Spinner;

class ChampComboSpinner extends Spinner {

	final WDCombo combo;

	ChampComboSpinner(WDCombo _combo,Context _context) {
		super(_context);
		combo=_combo;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		super.onClick(dialog,which);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getBackground()==null && combo.cadre!=null) {
			combo.cadre.draw(canvas,this,null);
		}
		super.onDraw(canvas);
	}
}
