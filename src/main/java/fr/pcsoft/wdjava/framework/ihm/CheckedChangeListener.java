/*
 * Forwards a switch's checked-state changes to the modification handler of the switch and of its
 * parent window, then marks the switch modified.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final WDInterrupteur interrupteur;
	
	CheckedChangeListener(WDInterrupteur owner){
		super();
		interrupteur=owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// While ignorerEvenements is set, no handler is called and the switch is not marked
		// modified.
		if(!interrupteur.ignorerEvenements){
			interrupteur.appelPCode(TextControl.PCODE_MODIFICATION);
			if(interrupteur.fenetreParente!=null) interrupteur.fenetreParente.appelPCode(TextControl.PCODE_MODIFICATION);
			interrupteur.setModifie(true);
		}
	}

}
