/*
 * Skips read-only text fields during focus navigation: when the field gains focus but is not
 * editable, focus moves on to the next field.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.navigation.FocusNavigator;

class FocusChangeListener implements View.OnFocusChangeListener
{
	final WDChampSaisieSimple champTexte;

	FocusChangeListener(WDChampSaisieSimple _champTexte)
	{
		champTexte=_champTexte;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Losing focus does nothing, and only a gain on a non-editable field causes the jump.
		if (hasFocus)
		 if (!champTexte.isEditable())
		 	FocusNavigator.getInstance().focusNext();
	}
}
