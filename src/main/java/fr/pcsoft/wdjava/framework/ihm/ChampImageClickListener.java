/*
 * Click listener that runs the image control's PCODE_CLIC code only when its touch events are not
 * blocked and its modeClic is 0; in any other case the click is ignored.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

class ChampImageClickListener implements View.OnClickListener {
	final WDChampImage champImage;
	ChampImageClickListener(WDChampImage _champImage) {
		champImage=_champImage;
	}

	@Override
	public void onClick(View v) {
		if (!champImage.isBloqueTouchEvent()) {
			if (champImage.modeClic==0) {
				champImage.appelPCode(TextControl.PCODE_CLIC);
			}
		}
	}
}
