/*
 * Posts a message to the shared handler when a dialog is dismissed, but only for a dialog shown in
 * blocking mode, so code waiting on that message can resume.
 */
package fr.pcsoft.wdjava.framework.dialogue;

import android.content.DialogInterface;
import android.os.Message;

import fr.pcsoft.wdandroid.handler.HandlerProvider;

class BlockingDismissListener implements DialogInterface.OnDismissListener {
  final AndroidDialogue owner;

  final boolean blocking;

  /**
   * One-element holder read at dismiss time, so its id may still be set after this listener is
   * built.
   */
  final int[] messageId;

  BlockingDismissListener(AndroidDialogue dialogue, boolean isBlocking, int[] messageIdHolder) {
    owner = dialogue;
    blocking = isBlocking;
    messageId = messageIdHolder;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if(blocking) {
      Message.obtain(HandlerProvider.getHandler(),messageId[0]).sendToTarget();
    }

  }

}
