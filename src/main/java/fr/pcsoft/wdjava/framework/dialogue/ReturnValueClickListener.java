/*
 * A dialog button handler that writes a fixed code into a shared WDEntier and then closes the
 * dialog. The code is chosen when the handler is built, so one handler per button lets several
 * buttons report different codes through one WDEntier.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class ReturnValueClickListener implements DialogInterface.OnClickListener
{
   final AndroidDialogue dialogue;

   final WDEntier resultat;

   final int nValeurRetour;

   ReturnValueClickListener(AndroidDialogue _dialogue,WDEntier _resultat,int _nValeurRetour)
   {
      dialogue = _dialogue;
      resultat = _resultat;
      nValeurRetour = _nValeurRetour;
   }

   @Override
   public void onClick(DialogInterface _dialog,int _which)
   {
      resultat.setValeur(nValeurRetour);
      _dialog.dismiss();
   }
}
