/*
 * Click listener that only dismisses the dialog and writes no result; AndroidDialogue.showError
 * uses it for its single button.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;


class DismissListener implements android.content.DialogInterface.OnClickListener 
{

	final AndroidDialogue dialogue;

	DismissListener(AndroidDialogue androiddialogue)
	{
		dialogue = androiddialogue;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
	
}
