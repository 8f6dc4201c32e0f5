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
		if(!interrupteur.ignorerEvenements){
			interrupteur.appelPCode(17);
			if(interrupteur.fenetreParente!=null) interrupteur.fenetreParente.appelPCode(17);
			interrupteur.setModifie(true);
		}
	}

}
