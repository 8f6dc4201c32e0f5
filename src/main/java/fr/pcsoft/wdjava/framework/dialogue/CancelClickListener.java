/*
 * A dialog button handler that writes false into a WDBooleen supplied at construction and then
 * closes the dialog. Whoever holds that same WDBooleen sees the outcome.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

class CancelClickListener implements DialogInterface.OnClickListener
{
   final AndroidDialogue dialogue;

   final WDBooleen resultat;

   CancelClickListener(AndroidDialogue _dialogue,WDBooleen _resultat)
   {
      dialogue = _dialogue;
      resultat = _resultat;
   }

   @Override
   public void onClick(DialogInterface _dialog,int _which)
   {
      resultat.setValeur(false);
      _dialog.dismiss();
   }
}
