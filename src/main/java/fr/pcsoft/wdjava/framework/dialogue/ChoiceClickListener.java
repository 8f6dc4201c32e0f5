/*
 * Click handler that records the clicked item's position in a one-element holder shared with its
 * creator, then dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
  final AndroidDialogue owner;

  final int[] selected;

  ChoiceClickListener(AndroidDialogue dialogue, int[] selectedHolder) {
    owner = dialogue;
    selected = selectedHolder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    selected[0] = which;
    dialog.dismiss();
  }

}
