/*
 * Click handler that stores 0 in the shared WDEntier result before dismissing the dialog, the same
 * outcome as CancelResultClickListener.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class ZeroResultClickListener implements DialogInterface.OnClickListener {
  final AndroidDialogue owner;

  final WDEntier result;

  ZeroResultClickListener(AndroidDialogue dialogue, WDEntier resultValue) {
    owner = dialogue;
    result = resultValue;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    result.setValeur(0);
    dialog.dismiss();
  }

}
