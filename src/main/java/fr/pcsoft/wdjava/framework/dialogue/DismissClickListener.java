/*
 * A dialog button handler that closes the dialog and writes no result anywhere.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
   final AndroidDialogue dialogue;
   DismissClickListener(AndroidDialogue _dialogue)
   {
      dialogue = _dialogue;
   }

   @Override
   public void onClick(DialogInterface _dialog,int _which)
   {
      _dialog.dismiss();
   }
}
