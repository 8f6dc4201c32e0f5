/*
 * Click handler that sets the shared WDBooleen result to true and then dismisses the dialog, so
 * the result is in place before dismissal runs.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

class ConfirmClickListener2 implements DialogInterface.OnClickListener {
  final AndroidDialogue owner;

  final WDBooleen result;

  ConfirmClickListener2(AndroidDialogue dialogue, WDBooleen resultValue) {
    owner = dialogue;
    result = resultValue;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    result.setValeur(true);
    dialog.dismiss();
  }

}
