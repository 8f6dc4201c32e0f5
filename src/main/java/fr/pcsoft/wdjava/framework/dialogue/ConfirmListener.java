/*
 * Handles the positive button of AndroidDialogue.showConfirm: it stores 1 in the shared WDEntier,
 * then dismisses the dialog, which fires its dismiss listener.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class ConfirmListener implements DialogInterface.OnClickListener
{
	
	final AndroidDialogue dialogue;
	final WDEntier result;
	
	ConfirmListener(AndroidDialogue androiddialogue, WDEntier result)
	{
	dialogue = androiddialogue;
	this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		result.setValeur(1);
		dialog.dismiss();
	}

}
