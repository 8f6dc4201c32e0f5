/*
 * A dialog button handler that stores 1 in a WDEntier supplied at construction and then closes the
 * dialog. Whoever holds that WDEntier reads the choice from it afterwards.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
   final AndroidDialogue dialogue;

   final WDEntier resultat;

   ConfirmClickListener(AndroidDialogue _dialogue,WDEntier _resultat)
   {
      dialogue = _dialogue;
      resultat = _resultat;
   }

   @Override
   public void onClick(DialogInterface _dialog,int _which)
   {
      resultat.setValeur(1);
      _dialog.dismiss();
   }
}
